/*
 * Runs WallPaperApi's default-config load and maps its outcomes onto a ResponseCallback. Code
 * errors and other failures both become onFailure with a message string, and a success hands the
 * full response to onSuccess.
 */
package app.auth;

import android.content.Context;

import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;

import app.bean.ItemCollection;

import app.wallpaper.api.WallPaperApi;

import network.rx.ResultCallback;

import app.remote.callback.ResponseCallback;

public class TokenFetcher {

    public void fetchTokens(Context context, ResponseCallback callback) {
        WallPaperApi.loadDefaultConfig(context, new ResultCallback<BaseBean<ItemCollection>>() {
            @Override
            public void onCodeError(BaseBean baseBean) {
                callback.onFailure(baseBean.getMessage());
            }

            @Override
            public void onFailed(String message) {
                callback.onFailure(message);
            }

            @Override
            public Tokens onSuccess(BaseBean<ItemCollection> response) {
                callback.onSuccess(response);
                // The Tokens result is null because the response goes straight to the caller and
                // is not converted here.
                return null;
            }
        });
    }
}
