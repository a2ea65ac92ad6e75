package com.ss.android.download.api.config;

/** Stand-in for the ad download SDK's host download policy (set by the host; none here). */
public interface AppConfig {
    long getDelayMillis();

    boolean isActive();

    boolean isCustomHandled();

    boolean requestDownload(int id, String url, boolean preconnect, long maxStayTime);

    boolean checkDownload(int id, String url, boolean clean, long neededSize);
}
