/*
 * Holds one download's fields in memory: name, paths, status, byte counts and several flags can be
 * set, while the engine counters and checks further down mostly return fixed values, unlike the
 * downloader core, which fills them from the running task.
 */
package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the downloader core's task record (the download engine is not rebuilt): the
 * fields of one download, kept in memory by {@link com.ss.android.socialbase.downloader.downloader.Downloader}.
 */
public class DownloadInfo {
    private final int id;
    private final String url;
    private String name;
    private String title;
    private String savePath;
    private String mimeType;
    private String packageName;
    private String filePackageName;
    private String extra;
    private String md5;
    private String iconUrl;
    private int status;
    private long curBytes;
    private long totalBytes;
    private long expectFileLength;
    private int appVersionCode;
    private boolean onlyWifi;
    private boolean pauseReserveOnWifi;
    private boolean downloadFromReserveWifi;
    private boolean showNotification = true;
    private boolean autoInstall = true;
    private long downloadTime;
    private PackageInfo packageInfo;
    private final JSONObject dbJson = new JSONObject();
    private final Map<String, String> spValues = new HashMap<>();
    private final Map<String, Object> tempCacheData = new HashMap<>();
    private final List<HttpHeader> extraHeaders = new ArrayList<>();
    private final List<String> backUpUrls = new ArrayList<>();
    private JSONObject downloadSetting = new JSONObject();

    public DownloadInfo(String url) {
        this.url = url;
        // The id is the URL's hash alone, so two tasks for the same URL share one id, and a null
        // URL gives 0.
        this.id = url == null ? 0 : url.hashCode();
    }

    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadInfo build() {
            return new DownloadInfo(url);
        }
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTargetFilePath() {
        return savePath == null || name == null ? null : new File(savePath, name).getAbsolutePath();
    }

    public String getTempPath() {
        return savePath;
    }

    public String getTempName() {
        return name == null ? null : name + ".tmp";
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String filePackageName) {
        this.filePackageName = filePackageName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getRealStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDownloadOverStatus() {
        return DownloadStatus.isDownloadOver(status);
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public boolean isPauseReserveOnWifi() {
        return pauseReserveOnWifi;
    }

    public boolean hasPauseReservedOnWifi() {
        return pauseReserveOnWifi;
    }

    public void startPauseReserveOnWifi() {
        pauseReserveOnWifi = true;
    }

    public void stopPauseReserveOnWifi() {
        pauseReserveOnWifi = false;
    }

    public boolean isDownloadFromReserveWifi() {
        return downloadFromReserveWifi;
    }

    public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
        this.downloadFromReserveWifi = downloadFromReserveWifi;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    /**
     * showNotification and autoInstall start true and have no setter, so this is always false
     * here.
     */
    public boolean isAutoInstallWithoutNotification() {
        return autoInstall && !showNotification;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void updateDownloadTime() {
        downloadTime = System.currentTimeMillis();
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getDBJsonString(String key) {
        return dbJson.optString(key, null);
    }

    public void safePutToDBJsonData(String key, String value) {
        try {
            dbJson.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public int getSpIntVal(String key) {
        try {
            return Integer.parseInt(spValues.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public void setSpValue(String key, String value) {
        spValues.put(key, value);
    }

    public Map<String, Object> getTempCacheData() {
        return tempCacheData;
    }

    public List<HttpHeader> getExtraHeaders() {
        return extraHeaders;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public String getDownloadSettingString() {
        return downloadSetting.toString();
    }

    public JSONObject getDownloadSetting() {
        return downloadSetting;
    }

    public void setDownloadSetting(JSONObject downloadSetting) {
        this.downloadSetting = downloadSetting;
    }

    public int getAntiHijackErrorCode(int defaultCode) {
        return defaultCode;
    }

    /** 0: no md5 to check against; the engine that checks files is not here. */
    public int checkMd5Status() {
        return 0;
    }

    public int getTTMd5CheckStatus() {
        return 0;
    }

    public EnqueueType getEnqueueType() {
        return EnqueueType.ENQUEUE_NONE;
    }

    public int getLinkMode() {
        return 0;
    }

    public int getExecutorGroup() {
        return 0;
    }

    public boolean isSavePathRedirected() {
        return false;
    }

    public int getChunkCount() {
        // Always one chunk here; the downloader core reports how many chunks the task was split
        // into.
        return 1;
    }

    public int getRetryCount() {
        // This and the retry getters below give 0, false or null: no retry is counted here, while
        // the downloader core tracks retries on the running task.
        return 0;
    }

    public int getCurRetryTime() {
        return 0;
    }

    public int getCurRetryTimeInTotal() {
        return 0;
    }

    public int getTotalRetryCount() {
        return 0;
    }

    public int getBackUpUrlRetryCount() {
        return 0;
    }

    public int getCurBackUpUrlIndex() {
        return 0;
    }

    public boolean isBackUpUrlUsed() {
        return false;
    }

    public int getRetryScheduleCount() {
        return 0;
    }

    public String getRetryDelayTimeArray() {
        return null;
    }

    public boolean isNeedRetryDelay() {
        return false;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return false;
    }

    public boolean isHttpsToHttpRetryUsed() {
        return false;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return false;
    }

    public boolean isChunkDowngradeRetryUsed() {
        return false;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return false;
    }

    public boolean isNeedReuseFirstConnection() {
        return false;
    }

    public boolean isNeedIndependentProcess() {
        return false;
    }

    public boolean isHeadConnectionAvailable() {
        return false;
    }

    public Exception getHeadConnectionException() {
        return null;
    }

    public boolean isForce() {
        return false;
    }

    public boolean isRwConcurrent() {
        return false;
    }

    public int getMinProgressTimeMsInterval() {
        return 0;
    }

    public int getMaxProgressCount() {
        return 0;
    }

    public int getFailedResumeCount() {
        return 0;
    }

    public int getUninstallResumeCount() {
        return 0;
    }

    public int getPreconnectLevel() {
        return 0;
    }

    public int getHttpStatusCode() {
        return 0;
    }

    public String getNetworkQuality() {
        return null;
    }

    public long getRealDownloadTime() {
        // Timing getters give 0 because nothing is measured here.
        return 0;
    }

    public long getAllConnectTime() {
        return 0;
    }

    public long getDownloadPrepareTime() {
        return 0;
    }

    public long getFirstSpeedTime() {
        return 0;
    }
}
