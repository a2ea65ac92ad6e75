// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): Base64 of a text's UTF-8 bytes.
package com.mobile.auth.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
