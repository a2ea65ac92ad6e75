package com.ss.android.socialbase.downloader.network;

/** Stand-in for the downloader core's network quality grades. */
public enum NetworkQuality {
    UNKNOWN, POOR, MODERATE, GOOD, EXCELLENT
}
