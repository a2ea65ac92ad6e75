/*
 * Static helpers that read download and ad settings as DownloadSetting objects or as values from
 * the global extra JSON, always under keys produced by StringDecoder. A DownloadSetting comes from
 * an int id, from a JSON object or from the global source. The flag helpers compare against 1 with
 * a default of 0, so a missing key reads as off. getModelSettings and getAdSetting choose which
 * JSON a model's settings come from.
 */
package com.ss.android.downloadlib.jump;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * 下载设置
 **/
public class DownloadSettingUtils {
    /**
     * Returns null when the extra JSON has no object under the decoded key, since optJSONObject
     * returns null in that case.
     */
    @Nullable
    public static JSONObject getGlobalSettings() {
        return GlobalConfig.getExtraJson()
                .optJSONObject(StringDecoder.decode(""));
    }

    /**
     * A missing key reads as 0, so the flag is on only when the stored value is exactly 1; a value
     * of 2 counts as off.
     */
    public static boolean isLongFlagOn(int i) {
        return DownloadSetting.obtain(i).optLong(StringDecoder.decode(""), 0L) == 1;
    }

    public static boolean isIntFlagOn(int i) {
        return DownloadSetting.obtain(i).optInt(StringDecoder.decode(""), 0) == 1;
    }

    public static boolean isLongSwitchOn(int i) {
        return DownloadSetting.obtain(i).optLong(StringDecoder.decode(""), 0L) ==
                1;
    }

    public static boolean isIntSwitchOn(int i) {
        return DownloadSetting.obtain(i).optInt(StringDecoder.decode(""), 0) == 1;
    }

    @NonNull
    public static DownloadSetting getModelSetting(DownloadModel downloadModel) {
        return DownloadSetting.obtain(getModelSettings(downloadModel));
    }

    /**
     * Reads through getIntSetting, so a missing key yields 0.
     */
    public static int getModelIntSetting(@NonNull DownloadModel downloadModel) {
        return getIntSetting(getModelSetting(downloadModel));
    }

    /**
     * A null model gives null. Ad models get the global extra JSON merged with their own settings
     * through PackageUtils2.mergeJsonObjects. Non-ad models use their own settings unmerged.
     */
    public static JSONObject getModelSettings(DownloadModel downloadModel) {
        if (downloadModel == null) {
            return null;
        }
        return downloadModel.isAd() ?
                PackageUtils2.mergeJsonObjects(GlobalConfig.getExtraJson(), downloadModel.getDownloadSettings()) :
                downloadModel.getDownloadSettings();
    }

    /**
     * optLong returns 0 for a missing key, and 0 is treated as unset. The timeout then falls back
     * to 300000 ms, which is five minutes, so a stored 0 also yields the default.
     */
    public static long getAdTimeoutMillis() {
        long optLong = GlobalConfig.getExtraJson()
                .optLong(StringDecoder.decode(""));
        if (optLong == 0L) {
            optLong = 300000L;
        }
        return optLong;
    }

    /**
     * Uses the same zero-means-unset rule as getAdTimeoutMillis, with a 10000 ms default.
     */
    public static long getFallbackDelayMillis() {
        long optLong = GlobalConfig.getExtraJson()
                .optLong(StringDecoder.decode(""));
        if (optLong == 0L) {
            optLong = 10000L;
        }
        return optLong;
    }

    /**
     * True only when the setting from getAdSetting equals 1 and the model also reports itself
     * eligible.
     */
    public static boolean isDirectInstallAllowed(AdDownloadModel2 adDownloadModel2) {
        return (getAdSetting(adDownloadModel2).optInt(StringDecoder.decode(""),
                0) == 1) && adDownloadModel2.isEligible();
    }

    public static boolean isDirectInstallEnabled(AdDownloadModel2 adDownloadModel2) {
        return (getAdSetting(adDownloadModel2).optInt(StringDecoder.decode(""), 0) == 1) &&
                adDownloadModel2.isEligible();
    }

    public static long getLongSetting(int i) {
        return DownloadSetting.obtain(i).optLong(StringDecoder.decode(""), 0L);
    }

    /**
     * Sources are tried in this order: a null model gets global settings; a nonzero extra flag is
     * used as the setting id; a model using global settings gets the object from
     * getGlobalSettings; otherwise the model's own non-null settings are used, else global. For
     * example, flag 0, not using global settings and null settings ends in obtainGlobal.
     */
    @NonNull
    public static DownloadSetting getAdSetting(AdDownloadModel2 adDownloadModel2) {
        DownloadSetting obtainGlobal;
        if (adDownloadModel2 == null) {
            obtainGlobal = DownloadSetting.obtainGlobal();
        } else if (adDownloadModel2.getExtraFlag() != 0) {
            obtainGlobal = DownloadSetting.obtain(adDownloadModel2.getExtraFlag());
        } else {
            obtainGlobal = adDownloadModel2.isUsingGlobalSettings() ? DownloadSetting.obtain(getGlobalSettings()) :
                    adDownloadModel2.getDownloadSettings() != null ? DownloadSetting.obtain(adDownloadModel2.getDownloadSettings()) : DownloadSetting.obtainGlobal();
        }
        return obtainGlobal;
    }

    /**
     * A null setting counts as disabled instead of throwing.
     */
    public static boolean isSettingEnabled(DownloadSetting downloadSetting) {
        return downloadSetting != null && downloadSetting.optInt(StringDecoder.decode(""), 0) ==
                1;
    }

    /**
     * Defaults to 800 when the key is missing, unlike the other long reads, which default to 0.
     */
    public static long getIntervalMillis(int i) {
        return DownloadSetting.obtain(i).optLong(StringDecoder.decode(""), 800L);
    }

    public static boolean isBugFixEnabled() {
        if (DownloadSetting.obtainGlobal()
                .optBugFix(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    /**
     * optInt without a default gives 0 for a missing key, so the switch reads as off.
     */
    public static boolean isGlobalSwitchOn() {
        return GlobalConfig.getExtraJson()
                .optInt(StringDecoder.decode("")) == 1;
    }

    public static int getIntSetting(@NonNull DownloadSetting downloadSetting) {
        return downloadSetting.optInt(StringDecoder.decode(""), 0);
    }

    public static double getDoubleSetting(int i) {
        return DownloadSetting.obtain(i).optDouble(StringDecoder.decode(""), 0.0d);
    }
}
