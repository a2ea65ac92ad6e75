/*
 * Shows a short message with an Android Toast when app notifications were enabled at class load,
 * and through toast.ToastUtil.show otherwise.
 */
package app.ui2;

import android.content.Context;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.dornera.toolbox.base.Application;

public class ToastUtil {

    public static boolean notificationsEnabled = false;
    public static NotificationManagerCompat notificationManager;

    static {
        // Runs once when the class loads, so Application.getContext() must be ready by then and
        // later changes to the notification setting go unnoticed.
        notificationManager = NotificationManagerCompat.from(Application.getContext());
        notificationsEnabled = notificationManager.areNotificationsEnabled();
    }

    public static void showToast(Context context, String text) {
        if (notificationsEnabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            toast.ToastUtil.show(text);
        }
    }
}
