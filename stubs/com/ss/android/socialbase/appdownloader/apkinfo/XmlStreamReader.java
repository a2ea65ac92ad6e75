package com.ss.android.socialbase.appdownloader.apkinfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the app downloader's binary XML reader: little-endian 32-bit tokens. */
public class XmlStreamReader {
    private final DataInputStream in;

    public XmlStreamReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public int readToken() throws IOException {
        return Integer.reverseBytes(in.readInt());
    }
}
