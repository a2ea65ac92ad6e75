package com.ss.android.downloadlib.addownload.compliance;

/** Stand-in for the ad download SDK's compliance query answer. */
public interface SendCallback {
    void onResult(String resultCode);

    void onCancel();
}
