/*
 * Holds everything one download prompt needs: the handler, the dialog, the URL, the content
 * disposition and the MIME type. When the dialog appears, it attaches the button handlers, which
 * read these fields back.
 */
package com.dornera.toolbox;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DownloadDialogListener implements DialogInterface.OnShowListener{

    /**
     * Gives the button listeners access to the hosting BrowserActivity.
     */
    public final DownloadHandler handler;
    public final AlertDialog dialog;
    public final String url;
    public final String contentDisposition;
    public final String mimetype;

    public DownloadDialogListener(DownloadHandler handler, AlertDialog dialog, String url, String contentDisposition, String mimetype) {
        this.handler = handler;
        this.dialog = dialog;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
    }

    // The positive button starts the download, the negative one copies the link
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons can only be fetched once the dialog is shown, which is why wiring happens in
        // onShow. These listeners replace the default auto-dismiss, so each one dismisses the
        // dialog itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DownloadConfirmListener(this)); 
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new CopyLinkListener(this));
    }

}
