package com.ss.android.socialbase.downloader.constants;

/** Stand-in for the downloader core's constants. */
public class DownloadConstants {
    public static final String LOWER_OPPO = "oppo";
}
