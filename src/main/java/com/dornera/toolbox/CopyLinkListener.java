/*
 * Handles the negative button of the download dialog. It closes the dialog, puts the download URL
 * on the clipboard as plain text and shows a toast with decoded title and message.
 */
package com.dornera.toolbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

public class CopyLinkListener implements View.OnClickListener {

    /**
     * Shared with the confirm button. It supplies the dialog to dismiss, the URL to copy and,
     * through its handler, the activity used for system services.
     */
    public final DownloadDialogListener listener;

    public CopyLinkListener(DownloadDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.dialog.dismiss();
        listener.handler.activity.getApplicationContext();
        
        ClipboardManager clipboard = (ClipboardManager)listener.handler.activity.getSystemService(StringDecoder.decode(""));
        ClipData urlClip = ClipData.newPlainText(StringDecoder.decode(""), listener.url);
        clipboard.setPrimaryClip(urlClip);
        // 0xff4caf50 is a fully opaque ARGB color for the toast background.
        ToastBuilder.with(listener.handler.activity).setTitle(StringDecoder.decode("")).setMessage(StringDecoder.decode("")).setBackgroundColor(0xff4caf50).show();
    }
}
