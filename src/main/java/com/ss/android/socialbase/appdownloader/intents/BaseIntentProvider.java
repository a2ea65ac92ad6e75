/*
 * Holds the context, settings and path that every concrete intent source shares, and tests whether
 * a subclass's intent can be opened on this device. Subclasses build intents from these fields in
 * createIntent. isResolvable calls createIntent and asks the package manager for a matching
 * activity.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.crypto.StringDecoder;

public abstract class BaseIntentProvider implements IntentSource {

    public final Context context;
    public final DownloadSetting setting;
    public final String savePath;

    public BaseIntentProvider(Context context, DownloadSetting setting, String savePath) {
        this.context = context;
        this.setting = setting;
        this.savePath = savePath;
    }

    // 判断是否有 Activity 可以处理创建出的 intent
    public boolean isResolvable() {

        if (context == null)
            return false;

        Intent intent = this.createIntent();

        // A subclass may return null from createIntent. The exception this causes at
        // resolveActivity is caught here, so the intent counts as unresolvable rather than
        // crashing.
        try {

            ComponentName component = intent.resolveActivity(context.getPackageManager());

            if (component != null)
                return true;

        } catch (Throwable t) {
            if (Logger.debug()) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""), t);
            }
        }
        return false;
    }
}
