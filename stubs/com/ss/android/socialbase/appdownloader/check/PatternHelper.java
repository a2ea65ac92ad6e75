package com.ss.android.socialbase.appdownloader.check;

/** Stand-in for the app downloader's package pattern: a prefix and a suffix joined by a dot. */
public class PatternHelper {
    public static String buildPattern(String prefix, String suffix) {
        if (prefix == null || prefix.isEmpty()) {
            return suffix;
        }
        if (suffix == null || suffix.isEmpty()) {
            return prefix;
        }
        return prefix + "." + suffix;
    }
}
