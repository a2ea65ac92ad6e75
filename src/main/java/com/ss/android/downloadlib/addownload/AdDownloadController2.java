/*
 * Runs the download button or item for a single model. Setters store the model, event config,
 * controller, context and listeners, and mirror model, config and controller into AdDownloadCache
 * under modelId. start() then looks up any existing task on a background AsyncTask and attaches a
 * main-thread listener to it. handleAction routes a click to one of four paths: a compliance
 * referer request, a direct open, a quick-app open, or the download flow in startDownloadFlow.
 * Downloader status arrives through a handler on the main looper and is fed to ListenerRegistry,
 * which updates the listeners in listenerMap. downloadInfo is the shared state: the query result,
 * handler messages, fallbacks and removeListener all write it.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.DefaultDownloadStatusChangeListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.cache.InstallCheckResult;
import com.ss.android.downloadlib.addownload.cache.ProgressEventLogger;
import com.ss.android.downloadlib.addownload.compliance.ComplianceSender;
import com.ss.android.downloadlib.addownload.compliance.DownloadCompliance;
import com.ss.android.downloadlib.addownload.compliance.SendCallback;
import com.ss.android.downloadlib.addownload.install.DeleteCallback;
import com.ss.android.downloadlib.addownload.tip.HandlerDispatcher;
import com.ss.android.downloadlib.addownload.tip.InterceptChain;
import com.ss.android.downloadlib.addownload.tip.InterceptFallback;
import com.ss.android.downloadlib.complete.DownloadScheduler;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.AdContextUtils;
import com.ss.android.downloadlib.jump.AppJumpHelper;
import com.ss.android.downloadlib.jump.AsyncRunner;
import com.ss.android.downloadlib.jump.DownloadSettingUtils;
import com.ss.android.downloadlib.jump.JumpSettings;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.jump.ProcessHandler;
import com.ss.android.downloadlib.jump.QuickAppOpener;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.contract.DownloadEventReporter;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.crypto.StringDecoder;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements DownloadTaskApi for callers, and ProcessHandler.StateCallback so that messages posted
 * to the main-looper handler reach handleMessage on the main thread.
 */
public class AdDownloadController2 implements DownloadTaskApi, ProcessHandler.StateCallback {

    private static final String TAG = "";

    /**
     * Invoked by launchFlow after launchDownload. Every callback defined here returns early while
     * launchFlow.isRunning() is true.
     */
    public static interface Callback {
        void onCallback();
    }

    public static interface IdCallback {
        void onIdReady(long id);
    }

    /**
     * Set in applyEventConfig when the download scene is 0. It selects the first branch of
     * startDownloadFlow, where a click listener may take over.
     */
    private boolean isDefaultScene;
    /**
     * Set by start() and cleared when the last listener is removed. handleMessage drops every
     * message while it is false.
     */
    private boolean started;

    /**
     * Stays -1 until a model is applied or setModelId finds a cached model. It is the key for
     * every AdDownloadCache read and write here.
     */
    private long modelId = -1;

    private DownloadModel model = null;
    private DownloadEventConfig eventConfig = null;
    private DownloadController controller = null;

    /**
     * Both click listeners are held softly and are used once: handleComplianceDialog and
     * handleItemClick null the field after a successful call.
     */
    private SoftReference<IDownloadButtonClickListener> buttonClickListener;
    private SoftReference<OnItemClickListener> itemClickListener;


    /**
     * Held weakly so the controller does not keep a caller's Context alive; getContext falls back
     * to the global context.
     */
    private WeakReference<Context> contextRef;

    /**
     * The most recent background lookup. startInfoQuery cancels an unfinished earlier one, so only
     * the newest result reaches handleResult.
     */
    private InfoQueryTask queryTask;
    /**
     * Null means no known task. removeListener and handleResult reset it; handleMessage, the query
     * result and the fallbacks overwrite it.
     */
    private DownloadInfo downloadInfo;
    private DownloadShortInfo shortInfo;
    /**
     * Optional lookup key. When it is set, the query prefers it over the download URL.
     */
    private String taskKey;
    private long lastRemoveTime;

    /**
     * Global flag read once at construction. It picks which setMainThreadListener overload
     * InfoQueryTask uses.
     */
    private final boolean bugFixEnabled = DownloadSetting.obtainGlobal().optBugFix(
            StringDecoder.decode(""));
    private final ProcessHandler handler = new ProcessHandler(Looper.getMainLooper(), this);
    /**
     * Given to the downloader as the task's main-thread listener; it forwards task callbacks into
     * the handler.
     */
    private final IDownloadListener downloadListener = new ListenerRegistry.MainThreadListener(handler);
    private ListenerRegistry registry = new ListenerRegistry(this);
    private DownloadLaunchFlow launchFlow = new DownloadLaunchFlow(handler);
    /**
     * Values are the listener itself, a WeakReference or a SoftReference, depending on
     * putListener, and they are read back through ListenerRegistry.getListeners. Key
     * Integer.MIN_VALUE holds the default listener added by start(); key 0 is used by
     * removeListener to mean all keys.
     */
    private final Map<Integer, Object> listenerMap = new ConcurrentHashMap<Integer, Object>();

