/*
 * Like request outcome: the response bean on success, a message on failure.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.EdgeInsets;

public interface LikeResultListener {
    void onLikeSuccess(BaseBean<EdgeInsets> entry);
    void onLikeFailed(String msg);
}
