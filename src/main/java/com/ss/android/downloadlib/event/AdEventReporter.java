/*
 * Builds and sends ad download analytics events. Every public entry point resolves an ad model,
 * either an AdInfo from AdDownloadCache or a DownloadTaskInfo bundle, and funnels into
 * dispatchAdEvent. dispatchAdEvent rejects null or invalid bundles, merges buildEventParams output
 * with caller extras into a DownloadModel2, and hands it to submitEvent, which forwards it to
 * GlobalConfig's event config. Download lifecycle callbacks also update counters and error fields
 * on the AdInfo. onDownloadFailed persists those fields through AdInfoStore, and
 * sendDownloadFinalEvent later reports them.
 */
package com.ss.android.downloadlib.event;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.jump.DownloadStats;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.appdownloader.check.DeviceUtils;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报
 */
public class AdEventReporter {


    /**
     * Private so instances come only from InstanceHolder.
     */
    private AdEventReporter() {
    }

    public static AdEventReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder's static field is initialised when the class is first used, so the single
     * instance is created on the first getInstance call without explicit locking.
     */
    public static class InstanceHolder {
        private static AdEventReporter instance = new AdEventReporter();

        public static AdEventReporter getInstance() {
            return instance;
        }
    }

    /**
     * Passing 0 for both numeric arguments makes dispatchAdEvent take the event id from the bundle
     * and use retry count 2.
     */
    public void sendAdEvent(String label, String tag, JSONObject jsonObject, AdDownloadModel2 bundle) {
        dispatchAdEvent(label, tag, jsonObject, 0, 0, bundle);
    }

    /**
     * Common sink for every event. A null bundle, or a DownloadTaskInfo whose isInvalid is true,
     * is reported as a warning and dropped. Any exception while building or submitting is reported
     * and swallowed, so callers never see it.
     */
    private void dispatchAdEvent(String label, String tag, JSONObject jsonObject, long eventId, int ttDownloader,
                                 AdDownloadModel2 bundle) {
        if (bundle == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }

        if (bundle instanceof DownloadTaskInfo) {
            if (((DownloadTaskInfo) bundle).isInvalid()) {
                ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
                return;
            }
        }
        try {
            // Non-positive ids fall back to the bundle's extra value. For example,
            // sendEventWithValue with extraValue 0 ends up using bundle.getExtraValue().
            if (eventId <= 0L) {
                eventId = bundle.getExtraValue();
            }
            // Zero or negative means "unspecified": the default 2 is used, while
            // sendDownloadStatusEvent passes 1 explicitly.
            if (ttDownloader <= 0) {
                ttDownloader = 2;
            }
            JSONObject extraObject = buildEventParams(bundle);

            // Every builder field except category, tag and extra comes straight from a bundle
            // getter or from eventId and ttDownloader. The category joins the caller's label with
            // the bundle's click button tag, and extra combines the common parameters with the
            // caller's object.
            submitEvent(new DownloadModel2.Builder()
                    .setCategory(PackageUtils2.joinStrings(label, bundle.getClickButtonTag(), StringDecoder.decode("")))
                    .setTag(tag)
                    .setUseRawExtra(bundle.isAd())
                    .setTimestamp(bundle.getAdId())
                    .setClickUrl(bundle.getLogExtra())
                    .setEventId(eventId)
                    .setLogUrl(bundle.getRefer())
                    .setTags(bundle.getExtraTags())
                    .setExtra(PackageUtils2.mergeJsonObjects(extraObject, jsonObject))
                    .setSettings(bundle.getExtraConfig())
                    .setPayload(bundle.getExtraData())
                    .setRetryCount(ttDownloader)
                    .setLogEnabled(bundle.isEnableV3Event())
                    .build());
        } catch (Exception e) {
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
        }
    }

