/*
 * Builds a Uri for a file path that can be given to other apps, choosing between FileProvider and
 * a plain file Uri by API level.
 */
package util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriResolver {
    /**
     * 本地文件交给别的应用时用的 Uri：Android 7 起经 FileProvider（authority 由调用方给出），之前直接用文件 Uri
     */
    public static Uri getUri(Context context, String filePath, String authority) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for that authority.
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }
}
