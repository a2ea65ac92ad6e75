/*
 * Hides the soft keyboard for the focused view of the given Activity, and does nothing when the
 * Activity or its focused view is null.
 */
package app.ui2;

import android.app.Activity;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘
 */
public class KeyboardUtil {


    public static void hideKeyboard(Activity activity) {
        if (null != activity && activity.getCurrentFocus() != null && Build.VERSION.SDK_INT >= 3) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    app.crypto.StringDecoder.decode(""));
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
