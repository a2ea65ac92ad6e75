/*
 * Delivers the like status response; no failure callback is declared here.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.EdgeInsets;

public interface LikeStatusCallback {
    void getLikeStatusSuccess(BaseBean<EdgeInsets> entry);
}
