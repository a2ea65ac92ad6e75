package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's permission result. */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
