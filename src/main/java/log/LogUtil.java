package log;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "toolbox";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
