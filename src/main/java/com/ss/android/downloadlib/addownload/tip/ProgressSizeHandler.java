/*
 * Listener-chain handler that prompts when a started download's total size is at or under a
 * configured megabyte limit, offering confirm, cancel and, when the caller passes one, delete.
 * Static slots keep the current prompt callback and delete callback so other code can fetch them
 * through the getters. Confirm calls the fallback, cancel only reports, and delete reports and
 * then calls the caller's DeleteCallback. Each of these paths clears the prompt slot and sends an
 * event through sendJsonEvent.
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

public class ProgressSizeHandler implements ListenerInterceptHandler {


    /**
     * Static and shared by all instances; the prompt slot is replaced on each launched prompt,
     * while the delete slot is written only when a delete callback was passed in.
     */
    private static PromptCallback promptCallback;
    private static DeleteCallback deleteCallback;

    public static PromptCallback setPromptCallback(final PromptCallback callback) {
        return promptCallback = callback;
    }

    public static DeleteCallback getDeleteCallback() {
        return deleteCallback;
    }

    public static PromptCallback getPromptCallback() {
        return promptCallback;
    }

    public static void setDeleteCallback(DeleteCallback callback) {
        deleteCallback = callback;
    }

    /**
     * Static bridge that lets the anonymous callbacks reach the private sendJsonEvent of the
     * enclosing handler.
     */
    public static void reportEvent(ProgressSizeHandler handler, int downloadedMb, int totalMb, AdInfo adInfo, String label, String action) {
        handler.sendJsonEvent(downloadedMb, totalMb, adInfo, label, action);
    }

    @Override
    public boolean handle(final AdInfo adInfo, final int interceptFlag, final InterceptFallback fallback, final DeleteCallback callback) {
        // No once-per-ad flag is checked or set here, unlike the other threshold handlers, so the
        // prompt can appear on every dispatch.
        if (adInfo == null) return false;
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
        // Zero downloaded bytes is accepted, since only a negative count is rejected; the total
        // must be positive.
        if (downloaded < 0 || total <= 0) return false;

        int limitBytes = getSizeLimitBytes(adInfo.getExtraFlag());
        // Small downloads prompt: with the default limit of 100 MB, a total of exactly 100 MB
        // prompts, and 101 MB does not.
        if (total <= limitBytes) {
            // Whole megabytes, rounded down; for example, 5,500,000 bytes gives 5.
            final int downloadedMb = (int) (downloaded / (1024 * 1024 * 1L));
            promptCallback = new PromptCallback() {
                @Override
                public void onCancel() {
                    setPromptCallback(null);
                    reportEvent(ProgressSizeHandler.this, downloadedMb, downloadedMb, adInfo, StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onConfirm() {
                    setPromptCallback(null);
                    reportEvent(ProgressSizeHandler.this, downloadedMb, downloadedMb, adInfo, StringDecoder.decode(""), StringDecoder.decode(""));
                    fallback.onFallback(adInfo);
                }
            };

            // Remaining bytes, formatted for the message; for example, an 80 MB total with 30 MB
            // done formats 50 MB.
            String clearSize = PackageUtils2.formatSize(total - downloaded);
            String msg = String.format(StringDecoder.decode(""), clearSize);
            // The delete option is wired only when the caller supplied a callback; the wrapper
            // clears the prompt slot and reports before delegating.
            if (callback != null) {
                this.setDeleteCallback(new DeleteCallback() {
                    @Override
                    public void delete() {
                        setPromptCallback(null);
                        reportEvent(ProgressSizeHandler.this, downloadedMb, downloadedMb, adInfo, StringDecoder.decode(""), StringDecoder.decode(""));
                        callback.delete();
                    }
                });
            }
            TTDelegateActivity.launchRetryActionWithExtras(adInfo, msg, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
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
        return DownloadSettingUtils.getAdSetting(model).optInt(StringDecoder.decode(""), 0) == 1 && model.isNewActivity();
    }

    /**
     * Sends one event carrying the label, the action and both megabyte counts; a JSONException
     * only prints a stack trace, and the event is still sent.
     */
    private void sendJsonEvent(int downloadedMb, int totalMb, AdInfo model, String label, String action) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(StringDecoder.decode(""), label);
            extra.putOpt(StringDecoder.decode(""), action);
            extra.putOpt(StringDecoder.decode(""), downloadedMb);
            extra.putOpt(StringDecoder.decode(""), totalMb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), extra, model);
    }
}
