/*
 * Computes a hex digest of a file or DataSource and later checks an input against such a digest.
 * digestSegments hashes either the whole input or a fixed number of equal segments spread from
 * start to end, feeding them through updateDigest into one MessageDigest and rendering the result
 * with toHex. A sampled result is prefixed by formatHeader with the segment count and length
 * encoded by encodeValue, and parseHeader reads that header back into a DigestHeader.
 * verifyFileWithSource re-hashes the input with the stored settings and reports the outcome as an
 * integer code.
 */
package com.ss.android.filedigest;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import app.crypto.StringDecoder;

public class FileDigest {
    /**
     * Parsed form of a digest string: version, flag, the sampling count and length, and the hex
     * hash. Fields are reached only through static accessors that take the header first, and each
     * setter returns the value it stored.
     */
    public static class DigestHeader {
        private int version;
        private int flag;
        private long segmentLength;
        private int segmentCount;
        private String digest;

        private DigestHeader() {
        }

        public static int getVersion(DigestHeader header) {
            return header.version;
        }

        public static int getFlag(DigestHeader header) {
            return header.flag;
        }

        public static String getDigest(DigestHeader header) {
            return header.digest;
        }

        public static int getSegmentCount(DigestHeader header) {
            return header.segmentCount;
        }

        public static int setSegmentCount(DigestHeader header, int v) {
            header.segmentCount = v;
            return v;
        }

        public static int setVersion(DigestHeader header, int v) {
            header.version = v;
            return v;
        }

        public static int setFlag(DigestHeader header, int v) {
            header.flag = v;
            return v;
        }

        public static long getSegmentLength(DigestHeader header) {
            return header.segmentLength;
        }

        public static long setSegmentLength(DigestHeader header, long v) {
            header.segmentLength = v;
            return v;
        }

        public static String setDigest(DigestHeader header, String v) {
            header.digest = v;
            return v;
        }

    }

    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digestFile(File file) {
        // Defaults to 9 segments of 8192 bytes; digestSegments hashes inputs too small for that
        // whole.
        return digestFileSegments(file, 9, 8192L);
    }

    private static String digestFileSamples(File file, int sampleCount, long sampleLength) throws Exception {
        return digestSegments(new FileSource(file), sampleCount, sampleLength);
    }

