/*
 * Outcome of the live wallpaper query, whose data is typed as parallax wallpaper data.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;

public interface ParallaxListener {
    void queryWallPaperLiveSuccess(BaseBean<WallPaperParallaxData> listBaseBean);
    void queryWallPaperLiveFailed(String msg);
}
