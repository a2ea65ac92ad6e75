/*
 * An invisible activity that other download code starts through its static launch methods, each
 * packing an integer type and its arguments into intent extras. onCreate and onNewIntent store the
 * incoming intent in launchIntent and call dispatchLaunchIntent, which switches on that type to
 * request permissions, show confirmation or progress dialogs, open a URI, start an installed app
 * or hand a link to AppJumpHelper. Types that only start something finish the activity at once;
 * dialog types leave it open until a dialog button, a permission result or onStop closes it. The
 * static pendingInstallCallback carries an object from launchWithCallback to the type-9 branch,
 * and awaitingResult with pendingDownloadModel link the dialog paths to onStop.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.crypto.StringDecoder;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.dialog.AlertDialogBuilder;
import com.ss.android.download.api.model.dialog.AlertDialogListener;
import com.ss.android.downloadad.api.info.AdDownloadModel2;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.WifiReserveManager;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.install.DialogBuilder;
import com.ss.android.downloadlib.addownload.tip.DownloadProgressTipHandler;
import com.ss.android.downloadlib.addownload.tip.PercentThresholdHandler;
import com.ss.android.downloadlib.addownload.tip.ProgressSizeHandler;
import com.ss.android.downloadlib.addownload.tip.SizeThresholdHandler;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.jump.AppJumpHelper;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.downloadlib.jump.PermissionNotifier;
import com.ss.android.downloadlib.policy.AdDownloadClickHandler;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透明的中转Activity，按Intent中的类型执行权限申请、弹窗与跳转
 */
