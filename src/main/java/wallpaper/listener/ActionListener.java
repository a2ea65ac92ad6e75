/*
 * Action outcome: an EdgeInsets response bean on success, or a failure message.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.EdgeInsets;

public interface ActionListener {
    void onActionSuccess(BaseBean<EdgeInsets> entry);
    void onActionFailed(String msg);
}
