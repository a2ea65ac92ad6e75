/*
 * Short-lived Android service that carries out download actions sent to it as intents.
 * onStartCommand passes each intent to handleIntent and then stops itself. handleIntent looks up
 * the download by its id and routes on the action string to restart, pause, resume or install the
 * download, open the delete screen, hide its notification, or restart all failed tasks. Several
 * paths first let a registered INotificationClickCallback take over. Outcomes are reported through
 * DownloadEventReporter and the notification event listener when those exist, and package lookups
 * and bulk restarts run on the CPU thread executor.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.contract.DownloadEventReporter;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

public class DownloadHandlerService extends Service {
    private static final String TAG = DownloadHandlerService.class.getSimpleName();

    /**
     * Returns true only for the restart-all-failed branch. Every other branch, a null or empty
     * action, and a download id with no DownloadInfo give false. onStartCommand does not use the
     * result.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing id extra defaults to 0 and is looked up like any other id.
        int downloadId = intent.getIntExtra(StringDecoder.decode(""), 0);
        intent.getIntExtra(StringDecoder.decode(""), 0);

        DownloadEventReporter eventReporter = AppDownloadManager.getInstance().getEventReporter();
        IDownloadNotificationEventListener notificationEventListener
                = Downloader.getInstance(this).getDownloadNotificationEventListener(downloadId);

        // 通知的处理
        boolean isUseWiseNotification = intent.getBooleanExtra(StringDecoder.decode(""),
                false);
        // When the intent carries this flag and the download's setting equals 1, the notification
        // is cancelled before any action runs, even if no DownloadInfo is found afterwards.
        if (isUseWiseNotification) {
            DownloadSetting extra = DownloadSetting.obtain(downloadId);
            int handleNotificationResult = extra.optInt(StringDecoder.decode(""));
            if (handleNotificationResult == 1) {
                DownloadNotificationManager.getInstance().cancelNotification(downloadId);
            }
        }

        DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return false;
        }
        // Action names are decoded strings tested in order; the first match wins, and an unmatched
        // action returns false.
        if (action.equals(StringDecoder.decode(""))) {
            handleNotificationClick(downloadInfo, eventReporter, notificationEventListener);
        } else if (action.equals(StringDecoder.decode(""))) {
            handleDownloadAction(this, downloadInfo, eventReporter, notificationEventListener);
        } else if (action.equals(StringDecoder.decode(""))) {
            // Status 0 ends the call here. Other statuses get the same handling as the previous
            // branch, followed by the notification cleanup below.
            if (downloadInfo.getStatus() == 0) {
                return false;
            }

            handleDownloadAction(this, downloadInfo, eventReporter, notificationEventListener);
            // Once the download is over, the notification is hidden and cancelled unless the first
            // setting is nonzero, or the second is 2 or more and the status is -1. For example, a
            // second setting of 2 with status -1 keeps the notification.
            if (downloadInfo.isDownloadOverStatus()) {
                DownloadSetting extra = DownloadSetting.obtain(downloadId);
                boolean isLowAPIHandleNotification = extra.optInt(StringDecoder
                        .decode(""), 0) != 0;
                int handleNotificationResult = extra.optInt(StringDecoder
                        .decode(""));
                boolean autoHideAfterDownloadFailed = (handleNotificationResult >= 2 &&
                        downloadInfo.getStatus() == -1);
                if (!(isLowAPIHandleNotification || autoHideAfterDownloadFailed)) {
                    DownloadNotificationManager.getInstance().hideNotification(downloadId);
                    DownloadNotificationManager.getInstance().cancelNotification(downloadId);
                }
            }
        } else if (action.equals(StringDecoder.decode(""))) {
            handleDeleteTask(downloadInfo, eventReporter, notificationEventListener);
        } else if (action.equals(StringDecoder.decode(""))) {
            DownloadNotificationManager.getInstance().hideNotification(downloadId);
        } else if (action.equals(StringDecoder.decode("")) || action.equals(StringDecoder.decode(""))) {
            // The restart runs off the calling thread, possibly after stopSelf, using the
            // registered app context. Both filter entries go to restartAllFailedDownloadTasks, and
            // exceptions are only printed.
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> extraFilterFilter = new ArrayList<String>();
                        extraFilterFilter.add(StringDecoder.decode(""));
                        extraFilterFilter.add(StringDecoder.decode(""));
                        Downloader.getInstance(DownloadComponentManager.getAppContext()).restartAllFailedDownloadTasks(extraFilterFilter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Clears the pause-reserve-on-Wi-Fi state only when the device is on Wi-Fi and that state is
     * set.
     */
    private static void cancelPauseReserveOnWifi(Context context, DownloadInfo info) {
        if (DownloadUtils.isWifi(context.getApplicationContext()) && info.isPauseReserveOnWifi()) {
            info.stopPauseReserveOnWifi();
        }
    }

    /**
     * Resolves the downloaded file's package name in the background and reports it as event 3 with
     * status -3. Nothing is scheduled when info is null or when neither a reporter nor a listener
     * exists.
     */
    private static void checkDownloadedPackage(Context context,
                                               final DownloadEventReporter eventReporter,
                                               final DownloadInfo info) {
        if (info == null) {
            return;
        }

        final IDownloadNotificationEventListener notificationEventListener =
                Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
        if (eventReporter == null && notificationEventListener == null) {
            return;
        }
        DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(info.getSavePath(), info.getName());
                    if (file.exists()) {
                        String packageName = "";
                        try {
                            Context sContext = DownloadComponentManager.getAppContext();
                            PackageInfo packageInfo;
                            // packageName stays empty when the app context is null or
                            // AppInstallHelper finds no PackageInfo, and the events are still sent
                            // with that empty name.
                            if (sContext != null
                                    && (packageInfo = AppInstallHelper.getPackageInfoForFile(info, file)) != null) {
                                packageName = packageInfo.packageName;
                            }
                            if (eventReporter != null) {
                                eventReporter.onDownloadProgress(info.getId(), 3, packageName,
                                        -3, info.getDownloadTime());
                            }
                            if (notificationEventListener != null) {
                                notificationEventListener.onNotificationEvent(3, info, packageName, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The callback's onClickWhenUnSuccess may take over by returning true. A false result, a
     * thrown Throwable or a missing callback leads to the delete screen, a hidden notification, an
     * updated download time and event 7.
     */
    private void handleNotificationClick(@NonNull DownloadInfo downloadInfo,
                                         DownloadEventReporter eventReporter,
                                         IDownloadNotificationEventListener notificationEventListener) {
        int downloadId = downloadInfo.getId();
        INotificationClickCallback clickCallback =
                DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
        boolean isHandleNotificationListener = false;
        if (clickCallback != null) {
            try {
                isHandleNotificationListener =
                        clickCallback.onClickWhenUnSuccess(downloadInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (!isHandleNotificationListener) {
            Intent deleteActivity = new Intent(this, DownloadTaskDeleteActivity.class);
            deleteActivity.putExtra(StringDecoder.decode(""), downloadId);
            // Needed because the activity is started from a Service context, which has no task of
            // its own.
            deleteActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(deleteActivity);

            DownloadNotificationManager.getInstance().hideNotification(downloadId);
            // The time is updated before reporting so event 7 carries the new value.
            downloadInfo.updateDownloadTime();
            if (eventReporter != null) {
                eventReporter.onDownloadProgress(downloadId, 7,
                        "", downloadInfo.getStatus(), downloadInfo.getDownloadTime());
            }
            if (notificationEventListener != null) {
                notificationEventListener.onNotificationEvent(7, downloadInfo,
                        "", "");
            }
        }
    }

    /**
     * When checkClickCallback is set and the download exists, onClickWhenSuccess may take over by
     * returning true. Otherwise installation starts through AppInstallHelper, and a short toast is
     * shown when it returns 0.
     */
    private static void notifyInstallFailed(Context context, int downloadId,
                                            boolean checkClickCallback) {
        boolean isHandleNotificationListener = false;
        if (checkClickCallback) {
            INotificationClickCallback clickCallback =
                    DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
            if (clickCallback != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        isHandleNotificationListener =
                                clickCallback.onClickWhenSuccess(downloadInfo);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (isHandleNotificationListener) {
            return;
        }

        int result = AppInstallHelper.installWithCallback(context, downloadId, true);
        if (result == 0) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses an action from the current status: -4 and -1 restart, -3 installs and reports the
     * package, 1 to 5 pause, and -2 resumes or re-enqueues; any other status does nothing.
     */
    public static void handleDownloadAction(Context context,
                                            DownloadInfo downloadInfo,
                                            DownloadEventReporter eventReporter,
                                            IDownloadNotificationEventListener notificationEventListener) {
        int downloadId = downloadInfo.getId();
        INotificationClickCallback clickCallback =
                DownloadProcessDispatcher.getInstance().getNotificationClickCallback(downloadId);
        int status;
        // The conditions short-circuit in order, so onClickWhenInstalled is called only for the
        // matching mime type, a registered callback and a true AppInstallHelper.shouldUpdate. A
        // true result skips all status handling.
        boolean isHandleNotificationListener = StringDecoder.decode("").equals(downloadInfo.getMimeType())
                && clickCallback != null && AppInstallHelper.shouldUpdate(context, downloadInfo)
                && clickCallback.onClickWhenInstalled(downloadInfo);
        if (isHandleNotificationListener) {
            return;
        }
        status = downloadInfo.getStatus();
        switch (status) {
            case -4:
            case -1:
                DownloadSetting extra = DownloadSetting.obtain(downloadId);
                // With this setting at 2 or more, a Wi-Fi-only download is allowed on any network
                // before it restarts.
                boolean autoContinueAfterRetry =
                        extra.optInt(StringDecoder.decode("")) >= 2;
                if (autoContinueAfterRetry && downloadInfo.isOnlyWifi()) {
                    downloadInfo.setOnlyWifi(false);
                }

                Downloader.getInstance(context).restart(downloadId);
                break;
            // Installation goes through notifyInstallFailed with the registered app context rather
            // than context, then checkDownloadedPackage reports the package name in the
            // background.
            case -3:
                // 下载完成，安装
                notifyInstallFailed(DownloadComponentManager.getAppContext(),
                        downloadId,
                        true);
                checkDownloadedPackage(context, eventReporter, downloadInfo);
                boolean shouldHideNotification = true;
                // With this setting at 0 (default 1), an existing notification item records the
                // install click and is refreshed to status -3 instead of being hidden; in every
                // other case the notification is hidden.
                if (DownloadSetting.obtain(downloadId)
                        .optInt(StringDecoder.decode(""), 1) == 0) {
                    AbsNotificationItem notificationItem
                            = DownloadNotificationManager.getInstance().getNotificationItem(downloadId);
                    if (notificationItem != null) {
                        notificationItem.recordClickInstall();
                        notificationItem.refreshStatus(-3,
                                null, false, true);
                        shouldHideNotification = false;
                    }
                }

                if (shouldHideNotification) {
                    DownloadNotificationManager.getInstance().hideNotification(downloadId);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // 暂停下载
                Downloader.getInstance(context).pause(downloadId);
                // Runs after the pause, so a pause-reserve-on-Wi-Fi state is cleared only while on
                // Wi-Fi; event 5 follows.
                cancelPauseReserveOnWifi(context, downloadInfo);
                if (eventReporter != null) {
                    eventReporter.onDownloadProgress(downloadId, 5, "",
                            downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (notificationEventListener != null) {
                    notificationEventListener.onNotificationEvent(5, downloadInfo, "", "");
                }
                break;
            case -2:
                // A task the dispatcher cannot resume is enqueued again through AppInstallHelper;
                // event 6 is reported either way.
                if (DownloadProcessDispatcher.getInstance().canResume(downloadId)) {
                    Downloader.getInstance(context).resume(downloadId);
                } else {
                    AppInstallHelper.enqueueDownload(downloadInfo, true, false);
                }

                if (eventReporter != null) {
                    eventReporter.onDownloadProgress(downloadId, 6, "",
                            downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (notificationEventListener != null) {
                    notificationEventListener.onNotificationEvent(6, downloadInfo, "", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same steps as the fallback in handleNotificationClick, but no click callback is consulted.
     */
    private void handleDeleteTask(@NonNull DownloadInfo downloadInfo,
                                  DownloadEventReporter eventReporter,
                                  IDownloadNotificationEventListener notificationEventListener) {
        int downloadId = downloadInfo.getId();
        Intent deleteActivity = new Intent(this, DownloadTaskDeleteActivity.class);
        deleteActivity.putExtra(StringDecoder.decode(""), downloadId);
        deleteActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(deleteActivity);

        DownloadNotificationManager.getInstance().hideNotification(downloadId);
        downloadInfo.updateDownloadTime();
        if (eventReporter != null) {
            eventReporter.onDownloadProgress(downloadId, 7,
                    "", downloadInfo.getStatus(),
                    downloadInfo.getDownloadTime());
        }
        if (notificationEventListener != null) {
            notificationEventListener.onNotificationEvent(7, downloadInfo, "", "");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service with DownloadComponentManager before any intent is handled,
        // because handleDownloadAction and the background tasks read it back through
        // getAppContext.
        DownloadComponentManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Logger.debug()) {
            Logger.d(TAG, StringDecoder.decode(""));
        }
        // handleIntent runs synchronously and the service stops right after, while work posted to
        // the executor continues on its own. START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        handleIntent(intent);
        stopSelf();
        return Service.START_NOT_STICKY;
    }
}
