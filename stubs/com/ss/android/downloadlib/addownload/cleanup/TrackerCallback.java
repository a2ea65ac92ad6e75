package com.ss.android.downloadlib.addownload.cleanup;

/** Stand-in for the ad download SDK's tracker marker callback (no members used). */
public interface TrackerCallback extends CleanupCallback {
}
