package com.ss.android.downloadlib.addownload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad download SDK's helper of a download controller: the bound ad, the task's
 * status fanned out to the status listeners, the start of a download record.
 */
public class ListenerRegistry {
    private final AdDownloadController2 controller;
    public DownloadTaskInfo taskInfo = new DownloadTaskInfo();
    private DownloadInfo info;

    public ListenerRegistry(AdDownloadController2 controller) {
        this.controller = controller;
    }

    /** Task events go to the controller's handler as message 3 with the record. */
    public static class MainThreadListener implements IDownloadListener {
        private final Handler handler;

        public MainThreadListener(Handler handler) {
            this.handler = handler;
        }

        private void send(DownloadInfo info) {
            Message msg = handler.obtainMessage(3, info);
            handler.sendMessage(msg);
        }

        @Override
        public void onStart(DownloadInfo info) {
            send(info);
        }

        @Override
        public void onProgress(DownloadInfo info) {
            send(info);
        }

        @Override
        public void onPause(DownloadInfo info) {
            send(info);
        }

        @Override
        public void onSuccessed(DownloadInfo info) {
            send(info);
        }

        @Override
        public void onFailed(DownloadInfo info, BaseException e) {
            send(info);
        }

        @Override
        public void onCanceled(DownloadInfo info) {
            send(info);
        }
    }

    public static List<DownloadStatusChangeListener> getListeners(Map<Integer, Object> map) {
        List<DownloadStatusChangeListener> list = new ArrayList<>();
        for (Object o : map.values()) {
            if (o instanceof DownloadStatusChangeListener) {
                list.add((DownloadStatusChangeListener) o);
            }
        }
        return list;
    }

    public void bindModel(long modelId) {
        taskInfo = AdDownloadCache.getInstance().buildAdBundle(modelId);
    }

    /** No file path is recorded here. */
    public String getFilePath() {
        return null;
    }

    public void requestPermission(PermissionCallback callback) {
        Context context = GlobalConfig.getContext();
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (GlobalConfig.getDefaultClickListener().hasPermission(context, permission)) {
            callback.onGranted();
        } else {
            callback.onDenied(permission);
        }
    }

    public boolean needsCompliance(int clickAction, DownloadModel model) {
        return taskInfo.controller != null && taskInfo.controller.enableShowComplianceDialog() && model != null && model.isAd();
    }

    public boolean tryOpenDirect(Context context, int clickAction, boolean defaultScene) {
        return false;
    }

    public boolean shouldDeferStart(DownloadInfo downloadInfo) {
        return downloadInfo != null && downloadInfo.getStatus() == -2 && downloadInfo.isPauseReserveOnWifi();
    }

    public boolean shouldStartNow(boolean hasActiveDownload) {
        return !hasActiveDownload;
    }

    /** Makes the download record of the bound model and registers it with the engine. */
    public int startDownload(Context context, IDownloadListener listener) {
        DownloadModel model = taskInfo.model;
        if (model == null) {
            return 0;
        }
        DownloadInfo record = new DownloadInfo.Builder(model.getDownloadUrl()).build();
        record.setName(model.getName());
        record.setPackageName(model.getPackageName());
        record.setMimeType(model.getMimeType());
        record.setStatus(1);
        Downloader.getInstance(context).updateDownloadInfo(record);
        info = record;
        if (listener != null) {
            listener.onStart(record);
        }
        return record.getId();
    }

    public void resumeDownload() {
        if (info != null) {
            Downloader.getInstance(GlobalConfig.getContext()).resume(info.getId());
        }
    }

    public void updateInfo(DownloadInfo downloadInfo, boolean isRetry) {
        info = downloadInfo;
    }

    public void rebindInfo(DownloadInfo downloadInfo) {
        info = downloadInfo;
    }

    public void recordInfo(DownloadInfo downloadInfo) {
        info = downloadInfo;
    }

    public void unbind(DownloadInfo downloadInfo) {
        info = null;
    }

    public void handleMessage(Message msg, DownloadShortInfo shortInfo, Map<Integer, Object> listeners) {
        if (msg.obj instanceof DownloadInfo) {
            bindAndNotify((DownloadInfo) msg.obj, shortInfo, getListeners(listeners));
        }
    }

    /** Tells each listener the record's state: running, paused, failed, finished, else idle. */
    public void bindAndNotify(DownloadInfo downloadInfo, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners) {
        info = downloadInfo;
        if (downloadInfo == null || shortInfo == null) {
            return;
        }
        shortInfo.id = downloadInfo.getId();
        shortInfo.status = downloadInfo.getStatus();
        shortInfo.currentBytes = downloadInfo.getCurBytes();
        shortInfo.totalBytes = downloadInfo.getTotalBytes();
        shortInfo.fileName = downloadInfo.getTargetFilePath();
        int percent = downloadInfo.getTotalBytes() > 0 ? (int) (downloadInfo.getCurBytes() * 100 / downloadInfo.getTotalBytes()) : 0;
        for (DownloadStatusChangeListener l : listeners) {
            switch (downloadInfo.getStatus()) {
                case -3:
                    l.onDownloadFinished(shortInfo);
                    break;
                case -2:
                    l.onDownloadPaused(shortInfo, percent);
                    break;
                case -1:
                    l.onDownloadFailed(shortInfo);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    l.onDownloadActive(shortInfo, percent);
                    break;
                default:
                    l.onIdle();
                    break;
            }
        }
    }
}
