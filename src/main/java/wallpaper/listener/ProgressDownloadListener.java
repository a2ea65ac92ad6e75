/*
 * Download callbacks: percent progress, the saved file with thumbnail path, or an error.
 */
package wallpaper.listener;

import java.io.File;

public interface ProgressDownloadListener {
    void downLoadSuccess(File file, String thumbPath);
    void downLoadFailed(String msg);
    void onLoadProgress(int percent);
}
