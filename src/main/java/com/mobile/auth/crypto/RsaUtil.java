/*
 * Encrypts data under an RSA public key and renders the ciphertext as hex. loadPublicKey takes a
 * key string from StringDecoder and hands it to parsePublicKey, which Base64-decodes it into an
 * X.509 key spec and asks KeyFactory to build the key. rsaEncrypt runs a single Cipher.doFinal
 * using the class-wide transformation, and encryptRsa wraps it for strings. Failures are reported
 * through AuthFacade or ExceptionProcessor and become a null result. The exception is encryptRsa,
 * which returns an empty string when rsaEncrypt gives null.
 */
package com.mobile.auth.crypto;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.crypto.StringDecoder;

public class RsaUtil {

    private static final String logTag = "";

    /**
     * Resolved once when the class loads and shared by every rsaEncrypt call.
     */
    private static String transformation = StringDecoder.decode("");

    public static String encryptRsa(String data, RSAPublicKey publicKey) {
        try {
            // Encodes the data with the platform default charset. A null argument throws here and
            // ends in null.
            byte[] bytes = rsaEncrypt(publicKey, data.getBytes());
            if (bytes != null) {
                return HexUtil.toHex(bytes);
            }
            // An empty string means rsaEncrypt failed. A null return means this method itself
            // threw.
            return "";
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Declared as throwing, but every failure is caught: bad Base64 or an invalid key spec yields
     * null.
     */
    public static PublicKey parsePublicKey(String publicKey) throws Throwable {
        byte[] buffer;
        try {
            buffer = codec.Base64.decode(publicKey);
            // The decoded bytes must be a DER-encoded X.509 SubjectPublicKeyInfo structure.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return KeyFactory.getInstance(StringDecoder.decode(""))
                    .generatePublic(keySpec);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static RSAPublicKey loadPublicKey() {
        try {
            // A null result from parsePublicKey casts to null. A key that is not an RSA key throws
            // ClassCastException, which is logged and ends in null.
            return (RSAPublicKey) RsaUtil.parsePublicKey(StringDecoder.decode(""));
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

    public static byte[] rsaEncrypt(RSAPublicKey key, byte[] plainTextData) {
        byte[] encryptedData;
        try {
            // A new Cipher is created on each call, so no cipher state is shared between callers.
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A single doFinal means the input must fit in one RSA block for this key and padding.
            // Longer input makes it throw, and the result is null.
            encryptedData = cipher.doFinal(plainTextData);
            return encryptedData;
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

}
