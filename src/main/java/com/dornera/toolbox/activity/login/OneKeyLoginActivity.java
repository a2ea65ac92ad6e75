/*
 * Logs in with the device's own number. On open it asks the carrier token manager for an access
 * code and hands that code to the presenter for the server login. A successful login stores the
 * token, id and phone through SPUtil and finishes with RESULT_OK. A carrier error shows a toast
 * and opens SMS login, and a RESULT_OK from that screen is passed on the same way. One progress
 * dialog is reused for both waits and is dismissed on destroy.
 */
package com.dornera.toolbox.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dornera.toolbox.R;
import com.dornera.toolbox.base.BaseActivity;
import com.dornera.toolbox.others.utils.SPUtil;
import com.mobile.auth.ctcc.CtccTokenManager;
import com.mobile.auth.gatewayauth.manager.BaseAuthManager;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.BaseResponse;

import java.util.UUID;

import app.crypto.StringDecoder;

import app.verify.OneKeyLoginPresenter;

import login.listener.OneKeyLoginListener;

/**
 * 一键登录：打开即向运营商取本机号码的登录凭证，成功后交给服务端登录；
 * 取号失败（无运营商网络等）时转到短信验证码登录（MessageActivity）。
 */
public class OneKeyLoginActivity extends BaseActivity<OneKeyLoginListener, OneKeyLoginPresenter> implements OneKeyLoginListener, View.OnClickListener {
    /**
     * Request code that routes the SMS login screen's result back to onActivityResult.
     */
    private static final int REQUEST_SMS_LOGIN = 1;
    /**
     * Timeout passed to the token manager, in milliseconds (5 seconds).
     */
    private static final long CARRIER_TIMEOUT_MILLIS = 5000;

    private Context mContext;
    private View mOneKeyLoginBtn;
    private TextView tvSmsLogin;

    private CtccTokenManager mTokenManager;

    private ProgressDialog mProgressDialog;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_one_key_login) {
            requestCarrierToken();
        } else if (id == R.id.tv_sms_login) {
            openSmsLogin();
        }
    }

    /**
     * Builds the token manager once per activity. initView calls this before initData makes the
     * first request, so mTokenManager is set whenever requestCarrierToken runs, and onDestroy
     * releases it.
     */
    private void initTokenManager() {
        mTokenManager = new CtccTokenManager(this, null);
        mTokenManager.setCredentials(StringDecoder.decode(""), StringDecoder.decode(""));
        mTokenManager.setTimeout(CARRIER_TIMEOUT_MILLIS);
    }

    /**
     * 向运营商取登录凭证
     */
    private void requestCarrierToken() {
        // The same dialog instance is reused. Its message switches from the number-lookup text to
        // the login text once an access code arrives.
        showLoadingDialog(getString(R.string.本机号码一键登录));
        // sessionId fills both the first and third AuthParams values, while the middle value gets
        // its own fresh random UUID.
        String sessionId = UUID.randomUUID().toString();
        mTokenManager.requestLoginToken(new RequestCallback<BaseAuthManager.TokenResult, BaseResponse>() {
            @Override
            public void onSuccess(BaseAuthManager.TokenResult result) {
                // The result is handled on the UI thread because it touches the dialog, shows a
                // toast or starts a screen.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    showLoadingDialog(getString(R.string.登录));
                    // The login dialog stays up until oneKeyLoginSuccess or oneKeyLoginFailed
                    // hides it.
                    mPresenter.oneKeyLogin(mContext, result.getAccessCode());
                });
            }

            @Override
            public void onError(BaseResponse response) {
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    Toast.makeText(mContext, getString(R.string.一键登录失败), Toast.LENGTH_SHORT).show();
                    // Every carrier failure falls through to SMS login, including the automatic
                    // request made when the screen first opens.
                    openSmsLogin();
                });
            }
        }, new BaseAuthManager.AuthParams(sessionId, UUID.randomUUID().toString(), sessionId));
    }

    /**
     * 短信验证码登录
     */
    private void openSmsLogin() {
        // Started for a result so that a successful SMS login can also close this screen.
        startActivityForResult(new Intent(this, MessageActivity.class), REQUEST_SMS_LOGIN);
    }

    @Override
    public void initView() {
        mContext = this;
        mOneKeyLoginBtn = findViewById(R.id.btn_one_key_login);
        tvSmsLogin = findViewById(R.id.tv_sms_login);
        initTokenManager();
    }

    @Override
    public void initData() {
        mOneKeyLoginBtn.setOnClickListener(this);
        tvSmsLogin.setOnClickListener(this);
        // The token request starts as soon as the screen opens; the button only repeats it.
        requestCarrierToken();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate creates and attaches the presenter first, so mPresenter is ready before
        // initData starts the request whose callback uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_login);

        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful SMS login is relayed. A cancelled one leaves this screen open so the
        // user can try again.
        if (requestCode == REQUEST_SMS_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the window. The token manager built
        // in initTokenManager is then released.
        hideLoadingDialog();
        mTokenManager.release();
    }

    public void showLoadingDialog(String msg) {
        // Created on first use and kept, so later calls only change the message and show it again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        // Cancelable, so the user can back out of a wait. Dismissing the dialog does not cancel
        // the pending request.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void oneKeyLoginSuccess(String token, String openId, String phone) {
        hideLoadingDialog();
        // The server token, open id and phone are stored through SPUtil's setUrl, setName and
        // setLabel, in that order.
        SPUtil.getInstance(mContext).setUrl(token);
        SPUtil.getInstance(mContext).setName(openId);
        SPUtil.getInstance(mContext).setLabel(phone);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void oneKeyLoginFailed(String msg) {
        hideLoadingDialog();
        // The base class's prompt dialog shows the failure text, and it is skipped if the screen
        // is already finishing.
        showPromptDialog(msg);
    }

    @Override
    public OneKeyLoginPresenter createPresenter() {
        return new OneKeyLoginPresenter();
    }
}