    /**
     * Returns "" instead of throwing for a null or missing file and for any Throwable while
     * opening or hashing, whose stack trace is printed.
     */
    public static String digestFileSegments(File file, int segmentCount, long segmentLength) {
        try {
            if (file != null) {
                if (file.exists()) {
                    return digestFileSamples(file, segmentCount, segmentLength);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    // Reverses encodeValue: parses hex and computes (value - 31) / 16.
    private static long decodeValue(String strVal) throws RuntimeException {
        try {
            long val = Long.parseLong(strVal, 16);
            // Example: "af" parses to 175, and (175 - 31) >> 4 gives 9, the value encodeValue
            // started from.
            return (val - 31) >> 4;
        } catch (Throwable e) {
            // Null, non-hex or overflowing text becomes a RuntimeException, which
            // verifyFileWithSource reports as code 4.
            throw new RuntimeException(StringDecoder.decode("").concat(String.valueOf(strVal)));
        }
    }

    public static int verifyFile(String digest, File file) {
        return verifyFileWithSource(digest, file, null);
    }

    // Returns 0 on match, 1 on mismatch, 2 for an empty digest, 3 for an unsupported version,
    // 4 for an unparsable digest, 5 for a missing or empty input, 6 if hashing failed, 99 on other errors.
    public static int verifyFileWithSource(String digest, File file, DataSource source) {
        if (digest == null || digest.length() == 0) {
            return 2;
        }

        try {
            // A supplied source takes precedence over file. An empty source is closed here because
            // it never reaches digestSegments, which closes it otherwise.
            if (source != null) {
                if (source.length() <= 0) {
                    try {
                        source.close();
                    } catch (Throwable e) {
                    }
                    return 5;
                }
            } else if (file == null || !file.exists()) {
                return 5;
            }
        } catch (Throwable e) {
            return 99;
        }

        // Both stay at -1 when the digest has no header, so digestSegments hashes the whole input
        // and the result is compared as bare hex.
        int segmentCount = -1;
        long segmentLength = -1;

        DigestHeader header = null;
        try {
            header = parseHeader(digest);
        } catch (Throwable e) {
            return 4;
        }

        try {
            if (header != null) {
                if (DigestHeader.getVersion(header) > 1) {
                    return 3;
                }
                segmentCount = DigestHeader.getSegmentCount(header);
                segmentLength = DigestHeader.getSegmentLength(header);
            }

            DigestHeader dHeader = null;
            String tmpDigest = null;
            try {
                if (source != null) {
                    tmpDigest = digestSegments(source, segmentCount, segmentLength);
                } else {
                    tmpDigest = digestFileSamples(file, segmentCount, segmentLength);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (tmpDigest == null || tmpDigest.length() == 0) {
                return 6;
            }

            // Exact string comparison is used when there is no header or when version and flag are
            // both 1. Otherwise count, length and hash are compared field by field, and a header
            // with no hash part is a mismatch.
            if (header != null && (DigestHeader.getVersion(header) != 1 || DigestHeader.getFlag(header) != 1)) {
                if (DigestHeader.getDigest(header) != null) {

                    try {
                        // If the fresh digest fell back to whole-input hashing, it has no header,
                        // dHeader stays null and the result is 1. For 9 × 8192 = 73728 bytes this
                        // happens once the input is under 92160 bytes.
                        dHeader = parseHeader(tmpDigest);
                    } catch (Throwable ignore) {
                    }
                    if (dHeader != null &&
                            DigestHeader.getSegmentCount(header) == DigestHeader.getSegmentCount(dHeader) &&
                            DigestHeader.getSegmentLength(header) == DigestHeader.getSegmentLength(dHeader) &&
                            DigestHeader.getDigest(header).equals(DigestHeader.getDigest(dHeader))) {
                        return 0;
                    }
                }
            } else if (tmpDigest.equals(digest)) {
                return 0;
            }
            return 1;
        } catch (Throwable e) {
            return 99;
        }
    }

    // Hashes the first segment, evenly spaced middle segments and the last segment,
    // or the whole source when the segments would cover more than 80% of it.
    private static String digestSegments(DataSource source, int segmentCount, long segmentLength) throws Exception {
        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
        if (md == null) {
            return "";
        }

        try {
            long totalSize = source.length();
            // Example: with 9 × 8192 = 73728 bytes requested, a 1,000,000-byte input (limit
            // 800000) is sampled, while a 50,000-byte one (limit 40000) is hashed whole.
            // Non-positive parameters also force whole hashing.
            if (segmentCount <= 0 || segmentLength <= 0 || segmentCount * segmentLength > 8 * totalSize / 10) {
                segmentCount = 1;
                segmentLength = totalSize;
            }

            byte[] buffer = new byte[8192];
            updateDigest(source, md, buffer, 0, segmentLength);
            if (segmentCount > 2) {
                // The bytes outside the segments are split into segmentCount - 1 equal gaps, so
                // the first segment starts at 0 and the last ends at totalSize. For 1,000,000
                // bytes, gap is 926272 / 8 = 115784, middle offsets run 123976, 247952 … 867832,
                // and the last segment starts at 991808.
                int step = segmentCount - 1;
                long gap = (totalSize - (segmentCount * segmentLength)) / step;
                long offset = 0;
                for (int i = 1; i < step; i++) {
                    offset += segmentLength + gap;
                    updateDigest(source, md, buffer, offset, segmentLength);
                }
            }

            if (segmentCount > 1) {
                // Skipped for a single segment so a whole-input hash is not read twice.
                updateDigest(source, md, buffer, totalSize - segmentLength, segmentLength);
            }

            String digestHex = toHex(md.digest());
            // Only the whole-input case comes back as bare hex; a single short segment still gets
            // a header because its length differs from totalSize.
            if (segmentCount == 1 && segmentLength == totalSize) {
                return digestHex;
            }

            return formatHeader(segmentCount, segmentLength) + StringDecoder.decode("") + digestHex;
        } finally {
            try {
                // Every source passed in, including a caller's own DataSource, is closed after
                // this one use; close errors are ignored.
                source.close();
            } catch (Throwable ignore) {
            }
        }
    }

    private static void updateDigest(DataSource source, MessageDigest md, byte[] buffer, long offset, long length) throws IOException {
        source.seek(offset, length);
        int len;
        long count = 0;
        while (count < length) {
            len = source.read(buffer, 0, (int) Math.min(length - count, buffer.length));
            // A read of 0 or -1 before length bytes have arrived, such as a segment running past
            // the end, aborts with an IOException carrying len, count and length.
            if (len <= 0) {
                throw new IOException(new StringBuilder(StringDecoder.decode("")).append(len).append(StringDecoder.decode("")).append(count).append(StringDecoder.decode("")).append(length).toString());
            }
            md.update(buffer, 0, len);
            count += len;
        }
    }

    private static String toHex(byte[] data) {
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        int l = data.length;
        char[] result = new char[l << 1];
        int i = 0;
        int end = 0;

        while (true) {
            if (i < l) {
                // Masking turns the signed byte into 0..255, so byte -60 becomes 196 and is
                // written as 'c' then '4'.
                int curByte = data[i + 0] & 255;
                int end1 = end + 1;
                result[end] = hexDigits[curByte >> 4];
                end = end1 + 1;
                result[end1] = hexDigits[curByte & 15];
                ++i;
                continue;
            }

            return new String(result, 0, end);
        }
    }

    private static String formatHeader(int sampleCount, long sampleLength) {
        return new StringBuilder(StringDecoder.decode("")).append(encodeValue(sampleCount)).append(StringDecoder.decode("")).append(encodeValue(sampleLength)).toString();
    }

    // Encodes a value as the hex form of (value * 16 + 31).
    private static String encodeValue(long value) {
        return Long.toHexString((value << 4) + 31);
    }

    private static DigestHeader parseHeader(String digest) throws Exception {
        if (!digest.startsWith(StringDecoder.decode(""))) {
            return null;
        }
        // split takes a regular expression. vs[1] is the hash, and the header fields are version
        // at index 1, flag at 2, and the encoded count and length pair at 3.
        String[] vs = digest.split(StringDecoder.decode(""));
        String[] fs = vs[0].split(StringDecoder.decode(""));
        DigestHeader header = new DigestHeader();
        DigestHeader.setVersion(header, Integer.parseInt(fs[1]));
        // Above version 1 only the version is filled in, and verifyFileWithSource returns 3 before
        // reading the rest.
        if (DigestHeader.getVersion(header) > 1) {
            return header;
        }
        DigestHeader.setFlag(header, Integer.parseInt(fs[2]));
        String[] sample = fs[3].split(StringDecoder.decode(""));
        DigestHeader.setSegmentCount(header, ((int) decodeValue(sample[0])));
        DigestHeader.setSegmentLength(header, decodeValue(sample[1]));
        DigestHeader.setDigest(header, vs[1]);

        return header;
    }
}
