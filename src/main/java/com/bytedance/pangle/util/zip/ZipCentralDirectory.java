package com.bytedance.pangle.util.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipFile;

import app.crypto.StringDecoder;

public final class ZipCentralDirectory {

    /**
     * 获取 zip eocd 的 byteBuffer 结构和 eocd 魔数的偏移值
     *
     * @param apk zip 类型的文件（apk格式）
     * @return 返回整个EOCD数据段的内存结构数据和EOCD数据段偏移地址的二元组
     */
    public static Pair<ByteBuffer, Long> findEocd(
        RandomAccessFile apk, int maxCommentSize) throws IOException {

        if ((maxCommentSize < 0) || (maxCommentSize > 65535)) {
            throw new IllegalArgumentException(StringDecoder.decode("") + maxCommentSize);
        }

        // EOCD 记录位于 zip 文件末尾
        long fileSize = apk.length();
        // EOCD 数据段至少包含 22 个字节
        if (fileSize < 22) {
            return null;
        }

        // 构造 buffer，以查找 EOCD 的数据
        int readSize = (int) Math.min(maxCommentSize, fileSize - 22);
        ByteBuffer buf = ByteBuffer.allocate(22 + readSize);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // buffer 在文件中的起始偏移
        long bufOffsetInFile = fileSize - buf.capacity();
        // 从对应偏移量开始读取，最多读取 22 + readSize 大小
        apk.seek(bufOffsetInFile);
        apk.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

        // 查找 EOCD 在 buffer 中的偏移，-1 表示 EOCD 数据段不存在
        int eocdOffset = findEocdOffset(buf);
        if (eocdOffset == -1) {
            // No EOCD found in the buffer.
            return null;
        }

        // 按地址偏移值，切割出 EOCD 的数据段，此时buf位于eocd位置
        ((Buffer) buf).position(eocdOffset);
        ByteBuffer eocdBuf = buf.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);

        return Pair.create(eocdBuf, bufOffsetInFile + eocdOffset);
    }

    /**
     * 查找 zip 格式的 eocd 数据段的开始地址索引（固定结构 22 个字节，加上可变的 comment 最大 0xFFFF）
     *
     * @param zip 待查找的 zip 内存文件
     * @return 返回 zip eocd 的开始索引地址
     */
    private static int findEocdOffset(ByteBuffer zip) {
        checkLittleEndian(zip);

        int eocdWithEmptyCommentStartPosition = zip.capacity() - 22;
        if (eocdWithEmptyCommentStartPosition < 0) {
            return -1;
        }

        int maxCommentLength = Math.min(eocdWithEmptyCommentStartPosition, 0xffff);
        // 从无注释的情况开始，每次假定注释长度加 1，EOCD 起始位置随之前移 1，
        // 直到 EOCD 中记录的注释长度与假定值一致
        for (int eocdTotalSize = 22 + 0; eocdTotalSize <= 22 + maxCommentLength; eocdTotalSize++) {
            int eocdStartPos = eocdWithEmptyCommentStartPosition - (eocdTotalSize - 22);
            if (zip.getInt(eocdStartPos) == 0x06054b50) {
                // Found EOCD header
                int actualCommentLength =
                        zip.getShort(eocdStartPos + 22 - 2) & 0xffff;
                if (eocdTotalSize == 22 + actualCommentLength) {
                    return eocdStartPos;
                }
            }
        }
        return -1;
    }

    public static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    /**
     * 获取某个地址偏移值处的 4 个字节表示的整数值
     *
     * @param buffer 一段内存缓冲区
     * @param offset 偏移地址
     * @return 对应偏移地址处的 4 字节表示的正整数值
     */
    public static long getUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    public static void closeQuietly(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }

        try {
            zipFile.close();
        } catch (Throwable e) {
            // ignore.
        }
    }
}
