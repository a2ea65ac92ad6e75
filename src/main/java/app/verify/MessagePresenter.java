/*
 * Sends a login message request for a phone number through a LoginRequester and reports the result
 * to the MessageListener view. The success triple goes to messageSuccess and the error type goes
 * to messageFailed. Either is dropped when getView() returns null.
 */
package app.verify;

import android.content.Context;

import base.BasePresenter;

import login.LoginRequester;

import login.listener.MessageListener;

import callback.ReverseTripleCallback;

public class MessagePresenter extends BasePresenter<MessageListener> {
    /**
     * Created in the constructor, so each presenter starts with its own requester. Because the
     * field is public and non-final, callers can replace it, and later sends then use the
     * replacement.
     */
    public LoginRequester messageApi;

    public MessagePresenter() {
        this.messageApi = new LoginRequester();
    }

    public void sendMessage(Context context, String apiCode, String state, String phone) {
        messageApi.requestLogin(context, apiCode, state, phone, new ReverseTripleCallback() {
            @Override
            public void onSuccess(String apiCode, String state, String info) {
                if (getView() != null) {
                    getView().messageSuccess(apiCode, state, info);
                }
            }

            @Override
            public void onError(String type) {
                if (getView() != null) {
                    getView().messageFailed(type);
                }
            }
        });
    }
}
