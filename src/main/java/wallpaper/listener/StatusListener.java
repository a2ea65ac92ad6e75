/*
 * A single callback delivering the like status response; no failure method exists.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.EdgeInsets;

public interface StatusListener {
    void getLikeStatusSuccess(BaseBean<EdgeInsets> entry);
}
