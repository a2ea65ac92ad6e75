package com.ss.android.downloadlib.policy;

/** Stand-in for the ad download SDK's foreground switch answer. */
public interface AppForegroundCallback {
    void onResult(boolean intoForeground);
}
