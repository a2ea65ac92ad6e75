/*
 * Computes SHA-1 digests in plain Java and builds HMAC-SHA1 on top of them. digest pads the input
 * and splits it into 64-byte blocks. For each block, processUpdate loads sixteen big-endian words
 * into schedule, and compress expands them to eighty words and folds them into the five-word
 * state, which is finally written out as twenty bytes. state and schedule are instance fields
 * reset by every digest, so one instance can hash messages one after another but must not be
 * shared by concurrent callers. hmacSha1 reuses one instance for the inner and outer hashes.
 */
package com.mobile.auth.crypto;

import android.text.TextUtils;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.util.Locale;

import app.crypto.StringDecoder;

public class Sha1Digest {

    private static final String logTag = "";

    /**
     * The SHA-1 initial chaining values, copied into state at the start of every digest.
     */
    private final int[] initialState = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};

    /**
     * The running chaining value. After the last block it holds the five words of the hash.
     */
    private int[] state = new int[5];

    /**
     * Words 0 to 15 are filled from the current block by processUpdate and words 16 to 79 by
     * compress. All 80 are cleared after each block.
     */
    private int[] schedule = new int[80];

    private int rotateLeft(int w, int n) {
        // Valid for n from 1 to 31; callers use 1, 5 and 30. For example, rotateLeft(0x80000000,
        // 1) gives 1.
        return (w << n) | (w >>> (32 - n));
    }

    private int readBigEndianInt(byte[] data, int startpos) {
        try {
            // Masking each byte with 0xFF stops negative bytes from sign-extending. Bytes 01 02 03
            // 04 give 0x01020304.
            return ((data[startpos] & 0xFF) << 24) | ((data[startpos + 1] & 0xFF) << 16)
                | ((data[startpos + 2] & 0xFF) << 8) | ((data[startpos + 3] & 0xFF));
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        // Reached only if the read throws, for example when fewer than four bytes remain.
        return -1;
    }

    private void writeBigEndianInt(int w, byte[] data, int startpos) {
        try {
            // Most significant byte first, the reverse of readBigEndianInt.
            data[startpos] = (byte) (w >>> 24);
            data[startpos + 1] = (byte) (w >>> 16);
            data[startpos + 2] = (byte) (w >>> 8);
            data[startpos + 3] = (byte) (w);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    // 补位: 0x80、若干0x00, 最后8字节为数据的位长度
    private byte[] pad(byte[] data) {
        try {
            int dataLength = data.length;
            int amountZeroPaddingNeeded;
            int amountDataPaddingNeeded;
            // Three cases pick the zero-fill count so that data, the 0x80 marker, the zeros and
            // the 8 length bytes sum to a multiple of 64. A 3-byte input gets 52 zeros
            // (3+1+52+8=64). A 56-byte input gets 63 zeros (56+1+63+8=128). A 60-byte input gets
            // 59 zeros (60+1+59+8=128).
            int mod = dataLength % 64;
            if (mod < 56) {
                amountZeroPaddingNeeded = 55 - mod;
                amountDataPaddingNeeded = dataLength - mod + 64;
            } else if (mod == 56) {
                amountZeroPaddingNeeded = 63;
                amountDataPaddingNeeded = (dataLength + 8) + 64;
            } else {
                amountZeroPaddingNeeded = 63 - mod + 56;
                amountDataPaddingNeeded = (dataLength + 64) - mod + 64;
            }

            byte[] paddingData = new byte[amountDataPaddingNeeded];
            System.arraycopy(data, 0, paddingData, 0, dataLength);

            int pos = dataLength;

            paddingData[pos++] = (byte) 0x80;

            for (int i = 0; i < amountZeroPaddingNeeded; i++) {
                paddingData[pos++] = 0x00;
            }
            // Length in bits. For example, a 3-byte input gives 24, so the final byte written is
            // 0x18.
            long fullLength = dataLength * 8L;
            byte byte0 = (byte) (fullLength & 0xFF);
            byte byte1 = (byte) ((fullLength >> 8) & 0xFF);
            // The top byte needs no mask because the cast keeps only the low 8 bits.
            paddingData[pos++] = (byte) (fullLength >> 56);
            paddingData[pos++] = (byte) ((fullLength >> 48) & 0xFF);
            paddingData[pos++] = (byte) ((fullLength >> 40) & 0xFF);
            paddingData[pos++] = (byte) ((fullLength >> 32) & 0xFF);
            paddingData[pos++] = (byte) ((fullLength >> 24) & 0xFF);
            paddingData[pos++] = (byte) ((fullLength >> 16) & 0xFF);
            paddingData[pos++] = byte1;
            paddingData[pos++] = byte0;
            return paddingData;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    private int choose(int b, int c, int d) {
        // Takes bits of c where b is set and bits of d where b is clear. Used in steps 0 to 19.
        return ((b & c) | ((~b) & d));
    }

    private int parity(int b, int c, int d) {
        // Used in steps 20 to 39 and 60 to 79.
        return (b ^ c ^ d);
    }

    private int majority(int b, int c, int d) {
        // Each result bit is set when at least two of the inputs have it set. Used in steps 40 to
        // 59.
        return (b & c) | (b & d) | (c & d);
    }

    private int processUpdate(byte[] paddingData) {
        try {
            // Resets the chaining value, so each digest is independent of earlier calls on the
            // same instance.
            System.arraycopy(initialState, 0, state, 0, initialState.length);
            paddingData = pad(paddingData);

            // pad guarantees a multiple of 64 bytes, so no partial block remains.
            int blockcount = paddingData.length / 64;
            // 对每个block处理
            for (int i = 0; i < blockcount; i++) {
                for (int t = 0; t < 16; t++) {
                    schedule[t] = readBigEndianInt(paddingData, (i * 64) + (t * 4));
                }

                compress();
            }
            // 20 is the digest size in bytes. digest ignores this return value.
            return 20;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return -1;
    }

    private void compress() {
        try {
            // 计算80个字
            for (int i = 16; i <= 79; i++) {
                // Each new word is the XOR of the words 3, 8, 14 and 16 places back, rotated left
                // by 1.
                schedule[i] = rotateLeft(schedule[i - 3] ^ schedule[i - 8] ^ schedule[i - 14]
                    ^ schedule[i - 16], 1);
            }

            // 取5个初始值
            int[] a = new int[5];
            // Works on a copy so state keeps the previous block's value until the final addition.
            for (int i = 0; i < 5; i++) {
                a[i] = state[i];
            }

            // 按原理分四轮, 每轮20步计算
            for (int i = 0; i <= 19; i++) {
                int t = choose(a[1], a[2], a[3]);
                // The four additive constants are the SHA-1 round constants in signed decimal. For
                // example, 1518500249 is 0x5A827999, and 0x8F1BBCDC appears as -1894007588 because
                // it exceeds Integer.MAX_VALUE. All additions wrap modulo 2^32.
                int temp = rotateLeft(a[0], 5) + t + a[4] + schedule[i] + 1518500249;
                a[4] = a[3];
                a[3] = a[2];
                a[2] = rotateLeft(a[1], 30);
                a[1] = a[0];
                a[0] = temp;
            }
            for (int i = 20; i <= 39; i++) {
                int t = parity(a[1], a[2], a[3]);
                int temp = rotateLeft(a[0], 5) + t + a[4] + schedule[i] + 1859775393;
                a[4] = a[3];
                a[3] = a[2];
                a[2] = rotateLeft(a[1], 30);
                a[1] = a[0];
                a[0] = temp;
            }
            for (int i = 40; i <= 59; i++) {
                int t = majority(a[1], a[2], a[3]);
                int temp = rotateLeft(a[0], 5) + t + a[4] + schedule[i] + -1894007588;
                a[4] = a[3];
                a[3] = a[2];
                a[2] = rotateLeft(a[1], 30);
                a[1] = a[0];
                a[0] = temp;
            }
            for (int i = 60; i <= 79; i++) {
                int t = parity(a[1], a[2], a[3]);
                int temp = rotateLeft(a[0], 5) + t + a[4] + schedule[i] + -899497514;
                a[4] = a[3];
                a[3] = a[2];
                a[2] = rotateLeft(a[1], 30);
                a[1] = a[0];
                a[0] = temp;
            }

            // 计算新的五个初值
            for (int i = 0; i < 5; i++) {
                // Int overflow provides the required addition modulo 2^32.
                state[i] = state[i] + a[i];
            }

            // 清空缓存内容
            for (int i = 0; i < schedule.length; i++) {
                // Clears the block's words from the instance. processUpdate refills words 0 to 15
                // for the next block anyway.
                schedule[i] = 0;
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    public byte[] digest(byte[] data) {
        try {
            processUpdate(data);

            // Five 32-bit state words times four bytes each.
            byte[] hashedBytes = new byte[20];

            for (int i = 0; i < state.length; i++) {
                writeBigEndianInt(state[i], hashedBytes, i * 4);
            }

            return hashedBytes;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static byte[] hmacSha1(String value, String key) {
        try {
            // TextUtils.isEmpty treats null as empty, so a null or empty key logs and returns
            // null.
            if (TextUtils.isEmpty(key)) {
                AuthFacade.logInfo(logTag, StringDecoder.decode(""));
                return null;
            }
            try {
                // HMAC works over 64-byte blocks. The key is XORed with 0x36 for the inner pad and
                // 0x5c for the outer pad.
                byte[] ipad = new byte[64];
                byte[] opad = new byte[64];
                final byte inputPad = (byte) 0x36;
                final byte outputPad = (byte) 0x5c;
                int keyLength = key.length();
                byte[] keyb = new byte[64];
                int i;
                Sha1Digest sha1Digest = new Sha1Digest();

                // A key longer than 64 is first hashed down to 20 bytes. The length test counts
                // characters, while the copied bytes come from toBytes.
                if (key.length() > 64) {
                    byte[] keyBytes = HexUtil.toBytes(key);
                    byte[] hashedKey = sha1Digest.digest(keyBytes);
                    int hlen = hashedKey.length;
                    for (i = 0; i < hlen; i++) {
                        keyb[i] = hashedKey[i];
                    }
                } else {
                    byte[] keyBytes = HexUtil.toBytes(key);
                    for (i = 0; i < keyBytes.length; i++) {
                        keyb[i] = keyBytes[i];
                    }
                }
                // keyb is already zero-filled when allocated, so this loop only rewrites zeros
                // from keyLength up to 63.
                while (keyLength < 64) {
                    keyb[keyLength] = 0;
                    keyLength++;
                }
                for (i = 0; i < 64; i++) {
                    ipad[i] = (byte) (keyb[i] ^ inputPad);
                    opad[i] = (byte) (keyb[i] ^ outputPad);
                }
                // Computes inner = SHA1(ipad || message) and then SHA1(opad || inner). Reusing
                // sha1Digest is possible because each digest resets state.
                byte[] in = HexUtil.toBytes(value);
                in = concat(ipad, in);
                in = sha1Digest.digest(in);
                final byte[] out = concat(opad, in);
                return sha1Digest.digest(out);
            } catch (Throwable e) {
                // A failure in this block is logged and falls through to return null.
                AuthFacade.logError(logTag, StringDecoder.decode(""), e);
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        try {
            // The result holds a followed by b, with length a.length + b.length.
            byte[] temp = new byte[a.length + b.length];
            int i;
            for (i = 0; i < a.length; i++) {
                temp[i] = a[i];
            }
            for (i = 0; i < b.length; i++) {
                temp[a.length + i] = b[i];
            }
            return temp;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static String toHex(byte buf[]) {
        try {
            StringBuilder hex = new StringBuilder("");
            // Unlike HexUtil.toHex, a null or empty input gives null rather than an empty string.
            if ((buf == null) || (buf.length <= 0)) {
                return null;
            }

            for (int i = 0; i < buf.length; i++) {
                String s = Integer.toHexString(buf[i] & 0xFF).toUpperCase(Locale.CHINA);
                // Pads single-digit values. For example, byte 0x0A gives "A" and becomes "0A".
                if (s.length() < 2) {
                    hex.append(0);
                }
                hex.append(s);
            }
            return hex.toString();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }
}
