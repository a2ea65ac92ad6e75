package com.ss.android.downloadlib.addownload.cleanup;

/** Stand-in for the ad download SDK's cleanup marker callback (no members used). */
public interface CleanupCallback {
}
