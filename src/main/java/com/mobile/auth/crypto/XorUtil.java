/*
 * Reverses a byte-wise XOR mask and decodes the result as text. Each input byte is XORed with
 * every byte of the static xorKey in turn, so the effective mask on every byte is the XOR of all
 * key bytes.
 */
package com.mobile.auth.crypto;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.nio.charset.Charset;

import app.crypto.StringDecoder;

public class XorUtil {

    private static final String logTag = "";

    private static byte[] xorKey;

    private static final Charset charset;

    static {
        xorKey = new byte[] {};
        charset = Charset.forName(StringDecoder.decode(""));
    }

    // 每个字节依次与密钥的所有字节异或
    public static String xorDecode(byte[] ename) {
        try {
            // For example, a key of {0x01, 0x03} acts as the single mask 0x02, turning 0x41 into
            // 0x43.
            byte[] deName = new byte[ename.length];
            for (int i = 0; i < ename.length; i++) {
                deName[i] = ename[i];
                for (byte b : xorKey) {
                    deName[i] = (byte) (b ^ deName[i]);
                }
            }
            // Decodes with the platform default charset.
            return new String(deName);
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
                // Returns null only if printing the stack trace itself threw.
                return null;
            }
        }
        // Any other failure, including a null input, yields an empty string.
        return "";
    }

}
