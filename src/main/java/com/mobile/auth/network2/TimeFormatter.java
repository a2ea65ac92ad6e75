/*
 * Formats the current time with a pattern from StringDecoder; a new SimpleDateFormat per call
 * avoids sharing that non-thread-safe class.
 */
package com.mobile.auth.network2;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.crypto.StringDecoder;

public class TimeFormatter {
    /** 生成系统当前时间的格式化字符串 */
    public static String formatNow() {
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        return formatter.format(date);
    }
}
