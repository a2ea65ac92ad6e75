/*
 * Receives parallax wallpaper data wrapped in BaseBean, or an error message on failure.
 */
package wallpaper2;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;

public interface WallPaperParallaxCallback {
    void onSuccess(BaseBean<WallPaperParallaxData> result);

    void onError(String errorMessage);
}
