/*
 * Reports startup completion through Callback on the UI thread; initialize always calls onSuccess
 * and never onFailure.
 */
package startup;

import android.app.Activity;

/**
 * 用户同意隐私政策后的启动初始化（闪屏页调用），完成后在界面线程回调。
 * 广告 SDK 在这里是不出广告的替身，没有要初始化的内容，故直接回报成功，闪屏页随后去拉开屏广告。
 */
public class StartupInitializer {

    public interface Callback {
        void onSuccess();

        void onFailure(int errCode, String errMsg);
    }

    public static void initialize(Activity activity, Callback callback) {
        // runOnUiThread runs the callback at once when already on the UI thread, and otherwise
        // posts it there.
        activity.runOnUiThread(callback::onSuccess);
    }
}
