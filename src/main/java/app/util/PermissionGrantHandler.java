/*
 * Receives the outcome of the storage permission request started from the update dialog. On a full
 * grant it repeats the update dialog's granted path. One decoded button label starts a download
 * whose completion goes to an ApkInstallListener. Another label launches the installer for the
 * saved file directly. Its public fields are the widgets, data map and context that the listener
 * reads back through this object. A denial opens the permission screen only when the never flag is
 * set.
 */
package app.util;

import permission.PermissionCallback;
import permission.PermissionUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.downloader.Progress;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.DefaultCipherSource;

import com.downloader.PRDownloader;

/**
 * 权限申请回调处理器
 * 处理存储权限授予/拒绝回调及下载
 */
public class PermissionGrantHandler implements PermissionCallback {
    /**
     * ApkInstallListener reads these through its owner field, so the completion callback updates
     * the same button and bar as the progress listener.
     */
    public final MaterialButton updateButton;
    public final ProgressBar progressBar;
    public final HashMap<String, Object> data;
    public final Context context;

    public PermissionGrantHandler(UpdateResponseHandler owner, MaterialButton updateButton, ProgressBar progressBar,
            HashMap<String, Object> data, Context context) {
        this.updateButton = updateButton;
        this.progressBar = progressBar;
        this.data = data;
        this.context = context;
    }

    /**
     * Acts only when every requested permission was granted; a partial grant does nothing. Both
     * label checks run in order in one call, and the second reads the label the first may have
     * just set.
     */
    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (all) {
            if (updateButton.getText().toString().equals(StringDecoder.decode(""))) {
                updateButton.setText(StringDecoder.decode(""));
                progressBar.setVisibility(View.VISIBLE);
                // The directory and decoded file name match the ones the install intents read, so
                // the installer opens the file written here.
                PRDownloader.download(data.get(StringDecoder.decode("")).toString(), FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")), StringDecoder.decode(""))
                        .build()
                        .setOnStartOrResumeListener(PermissionGrantHandler::onStart)
                        .setOnPauseListener(PermissionGrantHandler::onFinish)
                        .setOnCancelListener(DefaultCipherSource.instance)
                        .setOnProgressListener(progress -> updateDownloadProgress(updateButton, progressBar, progress))
                        .start(new ApkInstallListener(this));
            }

            if (updateButton.getText().toString().equals(StringDecoder.decode(""))) {
                Intent install = new Intent(StringDecoder.decode(""));
                // From API 24 a FileProvider content URI with read permission replaces the file
                // URI. setFlags overwrites any earlier flags, so only the older branch carries
                // FLAG_ACTIVITY_NEW_TASK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
                } else {
                    install.setDataAndType(Uri.fromFile(new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(install);
            }
        }
    }

    /**
     * Whole percent in long arithmetic, so the product cannot overflow int on large files. For
     * example, 750 of 3000 bytes gives 75000 / 3000 = 25, which is cast to int for the bar.
     */
    public static void updateDownloadProgress(MaterialButton updateButton, ProgressBar progressBar, Progress progress) {
        long percent = progress.currentBytes * 100 / progress.totalBytes;
        updateButton.setText(StringDecoder.decode(""));
        progressBar.setIndeterminate(false);
        progressBar.setProgress((int) percent);
    }

    /**
     * No-op start/resume and pause listeners passed to the downloader.
     */
    public static void onStart() {
    }

    public static void onFinish() {
    }

    /**
     * Only when never is true does it open the permission page with the denied list; otherwise the
     * dialogs stay as they are.
     */
    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            PermissionUtil.startPermissionActivity(context, permissions);
        }
    }
}
