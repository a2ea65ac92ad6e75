/*
 * Sizes a placeholder layout to the status bar height so that content drawn under a translucent
 * status bar on API 19 and later keeps clear of it. getStatusBarHeight looks up a dimension
 * resource by decoded name and returns its pixel size, or 0 when the lookup returns no id. Below
 * API 19 nothing is changed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dornera.toolbox.R;

import app.crypto.StringDecoder;

public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Type 0 means the layout's parent is a RelativeLayout; any other value means a LinearLayout.
     * The cast must match the real parent, or it throws ClassCastException. On API 26 and later,
     * colorBack is also passed to StatusBarColorHelper.
     */
    public static void applyStatusBarPadding(LinearLayout layout, Activity activity, int type) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            layout.setVisibility(View.VISIBLE);
            int height = getStatusBarHeight(activity);
            if (type == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                params.height = height;
                layout.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                params.height = height;
                layout.setLayoutParams(params);
            }
            if (sdk >= 26) {
                StatusBarColorHelper.apply(activity, activity.getResources().getColor(R.color.colorBack));
            }
        }
    }
}
