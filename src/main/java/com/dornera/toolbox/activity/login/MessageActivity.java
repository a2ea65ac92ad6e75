/*
 * Runs an SMS login screen. The user picks a country code, enters a phone number and asks for a
 * verification code through SmsAuthHelper, which hands back a verify token kept in mSmsToken. The
 * login button sends the phone number, that token and the typed code to MessagePresenter. The
 * presenter reports back through messageSuccess or messageFailed: the first saves the returned
 * url, name and uid and finishes with RESULT_OK, the second shows a prompt. onCreate sets the
 * layout, then calls initView, then initData, and initData needs the views bound in initView.
 */
package com.dornera.toolbox.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import com.pellalix.prd.sms.auth.SmsAuthHelper;
import com.pellalix.prd.sms.auth.TokenUpdater;
import com.pellalix.prd.sms.auth.Tokens;
import com.dornera.toolbox.PrivacyActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.base.BaseActivity;
import com.dornera.toolbox.others.utils.SPUtil;
import com.dornera.toolbox.widget.VerifyCodeTimerWidget;

import java.io.IOException;

import app.crypto.StringDecoder;

import token.TokenLoader;

import app.verify.MessagePresenter;

import login.listener.MessageListener;

import timer.VerifyCodeTimerController;

/**
 * Implements TokenUpdater so that the SMS helper can ask this activity for tokens through
 * updateToken.
 */
public class MessageActivity extends BaseActivity<MessageListener, MessagePresenter> implements MessageListener, TokenUpdater, View.OnClickListener {
    private Context mContext;
    /*
     * 手机号相关字段
     */
    private AppCompatSpinner mCountrySpinner;
    private EditText mPhoneNumberEt;
    private EditText mSmsCodeEt;
    private VerifyCodeTimerWidget mVerifyCodeTimerWidget;
    /**
     * Keyed by this class's name and kept for the whole activity, while the widget binds to it
     * only between onResume and onPause.
     */
    private VerifyCodeTimerController mVerifyCodeTimerWidgetController;

    private SmsAuthHelper mSmsAuthHelper;
    /**
     * Stays null until a send-code request succeeds, and the login button refuses to proceed while
     * it is empty.
     */
    private String mSmsToken;

    private ProgressDialog mProgressDialog;

