/*
 * Colours the window's status bar and, on API 23 and later, switches the light-status-bar flag so
 * the icons contrast with the chosen colour.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarColorHelper {
    /**
     * 状态栏着色；底色偏亮时改用深色的状态栏图标，好让图标看得清
     */
    public static void apply(Activity activity, int color) {
        Window window = activity.getWindow();
        // Both flag changes are needed for setStatusBarColor to take effect on a window that was
        // translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Weighted brightness from 0 to 1: white gives 1.0 and sets dark icons, and pure green
            // 0xFF00FF00 gives 0.587, also dark icons. The dark grey 0xFF323232 gives about 0.20,
            // which keeps light icons.
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
            int flags = decor.getSystemUiVisibility();
            if (luminance > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
