/*
 * Builds an intent with only a decoded action and flags for a new task, no history and no entry in
 * recents. It needs just a context; its settings and path are null.
 */
package com.ss.android.socialbase.appdownloader.intents;

import android.content.Context;
import android.content.Intent;

import app.crypto.StringDecoder;

public class PlainIntent extends BaseIntentProvider {
    public PlainIntent(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        Intent resuntent = new Intent(StringDecoder.decode(""));
        resuntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resuntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        resuntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return resuntent;
    }
}
