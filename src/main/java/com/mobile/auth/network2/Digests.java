/*
 * Hashes text or bytes with a MessageDigest whose algorithm name is decoded at runtime and returns
 * the digest as hex through CodecUtils.toHex. digestString encodes the text with a decoded charset
 * and passes it to digestBytes. Empty or null input, a failed charset lookup and a failed digest
 * lookup all give "" instead of an exception.
 */
package com.mobile.auth.network2;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import app.crypto.StringDecoder;

public class Digests {

    public static String digestString(String input) {
        // TextUtils.isEmpty covers both null and "", so neither is hashed.
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        byte[] inputBytes;
        try {
            inputBytes = input.getBytes(StringDecoder.decode(""));
        } catch (UnsupportedEncodingException ignored) {
            return "";
        }

        return digestBytes(inputBytes);
    }

    public static String digestBytes(byte[] data) {
        if (data == null) {
            return "";
        }

        MessageDigest digestInstance;
        try {
            digestInstance = MessageDigest.getInstance(StringDecoder.decode(""));
            digestInstance.update(data);
        } catch (Exception ignored) {
            return "";
        }
        byte[] encrypted = digestInstance.digest();
        return CodecUtils.toHex(encrypted);
    }
}
