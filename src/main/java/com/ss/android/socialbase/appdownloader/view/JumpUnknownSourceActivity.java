/*
 * Shows, from an invisible activity, a dialog before installing a downloaded package, using an
 * install intent, a uid and JSON info taken from the launch intent. onCreate and onNewIntent
 * register this activity with UnknownSourceInstallHandler. onResume reads the extras, finishes
 * through AppInstallHelper when no JSON could be read, and otherwise builds the dialog once and
 * shows it. Confirm tries AppDownloadHelper.tryInstallWithPermissionGuard and starts the install
 * activity directly if that returns false. Cancel and dismissal start the install activity only
 * when an install intent was supplied, then report a result, and every button path finishes the
 * activity.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadHelper;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstallHandler;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;
import com.ss.android.socialbase.appdownloader.contract.DialogBuilder;
import com.ss.android.socialbase.appdownloader.contract.DialogBuilderProvider;
import com.ss.android.socialbase.appdownloader.contract.DialogController;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {

    /**
     * Install intent taken from a parcelable extra; null when the extra is absent.
     */
    @Nullable
    private Intent sourceIntent;
    /**
     * Set to -1 when the extra is missing.
     */
    private int uid;
    /**
     * Parsed info; while it is null, onResume finishes instead of showing a dialog.
     */
    private JSONObject jsonInfo;
    private Intent intent;
    /**
     * Built at most once; while it is non-null, showUnknownSourceDialog returns early.
     */
    private DialogController dialogController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeWindowTransparent();

        UnknownSourceInstallHandler.getInstance().setActivity(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        // Registers again when a new intent reaches an existing instance.
        UnknownSourceInstallHandler.getInstance().setActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        intent = getIntent();

        if (intent != null) {
            // Extras are re-read on every resume, so a new intent updates sourceIntent, uid and
            // jsonInfo, but a dialog built earlier keeps its message.
            this.sourceIntent = intent.getParcelableExtra(StringDecoder.decode(""));
            this.uid = intent.getIntExtra(StringDecoder.decode(""), -1);
            try {
                // A missing string or invalid JSON throws here; the exception is only logged and
                // jsonInfo keeps its previous value, which is null on the first resume.
                this.jsonInfo = new JSONObject(intent.getStringExtra(StringDecoder.decode("")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonInfo == null) {
            AppInstallHelper.finishActivity(JumpUnknownSourceActivity.this);
            return;
        }

        showUnknownSourceDialog();

        // Shows a built dialog that is hidden, does nothing if it is already showing, and finishes
        // when building failed.
        if (dialogController != null && !dialogController.isShowing()) {
            dialogController.show();
        } else {
            if (dialogController == null) {
                finish();
            }
        }
    }

    private void makeWindowTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Alpha 0 makes the activity window fully transparent, so only the dialog is visible.
        wl.alpha = 0.0f;
        window.setAttributes(wl);
    }

    private void showUnknownSourceDialog() {
        if (dialogController != null || intent == null) {
            return;
        }
        try {
            DialogBuilderProvider provider = AppDownloadManager.getManager().getDialogBuilderProvider();
            DialogBuilder dialogBuilder = null;
            if (provider != null) {
                dialogBuilder = provider.createDialogBuilder(this);
            }
            if (dialogBuilder == null) {
                dialogBuilder = new DefaultDialogBuilder(this);
            }
            int title = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));

            int confirmText = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
            int cancelText = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));

            // The message comes from the JSON, falling back to a string resource when that field
            // is empty or absent.
            String message = jsonInfo.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(message)) {
                message = getString(ResourceLookup.getResIdFromContext(this, StringDecoder.decode("")));
            }
            dialogBuilder
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When the guarded install returns false, the install activity is
                            // started directly; otherwise the result goes to notifyUnityResult.
                            // The install event is sent in both cases.
                            if (!AppDownloadHelper.tryInstallWithPermissionGuard(JumpUnknownSourceActivity.this, sourceIntent, uid, jsonInfo)) {
                                AppDownloadHelper.startInstallActivity(JumpUnknownSourceActivity.this, sourceIntent, true);
                            } else {
                                AppDownloadHelper.notifyUnityResult(uid, jsonInfo);
                            }

                            AppDownloadHelper.sendInstallEvent(uid, jsonInfo);

                            JumpUnknownSourceActivity.this.finish();
                        }
                    })
                    .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without an install intent nothing is started, but reportUnityResult
                            // is still called.
                            if (sourceIntent != null) {
                                AppDownloadHelper.startInstallActivity(JumpUnknownSourceActivity.this, sourceIntent, true);
                            }
                            AppDownloadHelper.reportUnityResult(uid, jsonInfo);
                            JumpUnknownSourceActivity.this.finish();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (sourceIntent != null) {
                                AppDownloadHelper.startInstallActivity(JumpUnknownSourceActivity.this, sourceIntent, true);
                            }
                            AppDownloadHelper.reportUnityResult(uid, jsonInfo);
                            JumpUnknownSourceActivity.this.finish();
                        }
                    })
                    .setCancelable(false);
            // Stays null if any step above threw, since the exception is only logged.
            dialogController = dialogBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
