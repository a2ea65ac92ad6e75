package com.ss.android.filedigest;

import java.io.IOException;

/** Stand-in for the file digest's random-access input. */
public interface DataSource {
    long length() throws IOException;

    void close() throws IOException;

    int read(byte[] buffer, int offset, int count) throws IOException;

    void seek(long offset, long length) throws IOException;
}
