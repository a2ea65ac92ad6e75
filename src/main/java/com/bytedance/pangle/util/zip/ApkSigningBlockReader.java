/*
 * Finds the APK Signing Block of a file and hashes it, but only if the block contains a V2 or V3
 * signature entry. openSigningBlock walks back from the zip end-of-central-directory record to the
 * start of the central directory, reads and checks the 24-byte footer just before it, and reads
 * the whole block. readSigningBlock then walks the block's length-prefixed id-value pairs, stops
 * at the first V2 or V3 id, and hashes all of the block's bytes. Any error in either step gives an
 * empty hash and an empty message instead of an exception.
 */
package com.bytedance.pangle.util.zip;

import android.util.Pair;

import com.bytedance.pangle.util.HashUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.crypto.StringDecoder;

public final class ApkSigningBlockReader {

    /**
     * Not reset when readSigningBlock starts, so a call that finds no signature returns the type
     * set by an earlier call, or the empty string if no call has found one.
     */
    private static String signatureType = "";

    /**
     * 自定义 Apk 签名块校验方法
     *
     * @param file 插件
     * @return 结果，0：插件校验值（整个 Signing Block 的二进制通过HashUtil.hash生成），1：签名类型，2：未找到 V2/V3 签名块时的错误信息
     */
    public static String[] readSigningBlock(File file) {
      String checkSumMessage = "";
      String message = "";
      try {
          // Throws on any structural problem, which the catch below turns into empty results.
          ByteBuffer signingBlock = openSigningBlock(file);
          if (signingBlock.order() != ByteOrder.LITTLE_ENDIAN) {
              throw new IllegalArgumentException(StringDecoder.decode(""));
          }

          // 丢弃 block 的大小和最后 24 字节
          ByteBuffer pairs = sliceBuffer(signingBlock, signingBlock.capacity() - 24);

          // Counts pairs from 1, for use in error messages.
          int pairNumber = 0;
          // 遍历 pairs
          boolean signatureFound = false;
          while (pairs.hasRemaining()) {
              pairNumber++;
              // Every pair begins with an 8-byte length that covers the 4-byte id and the value.
              if (pairs.remaining() < 8) {
                  throw new Exception(StringDecoder.decode("") + pairNumber);
              }
              long lenLong = pairs.getLong();
              // The length must at least cover the id and must fit in an int.
              if (lenLong < 4 || lenLong > Integer.MAX_VALUE) {
                  throw new Exception(StringDecoder.decode("") + pairNumber + StringDecoder.decode("") + lenLong);
              }
              int len = (int) lenLong;
              // Computed before the id is read so the skip below always lands on the next pair.
              // Example: at position 0 with len 12, getLong leaves position 8, nextEntryPos is 20,
              // getInt moves to 12, and the skip jumps to 20.
              int nextEntryPos = pairs.position() + len;
              if (len > pairs.remaining()) {
                  throw new Exception(
                          StringDecoder.decode("")
                                  + pairNumber + StringDecoder.decode("")
                                  + len + StringDecoder.decode("")
                                  + pairs.remaining());
              }
              // V3 版本的 id 为 0xf05368c0
              // V2 版本的 id 为 0x7109871a
              int id = pairs.getInt();
              // The first V2 or V3 entry in block order decides the type; later entries are not
              // examined.
              if (id == V3_SIGNATURE_SCHEME_V3_BLOCK_ID) {
                  signatureType = StringDecoder.decode("");
                  signatureFound = true;
                  break;
              } else if (id == V2_SIGNATURE_SCHEME_V2_BLOCK_ID) {
                  signatureType = StringDecoder.decode("");
                  signatureFound = true;
                  break;
              }

              ((Buffer) pairs).position(nextEntryPos);
          }

          if (signatureFound) {
              // Hashes the entire backing array, which includes the size fields and footer, not
              // only the matched pair.
              checkSumMessage = HashUtil.hash(signingBlock.array());
          } else {
              // Set only when the block parsed without error but holds no V2 or V3 entry.
              message = StringDecoder.decode("");
          }
      } catch (Exception e) {
          // Any failure empties both strings, so the caller sees no hash and no message.
          checkSumMessage = "";
          message = "";
      }

      return new String[]{
              checkSumMessage,
              signatureType,
              message
      };
    }

