/*
 * Builds an intent whose action joins DownloadConstants.LOWER_OPPO with a decoded suffix and
 * carries the save path and one int extra set to 1. IntentFactory chooses it by handler name, and
 * canHandle tries it only when DeviceUtils.isOppo() holds.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

public class OppoIntent extends BaseIntentProvider {
    public OppoIntent(Context context, DownloadSetting setting, String savePath) {
        super(context, setting, savePath);
    }

    @Override
    public Intent createIntent() {
        Intent resuntent = new Intent(DownloadConstants.LOWER_OPPO + StringDecoder.decode(""));
        resuntent.putExtra(StringDecoder.decode(""), savePath);
        resuntent.putExtra(StringDecoder.decode(""), 1);
        resuntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resuntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resuntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return resuntent;
    }
}
