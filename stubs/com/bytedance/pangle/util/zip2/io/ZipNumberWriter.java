package com.bytedance.pangle.util.zip2.io;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the plugin framework's little-endian number writer (zip headers). */
public class ZipNumberWriter {
    /** Two bytes: a local header's extra field length. */
    public final byte[] buffer = new byte[2];

    /** Puts value little-endian into all of buf's bytes. */
    public static void putInt(byte[] buf, int value) {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (value >>> (8 * i));
        }
    }

    public void writeInt(OutputStream out, int value) throws IOException {
        byte[] b = new byte[4];
        putInt(b, value);
        out.write(b);
    }

    public void writeShort(OutputStream out, int value) throws IOException {
        byte[] b = new byte[2];
        putInt(b, value);
        out.write(b);
    }
}
