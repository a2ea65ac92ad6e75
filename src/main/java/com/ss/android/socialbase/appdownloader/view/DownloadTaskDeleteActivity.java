/*
 * Shows, from an invisible activity, a confirmation dialog for one download task whose id comes
 * from an intent extra. onResume builds the dialog once through showDeleteDialog, using the
 * provider's DialogBuilder when there is one and DefaultDialogBuilder otherwise, then shows it; if
 * nothing could be built, the activity finishes at once. Normally, confirming reports the task as
 * failed, sends a notification event and cancels the task through removeTaskAndCancel. When a
 * per-task setting is on, DownloadUtils.isNoWifiAndInNet() is true and the download is incomplete,
 * confirm instead marks the task Wi-Fi only and restarts it, while cancel deletes it. Every button
 * and cancel finishes the activity.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;
import com.ss.android.socialbase.appdownloader.contract.DialogBuilder;
import com.ss.android.socialbase.appdownloader.contract.DialogBuilderProvider;
import com.ss.android.socialbase.appdownloader.contract.DialogController;
import com.ss.android.socialbase.appdownloader.contract.DownloadEventReporter;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.crypto.StringDecoder;

public class DownloadTaskDeleteActivity extends Activity {

    /**
     * Read from getIntent on each resume, so an intent delivered through onNewIntent is used on
     * the next resume.
     */
    private Intent intent;
    /**
     * Built at most once; while it is non-null, showDeleteDialog returns early and a new intent
     * does not rebuild the dialog.
     */
    private DialogController dialogController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeWindowTransparent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so the onResume that follows reads the new extras.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        intent = getIntent();

        showDeleteDialog();

        // Shows a built dialog that is hidden, does nothing if it is already showing, and finishes
        // when building failed or was skipped, since there is nothing to show.
        if (dialogController != null && !dialogController.isShowing()) {
            dialogController.show();
        } else {
            if (dialogController == null) {
                finish();
            }
        }
    }

    private void makeWindowTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Alpha 0 makes the activity window fully transparent, so only the dialog is visible.
        wl.alpha = 0.0f;
        window.setAttributes(wl);
    }

    private void showDeleteDialog() {
        if (dialogController != null || intent == null) {
            return;
        }
        try {
            // Defaults to id 0 when the extra is missing.
            final int id = intent.getIntExtra(StringDecoder.decode(""), 0);
            DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(id);

            // An unknown task or one without a title leaves dialogController null, so onResume
            // finishes the activity.
            if (downloadInfo == null) {
                return;
            }
            String name = downloadInfo.getTitle();
            if (TextUtils.isEmpty(name)) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            // The message is a format resource with the task title substituted.
            String message = String.format(getString(ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""))), name);
            DialogBuilderProvider provider = AppDownloadManager.getManager().getDialogBuilderProvider();
            DialogBuilder dialogBuilder = null;
            if (provider != null) {
                dialogBuilder = provider.createDialogBuilder(this);
            }
            if (dialogBuilder == null) {
                dialogBuilder = new DefaultDialogBuilder(this);
            }
            int title = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));

            int confirmText = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
            int cancelText = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));

            DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());

            // All three must hold: the setting equals 1, DownloadUtils.isNoWifiAndInNet() is true,
            // and current bytes differ from total; for example 40 of 100 bytes qualifies, 100 of
            // 100 does not.
            final boolean showHasDownloaded = downloadSetting.optInt(StringDecoder.decode(""), 0) == 1 &&
                    DownloadUtils.isNoWifiAndInNet() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes();

            if (showHasDownloaded) {

                confirmText = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                cancelText = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                // In this mode both button labels and the message come from other resources, and
                // the message with the title is dropped.
                message = getResources().getString(ResourceLookup.getResIdFromContext(this, StringDecoder.decode("")));
            }
            final boolean finalShowHasDownloaded = showHasDownloaded;
            dialogBuilder
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (finalShowHasDownloaded) {
                                // The task is kept rather than deleted: the Wi-Fi-only flag is
                                // set, then the task is paused and resumed 100 ms later on the
                                // main looper so it restarts with that flag.
                                downloadInfo.setOnlyWifi(true);

                                Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());


                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                    }
                                }, 100);
                            } else {
                                // In normal mode, confirm is the delete action.
                                deleteTaskFromDialog(DownloadTaskDeleteActivity.this, downloadInfo, id);
                            }
                            DownloadTaskDeleteActivity.this.finish();
                        }
                    })
                    .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel deletes only in the alternate mode; in normal mode it leaves
                            // the task untouched.
                            if (finalShowHasDownloaded) {
                                deleteTaskFromDialog(DownloadTaskDeleteActivity.this, downloadInfo, id);
                            }
                            DownloadTaskDeleteActivity.this.finish();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // A dialog cancel closes the activity and leaves the task unchanged.
                            DownloadTaskDeleteActivity.this.finish();
                        }
                    });
            // Stays null if any earlier step threw, since the exception is only logged.
            dialogController = dialogBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that forwards to the activity's private removeTaskAndCancel.
     */
    public static void deleteTaskFromDialog(DownloadTaskDeleteActivity activity, DownloadInfo downloadInfo, int id) {
        activity.removeTaskAndCancel(downloadInfo, id);
    }

    /**
     * 删除下载任务并且取消下载
     */
    private void removeTaskAndCancel(DownloadInfo downloadInfo, int id) {
        // The failure event is sent before the cancel, while downloadInfo still describes the live
        // task.
        DownloadEventReporter downloadEventReporter = AppDownloadManager.getManager().getEventReporter();
        if (downloadEventReporter != null) {
            downloadEventReporter.onDownloadFailed(downloadInfo);
        }
        IDownloadNotificationEventListener notificationEventListener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadNotificationEventListener(id);
        if (notificationEventListener != null) {
            // Passes event code 10 with two empty strings to the task's notification listener, if
            // one is registered.
            notificationEventListener.onNotificationEvent(10, downloadInfo, "", "");
        }
        // The task is cancelled only when an app context exists; otherwise it is left running.
        if (DownloadComponentManager.getAppContext() != null) {
            Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(id);
        }
    }
}
