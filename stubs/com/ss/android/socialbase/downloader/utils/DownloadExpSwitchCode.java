package com.ss.android.socialbase.downloader.utils;

/** Stand-in for the downloader core's experiment switches: a bit set, none on by default. */
public class DownloadExpSwitchCode {
    public static boolean isSwitchEnable(int bit) {
        return false;
    }
}
