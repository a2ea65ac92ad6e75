/*
 * Submits files to the system media scanner. scanFile stores the path and type, then scans at once
 * if connected, or connects and scans from onMediaScannerConnected. onScanCompleted disconnects
 * after each scan, so the next call connects again.
 */
package util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 把新存的文件交给系统媒体库扫描，好让相册里看得到
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScannerConnection connection;
    public String path;
    public String mimeType;

    public MediaScanner(Context context) {
        // The application context keeps the connection from holding on to an activity.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    public void scanFile(String path, String mimeType) {
        // The fields are read when the connection comes up, so a second call before that replaces
        // the first path.
        this.path = path;
        this.mimeType = mimeType;
        if (connection.isConnected()) {
            onMediaScannerConnected();
        } else {
            connection.connect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        // An empty type is sent as null so the scanner infers the type from the file extension.
        connection.scanFile(path, mimeType == null || mimeType.isEmpty() ? null : mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
