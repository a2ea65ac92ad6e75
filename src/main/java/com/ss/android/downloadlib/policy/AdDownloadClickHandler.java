/*
 * Handles a click on an ad's download entry by resolving where to jump and reporting each step as
 * an event. handleAdClick, dispatchDownloadAction and routeByDownloadType each build an extras
 * JSONObject with DownloadStats.fillExtraField and send a start event. They then ask JumpResolver
 * for a DownloadResult from the open URL and, on type 2, retry with the package name. The final
 * type picks executeAction (1), executePendingAction (3), sendTypedEventWithType (4) or an error
 * report. One JSONObject is passed down and mutated, so later events carry fields added earlier.
 * tryInstallAfterSuccess and handleDeferredAction act on launch results of types 5 and 6 and reach
 * openAppOrFallback, which records an AdInfo in AdDownloadCache.
 */
package com.ss.android.downloadlib.policy;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.event.EventDbManager;
import com.ss.android.downloadlib.jump.DownloadStats;
import com.ss.android.downloadlib.jump.JumpResolver;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * 广告点击处理：尝试打开深链或已安装应用，并上报结果
 * Routes ad clicks: tries the deep link, falls back to the installed package,
 * and reports the outcome of each attempt
 */
public class AdDownloadClickHandler {

    /**
     * 处理广告点击：优先走深链，失败则尝试打开已安装应用
     * Handles ad click: tries the deep link first, falls back to the installed package
     * @return true 表示已被处理 (true for handled)
     */
    public static boolean handleAdClick(@NonNull DownloadTaskInfo task) {
        // Stays null when the model has no deep link, and resolveOpenUrl then receives null.
        String deepLinkUrl = null;

        DeepLink deepLink = task.model.getDeepLink();
        if (deepLink != null) {
            deepLinkUrl = deepLink.getOpenUrl();
        }

        JSONObject extrasJson = new JSONObject();
        // The returned object replaces extrasJson, so every later put and event in this method
        // works on whatever fillExtraField hands back.
        extrasJson = DownloadStats.fillExtraField(extrasJson, task);
        PackageUtils2.putJsonSafely(extrasJson, StringDecoder.decode(""), StringDecoder.decode(""));

        // The start event goes out before resolution, so it is reported even when no target can be
        // opened.
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extrasJson, task);
        DownloadResult downloadResult = JumpResolver.resolveOpenUrl(deepLinkUrl, task);
        boolean shouldHandled = false;

