package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** Stand-in for the ad download SDK's per-ad download task interface. */
public interface DownloadTaskApi {
    DownloadTaskApi setContext(Context context);

    DownloadTaskApi setModel(DownloadModel model);

    DownloadTaskApi setModelId(long modelId);

    DownloadTaskApi setEventConfig(DownloadEventConfig eventConfig);

    DownloadTaskApi setController(DownloadController controller);

    DownloadTaskApi setTaskKey(String key);

    DownloadTaskApi setButtonClickListener(IDownloadButtonClickListener listener);

    DownloadTaskApi setItemClickListener(OnItemClickListener listener);

    DownloadTaskApi addListener(int key, DownloadStatusChangeListener listener);

    boolean removeListener(int key);

    void handleAction(int clickAction);

    void start();

    boolean isStarted();

    void cancelTask(boolean clearAll);

    void clearCache();

    long getLastRemoveTime();
}
