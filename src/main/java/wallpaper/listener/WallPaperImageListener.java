/*
 * Receives a wallpaper image data response on success, or a message on failure.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;

public interface WallPaperImageListener {
    void onImageSuccess(BaseBean<WallPaperImageData> listBaseBean);
    void onImageFailed(String msg);
}
