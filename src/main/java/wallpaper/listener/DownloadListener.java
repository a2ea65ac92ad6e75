/*
 * Download progress in percent, then the saved file with its thumbnail path, or failure.
 */
package wallpaper.listener;

import java.io.File;

public interface DownloadListener {
    void downLoadSuccess(File file, String thumbPath);
    void downLoadFailed(String msg);
    void onLoadProgress(int percent);
}
