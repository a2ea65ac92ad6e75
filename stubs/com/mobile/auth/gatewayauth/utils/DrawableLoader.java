// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): loads a drawable by resource name (null when there is none).
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class DrawableLoader {

    public static Drawable loadDrawable(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
