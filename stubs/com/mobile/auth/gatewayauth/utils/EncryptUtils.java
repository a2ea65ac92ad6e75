// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the aggregator's request encryption. Its service is not rebuilt and its
// keys are not known: the key is a fresh random one and the payload is the plain joined text.
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import java.security.SecureRandom;

public class EncryptUtils {

    public static String generateAesKey() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String noEncryptTinfo(Context context, String sdkInfo, String terminalInfo) {
        return sdkInfo + "|" + terminalInfo;
    }

    public static String encryptToken(Context context, String a, String b, String c, String sdkInfo, String aesKey,
                                      String d, String e, String f, boolean flag, String g) {
        return sdkInfo + "|" + aesKey;
    }
}
