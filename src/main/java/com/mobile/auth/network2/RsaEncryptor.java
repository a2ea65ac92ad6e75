/*
 * Encrypts byte arrays with RSA public keys built from Base64-encoded X.509 data supplied by
 * StringDecoder, holding a primary and a backup key in a lazily created singleton. encrypt uses
 * the primary key and returns hex through CodecUtils.toHex; encryptToBase64 uses the backup key
 * and returns Base64. Both give an empty string when encryption throws.
 */
package com.mobile.auth.network2;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.crypto.StringDecoder;

public class RsaEncryptor {
    private static final String TAG = "";
    private static RsaEncryptor instance;
    private PublicKey publicKey = null;
    private PublicKey backupPublicKey = null;

    /**
     * The backup key is still null here, so both keys are attempted; an exception other than
     * NullPointerException from the primary key skips the backup and leaves both unset. Failures
     * are only printed, so callers learn of them through the null checks in the encrypt methods.
     */
    private RsaEncryptor() {
        try {
            initPrimaryKey();
            if (backupPublicKey == null) {
                initBackupKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RsaEncryptor getInstance() {
        // Created on first call; later calls reuse the same keys.
        if (instance == null) {
            instance = new RsaEncryptor();
        }
        return instance;
    }

    /**
     * 初始化主公钥
     * @throws Exception 加密相关异常
     */
    private void initPrimaryKey() throws Exception {
        try {
            byte[] keyBytes = Base64.decode(
                    StringDecoder.decode(""), Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化备用公钥
     * @throws Exception 加密相关异常
     */
    private void initBackupKey() throws Exception {
        try {
            byte[] keyBytes = Base64.decode(
                    StringDecoder.decode(""),
                    Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
            backupPublicKey = keyFactory.generatePublic(keySpec);
        } catch (NullPointerException e) {
            throw new Exception(StringDecoder.decode(""));
        }
    }

    /**
     * 使用主公钥进行加密
     * @param data 待加密数据
     * @return 加密结果（十六进制字符串）
     */
    public String encrypt(byte[] data) {
        if (publicKey == null) {
            AuthLogger.logError(TAG, StringDecoder.decode(""));
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(data);
            return CodecUtils.toHex(encryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 使用备用公钥进行加密
     * @param data 待加密数据
     * @return 加密结果（Base64字符串）
     */
    public String encryptToBase64(byte[] data) {
        // Returns null when the primary key is missing but an empty string when encryption itself
        // fails, so callers must treat both as failure.
        if (publicKey == null) {
            AuthLogger.logError(TAG, StringDecoder.decode(""));
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, backupPublicKey);
            byte[] encryptedBytes = cipher.doFinal(data);
            // Base64.DEFAULT inserts line breaks into long output, including a trailing newline.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
