package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the downloader core's connection. */
public interface IDownloadHttpConnection {
    InputStream getInputStream() throws IOException;
}
