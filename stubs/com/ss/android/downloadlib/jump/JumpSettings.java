package com.ss.android.downloadlib.jump;

import com.ss.android.downloadlib.addownload.GlobalConfig;

/** Stand-in for the ad download SDK's jump switches: read from the host's settings (1 = on). */
public class JumpSettings {
    public static boolean isEnabled(String key) {
        return GlobalConfig.getExtraJson().optInt(key, 0) == 1;
    }
}
