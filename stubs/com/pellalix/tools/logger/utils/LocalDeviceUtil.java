// Stand-in for the vendor's logging module: the device's Android id (empty when there is none).
package com.pellalix.tools.logger.utils;

import android.content.Context;
import android.provider.Settings;

public class LocalDeviceUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
