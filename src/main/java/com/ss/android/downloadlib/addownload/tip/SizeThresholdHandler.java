/*
 * Shows a one-time prompt when a download that has started has a total size at or under a
 * configured megabyte limit, keeping the prompt's callbacks in a static slot that
 * getPendingCallback exposes. Returning true stops HandlerDispatcher's walk, and the fallback runs
 * later only if the user confirms. The ad's patch flag is set when the prompt is shown, so this
 * handler skips that ad afterwards. Its flow matches PercentThresholdHandler; it differs in the
 * size test and in the AdInfo flag that marks the prompt as shown.
 */
package com.ss.android.downloadlib.addownload.tip;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.install.PromptCallback;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeThresholdHandler implements InterceptHandler {

    /**
     * Holds at most one prompt; a newer prompt overwrites one that has not been answered yet.
     */
    private static PromptCallback pendingCallback;

    public static PromptCallback setPendingCallback(final PromptCallback callback) {
        return pendingCallback = callback;
    }

    public static PromptCallback getPendingCallback() {
        return pendingCallback;
    }

    @Override
    public boolean handle(final AdInfo adInfo, int interceptFlag, final InterceptFallback fallback) {
        if (adInfo == null) return false;
        // Set to true below once the prompt has been shown, so each AdInfo is prompted at most
        // once.
        if (adInfo.isPatchEnabled()) return false;
        if (!isPromptEnabled(adInfo)) return false;

        DownloadInfo current;
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            current = DownloadCore.getInstance(GlobalConfig.getContext()).queryDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            current = DownloadCore.getInstance(GlobalConfig.getContext()).queryDownloadInfoByUrl(adInfo.getDownloadUrl());
        }
        if (current == null) return false;

        // The current byte count is adjusted per download id by DownloadProgressHelper before it
        // is used.
        long downloaded = DownloadProgressHelper.computeScaledBytes(current.getId(), current.getCurBytes(), current.getTotalBytes());
        long total = current.getTotalBytes();
        // At least one downloaded byte is required, so a download that has not started never
        // prompts here.
        if (downloaded <= 0 || total <= 0) return false;

        int limitBytes = getSizeLimitBytes(adInfo.getExtraFlag());
        // Small downloads prompt: with the default limit of 100 MB, a 60 MB file qualifies and a
        // 150 MB file does not.
        if (total <= limitBytes) {
            pendingCallback = new PromptCallback() {
                @Override
                public void onCancel() {
                    // The slot is cleared first, so an answered prompt cannot be found through
                    // getPendingCallback again.
                    setPendingCallback(null);
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                        extra.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extra, adInfo);
                }

                @Override
                public void onConfirm() {
                    setPendingCallback(null);
                    JSONObject extra = new JSONObject();
                    try {
                        extra.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                        extra.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extra, adInfo);
                    // Only a confirm resumes the normal path; a cancel reports its event and
                    // leaves the download intercepted.
                    fallback.onFallback(adInfo);
                }
            };

            // The message gets the remaining bytes, formatted; for example, a 40 MB total with 10
            // MB done gives 30 MB.
            String msg = String.format(StringDecoder.decode(""),
                    PackageUtils2.formatSize(total - downloaded));
            TTDelegateActivity.launchRetryActionLegacy(adInfo, msg, StringDecoder.decode(""),
                    StringDecoder.decode(""));
            adInfo.setPatchEnabled(true);
            return true;
        }
        return false;
    }

    private int getSizeLimitBytes(int extras) {
        // The setting is in megabytes, defaulting to 100, and is converted to bytes as an int, so
        // 100 becomes 104,857,600.
        return DownloadSetting.obtain(extras).optInt(StringDecoder.decode(""), 100) * 1024 * 1024;
    }

    private boolean isPromptEnabled(AdDownloadModel2 model) {
        // Both conditions must hold: the ad setting equals 1 and the model reports isNewActivity.
        return DownloadSettingUtils.getAdSetting(model).optInt(StringDecoder.decode(""), 0) == 1 && model.isNewActivity();
    }
}
