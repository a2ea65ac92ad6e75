package com.ss.android.socialbase.downloader.model;

/** Stand-in for the downloader core's request header pair. */
public class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
