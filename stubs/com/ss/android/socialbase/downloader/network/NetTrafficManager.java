package com.ss.android.socialbase.downloader.network;

/** Stand-in for the downloader core's bandwidth meter: nothing is measured here. */
public class NetTrafficManager {
    private static final NetTrafficManager INSTANCE = new NetTrafficManager();

    public static NetTrafficManager getInstance() {
        return INSTANCE;
    }

    public NetworkQuality getCurrentNetworkQuality() {
        return NetworkQuality.UNKNOWN;
    }
}