        // type 2: the deep link could not be opened, fall back to the package
        if (downloadResult.getType() == 2) {
            // The deep-link failure event is sent only when there was a URL to try; with no deep
            // link, the code falls through to package resolution without that event.
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                sendTypedEvent(StringDecoder.decode(""), downloadResult, extrasJson, task);
            }
            // The package result overwrites the deep-link result, so the switch below only ever
            // sees the fallback outcome in this case.
            downloadResult = JumpResolver.resolvePackage(GlobalConfig.getContext(), task.model.getPackageName(), task);
        }

        boolean isFirstUrl = false;

        // This runs whatever the jump result is. If no AdInfo is cached for this id and the config
        // value equals 1, a click event with 0 is sent at once. isFirstUrl then suppresses the
        // second click event at the end.
        if (isDownloadIdAbsent(task.id)
                && GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 1) {
            // Only AdDownloadModel instances get funnel type 4; other model types are left
            // unchanged here.
            if (task.model instanceof AdDownloadModel) {
                ((AdDownloadModel) task.model).setFunnelType(4);
            }
            AdEventReporter.getInstance().sendClickEvent(task.id, 0);
            isFirstUrl = true;
        }

        // The types are 1 and 3, which count as handled, 4, which is reported but not handled, and
        // anything else, which only logs an error. For example, a type 2 still returned by
        // resolvePackage lands in default, and the method returns false.
        switch (downloadResult.getType()) {
            case 1:
                executeAction(StringDecoder.decode(""), extrasJson, task);
                shouldHandled = true;
                break;
            case 3:
                executePendingAction(StringDecoder.decode(""), extrasJson, task);
                shouldHandled = true;
                break;
            // shouldHandled stays false, so the caller sees false even though a result event was
            // sent.
            case 4:
                sendTypedEventWithType(StringDecoder.decode(""), downloadResult, extrasJson, task);
                break;
            default:
                ErrorReporter.getInstance().reportError(StringDecoder.decode(""));
                break;
        }

        // The second click event needs a handled result and no click event already sent by the
        // first-click branch above.
        if (shouldHandled && !isFirstUrl) {
            // && binds tighter than ||, so this reads (logging enabled and no stored event for
            // this id and log extra) or reporting enabled. For example, logging disabled with
            // reporting enabled still sends the click.
            if (EventDbManager.getInstance().isEventLogEnabled()
                    && !EventDbManager.getInstance().hasEvent(task.id, task.model.getLogExtra())
                    || EventDbManager.getInstance().isEventReportEnabled()) {
                AdEventReporter.getInstance().sendClickEvent(task.id, 2);
            }
        }
        return shouldHandled;
    }

    /**
     * 按跳转结果分发点击动作（打开深链/打开应用/上报失败）
     * Dispatches the click action based on the jump result
     * (open the deep link, open the app, or report the failure)
     */
    public static void dispatchDownloadAction(AdInfo ad) {
        // A null ad returns before any event is sent.
        if (ad == null) {
            return;
        }
        String openUrl = null;
        // The open URL is used only when the global setting equals 1. Otherwise resolveOpenUrl
        // gets null, and a type 2 result falls back to the package without a failure event.
        if (DownloadSetting.obtainGlobal().optInt(StringDecoder.decode("")) == 1) {
            openUrl = ad.getOpenUrl();
        }
        JSONObject extrasJson = new JSONObject();
        extrasJson = DownloadStats.fillExtraField(extrasJson, ad);
        PackageUtils2.putJsonSafely(extrasJson, StringDecoder.decode(""), StringDecoder.decode(""));
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extrasJson, ad);
        DownloadResult downloadResult = JumpResolver.resolveOpenUrl(openUrl, ad);
        if (downloadResult.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                sendTypedEvent(StringDecoder.decode(""), downloadResult, extrasJson, ad);
            }
            downloadResult = JumpResolver.resolvePackage(GlobalConfig.getContext(), ad.getPackageName(), ad);
        }
        // Same dispatch as handleAdClick but with no return value and no click events, whatever
        // the outcome.
        switch (downloadResult.getType()) {
            case 1:
                executeAction(StringDecoder.decode(""), extrasJson, ad);
                break;
            case 3:
                executePendingAction(StringDecoder.decode(""), extrasJson, ad);
                break;
            case 4:
                sendTypedEventWithType(StringDecoder.decode(""), downloadResult, extrasJson, ad);
                break;
            default:
                ErrorReporter.getInstance().reportError(StringDecoder.decode(""));
        }
    }

    /**
     * 上报动作结果，对已知动作在需要时先做前台预检
     * Reports the action result; for known actions, runs a foreground pre-check
     * first when required by configuration
     */
    public static void executeAction(String quietReason, @NonNull final JSONObject event, @NonNull final AdDownloadModel2 model) {
        // Writes the reason and sort order into the caller's event object, so these fields stay on
        // it for the events sent below and inside the callback.
        PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), quietReason);
        PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), model.getSortOrder());
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), event, model);
        int matchedIndex;
        // A string switch in hash-then-equals form: the hash picks a case and equals confirms the
        // label. Any other string, including one that shares a hash with a label but differs,
        // gives -1 and ends the method after the first event.
        switch (quietReason.hashCode()) {
            case -1721882089:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 1;
                    break;
                }
                matchedIndex = -1;
                break;
            case -1374618233:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 2;
                    break;
                }
                matchedIndex = -1;
                break;
            case -129544387:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 0;
                    break;
                }
                matchedIndex = -1;
                break;
            case 829750366:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 3;
                    break;
                }
                matchedIndex = -1;
                break;
            default:
                matchedIndex = -1;
                break;
        }
        // only the known action labels continue to the open flow
        if (matchedIndex == 0 || matchedIndex == 1 || matchedIndex == 2 || matchedIndex == 3) {
            // When bit 1 of this config value is set, a flag field is added, the work moves into
            // the ForegroundTracker callback, and the method returns early. The steps below the
            // callback then run only when it reports foreground.
            if ((GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) & 1) != 0) {
                PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), 1);
                ForegroundTracker.obtainInstance().checkWithDefaultTimeout(new PreCheckCallback() {
                    @Override
                    public void onResult(boolean isForeground) {
                        // The event name is chosen by isForeground, so each check reports exactly
                        // one of two outcomes on the same event object.
                        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(isForeground ? "" : ""), event, model);
                        if (isForeground) {
                            GlobalConfig.getDefaultExtraConfig();
                            GlobalConfig.getContext();
                            model.buildDownloadModel();
                            model.getDownloadController();
                            model.getEventConfig();
                            model.getPackageName();
                        }
                    }
                });
                return;
            }
            // Without the bit set, this path runs at once and uses the default event config rather
            // than the extra config read inside the callback.
            GlobalConfig.getDefaultEventConfig();
            GlobalConfig.getContext();
            model.buildDownloadModel();
            model.getDownloadController();
            model.getEventConfig();
            model.getPackageName();
        }
    }

    /**
     * 根据跳转结果类型执行相应的动作
     * Executes the matching action based on the jump result type
     */
    public static void routeByDownloadType(@NonNull AdInfo ad) {
        // Unlike dispatchDownloadAction, the open URL is read with no setting check, and the ad is
        // expected to be non-null because no null guard runs.
        String deepLinkUrl = ad.getOpenUrl();

        JSONObject extrasJson = new JSONObject();
        extrasJson = DownloadStats.fillExtraField(extrasJson, ad);
        PackageUtils2.putJsonSafely(extrasJson, StringDecoder.decode(""), StringDecoder.decode(""));

        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extrasJson, ad);
        DownloadResult downloadResult = JumpResolver.resolveOpenUrl(deepLinkUrl, ad);
        if (downloadResult.getType() == 2) {
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                sendTypedEvent(StringDecoder.decode(""), downloadResult, extrasJson, ad);
            }
            downloadResult = JumpResolver.resolvePackage(GlobalConfig.getContext(), ad.getPackageName(), ad);
        }
        switch (downloadResult.getType()) {
            case 1:
                executeAction(StringDecoder.decode(""), extrasJson, ad);
                break;
            case 3:
                executePendingAction(StringDecoder.decode(""), extrasJson, ad);
                break;
            case 4:
                sendTypedEventWithType(StringDecoder.decode(""), downloadResult, extrasJson, ad);
                break;
            default:
                ErrorReporter.getInstance().reportError(StringDecoder.decode(""));
        }
    }

    /**
     * Adds the label, the result description and the sort order to the caller's params object
     * before sending. The caller's JSON therefore keeps these fields afterwards.
     */
    public static void sendTypedEvent(String eventLabel, @NonNull DownloadResult downloadResult, @NonNull JSONObject params, @NonNull AdDownloadModel2 model) {
        PackageUtils2.putJsonSafely(params, StringDecoder.decode(""), eventLabel);
        PackageUtils2.putJsonSafely(params, StringDecoder.decode(""), downloadResult.getDescription());
        PackageUtils2.putJsonSafely(params, StringDecoder.decode(""), model.getSortOrder());
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), params, model);
    }

    /**
     * 尝试打开广告对应的链接或应用，已打开时返回 true
     * Tries to open the ad's link or app; returns true when it was opened
     */
    public static boolean tryStartDownload(String payload, @NonNull AdInfo cfg) {
        // Returns false before any side effect when the built download model is not interactive.
        if (!DownloadHelper.isInteractiveModel(cfg.buildDownloadModel())) {
            return false;
        }
        // Goes on only when the ad's open URL or the payload is non-empty; with both empty,
        // nothing is cancelled or reported.
        if (TextUtils.isEmpty(cfg.getOpenUrl()) && TextUtils.isEmpty(payload)) {
            return false;
        }

        // The notification keyed by the ad's extra flag is cancelled before reporting, and it
        // stays cancelled even when the jump later fails.
        DownloadNotificationManager.getInstance().cancelNotification(cfg.getExtraFlag());

        JSONObject extrasJson = new JSONObject();
        // The return value is not assigned here, so later puts go to the object that was passed
        // in.
        DownloadStats.fillExtraField(extrasJson, cfg);
        PackageUtils2.putJsonSafely(extrasJson, StringDecoder.decode(""), StringDecoder.decode(""));

        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extrasJson, cfg);
        // resolveModel gets the URL and the package together, so this method has no type-2 retry.
        // Type 2 is reported through sendTypedEvent, and the method returns false.
        DownloadResult downloadResult = JumpResolver.resolveModel(cfg, cfg.getOpenUrl(), cfg.getPackageName());
        boolean isJumpAction = false;

        switch (downloadResult.getType()) {
            case 1:
                isJumpAction = true;
                executeAction(StringDecoder.decode(""), extrasJson, cfg);
                break;
            case 2:
                sendTypedEvent(StringDecoder.decode(""), downloadResult, extrasJson, cfg);
                break;
            case 3:
                executePendingAction(StringDecoder.decode(""), extrasJson, cfg);
                isJumpAction = true;
                break;
            case 4:
                sendTypedEventWithType(StringDecoder.decode(""), downloadResult, extrasJson, cfg);
                break;
            default:
                break;
        }

        // True only for types 1 and 3; types 2 and 4 report and return false, and other types
        // return false silently.
        return isJumpAction;
    }

    /**
     * 上报待处理动作结果，对已知动作在需要时先做前台预检
     * Reports the pending action result; for known actions, runs a foreground
     * pre-check first when required by configuration
     */
    public static void executePendingAction(String quietReason, @NonNull final JSONObject event, @NonNull final AdDownloadModel2 model) {
        // Has the same structure as executeAction, but it accepts a different set of labels,
        // chosen by the hash cases below.
        PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), quietReason);
        PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), model.getSortOrder());
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), event, model);
        int matchedIndex;
        switch (quietReason.hashCode()) {
            case -1282070764:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 0;
                    break;
                }
                matchedIndex = -1;
                break;
            case -441514770:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 1;
                    break;
                }
                matchedIndex = -1;
                break;
            case -185950114:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 2;
                    break;
                }
                matchedIndex = -1;
                break;
            case 368401333:
                if (quietReason.equals(StringDecoder.decode(""))) {
                    matchedIndex = 3;
                    break;
                }
                matchedIndex = -1;
                break;
            default:
                matchedIndex = -1;
                break;
        }
        // only the known action labels continue to the open flow
        if (matchedIndex == 0 || matchedIndex == 1 || matchedIndex == 2 || matchedIndex == 3) {
            // Bit 1 of the config value again defers the work to a foreground check and returns
            // early; without it, the steps below run immediately.
            if ((GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) & 1) != 0) {
                PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), 1);
                ForegroundTracker.obtainInstance().checkWithDefaultTimeout(new PreCheckCallback() {
                    @Override
                    public void onResult(boolean isForeground) {
                        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(isForeground ? "" : ""), event, model);
                        if (isForeground) {
                            GlobalConfig.getDefaultExtraConfig();
                            GlobalConfig.getContext();
                            model.buildDownloadModel();
                            model.getDownloadController();
                            model.getEventConfig();
                            model.getPackageName();
                        }
                    }
                });
                return;
            }
            GlobalConfig.getDefaultEventConfig();
            GlobalConfig.getContext();
            model.buildDownloadModel();
            model.getDownloadController();
            model.getEventConfig();
            model.getPackageName();
        }
    }

    /**
     * Has the same field layout as sendTypedEvent and also mutates the caller's extra object; the
     * two differ only in the event name sent.
     */
    public static void sendTypedEventWithType(String eventType, @NonNull DownloadResult result, @NonNull JSONObject extra, @NonNull AdDownloadModel2 adModel) {
        PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), eventType);
        PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), result.getDescription());
        PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), adModel.getSortOrder());
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extra, adModel);
    }

    /**
     * 尝试打开已下载的应用，打开成功时上报点击并返回 true
     * Attempts to open the downloaded app; reports the click and
     * returns true when it was opened
     */
    public static boolean tryInstallAfterSuccess(@NonNull DownloadTaskInfo task, int clickType) {
        // Starts from a fresh object that holds only the sort order, so no fields from an earlier
        // click flow are carried over.
        JSONObject extra = new JSONObject();
        PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), task.getSortOrder());
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extra, task);
        // The launch is resolved from the package name alone, and the joined URLs become the
        // fallback passed to openAppOrFallback.
        DownloadResult result = JumpResolver.resolveLaunch(GlobalConfig.getContext(), task, task.model.getPackageName());
        String openUrl = PackageUtils2.joinStrings(result.getUrls(), StringDecoder.decode(""));
        // For type 5 the app is opened with its event reported and true is returned. Type 6
        // reports the failure description and returns false. Type 7 skips the open and still sends
        // the click event and returns true, while any other type returns false.
        switch (result.getType()) {
            case 5:
                openAppOrFallback(openUrl, extra, task, true);
                break;
            case 6:
                PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), result.getDescription());
                PackageUtils2.putJsonSafely(extra, StringDecoder.decode(""), task.getSortOrder());
                AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), extra, task);
                return false;
            case 7:
                break;
            default:
                return false;
        }

        // The caller supplies the click type, which goes out only for types 5 and 7.
        AdEventReporter.getInstance().sendClickEvent(task.id, clickType);
        return true;
    }

    public static void openAppOrFallback(final String fallbackUrl,
                                         @Nullable JSONObject event,
                                         final DownloadTaskInfo info,
                                         final boolean reportEvent) {
        try {
            // A null event is replaced so the puts below always have an object to write to.
            if (event == null) {
                event = new JSONObject();
            }

            PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), fallbackUrl);
            PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), info.getSortOrder());

            if (reportEvent) {
                AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), event, info);
            }

            // Bit 4 of the config value decides whether a foreground check runs; it is a different
            // bit from the one tested in executeAction.
            if ((GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) & 4) != 0) {
                final JSONObject jsonObject = event;
                ForegroundTracker.obtainInstance().checkWithSettingDelay(new PreCheckCallback() {
                    @Override
                    public void onResult(boolean isForeground) {
                        // When the check does not see the app in front and the fallback URL
                        // differs from the decoded constant, a URI is built from a decoded prefix
                        // plus the package name. The resolved result goes to handleDeferredAction
                        // with reporting off. A type 5 there calls this method again, which can
                        // schedule another check.
                        if (!isForeground && !StringDecoder.decode("").equals(fallbackUrl)) {
                            DownloadResult downloadResult = JumpResolver.resolveUri(GlobalConfig.getContext(), Uri.parse(StringDecoder.decode("") + info.getPackageName()));
                            handleDeferredAction(downloadResult, info, false);
                        }
                        // Uses sendEventWithParams rather than sendEventWithExtra, and it sends on
                        // the captured event object whichever branch ran.
                        AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(isForeground ? "" : ""), jsonObject, info);
                        if (isForeground) {
                            GlobalConfig.getDefaultExtraConfig();
                            GlobalConfig.getContext();
                            info.model.getPackageName();
                        }
                    }
                });
            } else {
                GlobalConfig.getDefaultEventConfig();
                GlobalConfig.getContext();
                info.model.getPackageName();
            }

            // record the opened app as an ad entry
            AdInfo adInfo = new AdInfo(info.model, info.eventConfig, info.controller);
            adInfo.setDownloadType(2);
            // Creation time is in wall-clock milliseconds from System.currentTimeMillis.
            adInfo.setCreatedAt(System.currentTimeMillis());
            adInfo.setClickType(4);
            adInfo.setFunnelType(2);
            AdDownloadCache.getInstance().addAdModel(adInfo);
        } catch (Exception e) {
            // Any exception in the flow above is reported and swallowed, so callers get no signal
            // that the open or the cache write failed.
            ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
        }
    }

    /**
     * 处理延迟的应用跳转结果：可打开时打开应用，否则上报失败
     * Handles a deferred app-launch result: opens the app when possible,
     * otherwise reports the failure
     */
    public static void handleDeferredAction(DownloadResult result, DownloadTaskInfo info, boolean reportEvent) {
        // The joined launch URLs become the fallback URL if the result is type 5.
        String eventName = PackageUtils2.joinStrings(result.getUrls(), StringDecoder.decode(""));
        JSONObject event = new JSONObject();
        PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), StringDecoder.decode(""));
        // Type 6 reports the failure description, type 5 hands off to openAppOrFallback with the
        // caller's reporting choice, and every other type does nothing.
        switch (result.getType()) {
            case 6:
                PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), result.getDescription());
                PackageUtils2.putJsonSafely(event, StringDecoder.decode(""), info.getSortOrder());
                AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), event, info);
                break;
            case 5:
                openAppOrFallback(eventName, event, info, reportEvent);
                break;
            default:
                break;
        }
    }

    /**
     * True when AdDownloadCache has no model for this id; handleAdClick treats that as the first
     * click for the task.
     */
    public static boolean isDownloadIdAbsent(long downloadId) {
        return AdDownloadCache.getInstance().getAdModelById(downloadId) == null;
    }
}
