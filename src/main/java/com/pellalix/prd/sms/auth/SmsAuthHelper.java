/*
 * Sends an SMS verification code for one scene by taking credentials from TokenManager and passing
 * them to the native SmsManager call, while a Timer races that work. The constructor registers a
 * worker under a random id. TokenManager and sendVerifyCode find that worker through the id, and
 * destroy quits it. Every path hands its Ret to processSendVerifyResult only after
 * notTimeoutAndStop returns true, so the Timer chooses between the worker's result and the timeout
 * callback. processSendVerifyResult clears cached tokens for some result codes, queues a
 * monitoring report and delivers the Ret to the callback on the main thread.
 */
package com.pellalix.prd.sms.auth;

import android.content.Context;
import android.text.TextUtils;

import com.pellalix.prd.sms.auth.logger.MonitorContentUtils;
import com.pellalix.prd.sms.auth.logger.ReportManager;
import com.pellalix.prd.sms.auth.utils.PackageUtils;
import com.pellalix.prd.sms.auth.utils.StringUtils;
import com.pellalix.tools.core.ExecutorManager;
import com.pellalix.tools.core.Timer;
import com.pellalix.tools.core.Worker;
import com.pellalix.tools.core.annotations.AuthInterface;
import com.pellalix.tools.core.annotations.NetUtils;

import java.util.UUID;

import app.crypto.StringDecoder;

import timeout.TimeoutCallback;

import org.json.JSONException;
import org.json.JSONObject;

@AuthInterface
public class SmsAuthHelper {

    public Context mContext;

    public SmsManager mSmsManager;

    public ReportManager mReportManager;

    /**
     * Random per-instance id of the worker registered in the constructor; TokenManager and
     * sendVerifyCode both look the worker up by this id.
     */
    public String mCoreWorkerId;
    public String mSceneCode;

    public TokenManager mTokenManager;

