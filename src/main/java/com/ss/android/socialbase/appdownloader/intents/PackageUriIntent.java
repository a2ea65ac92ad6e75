/*
 * Builds an intent from a decoded action and a URI formed by a decoded prefix plus this app's own
 * package name, so the opened screen concerns the calling app. It needs only a context; its
 * settings and path stay null.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.crypto.StringDecoder;

/**
 * Restricted to API 26 and above.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class PackageUriIntent extends BaseIntentProvider {

    public PackageUriIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        Intent mIntent;
        mIntent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + context.getPackageName()));
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }
}
