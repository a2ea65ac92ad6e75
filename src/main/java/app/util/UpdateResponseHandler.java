/*
 * Turns the JSON reply of the update check into up to three dialogs. A blocking dialog appears
 * when an availability flag fails and the app signature does not match. An announcement shows HTML
 * text and a link. An update prompt downloads and installs a new package. The reply is parsed once
 * into a map of Object values, and each dialog reads its own keys from it. The update path runs
 * from the dialog button through a storage-permission check, either straight into the download or
 * through a request answered by PermissionGrantHandler, and ends with an install intent.
 */
package app.util;

import com.kongzue.baseokhttp.listener.ResponseListener;

import permission.PermissionUtil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.downloader.Progress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornera.toolbox.R;

import java.io.File;
import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.DefaultCipherSource;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

/**
 * 更新检查回调
 * 处理应用更新检查的网络响应
 */
public class UpdateResponseHandler extends ResponseListener {
    /**
     * Used to build every dialog and start every intent. exitApp casts it to Activity, so it must
     * be one.
     */
    public final Context context;

    public UpdateResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * The error argument is never read; only the response text matters. With a HashMap<String,
     * Object> target, Gson turns JSON numbers into Double, so String.valueOf of 1 yields "1.0",
     * which affects every string comparison below. A null response makes Gson return null, and
     * that or any throw while building a dialog ends in the empty catch, so a bad reply shows
     * nothing.
     */
    @Override
    public void onResponse(String response, Exception error) {
        try {
            HashMap<String, Object> returnData = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());

            // Because && short-circuits, the signature check runs only when the availability flag
            // fails, and both must fail for the blocking dialog. The checks below still run after
            // it is shown.
            if (!isAppAvailable(returnData) && !new SignatureVerifier(context, StringDecoder.decode("")).matches()) {
                showAppAvailableDialog(returnData);
            }

            // 显示公告
            if (!String.valueOf(returnData.get(StringDecoder.decode(""))).equals("")) {
                // String.valueOf turns a missing key into the text "null", which is not empty, so
                // the announcement also shows when the key is absent.
                showAnnouncementDialog(returnData);
            }

            // 检查更新
            if (!String.valueOf(returnData.get(StringDecoder.decode(""))).equals(StringDecoder.decode(""))) {
                // Any value that differs from the decoded comparison value, including a missing
                // key read as "null", opens the update prompt.
                showUpdateDialog(returnData);
            }
        } catch (Exception ignored) {}
    }

    /**
     * True only when the key's text, "null" when absent, equals the decoded value.
     */
    private boolean isAppAvailable(HashMap<String, Object> data) {
        return String.valueOf(data.get(StringDecoder.decode(""))).equals(StringDecoder.decode(""));
    }

    /**
     * The dialog cannot be dismissed by back press or outside touch. Both buttons get null
     * listeners here and real ones in the OnShowListener, because getButton returns null before
     * show. Listeners set directly on the Button views also replace AlertDialog's automatic
     * dismiss, so neither tap closes the dialog.
     */
    private void showAppAvailableDialog(HashMap<String, Object> data) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(StringDecoder.decode(""), null)
                .setNegativeButton(StringDecoder.decode(""), null)
                .create();

        dialog.setTitle(StringDecoder.decode(""));
        dialog.setMessage(StringDecoder.decode(""));
        dialog.setCancelable(false);

        dialog.setOnShowListener(dialogInterface -> bindAdButtons(dialog, data, context, dialogInterface));
        dialog.show();

        // 设置对话框宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Integer division runs first: a 1080-pixel-wide screen gives 1080 / 10 * 9 = 972, and
        // 1085 also gives 972. The same nine-tenths width is used for every dialog in this file.
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Runs from the OnShowListener once the buttons exist. Positive opens the link from the data
     * map; negative closes the app's activities through exitApp. dialogInterface is not used.
     */
    public static void bindAdButtons(AlertDialog dialog, HashMap<String, Object> data, Context context, DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setOnClickListener(view -> openLink(data, context, view));
        negativeButton.setOnClickListener(view -> exitApp(context, view));
    }

    /**
     * Title, HTML body and link come from three map keys. The buttons belong to the custom
     * dialog_advertise layout rather than AlertDialog, so clicks never auto-dismiss and each
     * handler dismisses explicitly.
     */
    private void showAnnouncementDialog(HashMap<String, Object> data) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
        dialog.setTitle(String.valueOf(data.get(StringDecoder.decode(""))));
        dialog.setMessage(Html.fromHtml(String.valueOf(data.get(StringDecoder.decode("")))));

        View dialogView = View.inflate(context, R.layout.dialog_advertise, null);
        dialog.setView(dialogView);

        MaterialButton negativeButton = dialogView.findViewById(R.id.button1);
        MaterialButton positiveButton = dialogView.findViewById(R.id.button2);

        negativeButton.setText(StringDecoder.decode(""));
        negativeButton.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
        positiveButton.setText(StringDecoder.decode(""));
        positiveButton.setBackgroundColor(context.getResources().getColor(R.color.zts));

        negativeButton.setOnClickListener(view -> closeDialog(dialog, view));

        // Parsed once before show, so the click handler captures a fixed Uri. Uri.parse does no
        // validation, and a missing key becomes a Uri of the text "null".
        Uri uri = Uri.parse(String.valueOf(data.get(StringDecoder.decode(""))));
        positiveButton.setOnClickListener(view -> openUriAndDismiss(dialog, uri, context, view));

        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The dialog is cancelable only when the forced-update flag does not match. An essential
     * update ignores back press and outside taps until the user acts. The title is cast, not
     * converted, so a non-string title throws ClassCastException before show, and onResponse's
     * catch absorbs it.
     */
    private void showUpdateDialog(HashMap<String, Object> data) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
        View dialogView = View.inflate(context, R.layout.dialog_update, null);

        dialog.setTitle((CharSequence) data.get(StringDecoder.decode("")));
        dialog.setMessage(Html.fromHtml(String.valueOf(data.get(StringDecoder.decode("")))));
        dialog.setView(dialogView);

        // 检查是否为强制更新
        boolean essential = String.valueOf(data.get(StringDecoder.decode(""))).equals(StringDecoder.decode(""));
        dialog.setCancelable(!essential);

        dialog.show();

        // These are the widgets that every later label check, progress update and completion
        // callback works on.
        MaterialButton lanzouButton = dialogView.findViewById(R.id.button1);
        MaterialButton updateButton = dialogView.findViewById(R.id.button2);
        ProgressBar progressBar = dialogView.findViewById(R.id.jdt);

        lanzouButton.setText(R.string.蓝奏云);
        lanzouButton.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
        updateButton.setText(R.string.更新);
        updateButton.setBackgroundColor(context.getResources().getColor(R.color.zts));

        // The first button opens an alternate link from the map in another app; the second starts
        // the in-app download path.
        lanzouButton.setOnClickListener(view -> openLinkFromMap(data, context, view));
        updateButton.setOnClickListener(view -> startUpdateDownload(context, updateButton, progressBar, data, view));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Opens a map-supplied URI with a decoded intent action. A missing key throws on toString and
     * a missing handler throws at startActivity; both are swallowed.
     */
    public static void openLinkFromMap(HashMap<String, Object> data, Context context, View view) {
        try {
            Uri uri = Uri.parse(data.get(StringDecoder.decode("")).toString());
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Works in two stages. Without the storage permission it shows an explanation dialog whose
     * accept button leads to a runtime request. With the permission, the label on updateButton
     * decides the action: one decoded label starts a download and another launches the installer
     * for the saved file. Both checks run in one call, and the second reads the label the first
     * may just have set.
     */
    private void startUpdateDownload(Context context, MaterialButton updateButton, ProgressBar progressBar, HashMap<String, Object> data, View view) {
        if (!PermissionUtil.isGranted(context, StringDecoder.decode(""))) {
            AlertDialog getPermissionDialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(R.string.申请, null)
                    .setNegativeButton(R.string.拒绝, null)
                    .create();

            getPermissionDialog.setTitle(context.getString(R.string.申请权限));
            getPermissionDialog.setMessage(Html.fromHtml(context.getString(R.string.储存权限)));

            getPermissionDialog.setOnShowListener(dialog -> bindUpdateButtons(getPermissionDialog, context, updateButton, progressBar, data, dialog));
            getPermissionDialog.show();

            WindowManager.LayoutParams lp = getPermissionDialog.getWindow().getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            getPermissionDialog.getWindow().setAttributes(lp);
        } else {
            // The label is the only download state kept. Whatever is set here and by the progress
            // and completion callbacks decides what the next tap does.
            if (updateButton.getText().toString().equals(StringDecoder.decode(""))) {
                updateButton.setText(StringDecoder.decode(""));
                progressBar.setVisibility(View.VISIBLE);
                // Downloads the map's URL into external storage under a decoded file name. Every
                // install intent in this file uses the same directory and name, so the installer
                // finds the file the download wrote.
                PRDownloader.download(data.get(StringDecoder.decode("")).toString(), FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")), StringDecoder.decode(""))
                        .build()
                        .setOnStartOrResumeListener(() -> onStart())
                        .setOnPauseListener(() -> onFinish())
                        .setOnCancelListener(DefaultCipherSource.instance)
                        .setOnProgressListener(progress -> updateProgress(updateButton, progressBar, progress))
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                updateButton.setText(StringDecoder.decode(""));
                                progressBar.setVisibility(View.GONE);
                                try {
                                    Intent install = new Intent(StringDecoder.decode(""));
                                    // From API 24 a file URI shared with another app throws
                                    // FileUriExposedException, so a FileProvider content URI with
                                    // read permission is used. Its authority, the package name
                                    // plus a decoded suffix, must match a provider declared in the
                                    // manifest. setFlags replaces earlier flags, so only the
                                    // file-URI branch gets FLAG_ACTIVITY_NEW_TASK.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""),
                                                new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
                                    } else {
                                        install.setDataAndType(Uri.fromFile(new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
                                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(install);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onError(Error error) {
                            }
                        });
            }

            // Reached when the label shows the second state, as on a later tap after a download;
            // it installs the saved file without downloading again.
            if (updateButton.getText().toString().equals(StringDecoder.decode(""))) {
                Intent install = new Intent(StringDecoder.decode(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""),
                            new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
                } else {
                    install.setDataAndType(Uri.fromFile(new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(install);
            }
        }
    }

    /**
     * Called from the permission dialog's OnShowListener, once getButton can return the buttons.
     * These listeners replace AlertDialog's auto-dismiss, so each handler dismisses the dialog
     * itself.
     */
    private void bindUpdateButtons(AlertDialog dialog, Context context, MaterialButton updateButton, ProgressBar progressBar, HashMap<String, Object> data, DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setOnClickListener(view -> downloadAndInstall(dialog, context, updateButton, progressBar, data, view));
        negativeButton.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Closes the explanation first, then requests the decoded permission. The result goes to a new
     * PermissionGrantHandler carrying the same button, bar and map, so a grant resumes the
     * download on the update dialog.
     */
    private void downloadAndInstall(AlertDialog dialog, Context context, MaterialButton updateButton, ProgressBar progressBar, HashMap<String, Object> data, View view) {
        dialog.dismiss();
        PermissionUtil.with(context)
                .permission(StringDecoder.decode(""))
                .request(new PermissionGrantHandler(this, updateButton, progressBar, data, context));
    }

    // ==================== Click handlers ====================

    public static void closeDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses the announcement before opening the captured Uri with a decoded action, so the
     * dialog is gone when the user comes back.
     */
    public static void openUriAndDismiss(AlertDialog dialog, Uri uri, Context context, View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    // ==================== Download progress callback ====================

    public static void updateProgress(MaterialButton updateButton, ProgressBar progressBar, Progress progress) {
        // The product stays in long before dividing: 512 of 2048 bytes gives 51200 / 2048 = 25.
        // Turning indeterminate off switches the bar from its spinner to this value.
        long percent = progress.currentBytes * 100 / progress.totalBytes;
        updateButton.setText(StringDecoder.decode(""));
        progressBar.setIndeterminate(false);
        progressBar.setProgress((int) percent);
    }

    /**
     * Empty start/resume and pause hooks handed to the downloader.
     */
    public static void onStart() {
    }

    public static void onFinish() {
    }

    /**
     * Opens a map-supplied URI with a decoded action and swallows any failure. It is bound to the
     * blocking dialog, which stays open after the tap.
     */
    public static void openLink(HashMap<String, Object> data, Context context, View view) {
        try {
            Uri uri = Uri.parse(data.get(StringDecoder.decode("")).toString());
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity. A
     * context that is not an Activity makes the cast throw ClassCastException.
     */
    public static void exitApp(Context context, View view) {
        ((Activity) context).finishAffinity();
    }
}
