/*
 * Holds the opened archive model and a central-directory writer for one rebuild, along with static
 * file helpers that the rebuild loop calls.
 */
package com.bytedance.pangle.util.zip2;

import com.bytedance.pangle.util.StreamUtils;
import com.bytedance.pangle.util.zip2.io.CentralDirectoryWriter;
import com.bytedance.pangle.util.zip2.model.ZipArchive;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

import app.crypto.StringDecoder;

public final class ZipRepackContext {
    public final ZipArchive archive;
    public final CentralDirectoryWriter writer;

    public ZipRepackContext(ZipArchive zipArchive) {
        this.archive = zipArchive;
        this.writer = new CentralDirectoryWriter();
    }

    /**
     * Does nothing when the file is missing, and throws ZipException only when an existing file
     * cannot be deleted.
     */
    public static void deleteExisting(File file) throws ZipException {
        if (file.exists() && !file.delete()) {
            throw new ZipException(StringDecoder.decode(""));
        }
    }

    /**
     * Converts a start and a length into an end offset for the stream copy. For example, start 100
     * and length 28 give end 128.
     */
    public static void copyRange(RandomAccessFile source, RandomAccessFile target, long start, long length, String entryName) throws IOException {
        long end = start + length;
        StreamUtils.copyStream(source, target, start, end, entryName);
    }
}
