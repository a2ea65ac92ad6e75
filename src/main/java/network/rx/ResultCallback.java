/*
 * The three outcomes SubscriberObserver reports: success, a response whose code is not 1, or a
 * failure message.
 */
package network.rx;

import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;

import app.bean.NamedTag;

public interface ResultCallback<T> {
    Tokens onSuccess(T t);
    void onCodeError(BaseBean<NamedTag> tBaseBean);
    void onFailed(String msg);
}
