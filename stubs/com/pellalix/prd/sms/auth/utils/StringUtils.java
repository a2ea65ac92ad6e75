// Stand-in for the SMS SDK's string helpers (missing from the tree).
package com.pellalix.prd.sms.auth.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** Digits only, 5 to 20 of them (the country code travels separately). */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("[0-9]{5,20}");
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(millis));
    }
}
