/*
 * Exchanges a one-key login token for a user session. The token goes into a OneKeyLoginDao,
 * becomes JSON and is posted through WallPaperApi.submitWallPaperRequest. The result reaches the
 * TripleCallback either as onSuccess with the token, user id and user name, or as onError with a
 * message.
 */
package login;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.others.requestDao.OneKeyLoginDao;

import app.crypto.StringDecoder;

import app.wallpaper.api.WallPaperApi;

import network.rx.ResultCallback;

import callback.TripleCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OneKeyLoginRequester {
    public void requestOneKeyLogin(Context context, String token, final TripleCallback callback) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        OneKeyLoginDao loginDao = new OneKeyLoginDao();
        loginDao.setToken(token);
        // A new Gson is built on each call with HTML escaping turned off. Characters such as = or
        // < in the token are therefore written as they are instead of as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(loginDao);
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), content);
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        WallPaperApi.submitWallPaperRequest(context, body, new ResultCallback<BaseBean>() {

            // Both failure branches pass a single message to onError.
            @Override
            public void onCodeError(BaseBean baseBean) {
                //将结果返回给调用者
                Log.e(StringDecoder.decode(""), baseBean.getMessage());
                callback.onError(baseBean.getMessage());
            }

            @Override
            public void onFailed(String errorStr) {
                //将结果返回给调用者
                Log.e(StringDecoder.decode(""), errorStr);
                callback.onError(errorStr);
            }

            @Override
            public Tokens onSuccess(BaseBean baseBean) {
                //将结果返回给调用者
                Log.e(StringDecoder.decode(""), baseBean.getMessage());
                // A response counts as a login only when its code is 1; otherwise its message goes
                // to onError.
                if (baseBean.getCode() == 1) {
                    callback.onSuccess(baseBean.getToken(), baseBean.getUserid(), baseBean.getUserName());
                } else {
                    callback.onError(baseBean.getMessage());
                }

                // Returns null rather than a Tokens value.
                return null;
            }
        });
    }

}
