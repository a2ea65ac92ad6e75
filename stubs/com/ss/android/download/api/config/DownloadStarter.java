package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.dialog.AlertDialogBuilder;

/** Stand-in for the ad download SDK's UI hook: dialogs and messages. */
public interface DownloadStarter {
    Dialog showDialog(AlertDialogBuilder builder);

    void showMessage(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);
}
