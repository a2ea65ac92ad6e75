/*
 * Outcome of querying HD wallpaper image data: the response bean, or a failure message.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;

public interface WallPaperHdListener {
    void queryWallPaperHdSuccess(BaseBean<WallPaperImageData> listBaseBean);
    void queryWallPaperHdFailed(String msg);
}
