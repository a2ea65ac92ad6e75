package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

/** Stand-in for the ad download SDK's dialog buttons callback. */
public interface DialogClickListener {
    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
