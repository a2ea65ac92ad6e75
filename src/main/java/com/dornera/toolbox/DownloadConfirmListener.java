/*
 * Handles the positive button of the download dialog. It closes the dialog and queues a system
 * DownloadManager request for the URL, saving into the public Downloads folder under a name
 * guessed from the URL, content disposition and MIME type. Any exception along the way only
 * dismisses the dialog.
 */
package com.dornera.toolbox;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;

import app.crypto.StringDecoder;

public class DownloadConfirmListener implements View.OnClickListener{

    public final DownloadDialogListener dialogListener;

    public DownloadConfirmListener(DownloadDialogListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            dialogListener.dialog.dismiss(); 
            

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(dialogListener.url)); 
            request.allowScanningByMediaScanner(); 
            // The notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); 
            request.setAllowedOverMetered(true); 
            request.setVisibleInDownloadsUi(true); 
            request.setAllowedOverRoaming(true); 
            
            // guessFileName prefers a name from the content disposition, then the URL's last path
            // segment, then a MIME-based default. For example, a URL ending in report.pdf with no
            // disposition gives report.pdf.
            String fileName = URLUtil.guessFileName(dialogListener.url, dialogListener.contentDisposition, dialogListener.mimetype);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            
            // The system service name is decoded at runtime. enqueue hands the request to the
            // system and returns without waiting for the download.
            DownloadManager dm = (DownloadManager)dialogListener.handler.activity.getSystemService(StringDecoder.decode("")); 
            dm.enqueue(request); 

        } catch (Exception e) {
            // Dismissing a dialog that is already closed has no effect, so this is a no-op after
            // the dismiss on the first line of the try.
            dialogListener.dialog.dismiss();
        }
    }
}
