package codec;

import java.io.UnsupportedEncodingException;

import app.crypto.StringDecoder;

public final class Base64 {
  public static final byte[] STANDARD_ALPHABET = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
          'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
          'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
          '6', '7', '8', '9', '+', '/'};

  public static final byte[] URL_SAFE_ALPHABET = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
          'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
          'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
          '6', '7', '8', '9', '-', '_'};

  /**
   * Decodes the given string (standard or URL-safe alphabet) into a byte array.
   * Whitespace is skipped; returns null if the input is not valid Base64.
   */
  public static byte[] decode(String s) {
    int inPos;
    for (inPos = s.length(); inPos > 0; inPos--) {
      char c = s.charAt(inPos - 1);
      if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
        break;
      }
    }
    byte[] out = new byte[(int) (inPos * 6L / 8L)];
    int b = 0;
    int outPos = 0;
    int bits = 0;
    for (int i = 0; i < inPos; i++) {
      int c = s.charAt(i);
      if (c >= 'A' && c <= 'Z') {
        c -= 'A';
      } else if (c >= 'a' && c <= 'z') {
        c -= 'a' - 26;
      } else if (c >= '0' && c <= '9') {
        c -= '0' - 52;
      } else if (c == '+' || c == '-') {
        c = 62;
      } else if (c == '/' || c == '_') {
        c = 63;
      } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
        continue;
      } else {
        return null;
      }
      b = b << 6 | (byte) c;
      bits++;
      if (bits % 4 == 0) {
        out[outPos++] = (byte) (b >> 16);
        out[outPos++] = (byte) (b >> 8);
        out[outPos++] = (byte) (b);
      }
    }
    switch (bits % 4) {
      case 0:
        break;
      case 1:
        return null;
      case 2:
        out[outPos++] = (byte) ((b << 12) >> 16);
        break;
      case 3:
        b <<= 6;
        out[outPos++] = (byte) (b >> 16);
        out[outPos++] = (byte) (b >> 8);
        break;
    }
    if (outPos != out.length) {
      byte[] res = new byte[outPos];
      System.arraycopy(out, 0, res, 0, outPos);
      out = res;
    }
    return out;
  }

  /**
   * Encodes a byte array into a padded Base64 string using the standard alphabet.
   */
  public static String
      encode(byte[] input) {
    return encodeWithAlphabet(input, STANDARD_ALPHABET);
  }

  /**
   * Encodes a byte array into a Base64 string using the given alphabet, padded with "=" as necessary.
   */
  public static String encodeWithAlphabet(byte[] input, byte[] alphabet) {
    byte[] buffer = new byte[(input.length + 2) / 3 * 4];
    int length = input.length - (input.length % 3);
    int bufIndex = 0;
    for (int i = 0; i < length; i += 3) {
      buffer[bufIndex++] = alphabet[(input[i] & 0xff) >> 2];
      buffer[bufIndex++] = alphabet[((input[i] & 0x03) << 4) | ((input[i + 1] & 0xff) >> 4)];
      buffer[bufIndex++] = alphabet[((input[i + 1] & 0x0f) << 2) | ((input[i + 2] & 0xff) >> 6)];
      buffer[bufIndex++] = alphabet[input[i + 2] & 0x3f];
    }
    switch (input.length % 3) {
      case 1:
        buffer[bufIndex++] = alphabet[(input[length] & 0xff) >> 2];
        buffer[bufIndex++] = alphabet[(input[length] & 0x03) << 4];
        buffer[bufIndex++] = '=';
        buffer[bufIndex++] = '=';
        break;
      case 2:
        buffer[bufIndex++] = alphabet[(input[length] & 0xff) >> 2];
        buffer[bufIndex++] = alphabet[((input[length] & 0x03) << 4) | ((input[length + 1] & 0xff) >> 4)];
        buffer[bufIndex++] = alphabet[((input[length + 1] & 0x0f) << 2)];
        buffer[bufIndex++] = '=';
        break;
    }
    try {
      return new String(buffer, StringDecoder.decode(""));
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Encodes a byte array into a padded Base64 string using the URL-safe alphabet.
   */
  public static String
      encodeUrlSafe(byte[] input) {
    return encodeWithAlphabet(input, URL_SAFE_ALPHABET);
  }

}
