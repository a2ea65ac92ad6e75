package com.ss.android.downloadlib.complete;

import android.content.DialogInterface;

/** Stand-in for the ad download SDK's dismiss hook of its dialog builder: a dismissed dialog counts as cancelled. */
class DialogFactory$1$1 implements DialogInterface.OnDismissListener {
    private final DialogFactory$1 builder;

    DialogFactory$1$1(DialogFactory$1 builder) {
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogInterface.OnCancelListener listener = DialogFactory$1.getCancelListener(builder);
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }
}
