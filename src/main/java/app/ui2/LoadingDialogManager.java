/*
 * Keeps at most one LoadingDialog in static fields, with a weak reference to the Context it was
 * built for. showLoading reuses the cached dialog when the Context matches and builds a new one
 * otherwise. dismissLoading clears the cache only when the dialog is showing, while
 * forceDismissLoading clears it regardless.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

public class LoadingDialogManager {

    public static WeakReference<Context> contextRef;
    public static LoadingDialog loadingDialog;

    public static void dismissLoading() {
        try {
            // A dialog that exists but is not showing stays cached along with its Context.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
                contextRef = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void forceDismissLoading() {
        try {
            if (loadingDialog != null) {
                Log.e(app.crypto.StringDecoder.decode(""), "" + System.currentTimeMillis());
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // contextRef is cleared even when no dialog existed.
            contextRef = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LoadingDialog getLoadingDialog(Context context, String text) {
        // A null loadingDialog short-circuits the test before contextRef is read. A collected
        // Context reads as null and forces a rebuild. text matters only when a new dialog is
        // built; a reused dialog keeps its first message.
        if (loadingDialog == null || contextRef.get() != context) {
            synchronized (LoadingDialogManager.class) {
                if (loadingDialog == null || contextRef.get() != context) {
                    contextRef = new WeakReference<>(context);
                    loadingDialog = new LoadingDialog(contextRef.get(), text);
                }
            }
        }
        return loadingDialog;
    }

    public static void showLoading(Activity activity, String msg) {
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = getLoadingDialog(activity, msg);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Neither Back nor an outside touch closes it; only the dismiss methods do.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }
}
