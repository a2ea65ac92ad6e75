/*
 * Builds an intent with a decoded constant action that carries the save path and a true boolean as
 * extras.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

public class FilePathIntent extends BaseIntentProvider {

    public FilePathIntent(Context context, DownloadSetting setting, String savePath) {
        super(context, setting, savePath);
    }

    @Override
    public Intent createIntent() {
        Intent mIntent = new Intent(StringDecoder.decode(""));
        mIntent.putExtra(StringDecoder.decode(""), savePath);
        mIntent.putExtra(StringDecoder.decode(""), true);
        // New-task lets the intent start from a non-activity context. Clear-task and no-history
        // keep the opened screen out of the back stack once the user leaves it.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return mIntent;
    }
}
