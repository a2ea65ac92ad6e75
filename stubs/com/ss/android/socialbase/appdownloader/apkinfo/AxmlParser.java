package com.ss.android.socialbase.appdownloader.apkinfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app downloader's binary manifest parser: the string pool and the start tags
 * with their attributes (event 2), then the end of the document (event 1).
 */
public class AxmlParser {
    private ByteBuffer buf;
    private String[] strings = new String[0];
    private int pos;
    private int attrStart;
    private int attrCount;

    public void parse(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        buf = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        pos = 8;
    }

    /** Next start tag (2) or the end of the document (1). */
    public int nextToken() {
        while (buf != null && pos + 8 <= buf.limit()) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            if (size <= 0) {
                break;
            }
            int chunk = pos;
            pos += size;
            if (type == 0x0001) {
                readStrings(chunk, headerSize);
            } else if (type == 0x0102) {
                int ext = chunk + headerSize;
                attrStart = ext + (buf.getShort(ext + 8) & 0xffff);
                attrCount = buf.getShort(ext + 12) & 0xffff;
                return 2;
            }
        }
        return 1;
    }

    private void readStrings(int chunk, int headerSize) {
        int count = buf.getInt(chunk + 8);
        boolean utf8 = (buf.getInt(chunk + 16) & 0x100) != 0;
        int stringsStart = chunk + buf.getInt(chunk + 20);
        strings = new String[count];
        for (int i = 0; i < count; i++) {
            int p = stringsStart + buf.getInt(chunk + headerSize + i * 4);
            if (utf8) {
                p += (buf.get(p) & 0x80) != 0 ? 2 : 1;
                int len = buf.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
                    p++;
                }
                strings[i] = new String(buf.array(), p + 1, len, StandardCharsets.UTF_8);
            } else {
                int len = buf.getShort(p) & 0xffff;
                strings[i] = new String(buf.array(), p + 2, len * 2, StandardCharsets.UTF_16LE);
            }
        }
    }

    private String string(int index) {
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    public int getAttributeCount() {
        return attrCount;
    }

    public String getAttributeName(int i) {
        return string(buf.getInt(attrStart + i * 20 + 4));
    }

    public String getAttributeStringValue(int i) {
        return string(buf.getInt(attrStart + i * 20 + 8));
    }

    public int getAttributeType(int i) {
        return buf.get(attrStart + i * 20 + 15) & 0xff;
    }

    public int getAttributeData(int i) {
        return buf.getInt(attrStart + i * 20 + 16);
    }

    public void close() {
        buf = null;
    }
}
