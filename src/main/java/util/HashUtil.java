/*
 * Digests a string and returns the digest as lowercase hex text.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.StringDecoder;

public class HashUtil {
    /**
     * 去除空格后计算摘要，以十六进制字符串返回
     *
     * @return
     */
    public static String hash(String str) {
        StringBuilder sb = new StringBuilder();
        // Null input skips hashing and yields an empty string. An unavailable algorithm also gives
        // an empty string, after its stack trace is printed.
        if (str != null) {
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("Pixc"));
                // Removes only the space character, not tabs or newlines, and encodes with the
                // platform default charset.
                byte[] a = str.replaceAll(" ", "").getBytes();
                byte[] b = md.digest(a);
                for (int offset : b) {
                    // Masking turns each signed byte into 0..255. Byte -1 gives "ff", while byte
                    // 10 gives the one-character "a", which then gets the decoded prefix.
                    String toHexString = Integer.toHexString(offset & 0xff);
                    if (toHexString.length() == 1) {
                        toHexString = StringDecoder.decode("Qw==") + toHexString;
                    }
                    sb.append(toHexString);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
