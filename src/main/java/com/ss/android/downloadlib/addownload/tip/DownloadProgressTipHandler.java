/*
 * Shows a dialog with an existing download's progress in place of an ad's normal download action,
 * when the ad's settings enable it. handle finds the download record, turns its bytes into a
 * percent and a message, and stores a PromptCallback, and optionally a DeleteCallback, in static
 * fields. It then starts the dialog through TTDelegateActivity; the static getters expose the
 * stored callbacks. Confirming, cancelling and deleting each log one event through logEvent, and
 * cancelling also passes the ad to the caller's fallback.
 */
package com.ss.android.downloadlib.addownload.tip;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.install.DeleteCallback;
import com.ss.android.downloadlib.addownload.install.PromptCallback;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadProgressTipHandler implements ListenerInterceptHandler {

    /**
     * Only one prompt is pending at a time: each handle call replaces it, and each button handler
     * clears it.
     */
    private static PromptCallback callback;

    private static DeleteCallback deleteCallback;

    @Override
    public boolean handle(final AdInfo adInfo, int pkFlag, final InterceptFallback fallback, final DeleteCallback deleteCallback) {
        // Returns false without showing anything when the tip is off or no usable download record
        // exists; true means the dialog was started.
        if (adInfo == null) return false;
        if (!isProgressTipEnabled(adInfo)) return false;
        DownloadInfo info;
        // A task key, when present, takes precedence over the download URL for finding the record.
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            info = DownloadCore.getInstance(GlobalConfig.getContext())
                    .queryDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            info = DownloadCore.getInstance(GlobalConfig.getContext())
                    .queryDownloadInfoByUrl(adInfo.getDownloadUrl());
        }
        if (info == null) return false;
        long curBytes = info.getCurBytes();
        long totalBytes = info.getTotalBytes();
        // An unknown or zero total size cannot give a percent, so no tip is shown.
        if (curBytes < 0 || totalBytes <= 0) return false;
        // Example: 30 MiB of 100 MiB gives a raw percent of 30 and curMegabytes of 30, since 1 <<
        // 20 is 1,048,576 bytes. The percent is then rescaled per download id before it is used.
        int rawPercent = (int) (curBytes * 100 / totalBytes);
        final int percent = DownloadProgressHelper.computeScaledPercent(info.getId(), rawPercent);
        final int curMegabytes = (int) (curBytes / (1 << 20));
        // Above the threshold (default 50), the message also carries the formatted remaining size,
        // totalBytes - curBytes; otherwise it carries only one size.
        boolean remainFlag = percent > getPercentThreshold(adInfo.getExtraFlag());
        callback = new PromptCallback() {
            @Override
            public void onConfirm() {
                callback = null;
                sendEvent(DownloadProgressTipHandler.this, percent, curMegabytes, curMegabytes, adInfo, StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            @Override
            public void onCancel() {
                callback = null;
                sendEvent(DownloadProgressTipHandler.this, percent, curMegabytes, curMegabytes, adInfo, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                fallback.onFallback(adInfo);
            }
        };
        String totalSize = PackageUtils2.formatSize(
                DownloadProgressHelper.computeScaledBytes(adInfo.getExtraFlag(), curBytes, totalBytes));
        String message;
        if (remainFlag) {
            String curSize = PackageUtils2.formatSize(totalBytes - curBytes);
            message = String.format(StringDecoder.decode(""),
                    totalSize, curSize);
        } else {
            message = String.format(StringDecoder.decode(""), totalSize);
        }
        // When no delete callback is passed, the static one from an earlier call is left in place.
        if (deleteCallback != null) {
            setDeleteCallback(new DeleteCallback() {
                @Override
                public void delete() {
                    callback = null;
                    sendEvent(DownloadProgressTipHandler.this, percent, curMegabytes, curMegabytes, adInfo, StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    deleteCallback.delete();
                }
            });
        }
        TTDelegateActivity.startDialogWithExtras(adInfo, message, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""));
        return true;
    }

    private int getPercentThreshold(int flag) {
        return DownloadSetting.obtain(flag).optInt(StringDecoder.decode(""), 50);
    }

    /**
     * The tip needs the ad setting to be exactly 1 and the model to report isNewActivity.
     */
    private boolean isProgressTipEnabled(AdDownloadModel2 adModel) {
        return DownloadSettingUtils.getAdSetting(adModel).optInt(StringDecoder.decode(""), 0) == 1 && adModel.isNewActivity();
    }

    private void logEvent(int percent, int curMegabytes,
                          int totalMegabytes, AdInfo adInfo, String eventTag, String label) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(StringDecoder.decode(""), eventTag);
            jsonObject.putOpt(StringDecoder.decode(""), label);
            jsonObject.putOpt(StringDecoder.decode(""), percent);
            jsonObject.putOpt(StringDecoder.decode(""), curMegabytes);
            jsonObject.putOpt(StringDecoder.decode(""), totalMegabytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance()
                .sendEventWithParams(StringDecoder.decode(""), jsonObject, adInfo);
    }

    public static PromptCallback getCallback() {
        return callback;
    }

    public static DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    public static PromptCallback setCallback(PromptCallback callback) {
        DownloadProgressTipHandler.callback = callback;
        return DownloadProgressTipHandler.callback;
    }

    public static void setDeleteCallback(DeleteCallback deleteCallback) {
        DownloadProgressTipHandler.deleteCallback = deleteCallback;
    }

    public static void sendEvent(DownloadProgressTipHandler downloadProgressTipHandler, int percent, int curMegabytes, int totalMegabytes, AdInfo adInfo, String eventTag, String label) {
        downloadProgressTipHandler.logEvent(percent, curMegabytes, totalMegabytes, adInfo, eventTag, label);
    }
}
