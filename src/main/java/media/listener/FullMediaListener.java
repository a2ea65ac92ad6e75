/*
 * Callbacks for a full-screen media view: download progress and the result with file, name and
 * path, like results and like status, and the outcome of querying parallax wallpaper data, mostly
 * paired with failure variants that carry a message.
 */
package media.listener;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperParallaxData;

import java.io.File;

import app.bean.EdgeInsets;

import base.TabSelectListener;

public interface FullMediaListener extends TabSelectListener {
    void onLoadProgress(int percent);
    void downLoadSuccess(File file, String name,String path);
    void downLoadFailed(String msg);

    void LikeSuccess(BaseBean<EdgeInsets> entry);
    void LikeFailed(String msg);

    void getLikeStatusSuccess(BaseBean<EdgeInsets> entry);
    void queryWallPaperLiveSuccess(BaseBean<WallPaperParallaxData> listBaseBean);
    void queryWallPaperLiveFailed(String msg);
}
