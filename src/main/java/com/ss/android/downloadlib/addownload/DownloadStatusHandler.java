/*
 * Runs a foreground check with a timeout, then maps the download status code and the check's
 * result to a quick-app event. For codes 4 and 5 a failed check restarts the download through the
 * controller. For code 7 a pending Runnable stored under the model id is taken from a concurrent
 * map and posted to the manager's handler only when the check failed. Callers start at
 * scheduleStatusCheck; handleDownloadStatus runs from its callback.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.event.AdEventReporter;
import com.ss.android.downloadlib.policy.ForegroundTracker;
import com.ss.android.downloadlib.policy.PreCheckCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

import app.crypto.StringDecoder;

public class DownloadStatusHandler {

    private static String defaultTag = "";
    private static volatile DownloadStatusHandler instance = null;
    private ConcurrentHashMap<Long, Runnable> pendingTasks = null;

    public DownloadStatusHandler() {
        pendingTasks = new ConcurrentHashMap<>();
    }

    public static DownloadStatusHandler getInstance() {
        if (instance == null) {
            synchronized (DownloadStatusHandler.class) {
                if (instance == null) {
                    instance = new DownloadStatusHandler();
                }
            }
        }
        return instance;
    }

    public long getTimeoutMillis() {
        // Defaults to 1200 when the extra JSON lacks the key.
        return GlobalConfig.getExtraJson().optLong(StringDecoder.decode(""), 1200L);
    }

    /**
     * downloadModel must be non-null, since getId is called on it; an AdDownloadModel is tagged
     * with funnel type 3 before dispatch.
     */
    public void handleDownloadStatus(AdDownloadController2 controller2, boolean preSuc, int downloadStatus, DownloadModel downloadModel) {
        if (downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setFunnelType(3);
        }
        long id = downloadModel.getId();
        switch (downloadStatus) {
            case 7:
                // Removed for both results, so a stored task runs at most once per id and is
                // dropped unrun when the check succeeds.
                Runnable task = pendingTasks.remove(id);
                if (preSuc) {
                    AdEventReporter.getInstance().sendClickEvent(id, 1);
                    updateDownloadState(id, true, 1);
                } else {
                    if (task != null) {
                        AdDownloadManager2.getInstance().getHandler().post(task);
                    }
                    updateDownloadState(id, false, 1);
                }
                break;
            case 4:
                if (!preSuc) {
                    updateDownloadState(id, false, 2);
                    // A failed check restarts the download; status 4 reports state 2, while
                    // statuses 5 and 7 report state 1. Any other status sends no event.
                    controller2.downloadNow(false);
                } else {
                    updateDownloadState(id, true, 2);
                }
                break;
            case 5:
                if (!preSuc) {
                    updateDownloadState(id, false, 1);
                    controller2.downloadNow(false);
                } else {
                    updateDownloadState(id, true, 1);
                }
                break;
        }
    }

    private void updateDownloadState(long id, boolean success, int state) {
        // On success it also calls getDefaultExtraConfig, which creates the shared
        // ExceptionListener if none exists yet.
        AdEventReporter.getInstance().sendQuickAppEvent(id, success, state);
        if (success) {
            GlobalConfig.getDefaultExtraConfig();
        }
    }

    public void scheduleStatusCheck(final AdDownloadController2 controller2, final int downloadStatus, final DownloadModel downloadModel) {

        // The anonymous callback captures the arguments, so the decision is made only once
        // ForegroundTracker reports a result.
        ForegroundTracker.obtainInstance().checkWithTimeout(new PreCheckCallback() {
            @Override
            public void onResult(boolean preSuc) {
                DownloadStatusHandler.this.handleDownloadStatus(controller2, preSuc, downloadStatus, downloadModel);
            }
        }, getTimeoutMillis());

    }

    public static boolean isStatusIdle(DownloadInfo downloadInfo) {
        // A null info, status 0 or status -4 counts as idle; every other status does not.
        if (downloadInfo == null) return true;
        if (downloadInfo.getStatus() == 0) return true;
        if (downloadInfo.getStatus() == -4) return true;
        return false;
    }
}
