/*
 * Builds an intent whose action and three extra keys are all read from the download settings and
 * decoded by ConfigDecoder with one shared key, so the target comes from configuration. The save
 * path, a decoded constant string and a true flag become extras, and the intent starts in a new,
 * cleared task.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.util.ConfigDecoder;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

public class ActionIntent extends BaseIntentProvider {
    public ActionIntent(Context context, DownloadSetting setting, String savePath) {
        super(context, setting, savePath);
    }

    @Override
    public Intent createIntent() {
        // Read once and passed to all four ConfigDecoder calls below, so each setting value is
        // decoded with the same key.
        String decodeKey = setting.optString(StringDecoder.decode(""));

        String key = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);
        String key2 = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);
        String key3 = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);
        String action = ConfigDecoder.decode(setting.optString(StringDecoder.decode("")), decodeKey);

        Intent intent = new Intent();

        intent.putExtra(key, savePath);
        intent.putExtra(key2, StringDecoder.decode(""));
        intent.putExtra(key3, true);

        intent.setAction(action);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }
}
