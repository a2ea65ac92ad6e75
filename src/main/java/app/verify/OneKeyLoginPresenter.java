/*
 * Starts a one-key login for an apiCode through a OneKeyLoginRequester and relays the
 * TripleCallback outcome to the OneKeyLoginListener view. A code, state and info triple goes to
 * oneKeyLoginSuccess, and an error type goes to oneKeyLoginFailed. Nothing is delivered while
 * getView() returns null.
 */
package app.verify;

import android.content.Context;

import base.BasePresenter;

import login.OneKeyLoginRequester;

import login.listener.OneKeyLoginListener;

import callback.TripleCallback;

public class OneKeyLoginPresenter extends BasePresenter<OneKeyLoginListener> {

    /**
     * Public and non-final, so the requester built in the constructor can be swapped for later
     * calls.
     */
    public OneKeyLoginRequester oneKeyApi;

    public OneKeyLoginPresenter() {
        this.oneKeyApi = new OneKeyLoginRequester();
    }

    public void oneKeyLogin(Context context, String apiCode) {
        oneKeyApi.requestOneKeyLogin(context, apiCode, new TripleCallback() {
            @Override
            public void onSuccess(String code, String state, String info) {
                if (getView() != null) {
                    getView().oneKeyLoginSuccess(code, state, info);
                }
            }

            @Override
            public void onError(String type) {
                if (getView() != null) {
                    getView().oneKeyLoginFailed(type);
                }
            }
        });
    }
}
