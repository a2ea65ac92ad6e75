package com.ss.android.downloadlib.policy;

/** Stand-in for the ad download SDK's foreground check answer. */
public interface PreCheckCallback {
    void onResult(boolean ok);
}
