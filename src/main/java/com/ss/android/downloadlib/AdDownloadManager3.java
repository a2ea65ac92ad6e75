/*
 * Implements the ad download service as a lazily created singleton that fronts one DownloadCore
 * instance and the shared AdDownloadCache. Dialog requests go through TaskRunner into
 * showDownloadDialog, which resumes a download already cached by id, downloads at once, or shows a
 * confirm dialog whose buttons start the download and report events. URI clicks take a parallel
 * path through handleUriDownload, which caches the model with its event config and controller,
 * then tries the installed-app click handler and finally an app-market jump. Cached entries are
 * looked up by download id, first as a DownloadModel and then as an AdInfo rebuilt into a model,
 * so retry and start-by-id do nothing until the cache holds that id.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.EmptyDownloadController;
import com.ss.android.download.api.download.EmptyDownloadEventConfig;
import com.ss.android.download.api.model.dialog.AlertDialogBuilder;
import com.ss.android.download.api.model.dialog.DialogClickListener;
import com.ss.android.download.api.util.UriParser;
import com.ss.android.downloadad.api.AdDownloadService;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.compliance.DownloadCompliance;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.jump.AdContextUtils;
import com.ss.android.downloadlib.jump.MarketJumpHelper;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.policy.AdDownloadClickHandler;
import com.ss.android.downloadlib.task.TaskRunner;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * 主要提供调用下载框和下载相关的接口。
 */
public class AdDownloadManager3 implements AdDownloadService {

    /**
     * Used only as the tag for the log call made before the confirm dialog is shown.
     */
    private static String logTag = "";

    /**
     * Obtained once in the constructor with the context held by GlobalConfig; every bind and
     * download call in this class goes through it.
     */
    private DownloadCore downloader;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile AdDownloadManager3 instance = null;

    /**
     * Private, so the only instance is the one created inside getInstance.
     */
    private AdDownloadManager3() {
        downloader = DownloadCore.getInstance(GlobalConfig.getContext());
    }

    @Override
    public Dialog tryShowDownloadDialog(Context context, String title, boolean skipDialog, @NonNull final DownloadModel model,
            DownloadEventConfig eventConfig, DownloadController downloadController,
            DownloadStatusChangeListener downloadStatusChangeListener, int mode) {
        // Same as the listener variant with a null button-click listener.
        return tryShowDownloadDialogWithListener(context, title, skipDialog, model, eventConfig, downloadController, downloadStatusChangeListener, mode, null);
    }

    @Override
    public Dialog tryShowDownloadDialogWithListener(Context context, String title, boolean skipDialog, @NonNull final DownloadModel model,
            DownloadEventConfig eventConfig, DownloadController downloadController,
            DownloadStatusChangeListener downloadStatusChangeListener, int mode,
            IDownloadButtonClickListener downloadButtonClickListener) {
        // Passes isRetry as false, so an id that is already cached is started with its cached
        // configs and the ones given here are not used.
        return showDialogOnBackground(context, title, skipDialog, model, eventConfig, downloadController, downloadStatusChangeListener, mode, false, downloadButtonClickListener);
    }

    /**
     * isRetry 为 true 时，已有的下载会按传入的配置重新开始。
     */
    public Dialog tryShowDownloadDialogWithRetry(Context context, String title, boolean skipDialog, @NonNull final DownloadModel model,
            DownloadEventConfig eventConfig, DownloadController downloadController,
            DownloadStatusChangeListener downloadStatusChangeListener, int mode, boolean isRetry) {
        // Passes a null button-click listener; isRetry only matters when the model's id is already
        // cached.
        return showDialogOnBackground(context, title, skipDialog, model, eventConfig, downloadController, downloadStatusChangeListener, mode, isRetry, null);
    }

