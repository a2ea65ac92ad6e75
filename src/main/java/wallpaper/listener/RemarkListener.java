/*
 * Reports whether saving a remark succeeded, with its response bean, or failed.
 */
package wallpaper.listener;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.EdgeInsets;

public interface RemarkListener {
    void onRemarkSuccess(BaseBean<EdgeInsets> entry);
    void onRemarkFailed(String msg);
}
