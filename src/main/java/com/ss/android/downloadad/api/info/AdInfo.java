/*
 * Holds the state of one ad-driven download: ids and package data, event-reporting settings,
 * controller flags, counters and timestamps. It is filled either by the public constructors, which
 * copy values out of a DownloadModel, DownloadEventConfig and DownloadController, or by fromJson,
 * which reads a JSONObject field by field; toJson writes most of the fields back out. The build
 * methods go the other way and assemble fresh model, event-config and controller objects from the
 * stored fields, and the interface getters hand out those new objects. Counters change through
 * synchronized increment methods, and started and paused are public AtomicBooleans that other code
 * can flip directly.
 */
package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.constant.AdBaseConstants;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.GlobalConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * Part of the AdDownloadModel2 contract is met with fixed values: several extra getters return
 * null and getSortOrder returns -1, so callers of those methods must expect no data from this
 * class.
 */
public class AdInfo implements AdDownloadModel2 {
    private long adId;
    private long extraValue;
    private String logExtra;
    private String packageName;
    /**
     * Starts at 1 for constructor-built instances, but fromJson overwrites it with optInt without
     * a default, which gives 0 when the key is missing.
     */
    private int downloadType = 1;
    private JSONObject extraJson;
    /**
     * The constructor and fromJson both overwrite this; fromJson keeps true only when the key is
     * absent, because it passes true as the optBoolean default.
     */
    private boolean adFlag = true;
    private String appIcon;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String openUrl;
    private String webUrl;
    private String linkStr;
    private int modelType;
    private String mimeType;
    private String appName;
    private String clickButtonTag;
    private String refer;
    private boolean enableV3Event;
    private int clickType;
    private boolean backDialogEnabled = false;
    private int downloadStatus;
    private boolean autoDownloadOnCardShow;
    private int linkMode = 0;
    private int downloadMode = 0;
    /**
     * Public and non-final, so code can change these flags without the setters; toJson stores both
     * as 1 or 0 rather than as booleans.
     */
    public boolean enableAh = true;
    public boolean enableAm = true;
    private int openCount = 0;
    private long customTime;
    private int clickCount = 0;
    private long eventTime;
    private long sentTime;
    private int retryCount;
    private boolean cancelled = false;
    private boolean patchApply = false;
    private long downloadedLength;
    private boolean useCard;
    private long lastOpenTime;
    /**
     * The FunnelType annotation limits which ints are meant to be stored here; fromJson uses the
     * same default of 1 when its key is missing.
     */
    @AdBaseConstants.FunnelType
    private int funnelType = 1;
    private boolean complianceShown = true;
    private boolean newActivity = true;
    private boolean enableAutoDialog = true;
    private int extraFlag;
    private boolean deleted;
    private long createdAt;
    private String taskKey;
    /**
     * Transient and not written by toJson, so an instance rebuilt through fromJson always starts
     * with false here whatever it held before.
     */
    private transient boolean autoDownload;
    /**
     * Final and shared, so every holder of this AdInfo sees the same flag; fromJson and toJson
     * read and write it through set and get instead of a setter.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * This flag, and installed, openChecked, newTask, adShowed, patchEnabled, reported and
     * startedAt, are not written by toJson, so after a toJson and fromJson round they are back at
     * their field defaults.
     */
    private boolean hasPermission;
    public final AtomicBoolean paused = new AtomicBoolean(false);
    private boolean installed;
    private boolean openChecked;
    private String appId;
    private boolean newTask;
    private boolean adShowed;
    private boolean patchEnabled;
    private boolean reported;
    /**
     * Starts at -1 rather than 0, so getStartedAt returns -1 until setStartedAt is called; the
     * constructors do not set it.
     */
    private long startedAt = -1;
    private boolean autoHide;

    public boolean isInstalled() {
        return installed;
    }

