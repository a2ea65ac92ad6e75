/*
 * Shows short text messages through a Toast built from the application context, and logs the text
 * when no Toast is available.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.SoftReference;

import app.crypto.StringDecoder;

public final class ToastUtil {
    public static SoftReference<Toast> toastRef;

    @SuppressLint("ShowToast")
    public static Toast getToast(Context context) {
        if (context == null) return toastRef != null ? toastRef.get() : null;
        Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        toastRef = new SoftReference<>(toast);
        return toastRef.get();
    }

    public static void showToast(Context context, String tip) {
        showToastWithDuration(context, tip, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String tip, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            // String.valueOf turns a null tip into the text "null" instead of failing.
            toast.setText(String.valueOf(tip));
            toast.show();
        } else {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("")+tip);
        }
    }
}
