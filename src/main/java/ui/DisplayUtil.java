/*
 * Reads the screen size in pixels from the context's resource display metrics, and hands splash ad
 * views to WindowViewHelper before they are placed in a container.
 */
package ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import app.ui2.WindowViewHelper;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value comes from resources, so it follows the configuration those resources were
        // loaded with.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 开屏广告的控件在放进容器之前，先从它原来的父布局里摘下来
     */
    public static void adjustSplashView(View splashView) {
        WindowViewHelper.removeFromParent(splashView);
    }
}
