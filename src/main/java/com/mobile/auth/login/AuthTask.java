/*
 * Runs login requests on top of AuthController. loginWithRetry builds an SsoPrefs request, records
 * the retry count, and on a TaskRunner task calls prepareAuth before handing the request to the
 * superclass startRequest. The overridden startRequest arms a timeout on mainHandler and asks
 * AuthFlow for token info. When a response arrives, it cancels the timeout and either launches the
 * authorization activity or forwards the result to onResult. The instance also keeps lazily built
 * view objects that it can notify or dismiss.
 */
package com.mobile.auth.login;

import android.content.Context;
import android.content.Intent;

import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.SdkUtils;
import com.mobile.auth.network2.TaskRunner;

import app.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * 登录任务执行类
 */
public class AuthTask extends AuthController {

    /**
     * This singleton is kept in its own field; the context from the first getInstance2 call is the
     * one used.
     */
    private static AuthTask instance2;
    private com.cmic.sso.sdk.view.a_2 authView;
    private com.cmic.sso.sdk.view.e dialogView = null;

    private AuthTask(Context context) {
        super(context);
    }

    /**
     * 获取单例对象
     */
    public static AuthTask getInstance2(Context context) {
        if (instance2 == null) {
            synchronized (AuthTask.class) {
                if (instance2 == null) {
                    instance2 = new AuthTask(context);
                }
            }
        }
        return instance2;
    }

    public static void launch(Context context, com.cmic.sso.sdk.SsoPrefs prefs) {
        startAuthActivity(context, prefs);
    }

    private static void startAuthActivity(Context context, com.cmic.sso.sdk.SsoPrefs prefs) {
        // Both the Intent extra and the value given to SdkUtils.putConfig come from prefs.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        String extraValue = prefs.b(StringDecoder.decode(""));
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), extraValue);
        String isDebugEnabled = prefs.b(StringDecoder.decode(""));
        SdkUtils.putConfig(isDebugEnabled, prefs);
        intent.setClassName(context, StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public com.cmic.sso.sdk.view.a_2 persistSession() {
        // Built on the first call and reused afterwards; there is no locking, so concurrent first
        // calls could each build one.
        if (authView == null) {
            authView = new com.cmic.sso.sdk.view.a_2.a_3()
                    .a();
        }
        return authView;
    }

    @Override
    public void startRequest(final com.cmic.sso.sdk.SsoPrefs ssoPrefs) {
        final TimeoutTask timeoutTask = new TimeoutTask(ssoPrefs);
        // If no response comes within timeoutMillis, TimeoutTask runs; removeCallbacks in the
        // response callback cancels it when a response comes first.
        mainHandler.postDelayed(timeoutTask, timeoutMillis);

        authFlow.fetchAuthInfo(ssoPrefs, new ResponseCallback() {
            @Override
            public void onResponse(String ret, String jsonstr, com.cmic.sso.sdk.SsoPrefs t, JSONObject json) {
                AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                mainHandler.removeCallbacks(timeoutTask);
                // On the success code, if SdkUtils.hasBundle is false for the stored value, the
                // authorization activity is launched and onResult is not called here.
                if (StringDecoder.decode("").equals(ret)) {
                    boolean canReuse = SdkUtils.hasBundle(t.b(StringDecoder.decode("")));
                    if (!canReuse) {
                        launch(context, t);
                        return;
                    }
                }
                onResult(ret, jsonstr, t, json);
            }
        });
    }

    /**
     * 进行登录请求
     *
     * @param appId       应用id
     * @param appKey      应用key
     * @param ssoCallback 结果回调
     */
    @Override
    public void login(final String appId, final String appKey, final ResultCallback ssoCallback) {
        // 重试次数为-1
        loginWithRetry(appId, appKey, ssoCallback, -1);
    }

    public void loginWithRetry(final String appId, final String appKey, final ResultCallback ssoCallback, int retryCount) {
        com.cmic.sso.sdk.SsoPrefs ssoPrefs = buildRequest(ssoCallback);
        // login passes -1 here, so a plain login stores -1 as the retry count.
        ssoPrefs.a(StringDecoder.decode(""), retryCount);
        TaskRunner.execute(new TaskRunner.SafeTask(context, ssoPrefs) {
            @Override
            public void runTask() {
                // Nothing further happens on this task when prepareAuth returns false.
                if (prepareAuth(ssoPrefs, appId, appKey
                        , StringDecoder.decode(""), 0, ssoCallback)) {
                    // Uses AuthController's startRequest, not this class's override, so the
                    // timeout and activity launch above are not applied on this path.
                    AuthTask.super.startRequest(ssoPrefs);
                }
            }
        });
    }

    public void notifyView(String type, JSONObject response) {
        // dialogView starts null, and calls are silently dropped while it stays null.
        if (dialogView != null) {
            dialogView.a(type, response);
        }
    }

    public void dismissView() {
        // Any exception from fetching or closing the current view is logged and swallowed, so
        // callers never see it.
        try {
            if (com.cmic.sso.sdk.view.f.a().b() != null) {
                com.cmic.sso.sdk.view.f.a().b().a();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public long getTimeout() {
        return this.timeoutMillis;
    }


}
