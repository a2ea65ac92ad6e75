/*
 * Wraps JSON text into an encrypted payload. Fresh random hex strings from a SecureRandom become
 * the IV and key, and the IV's halves are swapped before encryption through AesCipher. The output
 * joins the unswapped IV, the key and the Base64 ciphertext. encodePayload runs a JSONObject's
 * text through encrypt and wraps the outcome in a new object; no state is kept between calls.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;

import java.security.SecureRandom;
import java.util.Random;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * Payload编码器 用于加密JSON数据
 */
public class PayloadEncoder {
  /**
   * Payload加密算法（加密 JSON 字符串）
   * iv(16) + key(8) + encryptData
   */
  @JProtect
  public static String encrypt(String data) {
    // Null or empty input is returned unchanged, so no IV or key is generated for it.
    if (TextUtils.isEmpty(data)) {
      return data;
    }
    String iv = generateIv();
    String ivReversal = swapHalves(iv, 32);
    // 获取 key
    String key = generateKey();
    String encryptData = null;
    if (ivReversal != null && key != null) {
      encryptData = AesCipher.encryptAes(data, key, ivReversal);
    }
    // With both random parts present, the result splits by fixed widths: 32 hex characters of IV,
    // then 16 of key, then the Base64 text.
    return "" + iv + key + encryptData;
  }

  /** 生成 8 位小写 HEX 字符串（16字符） */
  public static String generateKey() {
    String key = randomHex(8);
    // 8 random bytes always hex-encode to 16 characters, so a mismatch here only means randomHex
    // failed and returned null.
    if (key == null || key.length() != 16) {
      return null;
    }
    return key;
  }

  /** 生成 16 位小写 HEX 字符串（32字符） */
  public static String generateIv() {
    String iv = randomHex(16);
    if (iv == null || iv.length() != 32) {
      return null;
    }
    return iv;
  }

  /** 小写 HEX 随机字符串 @return 生成的 HEX 字符串，失败返回 null */
  public static String randomHex(int byteLength) {
    Random random = newSecureRandom();
    try {
      byte[] bytes = new byte[byteLength];
      random.nextBytes(bytes);
      return HexEncoder.toHex(bytes);
    } catch (Exception e) {
      return null;
    }
  }

  /** 将字符串中间交换：前半段和后半段交换位置 */
  public static String swapHalves(String input, int inputLength) {
    if (input == null || input.length() != inputLength) {
      return null;
    }
    int half = input.length() / 2;
    // For the 32-character IV, half is 16 and the two 16-character halves trade places; e.g.
    // "abcd" with length 4 becomes "cdab".
    return input.substring(half, inputLength) + input.substring(0, half);
  }

  // 兼容所有版本的随机生成器
  private static SecureRandom newSecureRandom() {
    // getInstanceStrong exists only from API 26, and a thrown error there falls back to the
    // default SecureRandom.
    if (Build.VERSION.SDK_INT >= 26) {
      try {
        return SecureRandom.getInstanceStrong();
      } catch (Throwable e) {
        return new SecureRandom();
      }
    } else {
      return new SecureRandom();
    }
  }

  @JProtect
  public static JSONObject encodePayload(JSONObject data) {
    JSONObject result = new JSONObject();
    if (data == null) {
      return result;
    }
    try {
      String encrypted = PayloadEncoder.encrypt(data.toString());
      // A non-empty result is stored with marker 3. Otherwise, and also when anything throws, the
      // original JSON text is stored with marker 0, so the caller still receives an object.
      if (!TextUtils.isEmpty(encrypted)) {
        result.put(StringDecoder.decode(""), encrypted);
        result.put(StringDecoder.decode(""), 3);
      } else {
        result.put(StringDecoder.decode(""), data.toString());
        result.put(StringDecoder.decode(""), 0);
      }
    } catch (Throwable e) {
      try {
        result.put(StringDecoder.decode(""), data.toString());
        result.put(StringDecoder.decode(""), 0);
      } catch (Throwable ignored) {
        // do nothing
      }
    }
    return result;
  }
}
