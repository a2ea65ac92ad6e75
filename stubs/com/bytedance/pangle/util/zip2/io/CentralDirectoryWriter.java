package com.bytedance.pangle.util.zip2.io;

import com.bytedance.pangle.util.zip2.model.ZipArchive;
import com.bytedance.pangle.util.zip2.model.ZipEntry2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Stand-in for the plugin framework's central directory writer: each record with its new offset. */
public class CentralDirectoryWriter {
    public static void writeCentralDirectory(ZipArchive archive, ByteArrayOutputStream out) throws IOException {
        for (ZipEntry2 entry : archive.directory.entries) {
            byte[] record = entry.centralRecord.clone();
            byte[] offset = new byte[4];
            ZipNumberWriter.putInt(offset, (int) entry.localOffset);
            System.arraycopy(offset, 0, record, 42, 4);
            out.write(record);
        }
    }
}