    /**
     * Reports a click for the ad with this id. Nothing is sent when the bundle is invalid or its
     * event config disables click events.
     */
    public void sendClickEvent(long adId, final int clickPosition) {
        DownloadTaskInfo bundle = AdDownloadCache.getInstance().buildAdBundle(adId);

        if (bundle.isInvalid()) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }

        if (!bundle.eventConfig.isEnableClickEvent()) {
            return;
        }
        final String category;
        // Position 1 selects the item click tag, and every other value selects the button click
        // tag.
        if (clickPosition == 1) {
            category = bundle.eventConfig.getClickItemTag();
        } else {
            category = bundle.eventConfig.getClickButtonTag();
        }

        final String tag = PackageUtils2.joinStrings(bundle.eventConfig.getClickLabel(), StringDecoder.decode(""));

        JSONObject jsonObjectExtra = new JSONObject();
        try {
            jsonObjectExtra.putOpt(StringDecoder.decode(""), clickPosition);
            // Booleans are encoded as 1 for true and 2 for false, matching the other flags this
            // class reports.
            jsonObjectExtra.putOpt(StringDecoder.decode(""), PermissionDialogHelper.areNotificationsEnabled() ? 1 : 2);
            jsonObjectExtra.putOpt(StringDecoder.decode(""), DownloadUtils.isNetworkConnected(GlobalConfig.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendAdEvent(category, tag, jsonObjectExtra, bundle);
        // Only for one specific tag, and only when the bundle has a model, is the click also
        // written to the local event database. The record is keyed by adId, with the model's log
        // extra as the event JSON.
        if (StringDecoder.decode("").equals(tag) && bundle.model != null) {
            EventDbManager.getInstance().insertEvent(adId, bundle.model.getLogExtra());
        }
    }

    /**
     * Events are silently dropped when no event config is registered. The model's isEnabled flag
     * chooses between reportEnabled and report.
     */
    private void submitEvent(DownloadModel2 download) {
        if (GlobalConfig.getEventConfig() == null) {
            return;
        }
        if (download.isEnabled()) {
            GlobalConfig.getEventConfig().reportEnabled(download);
        } else {
            GlobalConfig.getEventConfig().report(download);
        }
    }

    /**
     * 将事件参数合并到事件的 Extra
     */
    private JSONObject buildEventParams(final AdDownloadModel2 downloadModel) {
        final JSONObject eventParamJsonObj = new JSONObject();
        try {
            // The model's extra JSON is merged first, then the ad extra JSON, and the fixed fields
            // below are added afterwards. putOpt skips null values, so a missing URL or package
            // name is simply omitted.
            PackageUtils2.mergeJson(downloadModel.getExtraJson(), eventParamJsonObj);
            PackageUtils2.mergeJson(downloadModel.getAdExtraJson(), eventParamJsonObj);

            eventParamJsonObj.putOpt(StringDecoder.decode(""), downloadModel.getDownloadUrl());
            eventParamJsonObj.putOpt(StringDecoder.decode(""), downloadModel.getPackageName());
            eventParamJsonObj.putOpt(StringDecoder.decode(""), Build.VERSION.SDK_INT);
            eventParamJsonObj.putOpt(StringDecoder.decode(""), DeviceUtils.getDeviceBrand());
            eventParamJsonObj.putOpt(StringDecoder.decode(""), DeviceUtils.getDeviceModel());
            eventParamJsonObj.putOpt(StringDecoder.decode(""), 1);

            eventParamJsonObj.putOpt(StringDecoder.decode(""), downloadModel.getFunnelType());
            // Version details are added only for funnel type 2. sendQuickAppEvent sets type 3, so
            // quick-app events never carry them.
            if (downloadModel.getFunnelType() == 2) {
                DownloadStats.fillVersionInfo(eventParamJsonObj, downloadModel);
            }
            if (DeviceUtils.isDeviceInfoEnabled()) {
                DownloadStats.fillDeviceInfo(eventParamJsonObj);
            }
        } catch (Exception e) {
            GlobalConfig.getExceptionHandler().handleException(e, StringDecoder.decode(""));
        }
        return eventParamJsonObj;
    }

    /**
     * Reports a quick-app click or non-click event. It does nothing unless the bundle is valid and
     * its model carries a quick-app model.
     */
    public void sendQuickAppEvent(long adId, boolean isClick, int quickAppExtraType) {
        DownloadTaskInfo bundle = AdDownloadCache.getInstance().buildAdBundle(adId);

        if (bundle.isInvalid()) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }

        if (bundle.model.getQuickAppModel() == null) {
            return;
        }
        final String title;
        if (isClick) {
            title = StringDecoder.decode("");
        } else {
            title = StringDecoder.decode("");
        }

        // The funnel type is changed on the model itself before the event is built, so any later
        // reader of that model also sees 3.
        if (bundle.model instanceof AdDownloadModel) {
            ((AdDownloadModel) bundle.model).setFunnelType(3);
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.putOpt(StringDecoder.decode(""), quickAppExtraType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithExtra(title, jsonObject, bundle);
    }

    /**
     * Sends with a null label and no extra JSON.
     */
    public void sendEvent(String tag, AdDownloadModel2 model) {
        sendEventWithTag(null, tag, model);
    }

    /**
     * Uses the AdInfo's own click button tag as the label, with a fixed tag.
     */
    public void sendEventWithObject(JSONObject jsonObject, @NonNull AdInfo adInfo) {
        sendAdEvent(adInfo.getClickButtonTag(), StringDecoder.decode(""), jsonObject, adInfo);
    }


    public void sendEventWithExtra(String tag, JSONObject jsonObject, AdDownloadModel2 model) {
        sendAdEvent(null, tag, jsonObject, model);
    }

    public void sendEventWithLabel(String tag, AdDownloadModel2 model) {
        sendEventWithParams(tag, null, model);
    }

    /**
     * Prefers the cached AdInfo for this id. Otherwise it builds a bundle and sends only if that
     * bundle is valid.
     */
    public void sendEventById(String tag, JSONObject jsonObject, long modelId) {
        AdInfo modelInfo = AdDownloadCache.getInstance().getAdModelById(modelId);
        if (modelInfo != null) {
            sendEventWithParams(tag, jsonObject, modelInfo);
            return;
        }
        DownloadTaskInfo modelBundle = AdDownloadCache.getInstance().buildAdBundle(modelId);
        if (modelBundle.isInvalid()) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }
        sendEventWithParams(tag, jsonObject, modelBundle);
    }

    /**
     * The caller's tag is stored as a field inside the extra JSON, the caller's object is merged
     * into it, and the event itself goes out under a fixed label and tag.
     */
    public void sendEventWithParams(String tag, JSONObject jsonObject, AdDownloadModel2 model) {
        JSONObject jsonObject2 = new JSONObject();
        PackageUtils2.putJsonSafely(jsonObject2, StringDecoder.decode(""), tag);
        sendAdEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                PackageUtils2.mergeJson(jsonObject, jsonObject2), model);
    }

    public void sendEventWithTag(String label, String tag, AdDownloadModel2 model) {
        sendAdEvent(label, tag, null, model);
    }

    /**
     * extraValue becomes the event id. A value of 0 or less falls back to the bundle's own extra
     * value.
     */
    public void sendEventWithValue(String tag, int extraValue, DownloadTaskInfo bundle) {
        dispatchAdEvent(null, tag, null, extraValue, 0, bundle);
    }

    /**
     * Wraps the three pieces in a fresh DownloadTaskInfo keyed by the model's id, so no cache
     * lookup is needed.
     */
    public void sendEventForModel(String tag, @NonNull DownloadModel model, @NonNull DownloadEventConfig eventConfig, @NonNull DownloadController downloadController) {
        sendEvent(tag, new DownloadTaskInfo(model.getId(), model, eventConfig, downloadController));
    }

    /**
     * Unlike sendEventById, the built bundle is not checked here; dispatchAdEvent still drops it
     * if it is invalid.
     */
    public void sendEventByModelId(String tag, long modelId) {
        AdInfo modelInfo = AdDownloadCache.getInstance().getAdModelById(modelId);
        if (modelInfo != null) {
            sendEvent(tag, modelInfo);
            return;
        }
        sendEvent(tag, AdDownloadCache.getInstance().buildAdBundle(modelId));
    }

    public void sendDownloadEvent(long adId, int downloadStatus) {
        sendDownloadStatusEvent(adId, downloadStatus, null);
    }

    /**
     * Maps downloadStatus 1 to 5 onto a label from the bundle's event config and adds the matching
     * download statistics. Any other status leaves tag null, but the event is still dispatched.
     */
    public void sendDownloadStatusEvent(long adId, int downloadStatus, DownloadInfo downloadInfo) {

        DownloadTaskInfo bundle = AdDownloadCache.getInstance().buildAdBundle(adId);

        if (bundle.isInvalid()) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }

        JSONObject extJson = new JSONObject();

        PackageUtils2.putJsonSafely(extJson, StringDecoder.decode(""), bundle.getEventTag());
        String tag = null;
        switch (downloadStatus) {
            case 1: {
                tag = PackageUtils2.joinStrings(bundle.eventConfig.getStorageDenyLabel(), StringDecoder.decode(""));
            }
            break;
            case 2: {
                tag = PackageUtils2.joinStrings(bundle.eventConfig.getClickStartLabel(), StringDecoder.decode(""));
                DownloadStats.fillAdDetails(downloadInfo, extJson);
            }
            break;
            case 3: {
                tag = PackageUtils2.joinStrings(bundle.eventConfig.getClickPauseLabel(), StringDecoder.decode(""));
                DownloadStats.fillDownloadStats(downloadInfo, extJson);
            }
            break;
            case 4: {
                tag = PackageUtils2.joinStrings(bundle.eventConfig.getClickContinueLabel(), StringDecoder.decode(""));
                DownloadStats.fillBaseInfo(downloadInfo, extJson);
            }
            break;
            case 5: {
                // Install events add settings and file size details only when downloadInfo is
                // present. Any failure there is ignored so the event is still sent.
                tag = PackageUtils2.joinStrings(bundle.eventConfig.getClickInstallLabel(), StringDecoder.decode(""));
                if (downloadInfo != null) {
                    try {
                        DownloadStats.fillSettingsInfo(extJson, downloadInfo.getId());
                        AdDownloadManager.putFileSizeInfo(extJson, downloadInfo);
                    } catch (Throwable t) {
                    }
                }

            }
            break;
        }
        // Retry count 1 is passed here instead of the default 2.
        dispatchAdEvent(null, tag, extJson, 0L, 1, bundle);
    }

