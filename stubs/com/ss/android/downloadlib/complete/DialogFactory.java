package com.ss.android.downloadlib.complete;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.socialbase.appdownloader.contract.DialogBuilder;
import com.ss.android.socialbase.appdownloader.contract.DialogBuilderProvider;
import com.ss.android.socialbase.appdownloader.contract.DialogController;

/** Stand-in for the ad download SDK's dialog provider of the app downloader: its builder and shown dialog. */
public class DialogFactory implements DialogBuilderProvider {
    /** No ad is handed to the dialog here. */
    public static AdInfo getPendingInfo() {
        return null;
    }

    @Override
    public DialogBuilder createDialogBuilder(Context context) {
        return new DialogFactory$1(this, context);
    }

    public static class DialogWrapper implements DialogController {
        private final Dialog dialog;

        public DialogWrapper(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }
    }
}
