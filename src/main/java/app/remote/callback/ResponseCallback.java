/*
 * Callback pair through which a category request reports its ItemCollection bean or an error
 * message.
 */
package app.remote.callback;

import com.dornera.toolbox.bean.BaseBean;

import app.bean.ItemCollection;

/**
 * 网络请求监听
 */
public interface ResponseCallback {
    public void onSuccess(BaseBean<ItemCollection> baseBean);

    public void onFailure(String msg);
}
