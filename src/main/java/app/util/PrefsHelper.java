/*
 * One shared helper storing a single boolean under KEY_NIGHT_MODE in the private "settings"
 * preferences file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 夜间模式开关的存取（设置页写后随即结束进程，故同步写入；Application 启动时读）。 */
public class PrefsHelper {

    public static final String PREFS_NAME = "settings";
    public static final String KEY_NIGHT_MODE = "night_mode";

    private static final PrefsHelper instance = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return instance;
    }

    public boolean readFlag(Context context) {
        // Returns false until writeFlag has stored a value.
        return prefs(context).getBoolean(KEY_NIGHT_MODE, false);
    }

    public void writeFlag(Context context, boolean flag) {
        // commit() writes synchronously and blocks the calling thread until the value is on disk.
        prefs(context).edit().putBoolean(KEY_NIGHT_MODE, flag).commit();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
