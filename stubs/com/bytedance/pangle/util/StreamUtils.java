/*
 * close swallows IOException, and copy closes both streams even on failure. copyStream throws
 * ZipException named after the entry if the source ends early.
 */
package com.bytedance.pangle.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

/** Stand-in for the plugin framework's stream helper. */
public class StreamUtils {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies all of in to out and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            close(in);
            close(out);
        }
    }

    /** Copies source bytes [start, end) to target's current position. */
    public static void copyStream(RandomAccessFile source, RandomAccessFile target, long start, long end, String entryName) throws IOException {
        source.seek(start);
        byte[] buffer = new byte[8192];
        long left = end - start;
        while (left > 0) {
            int n = source.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                throw new ZipException(entryName);
            }
            target.write(buffer, 0, n);
            left -= n;
        }
    }
}
