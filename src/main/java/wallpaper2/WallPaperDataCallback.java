/*
 * Receives wallpaper data wrapped in BaseBean, or an error string on failure.
 */
package wallpaper2;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;

public interface WallPaperDataCallback {
    void onSuccess(BaseBean<WallPaperData> wallPaperData);

    void onError(String error);
}
