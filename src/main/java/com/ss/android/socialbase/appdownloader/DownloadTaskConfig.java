/*
 * Holds the settings for one download task as a mutable bean. The constructor fills in defaults,
 * chainable setters change single values and return the same instance, and getters hand each value
 * back unchanged. No setter validates or copies its argument, so lists, arrays and JSON objects
 * are shared with whoever passed them in. Fields that neither a setter nor the constructor touches
 * keep the Java defaults of null, false or zero. The only synchronized part is the list of
 * completion handlers, which addCompleteHandler guards by locking on the list itself.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.contract.DownloadInterceptor;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ExecutorGroup;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.IChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.IChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.IRetryDelayTimeCalculator;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class DownloadTaskConfig {

    /**
     * Assigned only in the constructor, and always to the application context of the given
     * Context. As a result, this field never keeps a reference to an Activity that was passed in.
     */
    private Context appContext;
    /**
     * Kept apart from appContext, so getActivity returns this field and not anything derived from
     * the constructor argument.
     */
    private Activity activity;
    private String downloadUrl;
    /**
     * Set once by the constructor from its key argument; none of the setters changes it.
     */
    private String uniqueKey;

    /**
     * There are two distinct listener fields: setListener writes only listener, while
     * getDownloadListener reads downloadListener. The two getters can therefore return different
     * objects.
     */
    private IDownloadListener downloadListener;
    private IDownloadListener listener;
    private IDownloadDepend downloadDepend;
    private IDownloadMonitorDepend monitorDepend;
    private IDownloadDiskSpaceHandler diskSpaceHandler;
    private IDownloadFileUriProvider fileUriProvider;
    private INotificationClickCallback notificationClickCallback;
    private DownloadInterceptor interceptor;
    /**
     * The constructor assigns a fresh empty list here. addCompleteHandler both locks on and
     * appends to this same object, so reassigning the field would split the lock from the data.
     */
    private List<IDownloadCompleteHandler> completeHandlers = new ArrayList<>();

    private String title;
    private String description;
    private String channel;
    private String tag;
    private String deepLink;
    private String cookie;
    private String extraInfo;
    private String savePath;
    private String fileName;
    /**
     * Defaults in the constructor to a decoded string constant rather than null.
     */
    private String fileSuffix;

    /**
     * Of the ints, priority, executorGroup, maxRetryTimes and threadCount start at 0.
     * maxConnection starts at 5 and minChunkSize at 150.
     */
    private int priority;
    private int executorGroup;
    private int maxRetryTimes;
    private int maxConnection;
    private int threadCount;
    private int minChunkSize;

    /**
     * The constructor sets enabled, enableToast, allowResume, allowMobileData, silentInstall and
     * verifyFile to true, and autoOpen and showDialog to false. Every other flag keeps the Java
     * default of false until its setter runs.
     */
    private boolean resumable;
    private boolean forceRedownload;
    private boolean retryOnFailure;
    private boolean enableToast;
    private boolean verifyFile;
    private boolean allowResume;
    private boolean installAfterDownload;
    private boolean silentInstall;
    private boolean allowMobileData;
    private boolean autoOpen;
    private boolean showDialog;
    private boolean onlyWifi;
    private boolean notifyOnFinish;
    private boolean enabled;
    private boolean debugMode;
    private boolean persistent;
    private boolean showProgress;
    private boolean skipExisting;
    private boolean showNotification;

    /**
     * Both start at 0. setDelayMillis stores its argument without a range check, so a negative
     * delay is kept as given.
     */
    private long contentLength;
    private long delayMillis;

    /**
     * getBreakpoints returns this array itself, so any change a caller makes to its elements is
     * seen by every later reader.
     */
    private int[] breakpoints;

    /**
     * Null until setAllowedTypes or setHttpHeaders stores the caller's list by reference; there is
     * no empty-list default.
     */
    private List<String> allowedTypes;
    private List<HttpHeader> httpHeaders;

    private IChunkAdjustCalculator chunkAdjustCalculator;
    private IChunkCntCalculator chunkCountCalculator;
    private IRetryDelayTimeCalculator retryDelayCalculator;

    /**
     * Defaults to EnqueueType.ENQUEUE_NONE. setEnqueueType performs no null check, so a null
     * argument replaces that default.
     */
    private EnqueueType enqueueType;
    private AbsNotificationItem notificationItem;
    /**
     * Stored by reference, so later edits to the caller's JSONObject show up through getExtraJson.
     */
    private JSONObject extraJson;

    public IRetryDelayTimeCalculator getRetryDelayTimeCalculator() {
        return retryDelayCalculator;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public IDownloadListener getListener() {
        return listener;
    }

    public int[] getBreakpoints() {
        return breakpoints;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public IChunkCntCalculator getChunkCountCalculator() {
        return chunkCountCalculator;
    }

    public INotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public List<String> getAllowedTypes() {
        return allowedTypes;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the live list that addCompleteHandler locks on, not a copy. A reader iterating it
     * while another thread adds a handler can get a ConcurrentModificationException unless it
     * holds the same lock.
     */
    public List<IDownloadCompleteHandler> getCompleteHandlers() {
        return completeHandlers;
    }

    public int getMaxConnection() {
        return maxConnection;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the application context derived in the constructor, not the Context that was passed
     * in.
     */
    public Context getContext() {
        return appContext;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isAllowMobileData() {
        return allowMobileData;
    }

    public int getMinChunkSize() {
        return minChunkSize;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public List<HttpHeader> getHttpHeaders() {
        return httpHeaders;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    public boolean isForceRedownload() {
        return forceRedownload;
    }

    public IDownloadDiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public IChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public boolean isVerifyFile() {
        return verifyFile;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public boolean isAllowResume() {
        return allowResume;
    }

    public boolean isSkipExisting() {
        return skipExisting;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public DownloadInterceptor getInterceptor() {
        return interceptor;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public boolean isNotifyOnFinish() {
        return notifyOnFinish;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getCookie() {
        return cookie;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AbsNotificationItem getNotificationItem() {
        return notificationItem;
    }

    public String getTitle() {
        return title;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public IDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public boolean isEnableToast() {
        return enableToast;
    }

    public IDownloadMonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isInstallAfterDownload() {
        return installAfterDownload;
    }

    public IDownloadDepend getDownloadDepend() {
        return downloadDepend;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public DownloadTaskConfig(@NonNull Context context, @NonNull String key) {
        enabled = true;
        autoOpen = false;
        enableToast = true;
        showDialog = false;
        fileSuffix = StringDecoder.decode("");
        maxConnection = 5;
        allowResume = true;
        enqueueType = EnqueueType.ENQUEUE_NONE;
        minChunkSize = 150;
        allowMobileData = true;
        completeHandlers = new ArrayList<>();
        silentInstall = true;
        verifyFile = true;
        // Keeping the application context instead of the argument means the config does not hold
        // on to an Activity or other short-lived context for as long as it lives.
        appContext = context.getApplicationContext();
        uniqueKey = key;
    }

    public DownloadTaskConfig setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public DownloadTaskConfig setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTaskConfig setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public DownloadTaskConfig setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTaskConfig setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadTaskConfig setSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public DownloadTaskConfig setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
        return this;
    }

    public DownloadTaskConfig setNotifyOnFinish(boolean notifyOnFinish) {
        this.notifyOnFinish = notifyOnFinish;
        return this;
    }

    public DownloadTaskConfig setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTaskConfig setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public DownloadTaskConfig setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadTaskConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadTaskConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public DownloadTaskConfig setAllowMobileData(boolean allowMobileData) {
        this.allowMobileData = allowMobileData;
        return this;
    }

    public DownloadTaskConfig setDownloadUrl(@NonNull String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public DownloadTaskConfig setAllowResume(boolean allowResume) {
        this.allowResume = allowResume;
        return this;
    }

    public DownloadTaskConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public DownloadTaskConfig setInstallAfterDownload(boolean installAfterDownload) {
        this.installAfterDownload = installAfterDownload;
        return this;
    }

    public DownloadTaskConfig setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public DownloadTaskConfig setSkipExisting(boolean skipExisting) {
        this.skipExisting = skipExisting;
        return this;
    }

    public DownloadTaskConfig setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public DownloadTaskConfig setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        return this;
    }

    public DownloadTaskConfig setDeepLink(String deepLink) {
        this.deepLink = deepLink;
        return this;
    }

    public DownloadTaskConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public DownloadTaskConfig setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public DownloadTaskConfig setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * The list is kept by reference, so headers added to it after this call still change what
     * getHttpHeaders returns.
     */
    public DownloadTaskConfig setHttpHeaders(List<HttpHeader> httpHeaders) {
        this.httpHeaders = httpHeaders;
        return this;
    }

    /**
     * No lower bound is enforced; 0 or a negative value replaces the default of 150 as given.
     */
    public DownloadTaskConfig setMinChunkSize(int minChunkSize) {
        this.minChunkSize = minChunkSize;
        return this;
    }

    public DownloadTaskConfig setExecutorGroup(@ExecutorGroup int executorGroup) {
        this.executorGroup = executorGroup;
        return this;
    }

    public DownloadTaskConfig setMaxRetryTimes(int maxRetryTimes) {
        this.maxRetryTimes = maxRetryTimes;
        return this;
    }

    /**
     * Replaces the default of 5 with whatever is passed, including 0 or negative numbers.
     */
    public DownloadTaskConfig setMaxConnection(int maxConnection) {
        this.maxConnection = maxConnection;
        return this;
    }

    public DownloadTaskConfig setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public DownloadTaskConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DownloadTaskConfig setAllowedTypes(List<String> allowedTypes) {
        this.allowedTypes = allowedTypes;
        return this;
    }

    public DownloadTaskConfig setListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTaskConfig setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public DownloadTaskConfig setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadTaskConfig setFileUriProvider(IDownloadFileUriProvider fileUriProvider) {
        this.fileUriProvider = fileUriProvider;
        return this;
    }

    public DownloadTaskConfig setDiskSpaceHandler(IDownloadDiskSpaceHandler diskSpaceHandler) {
        this.diskSpaceHandler = diskSpaceHandler;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be part of a setter chain and must
     * be called as a separate statement.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public DownloadTaskConfig setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    // Null handlers and handlers already registered are ignored.
    public DownloadTaskConfig addCompleteHandler(IDownloadCompleteHandler handler) {
        // Locking on the list makes the contains check and the add one atomic step, so two threads
        // adding the same handler cannot both insert it.
        synchronized (completeHandlers) {
            if (handler != null) {
                // contains compares with equals, so a handler equal to one already present is
                // skipped as well. For example, adding A, B, A leaves [A, B] in insertion order.
                if (!completeHandlers.contains(handler)) {
                    completeHandlers.add(handler);
                }
            }
            // The same instance is returned whether or not the handler was added, which keeps
            // calls chainable.
            return this;
        }
    }
}
