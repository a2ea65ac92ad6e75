package com.ss.android.downloadlib.guide.install;

/** Stand-in for the ad download SDK's install guide answer. */
public interface InstallGuideCallback {
    void onCallback();
}
