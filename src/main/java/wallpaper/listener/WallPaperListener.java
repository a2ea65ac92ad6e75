/*
 * Receives the wallpaper data response on success, or a message on failure.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;

public interface WallPaperListener {
    void queryWallPaperSuccess(BaseBean<WallPaperData> listBaseBean);
    void queryWallPaperFailed(String msg);
}
