/*
 * Receives WebView download requests for BrowserActivity. For each request it builds a
 * confirmation dialog with the URL as its message and passes the request details to
 * DownloadDialogListener. That listener attaches the real button actions when the dialog shows.
 */
package com.dornera.toolbox;

import android.view.Window;
import android.webkit.DownloadListener;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.crypto.StringDecoder;

public class DownloadHandler implements DownloadListener {

    public final BrowserActivity activity;

    public DownloadHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimetype,
                                long contentLength) {
				// The buttons get null listeners only so that they exist. Their click handlers are
				// attached later in DownloadDialogListener.onShow.
				final AlertDialog dialog = new MaterialAlertDialogBuilder(activity)
						.setPositiveButton(StringDecoder.decode(""), null)
						.setNegativeButton(StringDecoder.decode(""), null)
						.create();  
				
                dialog.setTitle(StringDecoder.decode(""));
                dialog.setMessage(url);

                dialog.setOnShowListener(new DownloadDialogListener(this, dialog, url, contentDisposition, mimetype));
				
				// Requested before show(), since a window feature must be requested before the
				// dialog's content is installed.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				
                dialog.show();
    }
}
