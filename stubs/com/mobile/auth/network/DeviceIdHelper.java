// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): request ids and the device id (Android id).
package com.mobile.auth.network;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdHelper {

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
