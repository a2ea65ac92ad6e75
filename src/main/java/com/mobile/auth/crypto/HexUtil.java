/*
 * Converts between byte arrays and hexadecimal text, and encodes strings to bytes under a charset
 * named by StringDecoder. toHex writes two uppercase digits per byte, high nibble first, and
 * fromHex reads digit pairs back, so fromHex(toHex(b)) gives b for any non-empty b. CipherUtil and
 * RsaUtil use these methods for the string form of their ciphertext. Failures go to
 * ExceptionProcessor and produce null.
 */
package com.mobile.auth.crypto;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import app.crypto.StringDecoder;

public class HexUtil {

    private static final String logTag = "";

    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] hexDigits = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    public static String toHex(byte[] b) {
        try {
            // A null or empty input gives an empty string, not null.
            if ((b == null) || (b.length == 0)) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                // The mask is needed because of sign extension. Byte -1 (0xFF) shifted right by 4
                // stays -1, and & 0x0f turns that into 15, so the digit is 'F'.
                sb.append(hexDigits[(b[i] >> 4) & 0x0f]);
                sb.append(hexDigits[b[i] & 0x0f]);
            }
            return sb.toString();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static byte[] fromHex(String hexString) {
        try {
            // A null input gives null, unlike toHex, which returns an empty string.
            if (hexString == null) {
                return null;
            }
            char[] hex = hexString.toCharArray();
            // A trailing odd character is ignored; for example, "ABC" yields one byte.
            byte[] rawData = new byte[hex.length / 2];
            for (int i = 0; i < rawData.length; i++) {
                int index = i * 2;

                // High digit times 16 plus low digit. For example, "7F" gives 127 and "FF" gives
                // 255.
                int v = Character.digit(hex[index], 16) << 4 | Character.digit(hex[index + 1], 16);
                // Maps 128 to 255 onto -128 to -1, so 255 becomes -1. The (byte) cast below would
                // give the same value.
                if (v > Byte.MAX_VALUE) {
                    v -= 256;
                }

                rawData[i] = (byte) v;
            }
            return rawData;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static byte[] toBytes(String s) {
        try {
            String encoding = StringDecoder.decode("");
            byte[] result = new byte[] {};
            try {
                // If s is null or the charset is unknown, the error is logged and an empty array
                // is returned instead of null.
                result = s.getBytes(encoding);
            } catch (Throwable e) {
                AuthFacade.logError(logTag, StringDecoder.decode(""), e);
            }
            return result;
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
