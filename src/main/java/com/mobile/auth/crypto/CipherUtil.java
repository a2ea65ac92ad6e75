/*
 * Encrypts and decrypts strings with a symmetric block cipher and a key supplied by the caller.
 * encrypt and decrypt both use the static iv and pass the ciphertext through HexUtil as uppercase
 * hex, so text from encrypt is decrypted with the same key. encryptPadded zero-fills the plaintext
 * to whole 16-byte blocks, uses padIv instead and returns the raw ciphertext bytes. The algorithm,
 * transformation and charset names are each taken from StringDecoder.decode when a method runs.
 * Failures are logged through AuthFacade and the caller gets null, or in decrypt an empty string.
 */
package com.mobile.auth.crypto;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.StringDecoder;

public class CipherUtil {

    /**
     * IV shared by encrypt and decrypt. It is built once in the static block from the decoded
     * string, using the platform default charset. Both methods must see the same bytes for a round
     * trip to work.
     */
    private static byte[] iv;

    /**
     * IV used only by encryptPadded, so its output is not paired with decrypt's iv.
     */
    private static byte[] padIv;

    private static final String logTag = "";

    static {
        String ivString = "";
        String paddedIvString = "";
        iv = StringDecoder.decode(ivString).getBytes();
        padIv = StringDecoder.decode(paddedIvString).getBytes();
    }

    public static String encrypt(String str, String secretKey) {
        try {
            IvParameterSpec vParaSpec = new IvParameterSpec(iv);
            // The key bytes come from the platform default charset. If the cipher rejects the key
            // or IV length, init throws and the method returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decode(""));

            Cipher encryptionCipherTemp =
                Cipher.getInstance(StringDecoder.decode(""));

            // The plaintext is encoded with a named charset, whereas decrypt rebuilds text with
            // the default charset.
            byte[] encryptionByteTemp = str.getBytes(StringDecoder.decode(""));

            encryptionCipherTemp.init(Cipher.ENCRYPT_MODE, skeySpec, vParaSpec);

            // Each ciphertext byte becomes two hex digits, so 16 bytes of output give a
            // 32-character string.
            return HexUtil.toHex(encryptionCipherTemp.doFinal(encryptionByteTemp));
        } catch (Throwable e) {
            try {
                AuthFacade.logError(logTag, StringDecoder.decode(""), e);
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
        }
        // Reached only after an exception has been logged.
        return null;
    }

    public static byte[] encryptPadded(String str, String secretKey) {
        try {
            byte[] data = str.getBytes(StringDecoder.decode(""));
            // 补零到16字节的整数倍
            int newlen = data.length;
            // Rounds the length up to the next multiple of 16. For example, 20 bytes become 32 and
            // 16 bytes stay 16.
            while (newlen % 16 != 0) {
                newlen++;
            }
            byte[] datapadded = new byte[newlen];
            // Copies the data and zero-fills the rest of the block. A new Java array is already
            // zero, so the else branch only restates that.
            for (int i = 0; i < newlen; i++) {
                if (i < data.length) {
                    datapadded[i] = data[i];
                } else {
                    datapadded[i] = 0;
                }
            }

            IvParameterSpec vParaSpec = new IvParameterSpec(padIv);
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decode(""));

            Cipher encryptionCipherTemp = Cipher.getInstance(StringDecoder.decode(""));
            encryptionCipherTemp.init(Cipher.ENCRYPT_MODE, skeySpec, vParaSpec);

            // Returns raw bytes rather than hex, unlike encrypt.
            return encryptionCipherTemp.doFinal(datapadded);
        } catch (Throwable e) {
            try {
                AuthFacade.logError(logTag, StringDecoder.decode(""), e);
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
        }
        return null;
    }

    public static String decrypt(String enStr, String secretKey) {
        try {
            String decryptStr = "";
            SecretKeySpec skeySpec = null;

            IvParameterSpec vParaSpec = new IvParameterSpec(iv);
            skeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decode(""));

            Cipher dencryptionCipherTemp =
                Cipher.getInstance(StringDecoder.decode(""));
            dencryptionCipherTemp.init(Cipher.DECRYPT_MODE, skeySpec, vParaSpec);
            // Hex text is turned back into bytes before decryption. This reverses the toHex step
            // in encrypt.
            byte[] dencryptionByte = dencryptionCipherTemp.doFinal(HexUtil.fromHex(enStr));

            if (dencryptionByte != null) {
                // Decodes with the platform default charset. The text matches the original only
                // when that charset agrees with the one encrypt used.
                decryptStr = new String(dencryptionByte);
            } else {
                AuthFacade.logInfo(logTag, StringDecoder.decode(""));
            }

            return decryptStr;
        } catch (Throwable e) {
            try {
                AuthFacade.logError(logTag, StringDecoder.decode(""), e);
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
                // Returns null only if logging the failure itself threw.
                return null;
            }
            // Otherwise a failed decryption yields an empty string, which is the same value as
            // empty plaintext.
            return "";
        }
    }
}
