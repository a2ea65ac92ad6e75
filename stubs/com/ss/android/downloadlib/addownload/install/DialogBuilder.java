package com.ss.android.downloadlib.addownload.install;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the ad download SDK's tip dialog: the positive button confirms, the negative one
 * deletes when a delete choice is given (else cancels), back cancels.
 */
public interface DialogBuilder {
    class Builder {
        private final Context context;
        private boolean cancelable = true;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private PromptCallback callback;
        private DeleteCallback deleteCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setCallback(PromptCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDeleteCallback(DeleteCallback deleteCallback) {
            this.deleteCallback = deleteCallback;
            return this;
        }

        public Dialog create() {
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onConfirm();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    });
            if (negativeText != null) {
                b.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteCallback != null) {
                            deleteCallback.delete();
                        } else if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            }
            return b.create();
        }
    }
}
