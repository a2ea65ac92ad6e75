/*
 * Supplies integer resource identifiers through static accessors. Each accessor decodes one or two
 * string constants with StringDecoder, passes them to a static ResourceLookup method and returns
 * that method's int unchanged. Nothing is cached or stored, so every call decodes and looks up
 * again.
 */
package com.ss.android.socialbase.appdownloader;

import app.crypto.StringDecoder;

/**
 * Of the 22 accessors, 12 go through queryResId. The rest use getResIdForPackageName three times,
 * getResIdInPackage twice, lookupResId twice, and getResId, findResId and getResIdForAppPackage
 * once each.
 */
public class AppDownloadSettings {

    public static int firstQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int secondQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int firstResIdForPackageName() {
        // The two-argument variants receive two separately decoded strings in the order written,
        // so swapping them changes which argument ResourceLookup sees in each position.
        return ResourceLookup.getResIdForPackageName(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static int thirdQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int directResId() {
        return ResourceLookup.getResId(StringDecoder.decode(""));
    }

    public static int firstResIdInPackage() {
        return ResourceLookup.getResIdInPackage(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static int fourthQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int fifthQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int sixthQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int firstLookedUpResId() {
        // None of these accessors handles null or failure: whatever ResourceLookup returns reaches
        // the caller directly, and any unchecked exception it throws propagates out.
        return ResourceLookup.lookupResId(StringDecoder.decode(""));
    }

    public static int secondResIdForPackageName() {
        return ResourceLookup.getResIdForPackageName(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static int seventhQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int eighthQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int foundResId() {
        return ResourceLookup.findResId(StringDecoder.decode(""));
    }

    public static int ninthQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int thirdResIdForPackageName() {
        return ResourceLookup.getResIdForPackageName(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static int tenthQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int eleventhQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int secondLookedUpResId() {
        return ResourceLookup.lookupResId(StringDecoder.decode(""));
    }

    public static int appPackageResId() {
        // Takes a single decoded argument, unlike the two-argument package variants.
        return ResourceLookup.getResIdForAppPackage(StringDecoder.decode(""));
    }

    public static int twelfthQueriedResId() {
        return ResourceLookup.queryResId(StringDecoder.decode(""));
    }

    public static int secondResIdInPackage() {
        return ResourceLookup.getResIdInPackage(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
