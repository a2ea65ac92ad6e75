/*
 * Receives wallpaper image data wrapped in BaseBean, or an error message on failure.
 */
package wallpaper2;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;

public interface WallPaperImageCallback {
    void onSuccess(BaseBean<WallPaperImageData> data);

    void onError(String errorMessage);
}
