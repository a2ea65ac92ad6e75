/*
 * Lists the results a wallpaper screen receives, besides tab selection, for downloads, remarks,
 * likes, list queries and like-status lookups.
 */
package app.wallpaper.callback;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;

import java.io.File;

import app.bean.EdgeInsets;
import base.TabSelectListener;

public interface WallPaperCallback extends TabSelectListener {
    void onLoadProgress(int progress);

    void downLoadSuccess(File file, String path);

    void downLoadFailed(String error);

    void remarkSuccess(String string);

    void remarkFailed(String error);

    /**
     * Takes the same BaseBean<EdgeInsets> type that the like endpoints return.
     */
    void LikeSuccess(BaseBean<EdgeInsets> success);

    void LikeFailed(String error);

    /**
     * Takes the BaseBean<WallPaperData> type that the plain wallpaper list queries return.
     */
    void queryWallPaperSuccess(BaseBean<WallPaperData> success);

    void queryWallPaperFailed(String error);

    void getLikeStatusSuccess(BaseBean<EdgeInsets> likeStatus);
}