public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * 打开本Activity以申请权限
     *
     * @param permissionGroup 权限组
     * @param permissions     权限列表
     */
    public static void launchPermissionRequest(String permissionGroup, String[] permissions) {
        // Explicit intent to this activity built on GlobalConfig's context; FLAG_ACTIVITY_NEW_TASK
        // is needed because that context need not be an activity.
        Intent intent = new Intent(GlobalConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 1 makes dispatchLaunchIntent read the group and the permission array and call
        // requestPermissionsOrFinish.
        intent.putExtra(StringDecoder.decode(""), 1);
        intent.putExtra(StringDecoder.decode(""), permissionGroup);
        intent.putExtra(StringDecoder.decode(""), permissions);
        // Each launcher skips startActivity when GlobalConfig holds no context, so the request is
        // dropped without any error.
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 11 makes dispatchLaunchIntent read a package name and call launchInstallIntent, which
     * starts that package's launch intent.
     */
    public static void launchOpenAppAction(String packageName,  AdDownloadModel2 adDownloadModel) {
        Intent intent = createLaunchIntent(adDownloadModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 11);
        intent.putExtra(StringDecoder.decode(""), packageName);
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Builds the explicit intent to this activity that the launchers taking a model share; type
     * and payload extras are added by each caller.
     */
    private static Intent createLaunchIntent(@NonNull AdDownloadModel2 adDownloadModel) {
        Intent intent = new Intent(GlobalConfig.getContext(), TTDelegateActivity.class);
        return intent;
    }

    /**
     * Static because the callback is an object, not an extra: launchWithCallback stores it just
     * before starting the activity and the type-9 branch of dispatchLaunchIntent invokes it. It is
     * not reset after the call.
     */
    private static InstallGuideCallback pendingInstallCallback;
    /**
     * The intent still to be handled; dispatchLaunchIntent sets it to null when done, so each
     * delivered intent is dispatched once.
     */
    public Intent launchIntent = null;
    /**
     * Ad model of the dialog now on screen, set with awaitingResult by reportAdEventAndShow and
     * showOpenAppDialog; onStop uses it to find that ad's download.
     */
    private AdInfo pendingDownloadModel;

    /**
     * True only after a dialog was shown; until then onStop does no download lookup.
     */
    private boolean awaitingResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before dispatch so the window is invisible from the start and only dialogs or
        // system prompts are seen.
        makeWindowTransparent();
        launchIntent = getIntent();
        // Registers this activity with GlobalConfig before dispatching, the same as onNewIntent
        // does.
        GlobalConfig.setAppContext(this);
        dispatchLaunchIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An already running instance gets the new request here; setIntent keeps getIntent in
        // step, and the intent goes through the same dispatch as in onCreate.
        setIntent(intent);
        launchIntent = intent;
        GlobalConfig.setAppContext(this);
        dispatchLaunchIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the same default click listener whose requestPermissions call
        // requestPermissionsOrFinish made, so that request can be resolved there.
        GlobalConfig.getDefaultClickListener().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 下载已完成时结束当前页面
        if (awaitingResult && pendingDownloadModel != null) {
            DownloadInfo info = null;
            if (!TextUtils.isEmpty(pendingDownloadModel.getDownloadUrl())) {
                info = DownloadCore.getInstance(GlobalConfig.getContext()).getDownloadInfoByUrl(pendingDownloadModel.getDownloadUrl(), null, true);
            } else {
                info = DownloadCore.getInstance(GlobalConfig.getContext()).getDownloadInfoById(pendingDownloadModel.getAdId());
            }
            if (info != null && info.getCurBytes() >= info.getTotalBytes() && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Serves types 7, 8, 20 and 21. It reads the dialog texts and ad id, computes progress
     * figures, shows a non-cancelable dialog wired to the callback stored by the handler class for
     * that type, then records the pending model and reports an event. When a needed callback is
     * missing it returns with no dialog shown and awaitingResult left unchanged.
     */
    private void reportAdEventAndShow() {
        // Despite its name, this long is only used as the key for AdDownloadCache.getAdModelById.
        long downloadMode = launchIntent.getLongExtra(StringDecoder.decode(""), 0L);
        String dialogTitle = launchIntent.getStringExtra(StringDecoder.decode(""));
        String dialogDesc = launchIntent.getStringExtra(StringDecoder.decode(""));
        String positiveText = launchIntent.getStringExtra(StringDecoder.decode(""));
        String negativeText = launchIntent.getStringExtra(StringDecoder.decode(""));
        int launchStrategyType = launchIntent.getIntExtra(StringDecoder.decode(""), 0);

        AdInfo model = AdDownloadCache.getInstance().getAdModelById(downloadMode);
        // Defaults reported when there is no cached model, no download record, or no bytes yet:
        // percent -1, sizes 0.
        int percent = -1;
        int currentSize = 0;
        int totalSize = 0;
        if (model != null) {
            DownloadInfo downloadInfo = null;
            if (!TextUtils.isEmpty(model.getDownloadUrl())) {
                downloadInfo = DownloadCore.getInstance(GlobalConfig.getContext()).getDownloadInfoByUrl(model.getDownloadUrl(), null, true);
            } else {
                downloadInfo = DownloadCore.getInstance(GlobalConfig.getContext()).getDownloadInfoById(model.getAdId());
            }
            if (downloadInfo != null) {
                long curBytes = downloadInfo.getCurBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                // Both byte counts must be positive, which also keeps the percent division from
                // dividing by zero.
                if (curBytes > 0 && totalBytes > 0) {
                    // Sizes are whole MiB (1048576 bytes). Example: 31457280 of 104857600 bytes
                    // gives currentSize 30, totalSize 100 and realPercent 30; multiplying by 100
                    // before dividing keeps precision, in long so large files do not overflow. The
                    // reported percent is whatever computeScaledPercent returns for this download
                    // id and 30.
                    currentSize = (int) (curBytes / 1048576L);
                    totalSize = (int) (totalBytes / 1048576L);
                    int realPercent = (int) (curBytes * 100 / totalBytes);
                    percent = DownloadProgressHelper.computeScaledPercent(downloadInfo.getId(), realPercent);
                }
            }
        }

        // create dialog
        DialogBuilder.Builder builder = new DialogBuilder.Builder(TTDelegateActivity.this)
                .setCancelable(false)
                .setTitle(dialogTitle).setMessage(dialogDesc).setPositiveButtonText(positiveText);
        // Stays empty for any type other than the four handled here, which makes the method return
        // before any state or event is set.
        String tag = "";
        if (launchStrategyType == 7) {
            // Type 7 needs only PercentThresholdHandler's pending callback; without it no dialog
            // is built.
            if (PercentThresholdHandler.getPendingCallback() == null) {
                return;
            } else {
                builder.setCallback(PercentThresholdHandler.getPendingCallback());
                builder.create().show();
                tag = StringDecoder.decode("");
            }
        } else if (launchStrategyType == 8) {
            // Type 8 works the same way with SizeThresholdHandler's pending callback.
            if (SizeThresholdHandler.getPendingCallback() == null) {
                return;
            } else {
                builder.setCallback(SizeThresholdHandler.getPendingCallback());
                builder.create().show();
                tag = StringDecoder.decode("");
            }
        } else if (launchStrategyType == 20) {
            // Types 20 and 21 need two callbacks each, because their dialogs also get a negative
            // button with a delete callback.
            if (DownloadProgressTipHandler.getCallback() == null || DownloadProgressTipHandler.getDeleteCallback() == null) {
                return;
            } else {
                builder.setCallback(DownloadProgressTipHandler.getCallback()).setNegativeButtonText(negativeText).setDeleteCallback(DownloadProgressTipHandler.getDeleteCallback());
                builder.create().show();
                tag = StringDecoder.decode("");
            }
        } else if (launchStrategyType == 21) {
            if (ProgressSizeHandler.getPromptCallback() == null || ProgressSizeHandler.getDeleteCallback() == null) {
                return;
            } else {
                builder.setCallback(ProgressSizeHandler.getPromptCallback()).setNegativeButtonText(negativeText).setDeleteCallback(ProgressSizeHandler.getDeleteCallback());
                builder.create().show();
                tag = StringDecoder.decode("");
            }
        }

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Set only once a dialog was shown, so onStop can close the activity when that download
        // completes.
        awaitingResult = true;
        pendingDownloadModel = model;

        // Event payload holds the tag, a fixed value and the percent and MiB figures worked out
        // above.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(StringDecoder.decode(""), tag);
            jsonObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.putOpt(StringDecoder.decode(""), percent);
            jsonObject.putOpt(StringDecoder.decode(""), currentSize);
            jsonObject.putOpt(StringDecoder.decode(""), totalSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The four tags fall into two pairs; each pair sends its own event name with the same
        // payload and model.
        if (TextUtils.equals(tag, StringDecoder.decode(""))
                || TextUtils.equals(tag, StringDecoder.decode(""))) {
            AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), jsonObject, model);
        } else if (TextUtils.equals(tag, StringDecoder.decode(""))
                || TextUtils.equals(tag, StringDecoder.decode(""))) {
            AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), jsonObject, model);
        }
    }

    /**
     * Type 14: dispatch reads the link, ad id and extra JSON, calls
     * AppJumpHelper.openAppWithParams and finishes.
     */
    public static void launchDeepLinkAction(String appLinkUrl, long adId, String extraJson) {
        Intent intent = new Intent(GlobalConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 14);
        intent.putExtra(StringDecoder.decode(""), appLinkUrl);
        intent.putExtra(StringDecoder.decode(""), adId);
        intent.putExtra(StringDecoder.decode(""), extraJson);
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    /**
     * 通过Uri跳转
     */
    public static void launchOpenUrl(String webUrl, AdDownloadModel2 adModel) {
        // Type 2: dispatch reads the URL and passes it to openUriIntent.
        Intent intent = createLaunchIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 2);
        intent.putExtra(StringDecoder.decode(""), webUrl);
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    /**
     * 打开下载提示
     */
    public static void launchDownloadConfirm(AdDownloadModel2 adModel) {
        // Type 4: dispatch reads the ad id and calls showDownloadConfirmDialog.
        Intent intent = createLaunchIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 4);
        intent.putExtra(StringDecoder.decode(""), adModel.getAdId());
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }


    public static void launchPrimaryAction(@NonNull AdDownloadModel2 adModel) {
        // Type 5 with no strings; dispatch calls showOpenAppDialog with an empty fallback, so that
        // dialog has no negative button.
        startWithExtras(adModel, 5, "", "", "", "");
    }

    public static void launchPackageAction(@NonNull AdDownloadModel2 adModel, String title, String positiveText, String negativeText) {
        // Type 7. title, positiveText and negativeText land in startWithExtras' dialogMessage,
        // title and description slots, which is the order reportAdEventAndShow reads them in.
        startWithExtras(adModel, 7, title, positiveText, negativeText, "");
    }

    public static void startDialogWithExtras(@NonNull AdDownloadModel2 adModel, String dialogTitle, String dialogDesc, String positiveText, String negativeText) {
        // Type 20, the four texts passed through in order, including the negative text that branch
        // requires.
        startWithExtras(adModel, 20, dialogTitle, dialogDesc, positiveText, negativeText);
    }

    private void makeWindowTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Alpha 0 makes the whole window fully transparent.
        attributes.alpha = 0;
        window.setAttributes(attributes);
    }

    public static void launchWithCallback(AdDownloadModel2 adModel, InstallGuideCallback callback) {
        Intent intent = createLaunchIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 9: dispatch invokes the stored callback and finishes at once, so nothing is shown.
        intent.putExtra(StringDecoder.decode(""), 9);
        // Stored before startActivity so it is set by the time dispatchLaunchIntent runs.
        pendingInstallCallback = callback;
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    private void requestPermissionsOrFinish(String permissionGroup, String[] permissions) {
        // An empty group or a null or empty permission array finishes the activity without asking
        // for anything.
        if (TextUtils.isEmpty(permissionGroup) || permissions == null || permissions.length <= 0) {
            AppInstallHelper.finishActivity(this);

        } else {
            PermissionCallback callback = new PermissionCallback() {
                // Weak reference so a callback kept by the permission flow does not hold this
                // activity in memory; finishActivity then receives whatever get returns.
                private WeakReference<Activity> activityRef = new WeakReference<Activity>(TTDelegateActivity.this);

                @Override
                public void onGranted() {
                    // Both outcomes notify PermissionNotifier under the group name, the denied one
                    // with the refused permission, and then close this activity.
                    PermissionNotifier.notifyGranted(permissionGroup);
                    AppInstallHelper.finishActivity(activityRef.get());
                }

                @Override
                public void onDenied(String permission) {
                    PermissionNotifier.notifyDenied(permissionGroup, permission);
                    AppInstallHelper.finishActivity(activityRef.get());
                }
            };
            // Runtime permission requests exist only from Android 6.0 (API 23); on older releases
            // permissions come with install, so the callback reports granted at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    GlobalConfig.getDefaultClickListener().requestPermissions(this, permissions, callback);
                } catch (Exception e) {
                    // When the request throws, the exception is handed to GlobalConfig's exception
                    // handler and the flow goes on as if granted, so the activity still finishes.
                    GlobalConfig.getExceptionHandler().handleException(e, StringDecoder.decode(""));
                    callback.onGranted();
                }
            } else {
                callback.onGranted();
            }
        }
    }

    public static void launchDownloadWithId(String webUrl, long adId) {
        Intent intent = new Intent(GlobalConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 15: dispatch reads the URL and ad id, calls AppJumpHelper.openLinkWithParams and
        // finishes.
        intent.putExtra(StringDecoder.decode(""), 15);
        intent.putExtra(StringDecoder.decode(""), webUrl);
        intent.putExtra(StringDecoder.decode(""), adId);
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    /**
     * 弹出合规弹窗
     */
    public static void launchComplianceDialog(long adId) {
        Intent intent = new Intent(GlobalConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 10: dispatch shows AppInfoDialog for the ad id and leaves the activity open.
        intent.putExtra(StringDecoder.decode(""), 10);
        intent.putExtra(StringDecoder.decode(""), adId);
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    private void launchInstallIntent(String packageName) {
        // When no launch intent comes back for the package, the activity finishes and nothing is
        // started.
        Intent intent = PackageUtils2.getLaunchIntent(this, packageName);
        if (intent == null) {
            AppInstallHelper.finishActivity(this);
            return;
        }
        // The finally block finishes this activity whether startActivity succeeds or throws; a
        // failure is only logged.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppInstallHelper.finishActivity(this);
        }
    }

    public static void launchWithEventPayload(String appLinkUrl, long adId, String extraJson, @NonNull JSONObject eventPayload) {
        Intent intent = new Intent(GlobalConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 12. The JSON payload is sent as its string form because an intent extra cannot hold
        // a JSONObject; case 12 reads a fourth string extra along with the link, ad id and extra
        // JSON and passes it to openAppWithJson.
        intent.putExtra(StringDecoder.decode(""), 12);
        intent.putExtra(StringDecoder.decode(""), appLinkUrl);
        intent.putExtra(StringDecoder.decode(""), adId);
        intent.putExtra(StringDecoder.decode(""), extraJson);
        intent.putExtra(StringDecoder.decode(""), eventPayload.toString());
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    private void showDownloadConfirmDialog(long adId) {
        // Without a cached model a warning is reported and the activity finishes, since the dialog
        // needs the app name, icon and package.
        AdInfo adInfo = AdDownloadCache.getInstance().getAdModelById(adId);
        if (adInfo == null) {
            ErrorReporter.getInstance().reportWarning(StringDecoder.decode(""));
            AppInstallHelper.finishActivity(this);
            return;
        }
        // Non-cancelable dialog shown through GlobalConfig's download starter; the message formats
        // in the app name, with a fixed fallback text when the name is empty, and the icon comes
        // from the installed package. An event is sent after it is handed over for showing.
        GlobalConfig.getDownloadStarter().showDialog(new AlertDialogBuilder(this)
                .setTitle(StringDecoder.decode(""))
                .setMessage(String.format(StringDecoder.decode(""), (TextUtils.isEmpty(adInfo.getAppName()) ? StringDecoder.decode("") : adInfo.getAppName())))
                .setPositiveButtonText(StringDecoder.decode(""))
                .setNegativeButtonText(StringDecoder.decode(""))
                .setCancelable(false)
                .setIcon(PackageUtils2.getAppIcon(this, adInfo.getPackageName()))
                .setDialogListener(new AlertDialogListener(){
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        // Negative: sends an event for the ad, then dismisses and finishes, so the
                        // user leaves without starting a download.
                        AdEventReporter.getInstance().sendEvent(StringDecoder.decode(""), adInfo);
                        // 关闭dialog需要注意activity是否已销毁
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            // The dialog is dismissed only while this activity is not finishing;
                            // finishActivity runs in either case.
                            dialog.dismiss();
                        }
                        AppInstallHelper.finishActivity(TTDelegateActivity.this);
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // Positive: the download is started through AdDownloadClickHandler before
                        // the dialog is closed and the activity finished.
                        AdDownloadClickHandler.dispatchDownloadAction(adInfo);
                        // 关闭dialog需要注意activity是否已销毁
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        AppInstallHelper.finishActivity(TTDelegateActivity.this);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel only finishes the activity; no event is sent and no download
                        // starts.
                        AppInstallHelper.finishActivity(TTDelegateActivity.this);
                    }
                })
                .setDialogType(2)
                .build());
        AdEventReporter.getInstance().sendEvent(StringDecoder.decode(""), adInfo);

    }

    public static void launchOpenAppWithId(String appLinkUrl, long adId, String extraJson) {
        Intent intent = new Intent(GlobalConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 13: dispatch reads the link, ad id and extra JSON, calls
        // AppJumpHelper.openAppWithQuery and finishes.
        intent.putExtra(StringDecoder.decode(""), 13);
        intent.putExtra(StringDecoder.decode(""), appLinkUrl);
        intent.putExtra(StringDecoder.decode(""), adId);
        intent.putExtra(StringDecoder.decode(""), extraJson);
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    public static void launchWithFallbackUrl(@NonNull AdDownloadModel2 adModel, String webUrl) {
        // Type 19 with the URL in the last slot; dispatch reads it back and passes it as
        // showOpenAppDialog's fallbackUrl.
        startWithExtras(adModel, 19, "", "", "", webUrl);
    }

    /**
     * 弹出合规弹窗
     */
    private void showComplianceDialog(long adId) {
        // The dialog gets this activity and the ad id; the activity is not finished here.
        AppInfoDialog appInfoDialog = new AppInfoDialog(this, adId);
        appInfoDialog.show();
    }

    public static void launchRetryActionLegacy(@NonNull AdDownloadModel2 adModel, String dialogTitle, String dialogDesc, String positiveText) {
        // Type 8; no negative text, since that branch shows only a positive button.
        startWithExtras(adModel, 8, dialogTitle, dialogDesc, positiveText, "");
    }

    public static void launchRetryActionWithExtras(@NonNull AdDownloadModel2 adModel, String dialogTitle, String dialogDesc, String positiveText, String negativeText) {
        // Type 21, four texts in order; that branch needs the negative text for its second button.
        startWithExtras(adModel, 21, dialogTitle, dialogDesc, positiveText, negativeText);
    }

    /**
     * Puts the type and ad id on every call, but each text only when non-empty, so an omitted text
     * reads back as null in reportAdEventAndShow.
     */
    private static void startWithExtras(@NonNull AdDownloadModel2 adModel, int strategyType, String dialogMessage, String title, String description, String content) {
        Intent intent = createLaunchIntent(adModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), strategyType);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecoder.decode(""), title);
        }
        if (!TextUtils.isEmpty(description)) {
            intent.putExtra(StringDecoder.decode(""), description);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(StringDecoder.decode(""), content);
        }
        if (!TextUtils.isEmpty(dialogMessage)) {
            intent.putExtra(StringDecoder.decode(""), dialogMessage);
        }
        intent.putExtra(StringDecoder.decode(""), adModel.getAdId());
        if (GlobalConfig.getContext() != null) {
            GlobalConfig.getContext().startActivity(intent);
        }
    }

    public void dispatchLaunchIntent() {
        if (launchIntent != null) {
            // A missing type reads as 0, which reaches the default branch and just finishes.
            int launchStrategyType = launchIntent.getIntExtra(StringDecoder.decode(""), 0);
            switch (launchStrategyType) {
                // Cases 4, 5, 7, 8, 10, 19, 20 and 21 show a dialog and leave the activity open;
                // the other cases finish here or in their helper.
                case 4:
                    long adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    showDownloadConfirmDialog(adId);
                    break;
                case 5:
                    adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    showOpenAppDialog(adId, "");
                    break;
                case 7:
                    reportAdEventAndShow();
                    break;
                case 8:
                    reportAdEventAndShow();
                    break;
                case 20:
                    reportAdEventAndShow();
                    break;
                case 21:
                    reportAdEventAndShow();
                    break;
                case 1:
                    String permissionGroup = launchIntent.getStringExtra(StringDecoder.decode(""));
                    String[] permissions = launchIntent.getStringArrayExtra(StringDecoder.decode(""));
                    requestPermissionsOrFinish(permissionGroup, permissions);
                    break;
                case 2:
                    String webUrl = launchIntent.getStringExtra(StringDecoder.decode(""));
                    openUriIntent(webUrl);
                    break;
                case 11:
                    String packageName = launchIntent.getStringExtra(StringDecoder.decode(""));
                    launchInstallIntent(packageName);
                    break;
                case 9:
                    // Runs the callback only when one was stored; the activity is finished either
                    // way.
                    if (pendingInstallCallback != null) {
                        pendingInstallCallback.onCallback();
                    }
                    AppInstallHelper.finishActivity(this);
                    break;
                case 10:
                    adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    showComplianceDialog(adId);
                    break;
                case 12:
                    String appLinkUrl = launchIntent.getStringExtra(StringDecoder.decode(""));
                    adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    String extraJson = launchIntent.getStringExtra(StringDecoder.decode(""));
                    String expectedPackage = launchIntent.getStringExtra(StringDecoder.decode(""));
                    AppJumpHelper.openAppWithJson(this, appLinkUrl, adId, extraJson, expectedPackage);
                    AppInstallHelper.finishActivity(this);
                    break;
                case 13:
                    appLinkUrl = launchIntent.getStringExtra(StringDecoder.decode(""));
                    adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    extraJson = launchIntent.getStringExtra(StringDecoder.decode(""));
                    AppJumpHelper.openAppWithQuery(this, appLinkUrl, adId, extraJson);
                    AppInstallHelper.finishActivity(this);
                    break;
                case 14:
                    appLinkUrl = launchIntent.getStringExtra(StringDecoder.decode(""));
                    adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    extraJson = launchIntent.getStringExtra(StringDecoder.decode(""));
                    AppJumpHelper.openAppWithParams(this, appLinkUrl, adId, extraJson);
                    AppInstallHelper.finishActivity(this);
                    break;
                case 15:
                    appLinkUrl = launchIntent.getStringExtra(StringDecoder.decode(""));
                    adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    AppJumpHelper.openLinkWithParams(this, appLinkUrl, adId);
                    AppInstallHelper.finishActivity(this);
                    break;
                case 19:
                    webUrl = launchIntent.getStringExtra(StringDecoder.decode(""));
                    adId = launchIntent.getLongExtra(StringDecoder.decode(""), 0);
                    showOpenAppDialog(adId, webUrl);
                    break;
                default:
                    AppInstallHelper.finishActivity(this);
                    break;
            }
            // Cleared after every type so the same intent is never dispatched twice.
            launchIntent = null;
        }
    }

    private void showOpenAppDialog(long downloadMode, String fallbackUrl) {
        // Without a reserve listener the method returns at once: no dialog and no pending state.
        if (WifiReserveManager.getReserveListener() == null) return;

        AdInfo model = AdDownloadCache.getInstance().getAdModelById(downloadMode);
        if (model != null) {
            // This download is looked up by the model's extra flag through Downloader, not by URL
            // or ad id as elsewhere.
            DownloadInfo downloadInfo = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(model.getExtraFlag());
            JSONObject jsonObject = new JSONObject();
            try {
                // Elapsed milliseconds between the model's creation time and now.
                jsonObject.putOpt(StringDecoder.decode(""), System.currentTimeMillis() - model.getCreatedAt());
                jsonObject.putOpt(StringDecoder.decode(""), model.getExtraJson());
                if (downloadInfo != null) {
                    jsonObject.putOpt(StringDecoder.decode(""), downloadInfo.getCurBytes());
                    jsonObject.putOpt(StringDecoder.decode(""), downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    jsonObject.putOpt(StringDecoder.decode(""), downloadInfo.getTotalBytes());
                    // Byte counts also reported as whole MiB, so 157286400 bytes is sent as 150.
                    jsonObject.putOpt(StringDecoder.decode(""), (int) (downloadInfo.getCurBytes() / 1048576L));
                    jsonObject.putOpt(StringDecoder.decode(""), (int) (downloadInfo.getTotalBytes() / 1048576L));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A non-empty fallback URL selects sendEventWithParams; otherwise sendEventWithExtra
            // is used with the same payload.
            if (!TextUtils.isEmpty(fallbackUrl)) {
                AdEventReporter.getInstance().sendEventWithParams(StringDecoder.decode(""), jsonObject, model);
            } else {
                AdEventReporter.getInstance().sendEventWithExtra(StringDecoder.decode(""), jsonObject, model);
            }
        }

        // The dialog is shown even when no model was found; only the event is skipped.
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this)
                .setCancelable(false)
                .setCallback(WifiReserveManager.getReserveListener());

        // The negative button appears only with a fallback URL, which is used as its text and tied
        // to WifiReserveManager's delete listener.
        if (!TextUtils.isEmpty(fallbackUrl)) {
            builder.setNegativeButtonText(fallbackUrl)
                    .setDeleteCallback(WifiReserveManager.getDeleteListener());
        }

        builder.create().show();
        // Set even when model is null; onStop then skips its lookup because pendingDownloadModel
        // is null.
        awaitingResult = true;
        pendingDownloadModel = model;
    }

    private void openUriIntent(String webUrl) {
        // Empty URL finishes straight away; nothing is parsed or started.
        if (TextUtils.isEmpty(webUrl)) {
            AppInstallHelper.finishActivity(this);
            return;
        }
        try {
            Uri uri = Uri.parse(webUrl);
            // Action comes from a decoded string, with the parsed URI as data and the raw URL
            // repeated as an extra.
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(uri);
            intent.putExtra(StringDecoder.decode(""), webUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 命中bugfix开关时追加CLEAR_TOP
            if (DownloadSetting.obtainGlobal().optBugFix(StringDecoder.decode(""))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra(StringDecoder.decode(""), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finishes in every case; a failure to parse or start is only logged.
            AppInstallHelper.finishActivity(this);
        }
    }
}