    private TextView tvProtocol;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_protocol) {
            //隐私协议
            Intent i = new Intent();
            i.setClass(this, PrivacyActivity.class);
            startActivity(i);
        }
    }

    /**
     * Registers this activity as the helper's token source. The helper is released in onDestroy.
     */
    private void initSmsAuthHelper() {
        mSmsAuthHelper = new SmsAuthHelper(this, StringDecoder.decode(""));
        mSmsAuthHelper.setTokenUpdater(this);
    }

    private void initCountryCodeSelector() {
        mCountrySpinner = findViewById(R.id.spinner_country_selector);
        // Entries come from the country_array resource. Each entry is later turned into a numeric
        // country code when a code is requested.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.country_array, R.layout.spinner_list_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(adapter);
    }

    private void initSendVerifyCodeWidget() {
        mVerifyCodeTimerWidgetController = new VerifyCodeTimerController(
                MessageActivity.class.getName());
        mVerifyCodeTimerWidget = findViewById(R.id.btn_send_verify_code);
        mVerifyCodeTimerWidget.setOnClickListener((v)->{
            String selectedItems = mCountrySpinner.getSelectedItem().toString();
            // Removes a decoded substring from the selected entry and parses what remains as an
            // int. If the remainder is not a plain integer, parseInt throws NumberFormatException
            // inside the click handler.
            int countryCode = Integer.parseInt(selectedItems.replace(StringDecoder.decode(""), ""));

            String phoneNumber = mPhoneNumberEt.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, StringDecoder.decode(""),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The loading dialog stays up until the send callback calls hideLoadingDialog.
            showLoadingDialog(StringDecoder.decode(""));
            // If the returned code matches the decoded success value, the button is locked, the
            // countdown starts and the returned token is kept. Otherwise a toast with the server
            // message is shown on the UI thread.
            mSmsAuthHelper.sendVerifyCode(countryCode, phoneNumber, (ret) -> {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + ret.toString());
                hideLoadingDialog();
                if (StringDecoder.decode("").equals(ret.getCode())) { // 验证码发送成功，开始计时,否则重试发送
                    // Blocks repeated sends while the countdown runs.
                    mVerifyCodeTimerWidget.setClickable(false);
                    mVerifyCodeTimerWidgetController.startCountdown();
                    mSmsToken = ret.getSmsVerifyToken();
                } else {
                    this.runOnUiThread(() -> Toast.makeText(MessageActivity.this,
                            StringDecoder.decode("") + ret.getMsg(), Toast.LENGTH_SHORT)
                            .show());
                }

            }, 5000);

        });
    }

    /**
     * 设置登陆按钮
     */
    private void initLoginBtn() {
        View loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener((v) -> {
            String inputPhoneNumber = mPhoneNumberEt.getText().toString();
            String inputSMSCode = mSmsCodeEt.getText().toString();
            // All three values are required, and the token exists only after a successful send, so
            // requesting a code must come first.
            if (TextUtils.isEmpty(inputPhoneNumber) || TextUtils.isEmpty(inputSMSCode) ||
                TextUtils.isEmpty(mSmsToken)) {
                Toast.makeText(getApplicationContext(), StringDecoder.decode("")
                        , Toast.LENGTH_SHORT).show();
                return;
            }

            showLoadingDialog(StringDecoder.decode(""));
            // The outcome arrives through messageSuccess or messageFailed, and both dismiss the
            // loading dialog opened above.
            mPresenter.sendMessage(mContext,inputPhoneNumber,mSmsToken, inputSMSCode);

        });
    }

    private void initProtocolText() {
        // Styles the text from index 3 to the end as a clickable span. The span's own onClick does
        // nothing, so opening the privacy page relies on the TextView listener set in initData.
        SpannableString sps = new SpannableString(StringDecoder.decode(""));
        sps.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Removes the link underline and applies a colour parsed from a
                            // decoded string.
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor(StringDecoder.decode("")));
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                        }
                    }, 3, sps.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tvProtocol = findViewById(R.id.tv_protocol);
        tvProtocol.setText(sps);
    }

    @Override
    public void initView() {
        // 获取当前Activity上下文
        mContext = this;
        // 绑定组件
        tvProtocol = findViewById(R.id.tv_protocol);
        mPhoneNumberEt = findViewById(R.id.et_phone_number);
        mSmsCodeEt = findViewById(R.id.et_verify_code);
        initSmsAuthHelper();
        initProtocolText();
        initCountryCodeSelector();
        initSendVerifyCodeWidget();
        initLoginBtn();
    }

    @Override
    public void initData() {
        // Needs tvProtocol already assigned by initView, otherwise this call fails with a null
        // reference.
        tvProtocol.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller keeps the countdown state while the activity is paused, and rebinding
        // shows its current state again on the widget.
        mVerifyCodeTimerWidget.bindController(mVerifyCodeTimerWidgetController);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVerifyCodeTimerWidget.unBindController();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSmsAuthHelper.destroy();
    }


    /**
     * Creates the spinner dialog on first use and reuses it after that, updating only the message
     * each time.
     */
    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void showMessage(int msgId) {

    }

    @Override
    public Tokens updateToken() {
        try {
            return TokenLoader.load(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void messageSuccess(String url, String username, String uid) {
        hideLoadingDialog();
        // Saves the login result through SPUtil, with the uid stored through setLabel.
        SPUtil.getInstance(mContext).setUrl(url);
        SPUtil.getInstance(mContext).setName(username);
        SPUtil.getInstance(mContext).setLabel(uid);
        // RESULT_OK tells the starting activity that login succeeded before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void messageFailed(String msg) {
        hideLoadingDialog();
        showPromptDialog(msg);
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }
}
