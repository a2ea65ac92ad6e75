/*
 * Adapts a RandomAccessFile to DataSource so FileDigest can hash files by seeking and reading.
 */
package com.ss.android.filedigest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.crypto.StringDecoder;

public class FileSource implements DataSource {

    private final RandomAccessFile file;

    public FileSource(File sourceFile) throws FileNotFoundException {
        // The file stays open from construction until close, which digestSegments calls when it is
        // done.
        file = new RandomAccessFile(sourceFile, StringDecoder.decode("AQ=="));
    }

    @Override
    public long length() throws IOException {
        return file.length();
    }

    @Override
    public void close() throws IOException {
        file.close();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return file.read(buffer, offset, count);
    }

    @Override
    public void seek(long offset, long length) throws IOException {
        // Only the offset is used; the length argument is ignored here.
        file.seek(offset);
    }

}