    /**
     * Reports a failed download. Nothing is sent when no AdInfo matches the download or when its
     * started flag is set.
     */
    public void onDownloadFailed(DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }
        AdInfo info = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (info == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            return;
        }
        if (info.started.get()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            DownloadStats.fillBaseInfo(downloadInfo, jsonObject);
            AdDownloadManager.fillDownloadInfo(jsonObject, downloadInfo);
            if (e != null) {
                jsonObject.putOpt(StringDecoder.decode(""), e.getErrorCode());
                jsonObject.putOpt(StringDecoder.decode(""), e.getErrorMessage());
                // The error code and message are stored on the AdInfo through these setters;
                // sendDownloadFinalEvent later reads them back via getRetryCount and getLinkStr.
                info.setRetryCount(e.getErrorCode());
                info.setLinkStr(e.getErrorMessage());
            }
            // The count is incremented before it is reported, so the first failure reports 1.
            info.incrementOpenCount();
            jsonObject.put(StringDecoder.decode(""), info.getOpenCount());
            // Progress is sent as a fraction only when the total is known, which avoids dividing
            // by zero. For example, 50 of 200 bytes gives 0.25.
            if (downloadInfo.getTotalBytes() > 0) {
                jsonObject.put(StringDecoder.decode(""), downloadInfo.getCurBytes() * 1.0 / downloadInfo.getTotalBytes());
            }
            jsonObject.put(StringDecoder.decode(""), info.paused.get() ? 1 : 2);
            DownloadStats.fillAdExtra(info, jsonObject);
            jsonObject.put(StringDecoder.decode(""), info.isCancelled() ? 1 : 2);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendAdEvent(info.getClickButtonTag(), StringDecoder.decode(""), jsonObject, info);
        // Persisting after sending keeps the updated count and error fields for later events.
        AdInfoStore.getInstance().saveAd(info);
    }

