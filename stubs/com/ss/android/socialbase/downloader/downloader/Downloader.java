package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the downloader core's engine (not rebuilt): it keeps the download records the
 * host hands it and their states; it fetches nothing.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<Integer, IDownloadListener> listeners = new ConcurrentHashMap<>();

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    /** Records a download, as the engine does when a task is enqueued. */
    public void updateDownloadInfo(DownloadInfo info) {
        if (info != null) {
            infos.put(info.getId(), info);
        }
    }

    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        for (DownloadInfo info : infos.values()) {
            if (url != null && url.equals(info.getUrl()) && (savePath == null || savePath.equals(info.getSavePath()))) {
                return info;
            }
        }
        return null;
    }

    public int getDownloadId(String url, String savePath) {
        DownloadInfo info = getDownloadInfo(url, savePath);
        return info == null ? 0 : info.getId();
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if (url != null && url.equals(info.getUrl())) {
                list.add(info);
            }
        }
        return list;
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if (info.getStatus() == -3 && mimeType != null && mimeType.equals(info.getMimeType())) {
                list.add(info);
            }
        }
        return list;
    }

    public IDownloadNotificationEventListener getDownloadNotificationEventListener(int id) {
        return null;
    }

    public boolean canResume(int id) {
        DownloadInfo info = infos.get(id);
        return info != null && info.getStatus() == -2;
    }

    /**
     * Only the stored status changes here, to -2 on pause and 1 on resume or restart. The real
     * engine stops or starts the actual network transfer, while nothing in this class fetches
     * data.
     */
    public void pause(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setStatus(-2);
        }
    }

    public void resume(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && info.getStatus() == -2) {
            info.setStatus(1);
        }
    }

    public void cancel(int id) {
        cancel(id, true);
    }

    public void restart(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setStatus(1);
        }
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        for (DownloadInfo info : infos.values()) {
            if (info.getStatus() == -1 && (mimeTypes == null || mimeTypes.contains(info.getMimeType()))) {
                info.setStatus(1);
            }
        }
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        return info != null && DownloadUtils.isDownloadSuccessAndFileNotExist(info.getStatus(), info.getSavePath(), info.getName());
    }

    public boolean isDownloadServiceForeground(int id) {
        return false;
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int id) {
        return null;
    }

    public void setMainThreadListener(int id, IDownloadListener listener) {
        setMainThreadListener(id, listener, true);
    }

    /**
     * notifyNow is ignored, and the stored listener is never called here because no task runs. The
     * real engine delivers task events such as start, progress and success to this listener.
     */
    public void setMainThreadListener(int id, IDownloadListener listener, boolean notifyNow) {
        listeners.put(id, listener);
    }

    public void removeTaskMainListener(int id) {
        listeners.remove(id);
    }

    public void cancel(int id, boolean deleteFile) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setStatus(-4);
            if (deleteFile && info.getTargetFilePath() != null) {
                new File(info.getTargetFilePath()).delete();
            }
        }
    }

    public void clearDownloadData(int id) {
        DownloadInfo info = infos.remove(id);
        if (info != null && info.getTargetFilePath() != null) {
            new File(info.getTargetFilePath()).delete();
        }
    }
}
