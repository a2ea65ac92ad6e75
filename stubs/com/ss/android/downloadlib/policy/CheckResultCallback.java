package com.ss.android.downloadlib.policy;

/** Stand-in for the ad download SDK's install check answer. */
public interface CheckResultCallback {
    void onCheckResult(boolean passed);
}
