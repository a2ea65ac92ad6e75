/*
 * Encrypts a string with a cipher built from caller-supplied key and IV strings and returns the
 * ciphertext as Base64. Any failure inside the try block becomes null, so callers test the result
 * instead of catching exceptions.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.StringDecoder;

public class AesCipher {

  /** 加密，返回 Base64，失败返回 null */
  public static String encryptAes(String plainText, String iv, String key) {
    // Built before the try block, so a null key throws here instead of yielding null.
    SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(""));
    byte[] input;

    try {
      Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
      input = plainText.getBytes(StringDecoder.decode(""));
      // 执行加密，并返回结果
      return Base64.encodeToString(cipher.doFinal(input), Base64.DEFAULT);
    } catch (Throwable ignored) {
    }
    return null;
  }
}
