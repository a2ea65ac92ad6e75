package com.ss.android.socialbase.appdownloader.util;

/**
 * Stand-in for the app downloader's decoding of values in its settings. No host hands encoded
 * settings in here: a value is taken as it stands.
 */
public class ConfigDecoder {
    public static String decode(String value, String key) {
        return value;
    }
}
