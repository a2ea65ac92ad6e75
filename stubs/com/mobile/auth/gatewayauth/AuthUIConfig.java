// Stand-in for the carrier-login aggregator's core (com.mobile.auth.gatewayauth, missing from the tree;
// a carrier sign-in gateway is not rebuilt): the login page's look (loading image and background).
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

public class AuthUIConfig {

    private Drawable loadingImgDrawable;
    private String loadingImgPath;
    private Drawable loadingBackgroundDrawable;
    private String loadingBackgroundPath;

    public Drawable getLoadingImgDrawable() {
        return loadingImgDrawable;
    }

    public String getLoadingImgPath() {
        return loadingImgPath;
    }

    public Drawable getLoadingBackgroundDrawable() {
        return loadingBackgroundDrawable;
    }

    public String getLoadingBackgroundPath() {
        return loadingBackgroundPath;
    }
}
