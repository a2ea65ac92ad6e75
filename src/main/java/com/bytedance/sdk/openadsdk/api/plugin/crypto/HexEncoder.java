/*
 * Turns bytes into lowercase hexadecimal text, two characters per byte, for a whole array or a
 * bounded slice; the whole-array form delegates to the slice form.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import app.crypto.StringDecoder;

public class HexEncoder {
  private static final char[] HEX_DIGITS = {
      '0', '1', '2', '3', '4', '5',
      '6', '7', '8', '9', 'a', 'b',
      'c', 'd', 'e', 'f'
  };

  public static String toHex(byte[] input) {
    if (input == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    return toHexRange(input, 0, input.length);
  }

  public static String toHexRange(byte[] input, int from, int length) {
    if (input == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    if (from < 0 || from + length > input.length) {
      throw new IndexOutOfBoundsException();
    }

    char[] out = new char[length * 2];
    int outIndex = 0;

    for (int i = 0; i < length; i++) {
      // Masking with 0xFF keeps negative bytes positive so both nibbles index 0..15; e.g. byte -1
      // gives 255, high nibble 15 and low nibble 15, written as ff.
      int v = input[i + from] & 0xFF;
      out[outIndex++] = HEX_DIGITS[v >> 4];
      out[outIndex++] = HEX_DIGITS[v & 0x0F];
    }

    return new String(out, 0, outIndex);
  }
}