    public boolean isOpenChecked() {
        return openChecked;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setOpenChecked(boolean openChecked) {
        this.openChecked = openChecked;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public String getAppId() {
        return appId;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public boolean isPatchApply() {
        return patchApply;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Synchronized on this instance so that two threads incrementing at once both count;
     * setOpenCount and getOpenCount do not take the lock.
     */
    public synchronized void incrementOpenCount() {
        openCount++;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * Returns null only for a null argument; otherwise it builds an instance through the private
     * constructor and fills it with setters, so setter rules such as the positive-only check in
     * setCreatedAt apply to stored data too.
     */
    public static AdInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        AdInfo info = new AdInfo();
        try {
            // Keys come from StringDecoder.decode; long fields here go through JsonUtils.optLong,
            // while lastOpenTime and downloadedLength further down use JSONObject.optLong
            // directly.
            info.setAdId(JsonUtils.optLong(object, StringDecoder.decode("")));
            info.setExtraValue(JsonUtils.optLong(object, StringDecoder.decode("")));
            info.setLogExtra(object.optString(StringDecoder.decode("")));
            info.setDownloadType(object.optInt(StringDecoder.decode("")));
            info.setPackageName(object.optString(StringDecoder.decode("")));
            info.setAd(object.optBoolean(StringDecoder.decode(""), true));
            // A zero or negative stored value is dropped by setCreatedAt, leaving createdAt at its
            // field default of 0 for an instance made by fromJson.
            info.setCreatedAt(JsonUtils.optLong(object, StringDecoder.decode("")));
            info.setVersionCode(object.optInt(StringDecoder.decode("")));
            info.setVersionName(object.optString(StringDecoder.decode("")));
            info.setExtraFlag(object.optInt(StringDecoder.decode("")));
            info.setEnableV3Event(object.optBoolean(StringDecoder.decode("")));
            info.setClickType(object.optInt(StringDecoder.decode("")));
            info.setClickButtonTag(object.optString(StringDecoder.decode("")));
            info.setRefer(object.optString(StringDecoder.decode("")));
            info.setDownloadUrl(object.optString(StringDecoder.decode("")));
            info.setBackDialogEnabled(object.optBoolean(StringDecoder.decode("")));
            // Writes the shared atomics directly; a missing key gives optBoolean's default of
            // false, so a restored instance is not started or paused unless the JSON says so.
            info.started.set(object.optBoolean(StringDecoder.decode("")));
            info.paused.set(object.optBoolean(StringDecoder.decode("")));
            info.setRetryCount(object.optInt(StringDecoder.decode("")));
            info.setLinkStr(object.optString(StringDecoder.decode("")));
            info.setOpenUrl(object.optString(StringDecoder.decode("")));
            info.setLinkMode(object.optInt(StringDecoder.decode("")));
            info.setDownloadMode(object.optInt(StringDecoder.decode("")));
            info.setModelType(object.optInt(StringDecoder.decode("")));
            info.setAppName(object.optString(StringDecoder.decode("")));
            info.setAppIcon(object.optString(StringDecoder.decode("")));
            info.setOpenCount(object.optInt(StringDecoder.decode(""), 0));
            info.setCustomTime(JsonUtils.optLong(object, StringDecoder.decode("")));
            info.setClickCount(object.optInt(StringDecoder.decode("")));
            info.setEventTime(JsonUtils.optLong(object, StringDecoder.decode("")));
            info.setSentTime(JsonUtils.optLong(object, StringDecoder.decode("")));
            info.setDownloadStatus(object.optInt(StringDecoder.decode("")));
            info.setAppId(object.optString(StringDecoder.decode("")));
            // JSONObject.optLong returns 0 when the key is missing or its value cannot be read as
            // a number.
            info.setLastOpenTime(object.optLong(StringDecoder.decode("")));
            info.setDownloadedLength(object.optLong(StringDecoder.decode("")));
            info.setCancelled(object.optBoolean(StringDecoder.decode("")));
            info.setMimeType(object.optString(StringDecoder.decode("")));
            info.setPatchApply(object.optBoolean(StringDecoder.decode("")));
            info.setUseCard(object.optBoolean(StringDecoder.decode("")));
            // Default 1 matches the field default, so a missing key keeps the same funnel type a
            // freshly built instance would have.
            info.setFunnelType(object.optInt(StringDecoder.decode(""), 1));
            info.setWebUrl(object.optString(StringDecoder.decode("")));
            // Default true matches the field default; an explicit false in the JSON is the only
            // way to clear it here.
            info.setComplianceShown(object.optBoolean(StringDecoder.decode(""), true));
            info.setAutoDownloadOnCardShow(object.optBoolean(StringDecoder.decode("")));
            // These four flags are stored as ints: a missing key gives the default 1 and so true,
            // a stored 0 gives false, and any other number such as 2 also gives false because only
            // 1 compares equal.
            info.setNewActivity(object.optInt(StringDecoder.decode(""),1) == 1);
            info.setEnableAutoDialog(object.optInt(StringDecoder.decode(""),1) == 1);
            info.setEnableAh(object.optInt(StringDecoder.decode(""),1) == 1);
            info.setEnableAm(object.optInt(StringDecoder.decode(""),1) == 1);
            // optJSONObject returns null when the key is missing or not an object, so extraJson is
            // then set to null rather than left alone.
            info.setExtraJson(object.optJSONObject(StringDecoder.decode("")));
            info.setAutoHide(object.optBoolean(StringDecoder.decode("")));
            info.setTaskKey(object.optString(StringDecoder.decode("")));
        } catch (Exception e) {
            GlobalConfig.getExceptionHandler().handleException(e, StringDecoder.decode(""));
        }
        return info;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean hasPermission() {
        return hasPermission;
    }

    /**
     * Builds a new JSONObject on each call; one exception stops further writes, and the entries
     * already put stay in the returned object.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), adId);
            object.put(StringDecoder.decode(""), extraValue);
            object.put(StringDecoder.decode(""), logExtra);
            object.put(StringDecoder.decode(""), downloadType);
            object.put(StringDecoder.decode(""), packageName);
            object.put(StringDecoder.decode(""), adFlag);
            object.put(StringDecoder.decode(""), createdAt);
            // JSONObject.put with a null value removes the key instead of storing null, so a null
            // extraJson or null string fields leave no entry.
            object.put(StringDecoder.decode(""), extraJson);
            object.put(StringDecoder.decode(""), versionCode);
            object.put(StringDecoder.decode(""), versionName);
            object.put(StringDecoder.decode(""), extraFlag);
            object.put(StringDecoder.decode(""), enableV3Event);
            object.put(StringDecoder.decode(""), clickType);
            object.put(StringDecoder.decode(""), clickButtonTag);
            object.put(StringDecoder.decode(""), refer);
            object.put(StringDecoder.decode(""), downloadUrl);
            object.put(StringDecoder.decode(""), backDialogEnabled);
            object.put(StringDecoder.decode(""), started.get());
            object.put(StringDecoder.decode(""), paused.get());
            object.put(StringDecoder.decode(""), retryCount);
            object.put(StringDecoder.decode(""), linkStr);
            object.put(StringDecoder.decode(""), openUrl);
            object.put(StringDecoder.decode(""), linkMode);
            object.put(StringDecoder.decode(""), downloadMode);
            object.put(StringDecoder.decode(""), modelType);
            object.put(StringDecoder.decode(""), appName);
            object.put(StringDecoder.decode(""), appIcon);
            object.put(StringDecoder.decode(""), openCount);
            // Writes the same value getEffectiveTime returns, so with customTime 0 and createdAt
            // 1700 the stored custom time is 1700.
            object.put(StringDecoder.decode(""), customTime == 0 ? createdAt : customTime);
            object.put(StringDecoder.decode(""), clickCount);
            object.put(StringDecoder.decode(""), eventTime);
            object.put(StringDecoder.decode(""), sentTime);
            object.put(StringDecoder.decode(""), downloadStatus);
            object.put(StringDecoder.decode(""), cancelled);
            object.put(StringDecoder.decode(""), mimeType);
            object.put(StringDecoder.decode(""), patchApply);
            object.put(StringDecoder.decode(""), appId);
            object.put(StringDecoder.decode(""), downloadedLength);
            object.put(StringDecoder.decode(""), lastOpenTime);
            object.put(StringDecoder.decode(""), useCard);
            object.put(StringDecoder.decode(""), funnelType);
            object.put(StringDecoder.decode(""), webUrl);
            object.put(StringDecoder.decode(""), complianceShown);
            object.put(StringDecoder.decode(""), autoDownloadOnCardShow);
            // Booleans become 1 or 0 here, matching the int reads in fromJson where only 1 means
            // true.
            object.put(StringDecoder.decode(""), newActivity ? 1 : 0);
            object.put(StringDecoder.decode(""), enableAutoDialog ? 1 : 0);
            object.put(StringDecoder.decode(""), enableAh ? 1 : 0);
            object.put(StringDecoder.decode(""), enableAm ? 1 : 0);
            // putOpt skips an entry only when the key or value is null; the boxed boolean value is
            // never null, so this acts like put.
            object.putOpt(StringDecoder.decode(""), autoHide);
            object.put(StringDecoder.decode(""), taskKey);
        } catch (Exception e) {
            // The exception goes to the handler from GlobalConfig and is not rethrown, so callers
            // always receive an object, possibly incomplete.
            GlobalConfig.getExceptionHandler().handleException(e, StringDecoder.decode(""));
        }
        return object;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setFunnelType(@AdBaseConstants.FunnelType int funnelType) {
        this.funnelType = funnelType;
    }

    /**
     * Returns the same taskKey field that buildAdModel passes to the model builder.
     */
    public String getTaskKey2() {
        return taskKey;
    }

    /**
     * Private, so outside code gets instances only through fromJson or the public constructors;
     * fields start at their declared defaults.
     */
    private AdInfo() {
    }

    public boolean isPatchEnabled() {
        return patchEnabled;
    }

    public void setUseCard(boolean useCard) {
        this.useCard = useCard;
    }

    public int getClickType() {
        return clickType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public boolean isBackDialogEnabled() {
        return backDialogEnabled;
    }

    public void setEnableAm(boolean enableAm) {
        this.enableAm = enableAm;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * A new AdDownloadEventConfig is built on each call from three fields, so changes made to the
     * returned object do not reach this AdInfo.
     */
    public AdDownloadEventConfig buildEventConfig() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }

    public int getRetryCount() {
        return retryCount;
    }

    // falls back to the creation time while no custom time is set
    public long getEffectiveTime() {
        // With customTime 0 and createdAt 500 this returns 500; with customTime 900 it returns 900
        // whatever createdAt holds.
        return customTime == 0 ? createdAt : customTime;
    }

    public void setComplianceShown(boolean complianceShown) {
        this.complianceShown = complianceShown;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isUseCard() {
        return useCard;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Synchronized on this instance like incrementOpenCount, so concurrent clicks each add one.
     */
    public synchronized void incrementClickCount() {
        clickCount++;
    }

    public void setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setCreatedAt(long createdAt) {
        // Only positive times are kept; passing 0 or a negative value leaves the earlier createdAt
        // in place.
        if (createdAt > 0) {
            this.createdAt = createdAt;
        }
    }

    public String getLinkStr() {
        return linkStr;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public boolean isNewTask() {
        return newTask;
    }

    public void setEnableAh(boolean enableAh) {
        this.enableAh = enableAh;
    }

    public void setNewTask(boolean newTask) {
        this.newTask = newTask;
    }

    /**
     * Builds a new model on each call; the deep link is made from openUrl and webUrl with a null
     * third argument, and fields like linkStr, clickCount or downloadStatus are not carried into
     * the model.
     */
    public AdDownloadModel buildAdModel() {
        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extraJson)
                .setIsAd(adFlag)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setTaskKey(taskKey)
                .setDeepLink(new DeepLink(openUrl, webUrl, null))
                .build();
    }

    @Override
    public DownloadModel buildDownloadModel() {
        // Returns the AdDownloadModel from buildAdModel, so interface callers get a fresh
        // builder-made model each time.
        return buildAdModel();
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public long getAdId() {
        return adId;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPatchEnabled(boolean patchEnabled) {
        this.patchEnabled = patchEnabled;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public boolean isAdShowed() {
        return adShowed;
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * Together with getExtraConfig, getExtraPayload, getExtraTags and getAdExtraJson, this returns
     * null whatever the instance holds.
     */
    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public JSONObject getExtraConfig() {
        return null;
    }

    @Override
    public JSONObject getExtraPayload() {
        return null;
    }

    @Override
    public int getExtraFlag() {
        return extraFlag;
    }

    @Override
    public List<String> getExtraTags() {
        return null;
    }

    @Override
    public int getSortOrder() {
        // Fixed at -1 for every instance; no field backs it.
        return -1;
    }

    @Override
    public JSONObject getAdExtraJson() {
        return null;
    }

    @Override
    public boolean isAd() {
        return adFlag;
    }

    @Override
    public String getOpenUrl() {
        return openUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public boolean isNewActivity() {
        return newActivity;
    }

    @Override
    public int getFunnelType() {
        return funnelType;
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        // Rebuilds the config on every call, so two calls return distinct objects with equal
        // contents.
        return buildEventConfig();
    }

    /**
     * The controller carries six settings: back dialog, link mode, download mode, compliance
     * dialog, AH and AM; newActivity, autoDownloadOnCardShow and enableAutoDialog are not passed
     * to the builder.
     */
    public AdDownloadController buildDownloadController() {
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(backDialogEnabled)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(complianceShown)
                .setEnableAH(enableAh)
                .setEnableAM(enableAm)
                .build();
    }

    @Override
    public DownloadController getDownloadController() {
        // Each call builds a new controller, so callers that hold one keep a copy of the flags as
        // they were then.
        return buildDownloadController();
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void setAd(boolean adFlag) {
        this.adFlag = adFlag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Uses 0 as the extra flag and otherwise behaves like the four-argument constructor.
     */
    public AdInfo(DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController) {
        this(model, eventConfig, downloadController, 0);
    }

    /**
     * None of the three arguments is checked, so a null one throws a NullPointerException on first
     * use; fields it does not copy, such as enableAutoDialog and downloadStatus, keep their
     * declared defaults.
     */
    public AdInfo(DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, int extraFlag) {
        adId = model.getId();
        extraValue = model.getExtraValue();
        logExtra = model.getLogExtra();
        packageName = model.getPackageName();
        extraJson = model.getExtra();
        adFlag = model.isAd();
        versionCode = model.getVersionCode();
        versionName = model.getVersionName();
        downloadUrl = model.getDownloadUrl();
        // Without a deep link, openUrl and webUrl stay null.
        if (model.getDeepLink() != null) {
            openUrl = model.getDeepLink().getOpenUrl();
            webUrl = model.getDeepLink().getWebUrl();
        }
        modelType = model.getModelType();
        appName = model.getName();
        appIcon = model.getAppIcon();
        mimeType = model.getMimeType();
        clickButtonTag = eventConfig.getClickButtonTag();
        refer = eventConfig.getRefer();
        enableV3Event = eventConfig.isEnableV3Event();
        backDialogEnabled = downloadController.isEnableBackDialog();
        linkMode = downloadController.getLinkMode();
        downloadMode = downloadController.getDownloadMode();
        complianceShown = downloadController.enableShowComplianceDialog();
        autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        newActivity = downloadController.enableNewActivity();
        enableAh = downloadController.enableAH();
        enableAm = downloadController.enableAM();
        this.extraFlag = extraFlag;
        // createdAt and customTime get the same current time, so getEffectiveTime and toJson
        // report the creation time until setCustomTime changes it.
        createdAt = System.currentTimeMillis();
        customTime = createdAt;
        patchApply = model.shouldDownloadWithPatchApply();

        // Only AdDownloadModel instances carry a task key; for other models taskKey stays null and
        // toJson leaves it out.
        if (model instanceof AdDownloadModel) {
            taskKey = ((AdDownloadModel) model).getTaskKey();
        }

    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }

    public void setBackDialogEnabled(boolean backDialogEnabled) {
        this.backDialogEnabled = backDialogEnabled;
    }

    public void setClickButtonTag(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * No check here, so setting 0 makes getEffectiveTime and toJson fall back to createdAt.
     */
    public void setCustomTime(long customTime) {
        this.customTime = customTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEnableAutoDialog(boolean enableAutoDialog) {
        this.enableAutoDialog = enableAutoDialog;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setAdShowed(boolean adShowed) {
        this.adShowed = adShowed;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The value lives only in memory, since the field is transient and toJson does not store it.
     */
    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setPatchApply(boolean patchApply) {
        this.patchApply = patchApply;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }


}
