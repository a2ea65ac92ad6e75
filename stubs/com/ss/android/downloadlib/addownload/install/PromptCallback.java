package com.ss.android.downloadlib.addownload.install;

/** Stand-in for the ad download SDK's tip dialog answer. */
public interface PromptCallback {
    void onConfirm();

    void onCancel();
}
