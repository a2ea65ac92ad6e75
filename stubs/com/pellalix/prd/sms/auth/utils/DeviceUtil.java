// Stand-in for the SMS SDK's device-id helpers (missing from the tree).
package com.pellalix.prd.sms.auth.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceUtil {

    public static String cachedDeviceId;

    /** Lower-case hex SHA-256 of the text. */
    public static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