    /**
     * Reports the final state of a download, including the error data stored by onDownloadFailed,
     * the real status and elapsed times. It is skipped under the same started-flag rule.
     */
    public void sendDownloadFinalEvent(DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }
        AdInfo info = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (info == null) {
            return;
        }
        if (info.started.get()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            AdDownloadManager.fillDownloadInfo(jsonObject, downloadInfo);
            jsonObject.putOpt(StringDecoder.decode(""), info.getRetryCount());
            jsonObject.putOpt(StringDecoder.decode(""), info.getLinkStr());
            jsonObject.put(StringDecoder.decode(""), info.getOpenCount());
            if (downloadInfo.getTotalBytes() > 0) {
                jsonObject.put(StringDecoder.decode(""), downloadInfo.getCurBytes() * 1.0 / downloadInfo.getTotalBytes());
            }
            jsonObject.put(StringDecoder.decode(""), downloadInfo.getRealStatus());
            long currentTime = System.currentTimeMillis();
            // Each elapsed time is now minus the stored timestamp. A timestamp of 0 or less means
            // unset and is omitted.
            if (info.getCreatedAt() > 0) {
                jsonObject.put(StringDecoder.decode(""), currentTime - info.getCreatedAt());
            }
            if (info.getEffectiveTime() > 0) {
                jsonObject.put(StringDecoder.decode(""), currentTime - info.getEffectiveTime());
            }
            jsonObject.put(StringDecoder.decode(""), info.isCancelled() ? 1 : 2);
            jsonObject.put(StringDecoder.decode(""), PermissionDialogHelper.areNotificationsEnabled() ? 1 : 2);
            jsonObject.put(StringDecoder.decode(""), info.paused.get() ? 1 : 2);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendAdEvent(info.getClickButtonTag(), StringDecoder.decode(""), jsonObject, info);
    }

    /**
     * Records the start time on the AdInfo, sends the event, then persists the AdInfo. Any
     * throwable is only printed.
     */
    public void sendDownloadStartEvent(DownloadInfo downloadInfo) {
        AdInfo info = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (info == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            DownloadStats.fillBaseInfo(downloadInfo, jsonObject);
            info.setCustomTime(System.currentTimeMillis());
            sendAdEvent(info.getClickButtonTag(), StringDecoder.decode(""), jsonObject, info);
            AdInfoStore.getInstance().saveAd(info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle is not validated here; dispatchAdEvent drops it if it is invalid. Error code and
     * message are added only when e is non-null.
     */
    public void sendFinishEvent(long adId, BaseException e) {
        DownloadTaskInfo bundle = AdDownloadCache.getInstance().buildAdBundle(adId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(StringDecoder.decode(""), 0);
            if (e != null) {
                jsonObject.putOpt(StringDecoder.decode(""), e.getErrorCode());
                jsonObject.putOpt(StringDecoder.decode(""), e.getErrorMessage());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendEventWithExtra(StringDecoder.decode(""), jsonObject, bundle);
    }
}
