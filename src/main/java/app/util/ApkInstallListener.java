/*
 * Handles the end of an update download by handing the saved package file to the system installer,
 * and updates the widgets held by the PermissionGrantHandler that created it.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.crypto.StringDecoder;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

/**
 * 下载完成回调
 */
public class ApkInstallListener implements OnDownloadListener {
    public final PermissionGrantHandler owner;

    public ApkInstallListener(PermissionGrantHandler owner) {
        this.owner = owner;
    }

    /**
     * Resets the label and hides the bar first, then starts the install. Any failure, such as a
     * file outside the provider's paths or no activity to take the intent, is swallowed.
     */
    @Override
    public void onDownloadComplete() {
        owner.updateButton.setText(StringDecoder.decode(""));
        owner.progressBar.setVisibility(View.GONE);
        try {
            Intent install = new Intent(StringDecoder.decode(""));
            // From API 24 file URIs may not leave the app, so the file is shared as a FileProvider
            // content URI with read permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(FileProvider.getUriForFile(owner.context, owner.context.getPackageName() + StringDecoder.decode(""),
                        new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
            } else {
                install.setDataAndType(Uri.fromFile(new File(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))), StringDecoder.decode(""));
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            owner.context.startActivity(install);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(Error error) {
    }
}
