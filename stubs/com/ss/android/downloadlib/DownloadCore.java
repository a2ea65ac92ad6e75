package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadlib.addownload.AdDownloadController2;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Stand-in for the ad download SDK's front door (the SDK core is not rebuilt): binds models to
 * their download controllers, hands clicks to them and finds download records.
 */
public class DownloadCore {
    private static DownloadCore instance;
    private long lastShownTime;

    public static synchronized DownloadCore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadCore();
        }
        return instance;
    }

    public void bindModel(Context context, int listenerKey, DownloadStatusChangeListener listener, DownloadModel model) {
        AdDownloadController2 controller = AdDownloadManager2.getInstance().obtainController(model.getDownloadUrl());
        controller.setContext(context);
        controller.addListener(listenerKey, listener);
        controller.setModel(model);
    }

    public void download(String url, long id, int action, DownloadEventConfig eventConfig, DownloadController controller) {
        downloadWithListener(url, id, action, eventConfig, controller, null);
    }

    public void downloadWithListener(String url, long id, int action, DownloadEventConfig eventConfig, DownloadController controller,
            IDownloadButtonClickListener buttonClickListener) {
        AdDownloadController2 c = AdDownloadManager2.getInstance().findControllerByUrl(url);
        if (c == null) {
            return;
        }
        c.setModelId(id);
        c.setEventConfig(eventConfig);
        c.setController(controller);
        c.setButtonClickListener(buttonClickListener);
        c.handleAction(action);
    }

    /** Nothing here reads an open time back. */
    public void updateOpenTime(String url, int openTime) {
    }

    public DownloadInfo getDownloadInfoByUrl(String url, String savePath, boolean any) {
        return Downloader.getInstance(null).getDownloadInfo(url, savePath);
    }

    public DownloadInfo queryDownloadInfo(String taskKey, String savePath, boolean any) {
        return getDownloadInfoByUrl(taskKey, savePath, any);
    }

    public DownloadInfo queryDownloadInfoByUrl(String url) {
        return getDownloadInfoByUrl(url, null, true);
    }

    public DownloadInfo getDownloadInfoById(long id) {
        return Downloader.getInstance(null).getDownloadInfo((int) id);
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void resetState() {
        lastShownTime = System.currentTimeMillis();
    }
}
