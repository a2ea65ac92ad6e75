/*
 * Sends an SMS-code login. The phone number, SMS token and code go into an SmsLoginRequest, which
 * the shared Gson turns into JSON, and the JSON is posted through
 * WallPaperApi.sendWallPaperReport. Each of the three ResultCallback branches ends in one call on
 * the ReverseTripleCallback: onSuccess with the token, user id and user name, or onError with a
 * message.
 */
package login;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.bean.BaseBean;

import app.crypto.StringDecoder;

import app.wallpaper.api.WallPaperApi;

import network.rx.ResultCallback;

import app.model.SmsLoginRequest;

import callback.ReverseTripleCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginRequester {

    /**
     * One Gson per requester, reused for every request it sends.
     */
    public Gson gson = new Gson();

    public void requestLogin(Context context, String phoneNum, String smsToken, String smsCode, final ReverseTripleCallback callback) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        SmsLoginRequest loginRequest = new SmsLoginRequest();

        loginRequest.setPhoneNumber(phoneNum);
        loginRequest.setSmsToken(smsToken);
        loginRequest.setSmsCode(smsCode);
        String content = gson.toJson(loginRequest);

        // The JSON text becomes the request body under a media type parsed from a decoded string.
        RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), content);
        WallPaperApi.sendWallPaperReport(context, body, new ResultCallback<BaseBean>() {

            // Error codes and transport failures both reach the caller as onError, carrying the
            // server message or the error text.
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
                // Only code 1 counts as a successful login. Any other code in a successful
                // response is reported through onError with the server message.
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
