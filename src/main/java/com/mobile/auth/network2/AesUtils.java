/*
 * Encrypts and decrypts strings with a key and IV supplied by the caller. Ciphertext is
 * Base64-encoded on output and decoded on input, and the algorithm, transformation and charset
 * names are decoded at runtime. Both methods print the exception and return null on any failure
 * instead of throwing. generateIv gives 16 random bytes from SecureRandom.
 */
package com.mobile.auth.network2;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.StringDecoder;

public class AesUtils {

    public static String encrypt(byte[] keyBytes, String plainText, byte[] ivBytes) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // A null plainText throws here, and the catch turns that into a null return.
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StringDecoder.decode("")));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] generateIv() {
        final byte[] bytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(bytes);
        return bytes;
    }

    public static String decrypt(byte[] keyBytes, String encryptedText, byte[] ivBytes) {
        try {
            byte[] decoded = Base64.decode(encryptedText, Base64.DEFAULT);
            SecretKeySpec key = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            // Needs the same key bytes and IV that encrypt used. Otherwise the text will not match
            // the original, or doFinal throws and null is returned.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StringDecoder.decode(""));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
