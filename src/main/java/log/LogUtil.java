/*
 * Passes each message straight to util.LogUtil.d.
 */
package log;

public class LogUtil {

    public static void log(String msg) {
        util.LogUtil.d(msg);
    }
}
