/*
 * Static helpers that classify download models, start ad downloads through the app downloader and
 * choose where a file is saved. startDownloadTask gets a choice code from prepareDownloadTarget
 * and stores it as the priority. It then attaches completion handlers, starts the download, and
 * builds and caches an AdInfo under the returned id. Finally it runs handlePackageRules and shows
 * a start message only when no rule handled the task. prepareDownloadTarget either reuses a
 * redirected save path from an existing task or sets a new path when the downloaded-name check
 * matches; otherwise it returns 8 or 9. The rest are small predicates over model types and status
 * codes, plus a reader for one field of the extra JSON.
 */
package com.ss.android.downloadlib.addownload;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.complete.MediaCompleteHandler;
import com.ss.android.downloadlib.complete.CompletedFileHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadExtraInfo;
import com.ss.android.socialbase.appdownloader.DownloadTaskConfig;
import com.ss.android.socialbase.appdownloader.check.JsonRuleMatcher;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadHelper {
    /**
     * 判断是否是广告下载信息
     * 需要满足isAd() && DownloadModel instanceof AdDownloadModel && modelType == 1
     */
    public static boolean isAdDownload(DownloadModel downloadModel) {
        // Unlike isInteractiveModel, this calls isAd() directly, so the model must be non-null.
        return downloadModel.isAd() && downloadModel instanceof AdDownloadModel
                && downloadModel.getModelType() == 1;
    }

    public static boolean isInteractiveModel(DownloadModel downloadModel) {
        // Returns false for a null model.
        return downloadModel != null && downloadModel.getModelType() == 2;
    }

    public static boolean isAdWithListener(DownloadModel downloadModel, IDownloadButtonClickListener downloadButtonClickListener) {
        return downloadModel.isAd() && downloadButtonClickListener != null;
    }

    /**
     * 启动下载任务
     */
    public static int startDownloadTask(@NonNull DownloadTaskInfo taskInfo, boolean goToMarketInstead, DownloadTaskConfig downloadConfig) {
        // Returns 0 without starting anything when the config, its unique key or its context is
        // missing.
        if (downloadConfig == null || TextUtils.isEmpty(downloadConfig.getUniqueKey()) || downloadConfig.getContext() == null) {
            return 0;
        }

        int downloadChoice = 0;
        try {
            // The unique key is passed in the url parameter, so file names and task lookups are
            // derived from it.
            downloadChoice = prepareDownloadTarget(downloadConfig, downloadConfig.getUniqueKey());
        } catch (Throwable t) {
            GlobalConfig.getExceptionHandler().handleException(t, StringDecoder.decode(""));
            // Any failure during preparation gives choice 4, which skips the media handler below.
            downloadChoice = 4;
        }
        downloadConfig.setPriority(downloadChoice);
        // Only choice 0, where a redirected path was reused or a new path was set, adds the media
        // handler. The choice is -1 when no installed rule is configured.
        if (downloadChoice == 0) {
            downloadConfig.addCompleteHandler(new MediaCompleteHandler());
        }
        // Non-silent installs also get the completed-file handler.
        if (!downloadConfig.isSilentInstall()) {
            downloadConfig.addCompleteHandler(new CompletedFileHandler());
        }

        int tmpId = AppDownloadManager.getInstance().startDownload(downloadConfig);

        // The record is built after the download starts so it carries the id the downloader
        // assigned.
        AdInfo curAdInfo = buildDownloadRecord(taskInfo, tmpId);

        AdDownloadCache.getInstance().addAdModel(curAdInfo);

        // The extra flag receives the download id, the downloaded-length field receives the
        // current time in milliseconds, and the last open time is reset to 0.
        curAdInfo.setExtraFlag(tmpId);
        curAdInfo.setDownloadedLength(System.currentTimeMillis());
        curAdInfo.setLastOpenTime(0L);
        DownloadSetting setting = DownloadSetting.obtain(downloadConfig.getExtraJson());
        // Rules take precedence: the message shows only if no package rule handled the task and
        // the model allows toasts. The text falls back from the model, to the setting, to a
        // decoded default chosen by goToMarketInstead.
        if (!handlePackageRules(downloadConfig, setting, tmpId) && taskInfo.model.isShowToast()) {
            String startToastMsg = taskInfo.model.getStartToast();
            if (TextUtils.isEmpty(startToastMsg)) {
                startToastMsg = setting.optString(StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(startToastMsg)) {
                startToastMsg = StringDecoder.decode(goToMarketInstead ? "" : "");
            }
            GlobalConfig.getDownloadStarter().showMessage(2,
                    downloadConfig.getContext(), taskInfo.model, startToastMsg, null, 0);

        }

        return tmpId;
    }

    private static AdInfo buildDownloadRecord(DownloadTaskInfo taskInfo, int downloadId) {
        final AdInfo adInfo = new AdInfo(taskInfo.model, taskInfo.eventConfig, taskInfo.controller, downloadId);
        DownloadSetting setting = DownloadSetting.obtain(downloadId);
        // The installed-package check runs only when this setting exceeds its default of 1. It
        // marks the record cancelled when package info is found, and lookup errors leave the
        // default in place.
        if (setting.optInt(StringDecoder.decode(""), 1) > 1) {
            try {
                String targetPackage = taskInfo.model.getPackageName();
                if (!TextUtils.isEmpty(targetPackage)) {
                    PackageInfo packageInfo = GlobalConfig.getContext().getPackageManager().getPackageInfo(targetPackage, 0);
                    adInfo.setCancelled(packageInfo != null);
                }
            } catch (Throwable ignore) {
                // Ignore
            }
        }
        return adInfo;
    }

    /**
     * Scans the rules array in order, skipping null entries, and returns true only when a selected
     * type-7 rule leads to a delayed install.
     */
    private static boolean handlePackageRules(DownloadTaskConfig builder, @NonNull DownloadSetting setting, int downloadId) {
        JSONArray packageRules = setting.optJSONArray(StringDecoder.decode(""));
        if (packageRules == null || packageRules.length() == 0) {
            return false;
        }
        int length = packageRules.length();
        JSONObject selectedRule = null;
        ruleLoop:
        for (int i = 0; i < length; i++) {
            JSONObject rule = packageRules.optJSONObject(i);
            if (rule != null) {
                String ruleName = rule.optString(StringDecoder.decode(""));
                if (ruleName != StringDecoder.decode("") && !JsonRuleMatcher.isRuleMatched(rule)) {
                    continue;
                }
                // map the rule name to its rule type
                int ruleType = -1;
                // Switching on hashCode and then confirming with equals maps the rule name to a
                // type. Unknown names keep -1 and fall through without effect.
                switch (ruleName.hashCode()) {
                    case -985763637:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 0;
                        }
                        break;
                    case -985763636:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 1;
                        }
                        break;
                    case -985763635:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 7;
                        }
                        break;
                    case -985763634:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 4;
                        }
                        break;
                    case -985763633:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 2;
                        }
                        break;
                    case -985763632:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 3;
                        }
                        break;
                    case -985763631:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 6;
                        }
                        break;
                    case -985763630:
                        if (ruleName.equals(StringDecoder.decode(""))) {
                            ruleType = 5;
                        }
                        break;
                    default:
                        break;
                }
                // Types 0 to 3 stop the scan when checkInstallTarget reports status 0, and type 6
                // stops it when checkDirectTarget does. Types 4 and 5 always stop it. Type 7 only
                // records the rule and keeps scanning, so the last type-7 rule seen before a stop
                // wins.
                switch (ruleType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (AppDownloadHelper.checkInstallTarget(rule, setting).status == 0) {
                            break ruleLoop;
                        }
                        break;
                    case 4:
                    case 5:
                        break ruleLoop;
                    case 6:
                        if (AppDownloadHelper.checkDirectTarget(rule, setting).status == 0) {
                            break ruleLoop;
                        }
                        break;
                    case 7:
                        selectedRule = rule;
                        break;
                    default:
                        break;
                }
            }
        }
        // The selected rule acts only when its flag is 1, and the delayed-install result tells
        // startDownloadTask whether to skip its start message.
        if (selectedRule != null && selectedRule.optInt(StringDecoder.decode("")) == 1) {
            return AppDownloadHelper.tryInstallWithDelay(DownloadComponentManager.getAppContext(), null, selectedRule, downloadId, new DownloadExtraInfo());
        }
        return false;
    }

    /**
     * Returns null for a null info, empty extra or unparsable JSON; parse errors are only printed.
     */
    public static String parseExtraField(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        try {
            String selfExtra = downloadInfo.getExtra();
            if (!TextUtils.isEmpty(selfExtra)) {
                JSONObject jsonObject = new JSONObject(selfExtra);
                return jsonObject.optString(StringDecoder.decode(""), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1, leaving the builder untouched, when the installed rule or its named field is
     * missing.
     */
    private static int prepareDownloadTarget(DownloadTaskConfig builder, String url) {
        DownloadSetting setting = DownloadSetting.obtain(builder.getExtraJson());
        JSONObject installedRule = setting.optJSONObject(StringDecoder.decode(""));
        if (installedRule == null || TextUtils.isEmpty(installedRule.optString(StringDecoder.decode("")))) {
            return -1;
        }

        // The tag serves as the display name and the channel as the cached file name; an empty
        // channel is derived from the url, name and suffix.
        String downloadName = builder.getTag();
        String cacheFileName = builder.getChannel();
        if (TextUtils.isEmpty(cacheFileName)) {
            cacheFileName = AppInstallHelper.getFileNameFromUrl(url, downloadName, builder.getFileSuffix(), true);
        }
        // Keeps the last 255 characters, so a 300-character name loses its first 45 and keeps its
        // suffix.
        if (cacheFileName.length() > 255) {
            cacheFileName = cacheFileName.substring(cacheFileName.length() - 255);
        }
        if (TextUtils.isEmpty(downloadName)) {
            downloadName = cacheFileName;
        }
        // The builder's download url holds the target directory here. It falls back to the default
        // path, and the file name is appended from the display name and settings.
        String saveFile = builder.getDownloadUrl();
        if (TextUtils.isEmpty(saveFile)) {
            saveFile = AppInstallHelper.getDefaultDownloadPath();
        }
        saveFile += File.separator + AppInstallHelper.buildFileName(downloadName, setting);

        int downloadChoice;
        DownloadInfo curTask = AppDownloadManager.getInstance().findDownloadInfo(builder.getContext(), url);
        // An existing task with a redirected path gives choice 0 and reuses its save path and
        // stored settings JSON; a parse error keeps the current extra JSON.
        if (curTask != null && curTask.isSavePathRedirected()) {
            downloadChoice = 0;
            builder.setDownloadUrl(curTask.getSavePath());
            try {
                JSONObject curDownloadSetting = new JSONObject(curTask.getDownloadSettingString());
                builder.setExtraJson(curDownloadSetting);
            } catch (Throwable ignore) {
                // Ignore
            }
        } else if (curTask == null && StringDecoder.decode("").equalsIgnoreCase(AppDownloadManager.getInstance().checkDownloadedName(cacheFileName, builder.getFileSuffix()))) {
            // With no existing task and a matching name check, the choice comes from the install
            // status, and only 0 applies the new save path.
            downloadChoice = AppDownloadHelper.getInstallStatus(setting);
            if (downloadChoice == 0) {
                builder.setDownloadUrl(saveFile);
            }
        } else {
            // 9 means no task and no matching name check; 8 means a task exists but its path was
            // not redirected.
            if (curTask == null) {
                downloadChoice = 9;
            } else {
                downloadChoice = 8;
            }
        }
        return downloadChoice;
    }

    public static boolean isPendingState(int statusValue) {
        // Status 1 counts as both pending and active.
        return statusValue == 0 || statusValue == 1;
    }

    public static boolean isActiveStatus(int currentStatus) {
        return currentStatus == 2 || currentStatus == 1;
    }
}
