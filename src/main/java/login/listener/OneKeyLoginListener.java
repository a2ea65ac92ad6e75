/*
 * Callbacks reporting a one-key login outcome: token, open id and phone on success, or a failure
 * message.
 */
package login.listener;

import base.TabSelectListener;

public interface OneKeyLoginListener extends TabSelectListener {
    /**
     * 一键登录成功
     */
    void oneKeyLoginSuccess(String token, String openId,String phone);

    /**
     * 一键登录失败
     */
    void oneKeyLoginFailed(String message);
}
