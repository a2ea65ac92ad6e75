/*
 * Remark request result: the response bean on success, a message on failure.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.EdgeInsets;

public interface RemarkCallback {
    void onRemarkSuccess(BaseBean<EdgeInsets> entry);
    void onRemarkFailed(String msg);
}
