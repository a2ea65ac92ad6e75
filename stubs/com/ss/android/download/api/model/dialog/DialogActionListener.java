package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

/** Stand-in for the ad download SDK's dialog actions callback. */
public interface DialogActionListener {
    void onConfirm(DialogInterface dialog);

    void onCancel(DialogInterface dialog);

    void onDismiss(DialogInterface dialog);
}
