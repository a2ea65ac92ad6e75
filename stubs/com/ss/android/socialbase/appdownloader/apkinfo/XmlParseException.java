package com.ss.android.socialbase.appdownloader.apkinfo;

/** Stand-in for the app downloader's manifest read failure. */
public class XmlParseException extends RuntimeException {
    public XmlParseException(String message) {
        super(message);
    }
}