    public Dialog showDialogOnBackground(final Context context, final String title, final boolean skipDialog, @NonNull final DownloadModel model,
            final DownloadEventConfig eventConfig, final DownloadController downloadController,
            final DownloadStatusChangeListener downloadStatusChangeListener, final int mode, final boolean isRetry,
            final IDownloadButtonClickListener downloadButtonClickListener) {
        // Wraps the call in a TaskRunner task and returns whatever runTask yields for it.
        return TaskRunner.runTask(new TaskRunner.Task<Dialog>() {
            @Override
            public Dialog execute() {
                return showDownloadDialog(context, title, skipDialog, model, eventConfig, downloadController, downloadStatusChangeListener, mode, isRetry, downloadButtonClickListener);
            }
        });
    }

    /**
     * 下载通用处理
     */
    public Dialog showDownloadDialog(Context context, String title, boolean skipDialog, @NonNull final DownloadModel model,
            DownloadEventConfig downloadEventConfig, DownloadController downloadController,
            DownloadStatusChangeListener downloadStatusChangeListener, int mode, boolean isRetry, IDownloadButtonClickListener downloadButtonClickListener) {
        // Mode 2 is passed to every download call made in this method, on both the direct path and
        // the dialog path.
        final int downloadMode = 2;
        //已有对应的下载信息时，直接重试或开始下载
        if (hasDownloadModel(model.getId())) {
            // Retry uses the caller's configs when both are present and non-empty; otherwise it
            // behaves like startDownloadById. Either way no dialog is shown and null is returned.
            if (isRetry) {
                retryDownload(model.getId(), downloadEventConfig, downloadController);
            } else {
                startDownloadById(model.getId());
            }
            return null;
        }
        // Checked only after the cache lookup, so a cached id is resumed even when context is null
        // or the URL is empty.
        if (context == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return null;
        }
        // The status listener is bound with the model on every path past the guards, before either
        // the direct download or the dialog.
        downloader.bindModel(context, mode, downloadStatusChangeListener, model);
        // A null config or controller is replaced by the defaults; the download scene is then
        // forced to 1, which also changes a config object passed in by the caller.
        DownloadEventConfig temEventConfig = PackageUtils2.firstNonNull(downloadEventConfig, createDefaultEventConfig());
        DownloadController tempDownloadController = PackageUtils2.firstNonNull(downloadController, createDefaultController());
        temEventConfig.setDownloadScene(1);
        JSONObject extraObj = GlobalConfig.getExtraJson();
        int skipDialogConfig = extraObj.optInt(StringDecoder.decode(""), 0);
        // A value of 1 under this key in the global extra JSON forces the direct path; a missing
        // key defaults to 0 and leaves the caller's choice.
        skipDialog = skipDialog || skipDialogConfig == 1;
        //传进来的和全局的有一个开启的时候
        if (tempDownloadController.enableShowComplianceDialog() && DownloadCompliance.getInstance().isUnmatchedDeepLink(model)) {
            // When the controller enables the compliance dialog and the compliance check reports
            // an unmatched deep link, the confirm dialog here is suppressed and the direct path is
            // taken.
            skipDialog = true;
        }
        //不展示下载框，直接下载
        if (skipDialog) {
            // Only this path hands the button-click listener to the downloader; the dialog's
            // positive button calls download without it.
            downloader.downloadWithListener(model.getDownloadUrl(), model.getId(), downloadMode, temEventConfig, tempDownloadController, downloadButtonClickListener);
            return null;
        }
        //展示下载弹框
        AdContextUtils.log(logTag, StringDecoder.decode("") + model.getDownloadUrl(), null);
        // The dialog is built as type 0 with the model name as title and decoded message and
        // button texts, and is shown through the starter held by GlobalConfig.
        Dialog dialog = GlobalConfig.getDownloadStarter().showDialog(new AlertDialogBuilder(context)
                        .setTitle(model.getName())
                        .setMessage(StringDecoder.decode(""))
                        .setPositiveText(StringDecoder.decode(""))
                        .setNegativeText(StringDecoder.decode(""))
                        .setClickListener(new DialogClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface d) {
                                //点击确定，走下载逻辑
                                downloader.download(model.getDownloadUrl(), model.getId(), downloadMode, temEventConfig, tempDownloadController);
                                // Positive click starts the download first, then reports the
                                // event, then dismisses the dialog.
                                AdEventReporter.getInstance().sendEventForModel(StringDecoder.decode(""), model, temEventConfig,
                                        tempDownloadController);
                                d.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface d) {
                                // Negative click reports and dismisses without starting any
                                // download.
                                AdEventReporter.getInstance().sendEventForModel(StringDecoder.decode(""), model, temEventConfig,
                                        tempDownloadController);
                                d.dismiss();
                            }

                            @Override
                            public void onCancel(DialogInterface d) {
                                // Cancel only reports an event; no dismiss call is made here.
                                AdEventReporter.getInstance().sendEventForModel(StringDecoder.decode(""), model, temEventConfig,
                                        tempDownloadController);
                            }
                        })
                        .setType(0)
                        .build()
        );
        // Reported right after showDialog returns, before the user has clicked anything.
        AdEventReporter.getInstance().sendEventForModel(StringDecoder.decode(""), model, temEventConfig, tempDownloadController);
        return dialog;
    }

    @Override
    public boolean bindById(Context context, long downloadId, String refer, DownloadStatusChangeListener downloadStatusChangeListener,
            int mode) {
        // A cached AdInfo takes precedence and is rebuilt into a model; a plain cached
        // DownloadModel is the fallback, and false means neither is cached.
        AdInfo info = AdDownloadCache.getInstance().getAdModelById(downloadId);
        if (info != null) {
            downloader.bindModel(context, mode, downloadStatusChangeListener, info.buildAdModel());
            return true;
        }
        DownloadModel model = AdDownloadCache.getInstance().getDownloadModel(downloadId);
        if (model != null) {
            downloader.bindModel(context, mode, downloadStatusChangeListener, model);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateOpenTimeById(long downloadId, int openTime) {
        // Only the DownloadModel cache is consulted here, so an id known only as AdInfo returns
        // false and nothing is updated.
        DownloadModel downloadModel = AdDownloadCache.getInstance().getDownloadModel(downloadId);
        if (downloadModel != null) {
            downloader.updateOpenTime(downloadModel.getDownloadUrl(), openTime);
            return true;
        }
        return false;
    }

    /**
     * Resolves the model the same way as startDownloadById and returns silently when the id is in
     * neither cache.
     */
    public void retryDownload(long downloadId, DownloadEventConfig eventConfig, DownloadController downloadController) {
        DownloadModel model = AdDownloadCache.getInstance().getDownloadModel(downloadId);
        AdInfo info = AdDownloadCache.getInstance().getAdModelById(downloadId);
        if (model == null && info != null) {
            model = info.buildAdModel();
        }
        if (model == null) {
            return;
        }
        // The empty placeholder types count as missing; if either config is absent the retry falls
        // back to startDownloadById, which uses the configs cached for this id.
        if (eventConfig == null || downloadController == null
                || eventConfig instanceof EmptyDownloadEventConfig || downloadController instanceof EmptyDownloadController) {
            startDownloadById(downloadId);
            return;
        }
        // Both configs came from the caller, so the scene is forced to 1 on them and the download
        // starts with mode 2.
        eventConfig.setDownloadScene(1);
        downloader.download(model.getDownloadUrl(), downloadId, 2, eventConfig, downloadController);
    }

    /**
     * Restarts a cached download by id, rebuilding whatever event config or controller is missing
     * from the cache.
     */
    public void startDownloadById(long downloadId) {
        DownloadModel model = AdDownloadCache.getInstance().getDownloadModel(downloadId);
        AdInfo info = AdDownloadCache.getInstance().getAdModelById(downloadId);
        if (model == null && info != null) {
            model = info.buildAdModel();
        }
        if (model == null) {
            return;
        }
        DownloadEventConfig eventConfig = AdDownloadCache.getInstance().getEventConfig(downloadId);
        DownloadController downloadController = AdDownloadCache.getInstance().getDownloadController(downloadId);
        // Empty placeholders are treated as absent so the branches below replace them.
        if (eventConfig instanceof EmptyDownloadEventConfig) {
            eventConfig = null;
        }
        if (downloadController instanceof EmptyDownloadController) {
            downloadController = null;
        }
        // Without an AdInfo the general defaults are used; with one, the event config takes the
        // ad's click tag, refer and v3 flag with click events off, and the controller is built
        // from the ad.
        if (info == null) {
            if (eventConfig == null) {
                eventConfig = createDefaultEventConfig();
            }
            if (downloadController == null) {
                downloadController = createDefaultController();
            }
        } else {
            if (eventConfig == null) {
                eventConfig = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(info.getClickButtonTag())
                        .setRefer(info.getRefer())
                        .setIsEnableV3Event(info.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(StringDecoder.decode(""))
                        .setClickPauseLabel(StringDecoder.decode(""))
                        .setClickContinueLabel(StringDecoder.decode(""))
                        .setClickInstallLabel(StringDecoder.decode(""))
                        .setStorageDenyLabel(StringDecoder.decode("")).build();
            }
            if (downloadController == null) {
                downloadController = info.buildDownloadController();
            }
        }
        // Scene 1 and mode 2 are applied here for both branches, matching the other download calls
        // in this class.
        eventConfig.setDownloadScene(1);
        downloader.download(model.getDownloadUrl(), downloadId, 2, eventConfig, downloadController);
    }

    @Override
    public boolean hasDownloadModel(long downloadId) {
        // True when either cache holds the id; showDownloadDialog uses this to decide between
        // resuming and a fresh request.
        return AdDownloadCache.getInstance().getDownloadModel(downloadId) != null
                || AdDownloadCache.getInstance().getAdModelById(downloadId) != null;
    }

    @Override
    public boolean handleUriClick(final Context context, final Uri uri, final DownloadModel downloadModel,
            final DownloadEventConfig downloadEventConfig, final DownloadController downloadController) {
        // Same as the listener variant with a null button-click listener.
        return handleUriClickWithListener(context, uri, downloadModel, downloadEventConfig, downloadController, null);
    }

    @Override
    public boolean handleUriClickWithListener(final Context context, final Uri uri, final DownloadModel downloadModel,
            final DownloadEventConfig downloadEventConfig, final DownloadController downloadController, final IDownloadButtonClickListener downloadButtonClickListener) {
        // Runs handleUriDownload as a TaskRunner task and returns the Boolean that runTask yields.
        return TaskRunner.runTask(new TaskRunner.Task<Boolean>() {
            @Override
            public Boolean execute() {
                return handleUriDownload(context, uri, downloadModel, downloadEventConfig, downloadController, downloadButtonClickListener);
            }
        });
    }

    /**
     * Builds a controller with link mode 0, back dialog on, multiple download off and the new web
     * view off; allowWebView picks download mode 2, otherwise mode 0.
     */
    public static DownloadController createDownloadController(boolean allowWebView) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);

        if (allowWebView) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }

    /**
     * Returns true when the URI was handled here and false when it is not a download-scheme URI,
     * URI handling is switched off, or the market jump reports failure.
     */
    private boolean handleUriDownload(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig,
            DownloadController controller, IDownloadButtonClickListener downloadButtonClickListener) {
        if (!UriParser.isDownloadScheme(uri)) {
            return false;
        }
        // A value of 1 under this key in the global extra JSON turns off all URI handling here.
        if (GlobalConfig.getExtraJson().optInt(StringDecoder.decode("")) == 1) {
            return false;
        }
        // Falls back to the context held by GlobalConfig when none is given.
        context = context == null ? GlobalConfig.getContext() : context;
        // The id part of the URI is used as the package name for the market jump and for the
        // model.
        String packageName = UriParser.getUriId(uri);
        if (model == null) {
            // With no model only a market jump is tried, and it counts as handled only when the
            // result type is 5.
            return MarketJumpHelper.openMarket(context, packageName).getType() == 5;
        }
        // The package name is written only into AdDownloadModel instances and only when the URI
        // carried one.
        if (!TextUtils.isEmpty(packageName) && model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setPackageName(packageName);
        }
        // A caller's controller is forced to mode 2; without one, an AdDownloadModel with an empty
        // URL takes the URI as its URL and gets a mode-2 controller, a URL matching the decoded
        // prefix also gets mode 2, and any other URL gets the default mode-0 controller.
        if (controller != null) {
            controller.setDownloadMode(2);
        } else {
            if (model instanceof AdDownloadModel && TextUtils.isEmpty(model.getDownloadUrl())) {
                ((AdDownloadModel) model).setDownloadUrl(uri.toString());
                controller = createDownloadController(true);
            } else if (model.getDownloadUrl().startsWith(StringDecoder.decode(""))) {
                controller = createDownloadController(true);
            } else {
                controller = createDefaultController();
            }
        }
        // The event config falls back to the default; model, event config and controller are then
        // cached under the model's id so that later start or retry by id can find them.
        DownloadTaskInfo taskInfo = new DownloadTaskInfo(
                model.getId(), model, PackageUtils2.firstNonNull(eventConfig, createDefaultEventConfig()), controller);
        AdDownloadCache.getInstance().putModel(taskInfo.model);
        AdDownloadCache.getInstance().putEventConfig(taskInfo.id, taskInfo.eventConfig);
        AdDownloadCache.getInstance().putController(taskInfo.id, taskInfo.controller);
        // When the model's package is installed and the global setting is 1, the ad click handler
        // gets the first try; if it returns false the market jump below still runs.
        if (PackageUtils2.isModelInstalled(model)
                && DownloadSetting.obtainGlobal().optInt(StringDecoder.decode("")) == 1
        ) {
            if (AdDownloadClickHandler.handleAdClick(taskInfo)) {
                return true;
            }
        }

        // This extra JSON carries the URI and a flag of 1; it is reused and extended with the
        // failure detail if the market jump fails.
        JSONObject logExtra = new JSONObject();
        PackageUtils2.putJsonSafely(logExtra, StringDecoder.decode(""), uri.toString());
        PackageUtils2.putJsonSafely(logExtra, StringDecoder.decode(""), 1);
        AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), logExtra, taskInfo);

        // The market result decides the outcome: type 5 opens the app or its fallback with the
        // joined URL and returns true, type 6 reports the failure and returns false, and any other
        // type returns true.
        DownloadResult result = MarketJumpHelper.openMarketForTask(context, taskInfo, packageName);
        String url = PackageUtils2.joinStrings(result.getUrl(), StringDecoder.decode(""));
        if (result.getType() == 5) {
            AdDownloadClickHandler.openAppOrFallback(url, logExtra, taskInfo, true);
            return true;
        }
        if (result.getType() == 6) {
            PackageUtils2.putJsonSafely(logExtra, StringDecoder.decode(""), result.getDetail());
            AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), logExtra, taskInfo);

            // On market failure the compliance dialog is shown through the caller's button
            // listener only when DownloadHelper accepts this model and listener pair.
            if (DownloadHelper.isAdWithListener(model, downloadButtonClickListener)) {
                downloadButtonClickListener.handleMarketFailedComplianceDialog();
            }

            return false;
        }
        return true;
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static AdDownloadManager3 getInstance() {
        if (instance == null) {
            synchronized (AdDownloadManager3.class) {
                if (instance == null) {
                    instance = new AdDownloadManager3();
                }
            }
        }
        return instance;
    }

    public static DownloadController createDefaultController() {
        // The default controller is the non-web-view variant, download mode 0.
        return createDownloadController(false);
    }

    public static DownloadEventConfig createDefaultEventConfig() {
        // Default event config with decoded tags and labels, scene 1, click events off, no-charge
        // click events on and v3 events off.
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(StringDecoder.decode(""))
                .setClickItemTag(StringDecoder.decode(""))
                .setClickStartLabel(StringDecoder.decode(""))
                .setClickPauseLabel(StringDecoder.decode(""))
                .setClickContinueLabel(StringDecoder.decode(""))
                .setClickInstallLabel(StringDecoder.decode(""))
                .setClickOpenLabel(StringDecoder.decode(""))
                .setStorageDenyLabel(StringDecoder.decode(""))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }

}
