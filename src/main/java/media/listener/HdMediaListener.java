/*
 * Callbacks for an HD image view: download progress and result, liking and like status, the HD
 * wallpaper query and saving a remark. Each request has a failure variant carrying a message,
 * except the like status query, which declares only success.
 */
package media.listener;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperImageData;

import java.io.File;

import app.bean.EdgeInsets;

import base.TabSelectListener;

public interface HdMediaListener extends TabSelectListener {
    void onLoadProgress(int percent);
    void downLoadSuccess(File file, String thumbPath);
    void downLoadFailed(String msg);

    void LikeSuccess(BaseBean<EdgeInsets> entry);
    void LikeFailed(String msg);


    void getLikeStatusSuccess(BaseBean<EdgeInsets> entry);
    void queryWallPaperHdSuccess(BaseBean<WallPaperImageData> listBaseBean);
    void queryWallPaperHdFailed(String msg);

    void remarkSuccess(String remark);
    void remarkFailed(String msg);
}
