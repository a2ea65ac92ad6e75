package com.ss.android.socialbase.appdownloader.contract;

import android.content.Context;

/** Stand-in for the app downloader's dialog provider (the host may set one). */
public interface DialogBuilderProvider {
    DialogBuilder createDialogBuilder(Context context);
}
