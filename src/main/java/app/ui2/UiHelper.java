/*
 * Pushes the locale stored in SPUtil onto the app's resources; attach and onConfigChanged both
 * call applyLocale, so startup and every configuration change end with the stored locale.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dornera.toolbox.others.utils.SPUtil;

/**
 * 界面语言：启动时和系统配置变化后，把 SPUtil 里记下的语言套到资源上
 */
public class UiHelper {

    public static void attach(Context context) {
        applyLocale(context);
    }

    public static void onConfigChanged(Context context) {
        applyLocale(context);
    }

    public static void applyLocale(Context context) {
        Resources resources = context.getResources();
        // The live Configuration is edited in place and then written back through
        // updateConfiguration on the same Resources.
        Configuration config = resources.getConfiguration();
        config.setLocale(SPUtil.getInstance(context).getLocale());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
