/*
 * Builds an intent whose action is DownloadConstants.LOWER_OPPO followed by a decoded suffix. It
 * carries the save path, two int extras set to 1 and a true boolean extra. It extends OppoIntent's
 * extras with one more int and a boolean, and uses the same new-task, clear-task and no-history
 * flags.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

public class OppoExtendedIntent extends BaseIntentProvider {
    public OppoExtendedIntent(Context context, DownloadSetting setting, String savePath) {
        super(context, setting, savePath);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(DownloadConstants.LOWER_OPPO + StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), savePath);
        intent.putExtra(StringDecoder.decode(""), 1);
        intent.putExtra(StringDecoder.decode(""), 1);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }
}
