/*
 * Result of loading parallax wallpaper data: the response bean, or an error message on failure.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;

public interface ParallaxCallback {
    void onParallaxSuccess(BaseBean<WallPaperParallaxData> listBaseBean);
    void onParallaxFailed(String msg);
}
