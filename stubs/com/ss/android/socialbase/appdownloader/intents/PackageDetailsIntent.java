package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Stand-in for the app downloader's "install unknown apps" settings page of this app. */
public class PackageDetailsIntent extends BaseIntentProvider {
    public PackageDetailsIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