  /**
   * Returns a little-endian buffer holding the whole signing block, including its leading 8-byte
   * size, with position 0.
   */
  private static ByteBuffer openSigningBlock(File apkFile) throws Exception {
      RandomAccessFile apk = null;
      Pair<ByteBuffer, Long> eocdAndOffsetInFile = null;
      try {
          apk = new RandomAccessFile(apkFile, StringDecoder.decode(""));

          // 位于文件末尾的 22 个字节用于存储 EOCD，所以如果文件小于 22，一定无法存在 EOCD 数据
          if (apk.length() >= 22) {
              // 先按无注释的 EOCD 查找
              eocdAndOffsetInFile = ZipCentralDirectory.findEocd(apk, 0);
              // The first search assumes an EOCD with no comment; the second scans back across the
              // largest possible comment length of 65535.
              if (eocdAndOffsetInFile == null) {
                  // 按最大注释长度查找
                  eocdAndOffsetInFile = ZipCentralDirectory.findEocd(apk, 0xffff);
              }
          }

          // 文件中不包含 EOCD
          if (eocdAndOffsetInFile == null) {
              throw new Exception(StringDecoder.decode(""));
          }

          // 检查 EOCD 之前 20 字节处是否为 zip64 尾部结构的定位器魔数，zip64 格式不支持
          ByteBuffer eocd = eocdAndOffsetInFile.first;
          // File offset at which the EOCD record begins.
          long eocdOffset = eocdAndOffsetInFile.second;
          long zip64MagicOffset = eocdOffset - 20L;
          boolean isZip64 = false;
          // Runs only when at least 20 bytes precede the EOCD.
          if (zip64MagicOffset >= 0) {
              apk.seek(zip64MagicOffset);
              // zip64 的定位器
              isZip64 = (apk.readInt() == 0x504b0607);
          }
          if (isZip64) {
              throw new Exception(StringDecoder.decode(""));
          }

          // 获取中央目录（central directory）的偏移地址
          ZipCentralDirectory.checkLittleEndian(eocd);
          // The EOCD stores the central directory offset at byte 16. An offset past the EOCD
          // cannot be valid.
          long cdStartOffset = ZipCentralDirectory.getUnsignedInt(eocd, eocd.position() + 16);
          if (cdStartOffset > eocdOffset) {
              throw new Exception(
                      StringDecoder.decode("")
                              + cdStartOffset + StringDecoder.decode("")
                              + eocdOffset);
          }
          // 校验中央目录大小和位置是否正确
          ZipCentralDirectory.checkLittleEndian(eocd);
          long cdSizeBytes = ZipCentralDirectory.getUnsignedInt(eocd, eocd.position() + 12);
          // The central directory must end exactly where the EOCD starts; otherwise the block
          // position derived below would point to the wrong place.
          if (cdStartOffset + cdSizeBytes != eocdOffset) {
              throw new Exception(StringDecoder.decode(""));
          }

          // 读取 Signing Block 的尾部魔数部分
          if (cdStartOffset < 32) {
              // The 24-byte footer plus the block's leading 8-byte size require at least 32 bytes
              // before the central directory.
              throw new Exception(StringDecoder.decode("") + cdStartOffset);
          }
          ByteBuffer footer = ByteBuffer.allocate(24);
          footer.order(ByteOrder.LITTLE_ENDIAN);
          apk.seek(cdStartOffset - footer.capacity());
          apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());

          // 判断 Signing Block 格式是否正确，并尝试获取 Signing Block的大小
          if ((footer.getLong(8) != 0x20676953204b5041L) || (footer.getLong(16) != 0x3234206b636f6c42L)) {
              throw new Exception(StringDecoder.decode(""));
          }
          // The stored size counts everything after the leading size field, that is the pairs plus
          // the footer. It therefore cannot be below 24, and adding 8 must still fit in an int.
          long apkSigBlockSizeInFooter = footer.getLong(0);
          if ((apkSigBlockSizeInFooter < footer.capacity()) || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
              throw new Exception(StringDecoder.decode("") + apkSigBlockSizeInFooter);
          }
          // Example: a stored size of 4096 gives 4104 bytes, read starting at cdStartOffset minus
          // 4104.
          int totalSize = (int) (apkSigBlockSizeInFooter + 8);
          long apkSigBlockOffset = cdStartOffset - totalSize;
          if (apkSigBlockOffset < 0) {
              throw new Exception(StringDecoder.decode("") + apkSigBlockOffset);
          }
          // 读取整个 Signing Block
          ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
          apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
          apk.seek(apkSigBlockOffset);
          apk.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
          // 再判断 Signing Block 的大小是否对等
          long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
          // The size at the start of the block must equal the copy in the footer.
          if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
              throw new Exception(
                      StringDecoder.decode("")
                              + apkSigBlockSizeInHeader + StringDecoder.decode("")
                              + apkSigBlockSizeInFooter);
          }

          // Only the buffer is returned; the block's file offset is discarded.
          return (Pair.create(apkSigBlock, apkSigBlockOffset)).first;
      } finally {
          // 释放文件句柄
          if (apk != null) {
              apk.close();
          }
      }
  }

    /**
     * Returns a view of bytes 8 up to end that shares the buffer's content, copies its byte order,
     * and restores the original position and limit. Example: with capacity 4104 and end 4080, the
     * slice covers bytes 8 to 4079, which is 4072 bytes of pairs.
     */
    private static ByteBuffer sliceBuffer(ByteBuffer buffer, int end) {
        // An end below 8 would make the slice start past its own limit.
        if (end < 8) {
            throw new IllegalArgumentException(StringDecoder.decode("") + end + StringDecoder.decode(""));
        }
        int capacity = buffer.capacity();
        if (end > buffer.capacity()) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("")
                            + end + StringDecoder.decode("")
                            + capacity);
        }
        int originalLimit = buffer.limit();
        int originalPosition = buffer.position();
        try {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(end);
            ((Buffer) buffer).position(8);
            // Position 0 of the slice is byte 8 of the block.
            ByteBuffer result = buffer.slice();
            result.order(buffer.order());
            return result;
        } finally {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(originalLimit);
            ((Buffer) buffer).position(originalPosition);
        }
    }

  /**
   * Apk Signing Block 中 V2/V3 签名方案的 ID
   */
  private static final int V3_SIGNATURE_SCHEME_V3_BLOCK_ID = 0xf05368c0;
  private static final int V2_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a;
}
