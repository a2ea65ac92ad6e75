/*
 * File download progress, then the saved file with its image path, or an error message.
 */
package wallpaper.listener;

import java.io.File;

public interface FileDownloadListener {
    void downLoadSuccess(File file, String imagePath);

    void downLoadFailed(String message);

    void onLoadProgress(int progress);
}
