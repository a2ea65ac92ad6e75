package com.ss.android.socialbase.downloader.constants;

/**
 * Stand-in for the downloader core's status codes: 1 pending, 2..5 running, -2 paused,
 * -3 succeeded, -1 failed, -4 cancelled.
 */
public class DownloadStatus {
    public static boolean isDownloading(int status) {
        return status > 0 && status < 6;
    }

    public static boolean isDownloadOver(int status) {
        return status == -3 || status == -1 || status == -4;
    }
}
