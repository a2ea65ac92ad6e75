/*
 * Shows one shared dialog asking the user to turn on notifications, collects every caller's
 * callback in a static list, and reports a single granted-or-denied result to all of them.
 * showPermissionDialog adds the callback and builds the dialog only when none is showing, so later
 * callers join the pending request. The positive button hands off to requestWithFragment, which
 * attaches a headless PermissionSettingsFragment and has it open a settings screen. When that
 * screen returns, the fragment calls notifyCallbacks with the value of areNotificationsEnabled.
 * The negative button, the back key, or a failure while building calls notifyCallbacks(false),
 * which cancels the dialog, delivers the result and empties the list.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.view.PermissionSettingsFragment;
import com.ss.android.socialbase.appdownloader.depend.PermissionCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

public class PermissionDialogHelper {
    /**
     * Fragment found or attached by requestWithFragment; an existing one under fragmentTag is
     * reused instead of adding another.
     */
    private static PermissionSettingsFragment fragment;
    /**
     * Dialog shown for the pending request; once it is null or no longer showing, the next
     * showPermissionDialog builds a new one.
     */
    private static AlertDialog dialog;
    private static final String fragmentTag = "";
    /**
     * Callbacks waiting for a result; changed only inside the two synchronized methods and cleared
     * after each delivery.
     */
    private static List<PermissionCallback> callbacks = new ArrayList<>();

    /**
     * Returns its argument unchanged, so passing null simply clears the tracked dialog.
     */
    public static AlertDialog setDialog(AlertDialog alertDialog) {
        dialog = alertDialog;
        return alertDialog;
    }

    /**
     * 使用 PermissionSettingsFragment 引导用户到通知设置页
     */
    public static void requestWithFragment(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        try {
            // A missing or finishing activity cannot host the fragment, so only this callback is
            // told granted, without opening settings and without touching the queued list.
            if (activity == null || activity.isFinishing()) {
                callback.onGranted();
                return;
            }

            FragmentManager fm = activity.getFragmentManager();
            // Looking up by tag first keeps repeated requests from stacking several headless
            // fragments on the same activity.
            fragment = (PermissionSettingsFragment) fm.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new PermissionSettingsFragment();
                fm.beginTransaction().add(fragment, fragmentTag)
                        .commitAllowingStateLoss();
                try {
                    // Runs the commit now so the fragment is attached before launchSettingsIntent
                    // starts an activity for result; a failure here is only logged.
                    fm.executePendingTransactions();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // The result arrives later through the fragment's onActivityResult, not as a return
            // value here.
            fragment.launchSettingsIntent();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                // On any failure, including one thrown by the last settings intent, only this
                // callback is told granted; callbacks still queued in the list are not answered
                // here.
                callback.onGranted();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public static boolean areNotificationsEnabled() {
        try {
            // If the platform check throws, notifications are reported as enabled.
            return NotificationManagerCompat.from(DownloadComponentManager.getAppContext()).areNotificationsEnabled();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return true;
        }
    }

    /**
     * Shares the class lock with showPermissionDialog, so no callback can be added while the list
     * is iterated and cleared.
     */
    public static synchronized void notifyCallbacks(boolean isGranted) {
        try {
            if (dialog != null) {
                // The dialog is cancelled first so it does not stay on screen after the result,
                // and the field is cleared so the next request builds a fresh one.
                dialog.cancel();
                dialog = null;
            }
            for (PermissionCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                if (isGranted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            // Emptying the list after delivery keeps a later result from reaching these callbacks
            // a second time.
            callbacks.clear();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static synchronized void showPermissionDialog(@NonNull final Activity activity, @NonNull final PermissionCallback callback) {
        if (callback == null) {
            return;
        }

        try {
            // Unlike requestWithFragment, a missing or finishing activity here counts as denied.
            if (activity == null || activity.isFinishing()) {
                callback.onDenied();
                return;
            }

            final int installTipTitleId = ResourceLookup.getResIdFromContext(DownloadComponentManager.getAppContext(), StringDecoder.decode(""));
            final int installTipMessageId = ResourceLookup.getResIdFromContext(DownloadComponentManager.getAppContext(), StringDecoder.decode(""));
            final int goToSettingsId = ResourceLookup.getResIdFromContext(DownloadComponentManager.getAppContext(), StringDecoder.decode(""));
            final int cancelId = ResourceLookup.getResIdFromContext(DownloadComponentManager.getAppContext(), StringDecoder.decode(""));

            // Added before the showing check, so a caller arriving while the dialog is up gets the
            // same result as the first caller.
            callbacks.add(callback);
            if (dialog == null || !dialog.isShowing()) {
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(installTipTitleId)
                        .setMessage(installTipMessageId)
                        .setPositiveButton(goToSettingsId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the activity and callback captured when this dialog was
                                // built; the other queued callbacks are answered later through
                                // notifyCallbacks.
                                requestWithFragment(activity, callback);
                                dialog.cancel();
                                // Clears the shared reference so a later notifyCallbacks does not
                                // try to cancel this dialog again.
                                setDialog(null);
                            }
                        }).setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notifyCallbacks(false);
                            }
                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    // The back key is always consumed, and the denial fires only
                                    // on key-up, so one press reports once; because the dialog is
                                    // not cancelable, this is how back dismisses it.
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        notifyCallbacks(false);
                                    }
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }).setCancelable(false).show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // A failure in resource lookup or in showing reports denied to every queued callback,
            // including the one just added.
            notifyCallbacks(false);
        }
    }
}
