package com.ss.android.download.api.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.download.api.config.DownloadStarter;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.dialog.AlertDialogBuilder;

/** Stand-in for the ad download SDK's default UI: a platform alert dialog and a toast. */
public class DefaultDownloadStarter implements DownloadStarter {
    @Override
    public Dialog showDialog(final AlertDialogBuilder b) {
        if (b == null || b.context == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setMessage(b.message)
                .setIcon(b.icon)
                .setCancelable(b.cancelable)
                .setPositiveButton(b.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b.onPositive(dialog);
                    }
                })
                .setNegativeButton(b.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b.onNegative(dialog);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        b.onCancel(dialog);
                    }
                })
                .create();
        if (b.dismissListener != null) {
            dialog.setOnDismissListener(b.dismissListener);
        }
        dialog.show();
        return dialog;
    }

    @Override
    public void showMessage(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
