package com.ss.android.socialbase.appdownloader.intents;

import android.content.Intent;

/** Stand-in for the app downloader's intent source. */
public interface IntentSource {
    Intent createIntent();
}
