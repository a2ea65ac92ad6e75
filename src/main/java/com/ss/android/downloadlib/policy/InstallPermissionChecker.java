/*
 * Decides whether an ad download may install silently by combining device support, Android
 * version, global download config and the ad's own setting.
 */
package com.ss.android.downloadlib.policy;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.socialbase.appdownloader.check.DeviceUtils;

import app.crypto.StringDecoder;

/**
 * 安装权限检查器
 **/
public class InstallPermissionChecker {
    /**
     * Conditions are checked left to right and short-circuit, so the null check on
     * getDownloadConfigExtra guards the isExtraEnabled call. Android API 29 and above always gives
     * false.
     */
    public static boolean isSilentInstallAllowed(@NonNull AdDownloadModel2 adDownloadModel2) {
        return DeviceUtils.isDeviceSupported() && Build.VERSION.SDK_INT < 29 &&
                GlobalConfig.getDownloadConfigExtra() != null &&
                GlobalConfig.getDownloadConfigExtra().isExtraEnabled() &&
                DownloadSettingUtils.getAdSetting(adDownloadModel2).optInt(StringDecoder.decode(
                        "")) == 1 && adDownloadModel2.isEligible();
    }
}
