/*
 * Listener that gets wallpaper data in a BaseBean, or an error message.
 */
package wallpaper2;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;

public interface WallPaperDataListener {
    void onSuccess(BaseBean<WallPaperData> data);

    void onError(String message);
}
