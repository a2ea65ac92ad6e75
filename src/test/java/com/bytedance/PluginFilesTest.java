/*
 * Robolectric tests of the plugin loader's file helpers: ZipCentralDirectory finding the
 * end-of-central-directory record behind an archive comment, and AbiUtils choosing the device ABI
 * and scanning a plugin zip for native libraries.
 */
package com.bytedance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Pair;

import com.bytedance.pangle.abi.AbiUtils;
import com.bytedance.pangle.util.Pair2;
import com.bytedance.pangle.util.zip.ZipCentralDirectory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin loader's file reading: the zip end record, the APK signing block, the ABI choice. */
@RunWith(RobolectricTestRunner.class)
public class PluginFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an in-memory zip in which every entry holds its own name as content, with the given
     * archive comment.
     */
    private static byte[] zip(String comment, String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
            out.setComment(comment);
        }
        return bytes.toByteArray();
    }

    /**
     * Writes the bytes to a fresh temporary file that TemporaryFolder removes after the test.
     */
    private File write(byte[] data) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** An APK: the zip entries, a v2 signing block, then the central directory it points past. */
    private static byte[] signedApk() throws Exception {
        byte[] zip = zip("", "AndroidManifest.xml", "classes.dex");
        ByteBuffer z = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // With an empty comment the end record is the last 22 bytes, and its field at offset 16 is
        // the start of the central directory.
        int eocd = zip.length - 22;
        int cdOffset = z.getInt(eocd + 16);
        // 48 bytes: an 8-byte size, one 16-byte id-value pair led by its 8-byte length, the size
        // again, and a fixed 16-byte trailer; the size of 40 leaves out the first size field.
        ByteBuffer block = ByteBuffer.allocate(8 + 16 + 24).order(ByteOrder.LITTLE_ENDIAN);
        long size = block.capacity() - 8;
        block.putLong(size).putLong(8).putInt(0x7109871a).putInt(0);
        block.putLong(size).putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The block goes directly before the central directory, which therefore moves 48 bytes
        // later.
        out.write(zip, 0, cdOffset);
        out.write(block.array());
        out.write(zip, cdOffset, zip.length - cdOffset);
        byte[] apk = out.toByteArray();
        // Rewrites the end record's directory offset to cdOffset + 48 so it points at the moved
        // directory.
        ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).putInt(apk.length - 22 + 16, cdOffset + block.capacity());
        return apk;
    }

    @Test
    public void endRecordIsFoundBehindAComment() throws Exception {
        byte[] plain = zip("", "a.txt");
        byte[] commented = zip("built by test", "a.txt");
        try (RandomAccessFile f = new RandomAccessFile(write(commented), "r")) {
            // A maximum comment length of 0 cannot reach past the 13-byte comment, so nothing is
            // found.
            assertNull(ZipCentralDirectory.findEocd(f, 0));
            Pair<ByteBuffer, Long> found = ZipCentralDirectory.findEocd(f, 0xffff);
            // Found at length − 22 − 13, just before the comment.
            assertEquals(commented.length - 22 - "built by test".length(), (long) found.second);
            // the directory it names is where the plain archive's is
            assertEquals(plain.length - 22 - ZipCentralDirectory.getUnsignedInt(
                    ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN), plain.length - 22 + 12),
                    ZipCentralDirectory.getUnsignedInt(found.first, 16));
        }
        try (RandomAccessFile f = new RandomAccessFile(write("not a zip at all, just text".getBytes()), "r")) {
            // Text without an end record gives null.
            assertNull(ZipCentralDirectory.findEocd(f, 0xffff));
        }
        try (RandomAccessFile f = new RandomAccessFile(write(new byte[10]), "r")) {
            // A 10-byte file, shorter than a 22-byte end record, gives null.
            assertNull(ZipCentralDirectory.findEocd(f, 0));
        }
    }

    @Test
    public void abiIsTheDevicesFirstChoice() throws Exception {
        // getAbi takes the first ABI the device lists.
        assertEquals(Build.SUPPORTED_ABIS[0], AbiUtils.getAbi());
        // the native-library entry pattern and ABI names are hidden (AbiUtils.java:54): no entry is grouped
        File plugin = write(zip("", "lib/arm64-v8a/libgame.so", "classes.dex"));
        Pair2<Boolean, Map<String, List<ZipEntry>>> scan = AbiUtils.scanZipAbis(plugin);
        // The scan returns true with nothing grouped, and no entry matches, even though the zip
        // holds a lib/arm64-v8a library.
        assertTrue(scan.first);
        assertTrue(scan.second.isEmpty());
        assertFalse(AbiUtils.hasMatchingEntry(plugin));
    }
}
