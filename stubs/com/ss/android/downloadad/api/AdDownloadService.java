package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** Stand-in for the ad download SDK's service interface. */
public interface AdDownloadService {
    Dialog tryShowDownloadDialog(Context context, String title, boolean skipDialog, DownloadModel model,
            DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int mode);

    Dialog tryShowDownloadDialogWithListener(Context context, String title, boolean skipDialog, DownloadModel model,
            DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int mode,
            IDownloadButtonClickListener buttonClickListener);

    boolean bindById(Context context, long downloadId, String refer, DownloadStatusChangeListener listener, int mode);

    boolean updateOpenTimeById(long downloadId, int openTime);

    boolean hasDownloadModel(long downloadId);

    boolean handleUriClick(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);

    boolean handleUriClickWithListener(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig,
            DownloadController controller, IDownloadButtonClickListener buttonClickListener);
}
