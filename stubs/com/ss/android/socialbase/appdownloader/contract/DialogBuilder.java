package com.ss.android.socialbase.appdownloader.contract;

import android.content.DialogInterface;

/** Stand-in for the app downloader's dialog builder. */
public interface DialogBuilder {
    DialogBuilder setTitle(int titleRes);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogBuilder setCancelable(boolean cancelable);

    DialogController build();
}
