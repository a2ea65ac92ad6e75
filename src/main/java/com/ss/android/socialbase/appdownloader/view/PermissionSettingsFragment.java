/*
 * A headless fragment that opens a settings screen for the app's notifications and reports back to
 * PermissionDialogHelper. launchSettingsIntent tries up to four intents in turn, all with request
 * code 1000, moving on only when starting one throws. Whatever the result code, onActivityResult
 * checks areNotificationsEnabled and passes that to notifyCallbacks, so the outcome follows the
 * actual setting rather than the button the user pressed. The context comes from the download
 * component's app context, or from the host activity's application context while that activity is
 * not finishing.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.notification.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import app.crypto.StringDecoder;

public class PermissionSettingsFragment extends Fragment {

    /**
     * Built from a single action with no extras or data, so it needs no context; it is the last
     * attempt in launchSettingsIntent.
     */
    public static Intent createSettingsIntent() {
        Intent ret = new Intent(StringDecoder.decode(""));
        return ret;
    }

    /**
     * Adds the package name under three extra keys and the uid under two; returns null when no
     * context is available.
     */
    private Intent buildPackageIntent() {

        Context context = getSafeContext();
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(StringDecoder.decode(""));
        String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), packageName);
        int uid = context.getApplicationInfo().uid;
        intent.putExtra(StringDecoder.decode(""), uid);
        intent.putExtra(StringDecoder.decode(""), uid);
        return intent;
    }

    /**
     * Prefers the component's app context and falls back to the activity's application context
     * only while the activity is alive.
     */
    private Context getSafeContext() {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null && getActivity() != null && !getActivity().isFinishing()) {
            context = getActivity().getApplicationContext();
        }
        return context;
    }

    public void launchSettingsIntent() {

        try {
            // Each attempt returns as soon as one intent starts, so later intents are tried only
            // after a throw.
            startActivityForResult(buildPackageIntent(), 1000);
            return;
        } catch (Throwable t) {
        }

        try {
            startActivityForResult(buildManufacturerIntent(), 1000);
            return;
        } catch (Throwable t) {
        }

        try {
            startActivityForResult(buildFallbackIntent(), 1000);
            return;
        } catch (Throwable t) {
        }

        // The last attempt is not guarded, so its exception reaches the caller;
        // requestWithFragment catches it and reports granted.
        startActivityForResult(createSettingsIntent(), 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored; only the current notification setting decides
        // the result.
        if (PermissionDialogHelper.areNotificationsEnabled()) {
            PermissionDialogHelper.notifyCallbacks(true);
        } else {
            PermissionDialogHelper.notifyCallbacks(false);
        }
    }

    /**
     * Chooses by the lower-cased Build.MANUFACTURER across three branches with explicit component
     * names. An empty or unmatched manufacturer falls through to a URI intent built from a prefix
     * plus the package name, and null is returned when there is no context.
     */
    public Intent buildManufacturerIntent() {
        Context context = getSafeContext();
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.toLowerCase();
            if (manufacturer.contains(DownloadConstants.LOWER_OPPO)) {
                // oppo
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), packageName);
                intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                return intent;
            } else if (manufacturer.contains(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), packageName);
                // The target component in this branch depends on whether the API level is at least
                // N_MR1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                } else {
                    intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                }
                return intent;
            } else if (manufacturer.contains(StringDecoder.decode("")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), packageName);
                intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                return intent;
            }
        }
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent appIntent = new Intent(StringDecoder.decode(""), uri);
        return appIntent;
    }

    public Intent buildFallbackIntent() {

        Context context = getSafeContext();
        if (context == null) {
            return null;
        }
        // The URI is a decoded prefix with the package name appended, and it is paired with a
        // decoded action.
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        return intent;
    }
}
