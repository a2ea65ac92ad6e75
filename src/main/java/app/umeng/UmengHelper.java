/*
 * Pre-initialises the Umeng SDK with the app key from string resources and the channel that
 * AnalyticsConfig reports for this context.
 */
package app.umeng;

import android.content.Context;

import com.dornera.toolbox.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;

/** 友盟预初始化（用户同意隐私政策前只做预初始化，不采集）。 */
public class UmengHelper {
    public static void init(Context context) {
        UMConfigure.preInit(context, context.getString(R.string.umeng_key), AnalyticsConfig.getChannel(context));
    }
}
