package com.bytedance.pangle.util.zip2.model;

/**
 * Stand-in for the plugin framework's zip entry record, as the rebuilder reads it: the local
 * header is 30 bytes, then the name ({@code dataSize} bytes) and the extra field
 * ({@code extraLength}); the entry's data and data descriptor follow ({@link #trailerSize()}).
 */
public class ZipEntry2 {
    public String name;
    public long localOffset;
    public long dataSize;
    public int extraLength;
    public long compressedSize;
    public boolean hasDescriptor;
    /** The entry's central directory record as read. */
    public byte[] centralRecord;

    public long headerSize() {
        return 30 + dataSize + extraLength;
    }

    public long trailerSize() {
        return compressedSize + (hasDescriptor ? 16 : 0);
    }

    public long totalSize() {
        return headerSize() + trailerSize();
    }
}
