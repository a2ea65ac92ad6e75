/*
 * Callbacks a login screen gets after requesting an SMS verification code: phone, area code and
 * SMS id on success, or a failure message.
 */
package login.listener;

import base.TabSelectListener;

public interface MessageListener extends TabSelectListener {
    /**
     * 验证码获取成功
     */
    void messageSuccess(String phone, String areaCode,String smsId);

    /**
     * 验证码获取失败
     */
    void messageFailed(String message);
}
