package com.bytedance.pangle.util.zip2.io;

import android.util.Pair;

import com.bytedance.pangle.util.zip.ZipCentralDirectory;
import com.bytedance.pangle.util.zip2.model.ZipArchive;
import com.bytedance.pangle.util.zip2.model.ZipEntry2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipException;

/** Stand-in for the plugin framework's zip reader: the entries listed in the central directory. */
public class ZipArchiveOpener {
    public static ZipArchive open(String path) throws IOException {
        ZipArchive archive = new ZipArchive(new File(path));
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            Pair<ByteBuffer, Long> eocd = ZipCentralDirectory.findEocd(raf, 0xffff);
            if (eocd == null) {
                throw new ZipException(path);
            }
            ByteBuffer e = eocd.first;
            int count = e.getShort(10) & 0xffff;
            byte[] cd = new byte[(int) ZipCentralDirectory.getUnsignedInt(e, 12)];
            raf.seek(ZipCentralDirectory.getUnsignedInt(e, 16));
            raf.readFully(cd);
            ByteBuffer b = ByteBuffer.wrap(cd).order(ByteOrder.LITTLE_ENDIAN);
            int pos = 0;
            for (int i = 0; i < count; i++) {
                if (b.getInt(pos) != 0x02014b50) {
                    throw new ZipException(path);
                }
                int size = 46 + (b.getShort(pos + 28) & 0xffff) + (b.getShort(pos + 30) & 0xffff) + (b.getShort(pos + 32) & 0xffff);
                ZipEntry2 entry = new ZipEntry2();
                entry.hasDescriptor = (b.getShort(pos + 8) & 8) != 0;
                entry.compressedSize = b.getInt(pos + 20) & 0xffffffffL;
                entry.name = new String(cd, pos + 46, b.getShort(pos + 28) & 0xffff, StandardCharsets.UTF_8);
                entry.localOffset = b.getInt(pos + 42) & 0xffffffffL;
                entry.centralRecord = new byte[size];
                System.arraycopy(cd, pos, entry.centralRecord, 0, size);
                byte[] local = new byte[4];
                raf.seek(entry.localOffset + 26);
                raf.readFully(local);
                ByteBuffer l = ByteBuffer.wrap(local).order(ByteOrder.LITTLE_ENDIAN);
                entry.dataSize = l.getShort(0) & 0xffff;
                entry.extraLength = l.getShort(2) & 0xffff;
                archive.directory.entries.add(entry);
                pos += size;
            }
        }
        return archive;
    }
}
