package com.ss.android.downloadlib.jump;

import android.content.Context;

/** Stand-in for the ad download SDK's quick-app opener: a view intent on the url. */
public class QuickAppOpener {
    public static boolean open(Context context, String url) {
        return JumpResolver.openView(context, url);
    }
}
