/*
 * Provides static encoding helpers: hex rendering of byte arrays, compact UUID strings, 16 random
 * bytes, delimited appending of text into SsoPrefs entries, and a freshness check on a timestamp
 * stored via PrefsStore. The only state involved is the SsoPrefs object callers pass in and the
 * PrefsStore file, so PrefsStore.init must have run before isTokenFresh is called.
 */
package com.mobile.auth.network2;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.UUID;

import app.crypto.StringDecoder;
import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.config.AuthConfig;

/**
 * 编解码工具类，提供字节转换、ID生成等编解码相关方法
 */
public class CodecUtils {
    private static final char[] HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'A', 'B', 'C', 'D', 69, 'F'};

    /**
     * 将字节数组转换为十六进制字符串
     * @param data 待转换的字节数组（可为null）
     * @return 十六进制字符串（null输入返回空字符串）
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        int byteCount = data.length;
        // Output is always twice the input length, and an empty array yields an empty string.
        char[] hexChars = new char[byteCount * 2];
        int charIndex = 0;
        for (int i = 0; i < byteCount; i++) {
            // The unsigned shift on the int-promoted byte and the 0x0F mask keep the index in
            // 0..15 even for negative bytes; byte -1 gives 15 for both nibbles, and 0x3C gives
            // indices 3 and 12, written as '3' then 'C'.
            int highNibble = (data[i] >>> 4) & 0x0F;
            hexChars[charIndex++] = HEX_DIGITS[highNibble];
            int lowNibble = data[i] & 0x0F;
            hexChars[charIndex++] = HEX_DIGITS[lowNibble];
        }
        return new String(hexChars);
    }

    /**
     * 向SSO数据的指定键追加内容
     * @param prefs SSO数据
     * @param log 需要追加的内容
     */
    public static void appendToSsoKey(SsoPrefs prefs, String log) {
        // Read with an empty default so a missing or empty entry takes the first branch and the
        // value is stored alone, without a leading separator.
        String existingData = prefs.getString(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(existingData)) {
            prefs.putString(StringDecoder.decode(""), log);
        } else {
            // Existing text, a separator from StringDecoder and the new value are joined, so
            // entries build up as a delimited list in call order.
            String appendedData = prefs.getString(StringDecoder.decode("")) + StringDecoder.decode("") + log;
            prefs.putString(StringDecoder.decode(""), appendedData);
        }
    }

    /**
     * 向SSO数据的另一指定键追加内容
     * @param prefs SSO数据
     * @param log 需要追加的内容
     */
    public static void appendToSsoKey2(SsoPrefs prefs, String log) {
        // Same read-then-append pattern as appendToSsoKey, with key names from StringDecoder.
        String existingData = prefs.getString(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(existingData)) {
            prefs.putString(StringDecoder.decode(""), log);
        } else {
            String appendedData = prefs.getString(StringDecoder.decode("")) + StringDecoder.decode("") + log;
            prefs.putString(StringDecoder.decode(""), appendedData);
        }
    }

    /**
     * 向SSO数据的第三个指定键追加内容
     * @param prefs SSO数据
     * @param record 需要追加的内容
     */
    public static void appendToSsoKey3(SsoPrefs prefs, String record) {
        String existingData = prefs.getString(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(existingData)) {
            prefs.putString(StringDecoder.decode(""), record);
        } else {
            String appendedData = prefs.getString(StringDecoder.decode("")) + StringDecoder.decode("") + record;
            prefs.putString(StringDecoder.decode(""), appendedData);
        }
    }

    /**
     * 生成处理后的UUID字符串
     * @return UUID字符串
     */
    public static String randomUuidCompact() {
        String uuid = UUID.randomUUID().toString();
        // replaceAll treats the StringDecoder argument as a regular expression, whereas
        // randomUuidStripped uses replace, which matches it literally.
        return uuid.replaceAll(StringDecoder.decode(""), "");
    }

    /**
     * 生成随机字节数组（16字节长度）
     * @return 随机字节数组
     */
    public static byte[] newRandomBytes() {
        byte[] randomBytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(randomBytes);
        return randomBytes;
    }

    /**
     * 生成处理后的UUID字符串
     * @return UUID字符串
     */
    public static String randomUuidStripped() {
        String uuid = generateUuid();
        return uuid.replace(StringDecoder.decode(""), "");
    }

    /**
     * 校验保存的时间戳加上配置的有效时长（小时）后是否仍未过期
     * @param ssoPrefs 提供有效时长的配置
     * @return 未过期返回true
     */
    public static boolean isTokenFresh(AuthConfig ssoPrefs) {
        long savedTimestamp = PrefsStore.getLong2(StringDecoder.decode(""), 0L);
        // Hours are turned into milliseconds (one hour is 3,600,000 ms), so a saved time T with a
        // value of 2 stays fresh until T + 7,200,000 ms; with nothing saved T defaults to 0 and
        // only the hour span is compared with the current epoch time.
        return savedTimestamp + ssoPrefs.getLogLevel() * 60 * 60 * 1000 >= System.currentTimeMillis();
    }

    /**
     * 生成UUID字符串（带连字符）
     * @return 标准UUID字符串
     */
    private static String generateUuid() {
        UUID uniqueId = UUID.randomUUID();
        return uniqueId.toString();
    }
}