    // 判断是否需要重新开始下载
    private boolean needsDownloadStart() {
        // With the flag on, a new start is needed in four cases: no task, status -3 with no bytes
        // written, status 0 or -4, or a finished task whose file is missing. An exception from
        // that last check counts as no restart.
        if (DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
            if (downloadInfo == null) {
                return true;
            }
            // 已完成但没有下载到任何字节时也重新开始
            if (downloadInfo.getStatus() == -3 && downloadInfo.getCurBytes() <= 0) {
                return true;
            }
            if (downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4) {
                return true;
            }
            try {
                if (DownloadUtils.isDownloadSuccessAndFileNotExist(downloadInfo.getStatus(),
                        downloadInfo.getSavePath(), downloadInfo.getName())) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        } else {
            // With the flag off, a task that is status -3 or resumable restarts only when its
            // status is 0; any other task that cannot resume restarts. Example: status -2 that is
            // resumable gives false, so the existing-task branch handles it.
            if (downloadInfo == null) {
                return true;
            }

            if (downloadInfo.getStatus() == -3 || Downloader.getInstance(GlobalConfig.getContext()).canResume(
                    downloadInfo.getId())) {
                return downloadInfo.getStatus() == 0;
            } else {
                return true;
            }
        }
    }


    // 获取context
    private Context getContext() {
        // Returns the caller's context while it is still reachable, otherwise the application-wide
        // context from GlobalConfig.
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return GlobalConfig.getContext();
    }

    /**
     * When no config was set, each call builds a new default config rather than caching one.
     */
    @NonNull
    private DownloadEventConfig getEventConfigOrDefault() {
        // 这里可能为空，所以足够安全点的话，需要做非空判断
        return eventConfig == null ?
                new DefaultDownloadEventConfig.Builder().build() :
                eventConfig;
    }

    private DownloadShortInfo getShortInfo() {
        // Created lazily. removeListener sets it back to null, so a fresh instance follows an
        // unbind.
        if (shortInfo == null) {
            shortInfo = new DownloadShortInfo();
        }
        return shortInfo;
    }

    // 异步查询已有的下载任务
    private void startInfoQuery() {
        // Cancels a pending lookup. handleResult returns early when isCancelled(), so a stale
        // result cannot overwrite downloadInfo.
        if (queryTask != null && queryTask.getStatus() !=
                AsyncTask.Status.FINISHED) {
            queryTask.cancel(true);
        }
        queryTask = new InfoQueryTask();
        // 有TaskKey时一并传入
        if (!TextUtils.isEmpty(taskKey)) {
            // The parameter order is fixed: queryInfo reads index 0 as the URL and index 2 as the
            // task key when it is present.
            AsyncRunner.execute(queryTask, new String[]{model.getDownloadUrl(), model.getPackageName(), taskKey});
        } else {
            AsyncRunner.execute(queryTask, new String[]{model.getDownloadUrl(), model.getPackageName()});
        }
    }

    private void handleItemClick() {
        // The item listener is notified once and then dropped, so later calls reach the else
        // branch.
        if (itemClickListener != null && itemClickListener.get() != null) {
            itemClickListener.get().onItemClick(model, getEventConfigOrDefault(), getController());
            itemClickListener = null;
        } else {
            // 目前还没有兜底弹框
            GlobalConfig.getDownloadStarter();
            getContext();
            getController();
            getEventConfigOrDefault();
        }
    }

    // 检测并开始下载，否则交给点击回调处理
    private void checkAndStart() {
        AdContextUtils.log(TAG, StringDecoder.decode(""), null);
        // Called from finishDownload. If the registry says to defer, the download flow runs
        // without the retry flag; otherwise the item click listener handles it.
        if (registry.shouldDeferStart(downloadInfo)) {
            AdContextUtils.log(TAG, StringDecoder.decode(""), null);
            startDownloadFlow(false);
        } else {
            AdContextUtils.log(TAG, StringDecoder.decode(""), null);
            handleItemClick();
        }
    }

    // 获取控制器
    @NonNull
    private DownloadController getController() {
        // Lazily creates a default controller, so callers never see null. start() and
        // applyController cache this instance under modelId.
        if (controller == null) {
            controller = new DefaultDownloadController();
        }
        return controller;
    }


    /*
     * 通知 apk 已经安装
     * */
    public void notifyInstalled() {
        // Posted to the main handler so installs reach listeners on the main thread, in order with
        // queued status messages.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener listener : ListenerRegistry.getListeners(listenerMap)) {
                    listener.onInstalled(getShortInfo());
                }
            }
        });
    }

    // 是否是有监听器的广告
    public boolean hasClickListener() {
        // With no listener ever set this is false. A cleared soft reference passes null into
        // DownloadHelper.isAdWithListener.
        if (buttonClickListener == null) {
            return false;
        }
        return DownloadHelper.isAdWithListener(model, buttonClickListener.get());
    }

    @Override
    public long getLastRemoveTime() {
        return lastRemoveTime;
    }

    public boolean isQuickAppAvailable() {
        // A non-zero global switch disables quick apps. Otherwise four things are required: an
        // open URL, an idle download status, and an activity that resolves the intent built from
        // that URL.
        if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 0) != 0) {
            return false;
        }
        return model.getQuickAppModel() != null &&
                !TextUtils.isEmpty(model.getQuickAppModel().getOpenUrl())
                && DownloadStatusHandler.isStatusIdle(downloadInfo) &&
                PackageUtils2.canResolveIntent(getContext(),
                        new Intent(StringDecoder.decode(""), Uri.parse(model.getQuickAppModel().getOpenUrl())));
    }

    @Override
    public DownloadTaskApi addListener(int key, DownloadStatusChangeListener listener) {
        return putListener(key, listener);
    }

    public boolean hasActiveDownload() {
        // Status 0 counts as no active download, just like having no task.
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    /**
     * 开始下载流程
     * @param isRetry 是否重试
     */
    private void startDownloadFlow(final boolean isRetry) {
        AdContextUtils.log(TAG, StringDecoder.decode(""), null);

        // When a new task is needed it starts through launchWithCompliance; otherwise the existing
        // task's current status decides what happens below.
        if (needsDownloadStart()) {
            DownloadTaskInfo data = AdDownloadCache.getInstance().buildAdBundle(modelId);
            // In the default scene with a click listener, the compliance dialog comes first. If
            // the dialog cannot be shown the flow stops. If it is shown, the flow continues only
            // when the controller auto-downloads on card show.
            if (isDefaultScene) {
                if (hasClickListener()) {
                    if (!handleComplianceDialog(false)) {
                        return;
                    }
                    // 只有卡片展示时自动下载的才继续
                    if (data.controller == null || !data.controller.isAutoDownloadOnCardShow()) {
                        return;
                    }
                }
                launchWithCompliance(isRetry,true);
                return;
            }

            // For ads with the compliance dialog enabled and an unmatched deep link,
            // DownloadCompliance may take over. When processDownload returns true, nothing starts
            // here.
            if (model.isAd()) {
                // 满足合规弹窗条件时交给合规流程处理
                if (data.controller != null && data.controller.enableShowComplianceDialog()
                        && data.model != null && DownloadCompliance.getInstance().isUnmatchedDeepLink(
                        data.model)) {
                    if (DownloadCompliance.getInstance().processDownload(data)) {
                        return;
                    }
                }
            }
            launchWithCompliance(isRetry,true);
            return;
        }
        // downloadInfo is non-null from here on, because both branches of needsDownloadStart
        // return true for null.
        AdContextUtils.log(TAG, StringDecoder.decode("") + downloadInfo.getStatus(), null);


        if (downloadInfo != null && model != null) {
            // Applies the model's wifi-only preference to the existing task before it is resumed.
            downloadInfo.setOnlyWifi(model.isNeedWifi());
        }


        final int dStatus = downloadInfo.getStatus();
        final int id = downloadInfo.getId();
        final AdInfo adInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);

        // For status -2 or -1, the task is relaunched through launchFlow from its current and
        // total bytes. The status change is dispatched only after launchFlow finishes and is no
        // longer running.
        if (dStatus == -2 || dStatus == -1) {

            registry.updateInfo(downloadInfo,isRetry);
            if (adInfo != null) {
                adInfo.setDownloadedLength(System.currentTimeMillis());
                adInfo.setLastOpenTime(downloadInfo.getCurBytes());
            }
            // Marks the resumed task as not started from the reserve-wifi path.
            downloadInfo.setDownloadFromReserveWifi(false);
            // The listener must be set before launchDownload, because launchFlow works from this
            // task snapshot.
            launchFlow.setListener(new DownloadTaskInfo(modelId, model, getEventConfigOrDefault(),
                    getController()));
            launchFlow.launchDownload(id, downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(),
                    new Callback() {
                        @Override
                        public void onCallback() {
                            if (launchFlow.isRunning()) {
                                return;
                            }
                            dispatchStatus(id, dStatus, downloadInfo);
                        }
                    });
            // For status -2 with the ad setting equal to 1, a message of type 13 is shown through
            // the download starter 500 ms later on the manager's handler.
            if (dStatus == -2 && DownloadSettingUtils.getAdSetting(adInfo).optInt(
                    StringDecoder.decode(""), 0) == 1 ) {
                AdDownloadManager2.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlobalConfig.getDownloadStarter().showMessage(13, GlobalConfig.getContext(),
                                model, StringDecoder.decode(""), null, 0);
                    }
                }, 500);
            }
        } else {
            // Only statuses accepted by WifiReserveManager enter the wait-for-wifi path. A model
            // that cannot pause returns here and nothing is dispatched.
            if (WifiReserveManager.isReservableStatus(dStatus)) { // 接入等待wifi
                if (!model.enablePause()) { // 不可暂停模型忽略等待wifi
                    return;
                }
                // Marks launchFlow as running, so any launchFlow Callback defined above returns
                // early instead of dispatching.
                launchFlow.setRunning(true);
                DownloadScheduler.getInstance().scheduleWifiResumeWithSettingDelay(AdDownloadCache.getInstance().getAdModelById(modelId));

                // An ad setting of 1 selects InterceptChain, whose delete callback fully cancels
                // the task. Otherwise HandlerDispatcher is used. Both fallbacks do the same work
                // and differ only in how they report the event.
                boolean useInterceptChain = DownloadSettingUtils.getAdSetting(adInfo).optInt(
                        StringDecoder.decode(""), 0) == 1;
                if (useInterceptChain) {
                    final DeleteCallback callback = new DeleteCallback() {
                        @Override
                        public void delete() {
                            cancelTask(true);
                        }
                    };
                    InterceptChain.getInstance().dispatch(adInfo, dStatus, new InterceptFallback() {
                        @Override
                        public void onFallback(AdInfo fallbackInfo) {
                            // The fallback can run after removeListener has nulled downloadInfo.
                            // With the flag on, the task is fetched again by the id captured
                            // earlier.
                            if (downloadInfo == null && DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
                                downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
                            }
                            //InterceptorChain没有拦截，走到这里
                            registry.updateInfo(downloadInfo,isRetry);
                            // On wifi, a task paused to wait for wifi has that reservation stopped
                            // and an event is reported. Otherwise the captured status is
                            // dispatched.
                            boolean isWifi = downloadInfo != null && DownloadUtils.isWifi(GlobalConfig.getContext());

                            if (isWifi && downloadInfo.isPauseReserveOnWifi()) {
                                downloadInfo.stopPauseReserveOnWifi();
                                AdEventReporter.getInstance().sendEventWithLabel(StringDecoder.decode(""), adInfo);
                            } else {
                                dispatchStatus(id, dStatus, downloadInfo);
                            }
                        }
                    }, callback);
                } else {
                    HandlerDispatcher.getInstance().dispatch(
                            adInfo, dStatus, new InterceptFallback() {
                                @Override
                                public void onFallback(AdInfo fallbackInfo) {
                                    // Same recovery as the InterceptChain fallback: refetch the
                                    // task by id when the field was cleared and the flag is on.
                                    if (downloadInfo == null && DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
                                        downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
                                    }
                                    //InterceptorChain没有拦截，走到这里
                                    registry.updateInfo(downloadInfo,isRetry);
                                    boolean isWifi = downloadInfo != null && DownloadUtils.isWifi(GlobalConfig.getContext());

                                    if (isWifi && downloadInfo.isPauseReserveOnWifi()) {
                                        downloadInfo.stopPauseReserveOnWifi();
                                        AdEventReporter.getInstance().sendEvent(StringDecoder.decode(""), adInfo);
                                    } else {
                                        dispatchStatus(id, dStatus, downloadInfo);
                                    }
                                }
                            });
                }
            } else {
                registry.updateInfo(downloadInfo,isRetry);
                dispatchStatus(id, dStatus, downloadInfo);
            }
        }
    }

    /**
     * Returns false without side effects when no quick app can open. Action 1 maps to message code
     * 5, action 2 to 4, and any other action to -1.
     */
    private boolean tryQuickAppOpen(int action) {
        boolean result = false;
        if (!isQuickAppAvailable()) {
            return result;
        }
        String url = model.getQuickAppModel().getOpenUrl();
        int msgWhat = -1;
        switch (action) {
            case 1:
                msgWhat = 5;
                break;
            case 2:
                msgWhat = 4;
                break;
            default:
                break;
        }
        // Ad models record funnel type 3 before the open attempt.
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }
        //try open quickApp
        result = QuickAppOpener.open(GlobalConfig.getContext(), url);
        // On success, the click is reported and a status check is scheduled with the mapped code.
        // On failure, a failed quick-app event is reported.
        if (result) {
            //report
            AdEventReporter.getInstance().sendClickEvent(modelId, action);
            Message msg = Message.obtain();
            msg.what = msgWhat;
            msg.obj = model.getId();
            DownloadStatusHandler.getInstance().scheduleStatusCheck(this, msgWhat, model);
        } else {
            AdEventReporter.getInstance().sendQuickAppEvent(modelId, false, 0);
        }
        return result;
    }

    /**
     * With show false the listener handles the compliance dialog; with show true it handles the
     * market-failed dialog. Success drops the listener and returns true. A missing listener, or an
     * exception that leaves the listener in place, reports an error and returns false.
     */
    public boolean handleComplianceDialog(boolean show){
        if(buttonClickListener != null && buttonClickListener.get() != null) {
            try {
                if (!show) {
                    buttonClickListener.get().handleComplianceDialog(true);
                } else {
                    buttonClickListener.get().handleMarketFailedComplianceDialog();
                }
                buttonClickListener = null;
                return true;
            } catch (Exception e) {
                ErrorReporter.getInstance().reportError(StringDecoder.decode(""));
            }
        } else {
            ErrorReporter.getInstance().reportError(StringDecoder.decode(""));
        }
        return false;
    }

    @Override
    public DownloadTaskApi setContext(Context context) {
        return applyContext(context);
    }

    /** 通知所有监听器进入空闲状态 */
    public void notifyIdle() {

        // With no listeners, returns without touching the task status.
        if (listenerMap.size() == 0) {
            return;
        }
        for (DownloadStatusChangeListener mainListener : ListenerRegistry.getListeners(listenerMap)) {
            mainListener.onIdle();
        }



        if(downloadInfo != null ){
            // Status -4 makes needsDownloadStart request a new start, and makes handleResult
            // discard this info.
            downloadInfo.setStatus(-4);
        }


    }

    @Override
    public DownloadTaskApi setController(DownloadController controller) {
        return applyController(controller);
    }

    public AdDownloadController2 applyContext(Context context) {
        // A null context keeps the previous reference but is still passed to
        // GlobalConfig.setAppContext.
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        GlobalConfig.setAppContext(context);
        return this;
    }

    @Override
    public DownloadTaskApi setEventConfig(DownloadEventConfig eventConfig) {
        return applyEventConfig(eventConfig);
    }

    @Override
    public DownloadTaskApi setModel(DownloadModel model) {
        return applyModel(model);
    }

    private void dismissAndDownload(final boolean isRetry) {
        JSONObject setting = DownloadSettingUtils.getModelSetting(model);
        // When the model setting is 1, the existing task's notification is cancelled before the
        // flow runs.
        boolean hideNotification = setting.optInt(StringDecoder.decode("")) == 1;
        if (hideNotification && downloadInfo != null) {
            //按配置隐藏通知栏
            DownloadNotificationManager.getInstance().cancelNotification(
                    downloadInfo.getId());
        }
        startDownloadFlow(isRetry);
    }

    public AdDownloadController2 putListener(
            int key, DownloadStatusChangeListener listener) {
        // Null is ignored, and the same key replaces the earlier entry. Two global switches choose
        // a strong, weak or soft reference; soft is the default, so a listener the caller does not
        // hold may be collected.
        if (listener != null) {
            if(GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 1 ) {
                listenerMap.put(key,  listener);
            } else if(GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 1){
                listenerMap.put(key, new WeakReference<>(listener));
            }  else {
                listenerMap.put(key, new SoftReference<>(listener));
            }
        }
        return this;
    }

    @Override
    public boolean isStarted() {
        return started;
    }


    @Override
    public void handleAction(final int clickAction) {
        if (clickAction != 1 &&
                clickAction != 2) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        registry.bindModel(modelId);
        DownloadTaskInfo adBundle = AdDownloadCache.getInstance().buildAdBundle(modelId);
        if (!adBundle.isValid()) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
        }
        // When compliance is required, the referer request runs asynchronously and this method
        // returns immediately; the outcome is handled in the callback.
        if (registry.needsCompliance(clickAction,model)) {
            ComplianceSender.getInstance().requestReferer(registry.taskInfo, new SendCallback() {
                @Override
                public void onResult(String resultCode) {
                    // Records a flag and the result code. A successful jump sends result event 0.
                    // Otherwise it sends event 1 and falls back: action 1 to finishDownload,
                    // action 2 to downloadNow.
                    JSONObject callBack = new JSONObject();
                    try {
                        callBack.putOpt(StringDecoder.decode(""), 1);
                        callBack.putOpt(StringDecoder.decode(""), resultCode);
                        //尝试跳转
                        if (AppJumpHelper.handleJumpResult(
                                getContext(), registry.taskInfo, resultCode, callBack, true,
                                clickAction)) {
                            callBack.putOpt(StringDecoder.decode(""), 1);
                            ComplianceSender.getInstance().sendResultEvent(0, registry.taskInfo, callBack);
                        } else {
                            //尝试唤醒下载弹窗还是直接下载
                            callBack.putOpt(StringDecoder.decode(""), 0);
                            ComplianceSender.getInstance().sendResultEvent(1, registry.taskInfo, callBack);
                            switch (clickAction) {
                                case 1:
                                    Logger.d(TAG, StringDecoder.decode("") + modelId +
                                            StringDecoder.decode(""), null);
                                    //检测到quickapp不能直接打开
                                    finishDownload(true);
                                    break;
                                case 2:
                                    Logger.d(TAG, StringDecoder.decode("") + modelId +
                                            StringDecoder.decode(""), null);
                                    downloadNow(true);
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        ErrorReporter.getInstance().reportException(e, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled request falls back the same way as a failed jump: action 1
                    // finishes and action 2 downloads, both reporting.
                    switch (clickAction) {
                        case 1:
                            Logger.d(TAG, StringDecoder.decode("") + modelId +
                                    StringDecoder.decode(""), null);
                            //拒绝quickapp不能直接打开
                            finishDownload(true);
                            return;
                        case 2:
                            Logger.d(TAG, StringDecoder.decode("") + modelId +
                                    StringDecoder.decode(""), null);
                            downloadNow(true);
                            return;
                    }
                }
            });
            return;
        } else {
            // Without compliance, the order is a direct open, then a quick-app open, and only when
            // both fail the download fallback for the action.
            if (!registry.tryOpenDirect(getContext(), clickAction, isDefaultScene)) {
                if (!tryQuickAppOpen(clickAction)) {
                    switch (clickAction) {
                        case 1:
                            AdContextUtils.log(TAG, StringDecoder.decode("") + modelId +
                                    StringDecoder.decode(""), null);
                            //检测到quickapp不能直接打开
                            finishDownload(true);
                            break;
                        case 2:
                            AdContextUtils.log(TAG, StringDecoder.decode("") + modelId +
                                    StringDecoder.decode(""), null);
                            downloadNow(true);
                            break;
                    }
                }
            }
        }
    }


    public AdDownloadController2 applyModel(DownloadModel model) {

        // A null model leaves all state unchanged. An ad model with a non-positive id or empty log
        // extra is only warned about and kept.
        if (model != null) {
            if (model.isAd()) {
                if (model.getId() <= 0 || TextUtils.isEmpty(model.getLogExtra())) {
                    ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
                }
            } else if (model.getId() == 0) {
                // A non-ad AdDownloadModel with id 0 gets the hash code of its download URL as its
                // id when the flag is on. modelId is read after that, so it uses the new id.
                if (model instanceof AdDownloadModel) {
                    ErrorReporter.getInstance().reportWarningMessage(false,
                            StringDecoder.decode(""));
                    if (DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
                        ((AdDownloadModel) model).setId(model.getDownloadUrl().hashCode());
                    }
                }
            }
            AdDownloadCache.getInstance().putModel(model);
            modelId = model.getId();
            this.model = model;
            // Ad downloads are tagged with extra value 3. The cached AdInfo is updated and saved
            // only when its value differs.
            if (DownloadHelper.isAdDownload(model)) {
                ((AdDownloadModel) model).setExtraValue(3);
                AdInfo adInfo = AdDownloadCache.getInstance().getAdModelById(modelId);
                if (adInfo != null && adInfo.getExtraValue() != 3) {
                    adInfo.setExtraValue(3);
                    AdInfoStore.getInstance().saveAd(adInfo);
                }
            }

        }
        return this;
    }

    public void finishDownload(boolean report) {
        // Reports click type 1 when asked, then starts or hands off through checkAndStart.
        if (report) {
            AdEventReporter.getInstance().sendClickEvent(modelId, 1);
        }
        checkAndStart();
    }

    @Override
    public void clearCache() {
        AdDownloadCache.getInstance().removeAllById(modelId);
    }

    public void downloadNow(final boolean isAuto) {
        // isAuto becomes the retry flag of the download flow.
        dismissAndDownload(isAuto);
    }

    public void launchWithCompliance(final boolean reportClick, final boolean isRetry) {

        // Reports click type 2 only when reportClick is set; dispatchStatus passes false, so no
        // click is reported there.
        if(reportClick){
            AdEventReporter.getInstance().sendClickEvent(modelId, 2);
        }

        // The file path comes from the registry only when every relevant switch is off and the
        // controller does not enable a new activity. Android 13 targets check three switches,
        // others check one.
        if (!PackageUtils2.isAndroid13Target()) {
            if (!JumpSettings.isEnabled(StringDecoder.decode("")) &&
                    !getController().enableNewActivity()) {
                model.setFilePath(registry.getFilePath());
            }
        } else {
            if (!JumpSettings.isEnabled(StringDecoder.decode("")) &&
                    !JumpSettings.isEnabled(StringDecoder.decode("")) &&
                    !JumpSettings.isEnabled(StringDecoder.decode("")) &&
                    !getController().enableNewActivity()) {
                model.setFilePath(registry.getFilePath());
            }
        }
        // A model setting of 0 requires a permission grant first. On denial the call only logs,
        // and no download starts.
        if (DownloadSettingUtils.getModelIntSetting(model) == 0) {
            AdContextUtils.log(TAG, StringDecoder.decode(""), null);
            registry.requestPermission(new PermissionCallback() {

                @Override
                public void onGranted() {
                    AdContextUtils.log(TAG, StringDecoder.decode(""), null);
                    startLaunch(isRetry);
                }

                @Override
                public void onDenied(String permission) {
                    AdContextUtils.log(TAG, StringDecoder.decode(""), null);
                }
            });
            return;
        }
        startLaunch(isRetry);

    }

    /**
     * A new task is launched with id and byte counts of 0. The task starts once launchFlow calls
     * back and is not running.
     */
    private void startLaunch(final boolean isRetry) {
        launchFlow.setListener(new DownloadTaskInfo(modelId, model,
                getEventConfigOrDefault(), getController()));
        launchFlow.launchDownload(0, 0, 0, new Callback() {

            @Override
            public void onCallback() {
                if (launchFlow.isRunning()) {
                    return;
                }
                startDownloadTask(isRetry);
            }
        });

    }

    private void startDownloadTask(boolean isRetry) {
        // Listeners see onDownloadStart before the downloader is asked to create the task.
        for (DownloadStatusChangeListener listener : ListenerRegistry.getListeners(listenerMap)) {
            listener.onDownloadStart(model, getController());
        }

        final Context context = GlobalConfig.getContext();
        int downloadId = registry.startDownload(context, downloadListener);
        AdContextUtils.log(TAG, StringDecoder.decode("") + downloadId, null);
        // A non-zero id means the task was created. A retry resumes it when no task was known or
        // the flag is on; otherwise the existing info is refreshed.
        if (downloadId != 0) {
            if (downloadInfo == null || DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
                if (isRetry) {
                    registry.resumeDownload();
                }
            } else {
                registry.updateInfo(downloadInfo,false);
            }
        } else {
            // 当downloadId为0时，直接报下载失败
            DownloadInfo info = new DownloadInfo.Builder(model.getDownloadUrl()).build();
            info.setStatus(-1);
            sendInfoMessage(info);
            AdEventReporter.getInstance().sendFinishEvent(modelId, new BaseException(
                    2, StringDecoder.decode("")));
            ErrorReporter.getInstance().reportError(StringDecoder.decode(""));


        }
        // The registry decides, from whether an active download exists, if the item click listener
        // should also run.
        if (registry.shouldStartNow(hasActiveDownload())) {
            AdContextUtils.log(TAG, StringDecoder.decode("") + downloadId, null);
            handleItemClick();
        }

    }

    private void dispatchStatus(int id, int status, @NonNull DownloadInfo downloadInfo) {

        // With the flag on, only finished or resumable tasks change status directly. Any other
        // task is launched again with no click report and no retry.
        if (DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
            // 已完成或可以恢复时直接改变状态，否则重新走下载流程
            if (status == -3 || DownloadProcessDispatcher.getInstance().canResume(id)) {
                AppDownloadManager.getInstance().onStatusChanged(GlobalConfig.getContext(), id, status);
            } else {
                launchWithCompliance(false,false);
            }
        } else {
            AppDownloadManager.getInstance().onStatusChanged(GlobalConfig.getContext(), id, status);
        }
    }

    private void sendInfoMessage(DownloadInfo downloadInfo) {
        Message msg = Message.obtain();
        // Code 3 is the only message handleMessage processes. It is dropped if start() has not
        // run.
        msg.what = 3;
        msg.obj = downloadInfo;
        handler.sendMessage(msg);
    }

    @Override
    public DownloadTaskApi setTaskKey(String key){
        // An empty key is ignored, so an earlier key stays in effect.
        if (!TextUtils.isEmpty(key)) {
            taskKey = key;
        }
        return this;
    }


    @Override
    public DownloadTaskApi setButtonClickListener(IDownloadButtonClickListener listener) {
        if(listener == null){
            buttonClickListener = null;
        } else {
            buttonClickListener = new SoftReference<>(listener);
        }
        return this;
    }

    public AdDownloadController2 applyController(
            DownloadController controller) {

        // Reads the model's settings and extra, so a model should be applied first. The controller
        // is cached under the current modelId.
        this.controller = controller;
        if (DownloadSettingUtils.getModelSetting(model).optInt(StringDecoder.decode("")) == 1) {
            getController().setLinkMode(1);
        }
        if (DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
            JSONObject extra = model.getExtra();
            if (extra != null && (extra.optInt(StringDecoder.decode("")) > 0)) {
                // With the flag on, a positive value in the model's extra turns off the new
                // activity on the controller.
                getController().setEnableNewActivity(false);
            }
        }

        AdDownloadCache.getInstance().putController(modelId, getController());

        return this;
    }

    public AdDownloadController2 applyEventConfig(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
        // The scene is taken from the effective config, so an unset config counts as scene 0.
        this.isDefaultScene = getEventConfigOrDefault().getDownloadScene() == 0;
        AdDownloadCache.getInstance()
                .putEventConfig(modelId, getEventConfigOrDefault());
        return this;
    }

    @Override
    public DownloadTaskApi setItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            itemClickListener = null;
        } else {
            itemClickListener = new SoftReference<OnItemClickListener>(listener);
        }
        return this;
    }

    @Override
    public void start() {

        // Set before the query starts, so the task's first status messages are not dropped by
        // handleMessage.
        started = true;
        // apply事件配置
        AdDownloadCache.getInstance().putEventConfig(modelId, getEventConfigOrDefault());
        // 控制器配置
        AdDownloadCache.getInstance().putController(modelId, getController());

        registry.bindModel(modelId);
        startInfoQuery();

        // The default listener is added at key Integer.MIN_VALUE only when the switch is on (it
        // defaults to 1) and no entry is there already.
        if(GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 1) == 1){
            if (listenerMap.get(Integer.MIN_VALUE) == null) {
                putListener(Integer.MIN_VALUE, new DefaultDownloadStatusChangeListener());
            }
        }
    }

    @Override
    public boolean removeListener(int key) {
        // Key 0 removes every listener at once.
        if(key == 0){
            listenerMap.clear();
        } else {
            listenerMap.remove(key);
        }
        // When the last listener goes, the controller unbinds completely. It detaches from the
        // task, cancels the lookup, clears queued handler messages and forgets the task. It
        // returns true only in this case.
        if (listenerMap.isEmpty()) {
            started = false;
            lastRemoveTime = System.currentTimeMillis();
            if (downloadInfo != null ) {
                // 移除任务的主线程监听
                Downloader.getInstance(GlobalConfig.getContext()).removeTaskMainListener(downloadInfo.getId());
            }
            if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
                queryTask.cancel(true);
            }
            registry.unbind(downloadInfo);
            AdContextUtils.log(TAG, StringDecoder.decode("") + (downloadInfo == null ? "" : downloadInfo.getUrl()), null);
            handler.removeCallbacksAndMessages(null);
            shortInfo = null;
            downloadInfo = null;
            return true;
        }
        // If only the default listener remains, the registry rebinds to the task. Example: keys 5
        // and MIN_VALUE, remove 5, rebind and return false.
        if(listenerMap.size() == 1 && listenerMap.containsKey(Integer.MIN_VALUE)){
            registry.rebindInfo(downloadInfo);
        }
        return false;
    }

    /**
     * 取消当前的任务
     */
    @Override
    public void cancelTask(boolean clearAll) {
        // Does nothing when no task is known. clearAll reports a failure and cancels the task with
        // true; otherwise a DownloadHandlerService intent carrying the task id is started.
        if (downloadInfo != null) {
            if (clearAll) {
                final DownloadEventReporter eventReporter = AppDownloadManager.getInstance().getEventReporter();
                if (eventReporter != null) {
                    eventReporter.onDownloadFailed(downloadInfo);
                }
                Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(downloadInfo.getId(), true);
            } else {
                final Intent intent = new Intent(GlobalConfig.getContext(), DownloadHandlerService.class);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), downloadInfo.getId());
                GlobalConfig.getContext().startService(intent);
            }
        }
    }


    @Override
    public DownloadTaskApi setModelId(long modelId) {
        // Id 0 only warns. A non-zero id takes effect only when a model is already cached for it;
        // otherwise the controller is left unchanged.
        if (modelId != 0) {
            DownloadModel oldModel = AdDownloadCache.getInstance().getDownloadModel(modelId);
            if (null != oldModel) {
                this.model = oldModel;
                this.modelId = modelId;
                registry.bindModel(modelId);

            }
        } else {
            ErrorReporter.getInstance().reportWarningMessage(false, StringDecoder.decode(""));
        }
        return this;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Messages arriving before start() or after the last listener is removed are ignored.
        if (msg == null || !started) {
            return;
        }
        switch (msg.what) {
            case 3:
                // The message carries the newest task snapshot, which is stored before the
                // registry notifies the listeners.
                downloadInfo = (DownloadInfo) msg.obj;
                registry.handleMessage(msg, getShortInfo(), listenerMap);
                return;
        }

    }


    /**
     * doInBackground runs on a worker thread. onPostExecute runs on the main thread, where it
     * writes downloadInfo.
     */
    public class InfoQueryTask extends AsyncTask {

        private InfoQueryTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            return queryInfo((String[]) params);
        }

        public DownloadInfo queryInfo(String... strings) {
            DownloadInfo result = null;
            // The task key wins over the URL. The downloader is queried with the model's file path
            // only when that path is set, and AppDownloadManager is the fallback.
            if (strings != null && (strings.length <= 0 || !TextUtils.isEmpty(strings[0]))) {
                String taskKey = "";
                if (strings.length >= 3 && !TextUtils.isEmpty(strings[2])) {
                    taskKey = strings[2];
                }
                String downloadUrl = strings[0];
                if(model != null && !TextUtils.isEmpty(model.getFilePath())){
                    if (!TextUtils.isEmpty(taskKey)) {
                        // 首先使用TaskKey查询
                        int id = Downloader.getInstance(GlobalConfig.getContext()).getDownloadId(taskKey, model.getFilePath());
                        result = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(id);
                    } else {
                        // 使用下载地址查询
                        result = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(downloadUrl, model.getFilePath());
                    }
                }
                if (result == null) {
                    // 再通过下载管理器查询
                    if (!TextUtils.isEmpty(taskKey)) {
                        result = AppDownloadManager.getInstance().findDownloadInfo(GlobalConfig.getContext(), taskKey);
                    } else {
                        result = AppDownloadManager.getInstance().findDownloadInfo(GlobalConfig.getContext(), downloadUrl);
                    }
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            handleResult((DownloadInfo) result);
        }

        public void handleResult(DownloadInfo info) {
            super.onPostExecute(info);
            try {
                // A cancelled lookup or an unset model leaves current state untouched.
                if (isCancelled() || model == null) {
                    return;
                }

                // The installed-package check decides below whether a missing task is reported as
                // finished.
                InstallCheckResult checkResult
                        = PackageUtils2.checkInstallStatus(model.getPackageName(),
                        model.getVersionCode(), model.getVersionName());
                ProgressEventLogger.getInstance()
                        .logBytesDelta(model.getVersionCode(),
                                checkResult.getStatus(), AdDownloadCache.getInstance().findAdModel(
                                        info));

                boolean needReinstall = checkResult.isReinstallRequired();
                // There is no usable task when the info is null, has id 0, or is a finished task
                // whose file is gone and reinstall is not required.
                if (info == null || info.getId() == 0 || (!needReinstall &&
                        Downloader.getInstance(GlobalConfig.getContext())
                                .isDownloadSuccessAndFileNotExist(info))) {
                    // For a finished task whose file is gone, the notification is cancelled and
                    // the current task is forgotten.
                    if (info != null && Downloader.getInstance(GlobalConfig.getContext())
                            .isDownloadSuccessAndFileNotExist(info)) {
                        DownloadNotificationManager.getInstance()
                                .cancelNotification(info.getId());
                        downloadInfo = null;
                    }
                    // A task still known from earlier gets its main-thread listener replaced with
                    // this controller's listener.
                    if (downloadInfo != null) {
                        Downloader.getInstance(GlobalConfig.getContext())
                                .removeTaskMainListener(downloadInfo.getId());

                        if (bugFixEnabled) {
                            Downloader.getInstance(getContext())
                                    .setMainThreadListener(downloadInfo.getId(),
                                            downloadListener, false);
                        } else {
                            Downloader.getInstance(getContext())
                                    .setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }

                    }
                    // When the check requires reinstall, listeners are told of a synthetic
                    // finished task (status -3); otherwise they go idle and the task is forgotten.
                    if (needReinstall) {
                        //按下载完成处理
                        downloadInfo = new DownloadInfo.Builder(model.getDownloadUrl()).build();
                        downloadInfo.setStatus(-3);
                        registry.bindAndNotify(downloadInfo,getShortInfo(),ListenerRegistry.getListeners(listenerMap));
                    } else {
                        for (DownloadStatusChangeListener mainListener : ListenerRegistry.getListeners(listenerMap)) {
                            mainListener.onIdle();
                        }
                        downloadInfo = null;
                    }
                } else {
                    //downloadInfo存在
                    Downloader.getInstance(GlobalConfig.getContext())
                            .removeTaskMainListener(info.getId());
                    // A task already marked -4 by notifyIdle is dropped. Otherwise the found task
                    // is adopted and the main-thread listener is attached.
                    if (downloadInfo != null && downloadInfo.getStatus() == -4) {

                        downloadInfo = null;
                    } else {
                        downloadInfo = info;
                        if (bugFixEnabled) {
                            Downloader.getInstance(GlobalConfig.getContext())
                                    .setMainThreadListener(downloadInfo.getId(),
                                            downloadListener, false);
                        } else {
                            Downloader.getInstance(GlobalConfig.getContext())
                                    .setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }
                    }
                    registry.bindAndNotify(downloadInfo,getShortInfo(),ListenerRegistry.getListeners(listenerMap));

                }
                // The final task, which may be null, is recorded in the registry whichever branch
                // ran.
                registry.recordInfo(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
