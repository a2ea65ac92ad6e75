package com.ss.android.download.api.model.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the ad download SDK's dialog description: texts, icon and the buttons' callback,
 * shown by {@link com.ss.android.download.api.config.DownloadStarter#showDialog}.
 */
public class AlertDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public Drawable icon;
    public boolean cancelable = true;
    public int type;
    public DialogInterface.OnDismissListener dismissListener;
    private DialogClickListener clickListener;
    private AlertDialogListener alertListener;
    private DialogActionListener actionListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setPositiveText(String text) {
        positiveText = text;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text) {
        return setPositiveText(text);
    }

    public AlertDialogBuilder setPositiveButtonText(String text) {
        return setPositiveText(text);
    }

    public AlertDialogBuilder setNegativeText(String text) {
        negativeText = text;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text) {
        return setNegativeText(text);
    }

    public AlertDialogBuilder setNegativeButtonText(String text) {
        return setNegativeText(text);
    }

    public AlertDialogBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public AlertDialogBuilder setStyle(int type) {
        return setType(type);
    }

    public AlertDialogBuilder setDialogType(int type) {
        return setType(type);
    }

    public AlertDialogBuilder setClickListener(DialogClickListener listener) {
        clickListener = listener;
        return this;
    }

    public AlertDialogBuilder setDialogListener(AlertDialogListener listener) {
        alertListener = listener;
        return this;
    }

    public AlertDialogBuilder setListener(DialogActionListener listener) {
        actionListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AlertDialogBuilder build() {
        return this;
    }

    public AlertDialogBuilder create() {
        return this;
    }

    public void onPositive(DialogInterface dialog) {
        if (clickListener != null) {
            clickListener.onPositiveClick(dialog);
        } else if (alertListener != null) {
            alertListener.onPositiveClick(dialog);
        } else if (actionListener != null) {
            actionListener.onConfirm(dialog);
        }
    }

    public void onNegative(DialogInterface dialog) {
        if (clickListener != null) {
            clickListener.onNegativeClick(dialog);
        } else if (alertListener != null) {
            alertListener.onNegativeClick(dialog);
        } else if (actionListener != null) {
            actionListener.onCancel(dialog);
        }
    }

    public void onCancel(DialogInterface dialog) {
        if (clickListener != null) {
            clickListener.onCancel(dialog);
        } else if (alertListener != null) {
            alertListener.onCancel(dialog);
        } else if (actionListener != null) {
            actionListener.onDismiss(dialog);
        }
    }
}