    public SmsAuthHelper(Context context, String sceneCode) {
        mCoreWorkerId = UUID.randomUUID().toString();
        // Keeping the application context means the helper holds no reference to a short-lived
        // caller Context.
        mContext = context.getApplicationContext();
        // A null or empty scene code is rejected before any worker is registered, so a failed
        // construction leaves nothing to quit.
        if (TextUtils.isEmpty(sceneCode)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        mSceneCode = sceneCode;
        // Must come before the TokenManager constructor, which throws IllegalStateException when
        // no worker is found under this id.
        ExecutorManager.getInstance().registerWorker(mCoreWorkerId);
        mTokenManager = new TokenManager(mContext, sceneCode, mCoreWorkerId);
        mReportManager = new ReportManager(context, mTokenManager);
        mSmsManager = new SmsManager();
    }

    /**
     * Tears down in order: releases the token cache handler, stops reporting, then quits the
     * worker that pending work was posted to.
     */
    public void destroy() {
        mReportManager.debug(StringDecoder.decode(""));
        mTokenManager.release();
        mReportManager.stop();
        ExecutorManager.getInstance().quitWorker(mCoreWorkerId);
    }

    /**
     * Empties both the persisted cache and the in-memory tokens, so the next fetchTokens has to go
     * to the updater.
     */
    public void clearToken() {
        mTokenManager.clear();
    }

    /**
     * Besides storing the updater, TokenManager posts a refreshIfNeeded to the worker, so tokens
     * may be fetched ahead of the first send.
     */
    public void setTokenUpdater(TokenUpdater tokenUpdater) {
        mReportManager.debug(StringDecoder.decode(""), String.valueOf(tokenUpdater));
        mTokenManager.setUpdater(tokenUpdater);
    }

    /**
     * Returns at once; the result reaches smsCallback later on the main thread, either from the
     * worker path or from the timeout callback.
     */
    public void sendVerifyCode(final int verifyType, final String phone, final SmsCallback smsCallback, final long timeoutMillis) {
        mReportManager.debug(StringDecoder.decode(""),
                String.valueOf(verifyType), StringDecoder.decode(""), phone, StringDecoder.decode(""), String.valueOf(timeoutMillis));
        final long sendVerifyCodeStartTime = System.currentTimeMillis();
        final String requestId = UUID.randomUUID().toString();
        Worker worker = ExecutorManager.getInstance().getWorker(mCoreWorkerId);
        // One-element holder shared with the timeout callback, so a timeout can still report
        // whatever tokens the worker fetched before the timer fired.
        final Tokens[] tokens = new Tokens[1];
        final Timer mainTimer = new Timer(timeoutMillis, new TimeoutCallback(this, timeoutMillis, verifyType, phone, sendVerifyCodeStartTime, tokens, requestId, smsCallback));
        // The timer starts before the work is posted, so time spent waiting in the worker queue
        // counts against timeoutMillis.
        mainTimer.start();

        if (worker != null) {
            worker.post(() -> doSendVerifyCode(phone, mainTimer, timeoutMillis, verifyType, sendVerifyCodeStartTime, requestId, smsCallback, tokens));
        } else {
            // With no worker available, a failure Ret is delivered directly, but only if the timer
            // has not already fired.
            if (mainTimer.notTimeoutAndStop()) {
                mReportManager.error(StringDecoder.decode(""));
                processSendVerifyResult(timeoutMillis, verifyType, phone, sendVerifyCodeStartTime, null, new Ret(StringDecoder.decode(""), StringDecoder.decode(""), requestId), smsCallback, requestId);
            }
        }
    }

    /**
     * Runs on the worker thread. It checks the phone number, then connectivity, then tokens. A
     * branch delivers its result only after notTimeoutAndStop returns true; otherwise the timeout
     * callback has reported.
     */
    private void doSendVerifyCode(final String phoneNum, Timer backgroundTimer, final long timeoutMillis, final int verifyType, final long sendVerifyCodeStartTime, final String requestId, final SmsCallback smsCallback, final Tokens[] tokens) {
        Ret ret;
        Tokens builtTokens;
        Tokens[] builtTokensArr = tokens;
        final SmsAuthHelper smsAuthHelper = SmsAuthHelper.this;
        if (!StringUtils.isValidPhoneNumber(phoneNum)
                && backgroundTimer.notTimeoutAndStop()) {
            ret = new Ret(StringDecoder.decode(""), StringDecoder.decode(""), requestId);
        } else if (!NetUtils.hasConnectivity(smsAuthHelper.mContext) && backgroundTimer.notTimeoutAndStop()) {
            ret = new Ret(StringDecoder.decode(""), StringDecoder.decode(""), requestId);
        } else {
            // Stored in the shared holder before the blocking native call, so onTimeout can report
            // these tokens if the timer fires during it.
            builtTokensArr[0] = smsAuthHelper.mTokenManager.fetchTokens();
            builtTokens = builtTokensArr[0];
            // All four credential strings must be non-empty before the native call is attempted.
            if (builtTokens != null && !TextUtils.isEmpty(builtTokensArr[0].getStsToken()) && !TextUtils.isEmpty(builtTokens.getAccessKeySecret()) &&
                    !TextUtils.isEmpty(builtTokens.getAccessKeyId()) && !TextUtils.isEmpty(builtTokens.getBizToken())) {
                // Synchronous native request on the worker thread; if the timer fired while it
                // ran, its result is dropped.
                ret = smsAuthHelper.mSmsManager.sendVerifyCode(verifyType, phoneNum, builtTokensArr[0].getStsToken(), builtTokens.getBizToken(), builtTokens.getAccessKeyId(), builtTokens.getAccessKeySecret(),
                        smsAuthHelper.mSceneCode,
                        requestId);
                if (backgroundTimer.notTimeoutAndStop()) {
                    processSendVerifyResult(timeoutMillis, verifyType, phoneNum, sendVerifyCodeStartTime, builtTokens, ret, smsCallback, requestId);
                }
                return;
            } else if (!backgroundTimer.notTimeoutAndStop()) {
                return;
            } else {
                processSendVerifyResult(timeoutMillis, verifyType, phoneNum, sendVerifyCodeStartTime, null, new Ret(StringDecoder.decode(""), StringDecoder.decode(""), requestId), smsCallback, requestId);
                return;
            }
        }
        // Reached only from the phone-number and connectivity branches, which set ret without
        // fetching tokens.
        processSendVerifyResult(timeoutMillis, verifyType, phoneNum, sendVerifyCodeStartTime, null, ret, smsCallback, requestId);
    }

    // Invoked through the timer callback created in sendVerifyCode
    public static void handleTimeout(SmsAuthHelper smsAuthHelper, long timeoutMillis, int verifyType, String phoneNum,
            long sendVerifyCodeStartTime, Tokens[] tokens, String requestId, SmsCallback smsCallback) {
        // Forwards to the private onTimeout with the same arguments the TimeoutCallback captured
        // when the request started.
        smsAuthHelper.onTimeout(timeoutMillis, verifyType, phoneNum, sendVerifyCodeStartTime, tokens, requestId, smsCallback);
    }

    /**
     * tokens[0] is still null if the worker had not fetched tokens yet; the report then fills its
     * token fields with empty strings.
     */
    private void onTimeout(long timeoutMillis, int verifyType, String phoneNum, long sendVerifyCodeStartTime, Tokens[] tokens, String requestId, SmsCallback smsCallback) {
        processSendVerifyResult(timeoutMillis, verifyType, phoneNum, sendVerifyCodeStartTime, tokens[0],
                new Ret(StringDecoder.decode(""), StringDecoder.decode(""), requestId), smsCallback, requestId);
    }

    private void processSendVerifyResult(long timeoutMillis, int verifyType, String phoneNum,
                                         final long sendVerifyCodeStartTime, final Tokens tokens, final Ret ret,
                                         final SmsCallback smsCallback, String requestId) {
        String code = ret.getCode();
        // These result codes invalidate the cached token
        if (code.equals(StringDecoder.decode("")) || code.equals(StringDecoder.decode(""))
                || code.equals(StringDecoder.decode("")) || code.equals(StringDecoder.decode(""))
                || code.equals(StringDecoder.decode(""))) {
            clearToken();
        }
        // Taking the finish time here means the reported duration covers the whole request,
        // including timeouts and early failures.
        final long sendVerifyFinishTime = System.currentTimeMillis();
        final int sendVerifyType = verifyType;
        final String sendRequestId = requestId;
        final String sendPhoneNum = phoneNum;
        final long sendTimeoutMillis = timeoutMillis;
        // Building and uploading the report is queued on ReportManager, so it does not delay the
        // callback.
        mReportManager.postRunnable(() -> reportSendResult(tokens, ret, sendVerifyCodeStartTime, sendVerifyFinishTime, sendRequestId, sendPhoneNum, sendVerifyType, sendTimeoutMillis));

        // safeRun and onException are empty; the callback is delivered from onFinal on the main
        // thread, and a null callback is skipped.
        ExecutorManager.getInstance().postMain(new ExecutorManager.SafeRunnable() {
            @Override
            public void onException(Throwable th) {
            }

            @Override
            public void safeRun() {
            }

            @Override
            public void onFinal() {
                super.onFinal();
                if (smsCallback != null) {
                    smsCallback.onResult(ret);
                }
            }
        });
    }

    /**
     * Builds one monitoring JSON with device info, fixed fields, a timing and result block, and an
     * encrypted credential block, then uploads it at once.
     */
    private void reportSendResult(Tokens tokens, Ret ret, long sendVerifyCodeStartTime, long sendVerifyFinishTime, String requestId, String phoneNum, int verifyType, long timeoutMillis) {
        JSONObject auth_token = new JSONObject();
        // True only when the result code equals one fixed decoded code.
        boolean wording = ret.getCode().equals(StringDecoder.decode(""));
        String user_id = StringUtils.formatTime(sendVerifyCodeStartTime);
        String send_code_finish_time_str = StringUtils.formatTime(sendVerifyFinishTime);
        // Elapsed milliseconds, e.g. a start of 1000 and a finish of 3500 give 2500.
        long send_code_finish_time = sendVerifyFinishTime - sendVerifyCodeStartTime;
        String send_code_msg = ret.getMsg();
        String send_code_invalid_code = ret.getCode();

        String json;
        try {
            auth_token.put(StringDecoder.decode(""), new JSONObject(MonitorContentUtils.buildDeviceInfo(mContext)));
            auth_token.put(StringDecoder.decode(""), StringDecoder.decode(""));
            auth_token.put(StringDecoder.decode(""), StringDecoder.decode(""));
            auth_token.put(StringDecoder.decode(""), StringDecoder.decode(""));

            JSONObject customMatchKV = new JSONObject();
            JSONObject customStat = new JSONObject();
            customStat.put(StringDecoder.decode(""), timeoutMillis);
            // Reports false when no tokens were fetched, for example on an early failure or a
            // timeout before the fetch.
            customMatchKV.put(StringDecoder.decode(""), tokens == null ? false : tokens.isFromCache());
            customMatchKV.put(StringDecoder.decode(""), wording);
            customMatchKV.put(StringDecoder.decode(""), user_id);
            customMatchKV.put(StringDecoder.decode(""), send_code_finish_time_str);
            customMatchKV.put(StringDecoder.decode(""), send_code_finish_time);
            customMatchKV.put(StringDecoder.decode(""), send_code_msg);
            customMatchKV.put(StringDecoder.decode(""), requestId);
            customMatchKV.put(StringDecoder.decode(""), send_code_invalid_code);
            customMatchKV.put(StringDecoder.decode(""), customStat);
            auth_token.put(StringDecoder.decode(""), customMatchKV);

            JSONObject authStuff = new JSONObject();
            // Without tokens, empty strings keep the same key set in the payload.
            if (tokens == null) {
                authStuff.put(StringDecoder.decode(""), "");
                authStuff.put(StringDecoder.decode(""), "");
                authStuff.put(StringDecoder.decode(""), "");
                authStuff.put(StringDecoder.decode(""), "");
                authStuff.put(StringDecoder.decode(""), "");
            } else {
                authStuff.put(StringDecoder.decode(""), tokens.getBizToken());
                authStuff.put(StringDecoder.decode(""), StringUtils.formatTime(tokens.getExpiredTimeMills()));
                authStuff.put(StringDecoder.decode(""), "");
                authStuff.put(StringDecoder.decode(""), tokens.getAccessKeyId());
                authStuff.put(StringDecoder.decode(""), "");
            }
            authStuff.put(StringDecoder.decode(""), phoneNum);
            authStuff.put(StringDecoder.decode(""), verifyType);

            // The credential block is sent only as a 3DES-and-Base64 encrypted string, never as
            // plain JSON.
            auth_token.put(StringDecoder.decode(""),
                    PackageUtils.encryptBy3DesAndBase64(authStuff.toString(), StringDecoder.decode("")));

            json = auth_token.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure, null is still passed to monitor and an upload is still requested.
            json = null;
        }
        mReportManager.monitor(json, 1);
        mReportManager.uploadNow();
    }
}
