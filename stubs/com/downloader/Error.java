// Stand-in for PRDownloader's com.downloader.Error (not served by any registry here): why a
// download failed.
package com.downloader;

public class Error {

    public final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }
}
