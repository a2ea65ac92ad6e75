/*
 * Runs login and verification requests against an authentication controller and delivers one
 * result per request to the caller. requestLogin and requestVerify each build a fresh SsoPrefs
 * with a random request ID and register the wrapped caller callback under that ID. They then run a
 * reflective verify call on a background TaskRunner task, and only if it returns true go on to
 * startAuthFlow. startAuthFlow posts a TimeoutTask on the main-thread Handler and calls a hidden
 * gateway method through reflection. Whichever of the gateway response and the timeout claims the
 * TimeoutTask first delivers the result, and the other is dropped. Most methods catch every
 * Throwable, pass it to ExceptionProcessor, and return null, false or -1 instead of throwing.
 */
package com.mobile.auth.flow2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.crypto.StringDecoder;

import com.cmic.sso.sdk.SsoPrefs;
import com.cmic.sso.sdk.report.ReportData;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.login.ResponseCallback;
import com.mobile.auth.login.AuthController;
import com.mobile.auth.login.AuthFlow;
import com.mobile.auth.login.AuthTask;
import com.mobile.auth.login.ResultCallback;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.CodecUtils;
import com.mobile.auth.network2.SdkUtils;
import com.mobile.auth.network2.TaskRunner;
import com.mobile.auth.network2.TokenCache;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance cannot
     * hand another thread a half-built object.
     */
    private static volatile LoginManager instance;
    /**
     * Holds the config string that keyed the callback lookup on the last success path in
     * startAuthFlow's callback; written only through setLastResult.
     */
    private String lastResult = "";
    /**
     * getGateway and invokeVerify look up members on AuthController and apply them to this object,
     * so those reflective calls only work if it is an AuthController instance at runtime.
     */
    private AuthTask scheduler;
    /**
     * Cached by getGateway; stays null until a reflective read succeeds, and a failed read is
     * simply retried on the next call.
     */
    private AuthFlow gateway;
    private Context appContext;
    private String appKey;
    private String accessToken;
    /**
     * Replaced on every requestLogin and requestVerify; each background task captures its own
     * reference as config, so a newer request does not change the config of one already running.
     */
    private SsoPrefs ssoSdk;
    /**
     * Bound to the main looper, so every TimeoutTask is posted, run and removed on the main thread
     * whichever thread started the request.
     */
    private Handler mainHandler;

    /**
     * The scheduler is built from the given context, but only the application context is kept, so
     * the long-lived instance does not hold on to a shorter-lived context.
     */
    public LoginManager(Context appContext) {
        scheduler = AuthTask.getInstance2(appContext);
        this.appContext = appContext.getApplicationContext();
        this.mainHandler = new Handler(this.appContext.getMainLooper());
    }

    /**
     * Only the context from the first successful call is used; later calls return the existing
     * instance and ignore their argument. Returns null if construction throws.
     */
    public static LoginManager getInstance(Context appContext) {
        try {
            if (instance == null) {
                synchronized (LoginManager.class) {
                    if (instance == null) {
                        instance = new LoginManager(appContext);
                    }
                }
            }
            return instance;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }


    // 超时后若尚未收到回调，则回传超时结果
    public class TimeoutTask implements Runnable {
        /**
         * Set once by the first tryClaim and never reset; a TimeoutTask is therefore single-use.
         */
        private volatile boolean claimed = false;
        private SsoPrefs config;

        public TimeoutTask(SsoPrefs config) {
            this.config = config;
        }

        // 仅第一次调用返回true
        private  synchronized boolean tryClaim() {
            try {
                boolean was = claimed;
                claimed = true;
                return !was;
            } catch (Throwable e) {
                try {
                    ExceptionProcessor.processException(e);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
            return false;
        }

        /**
         * Static bridge used by the anonymous callback in startAuthFlow; returns false if the call
         * fails, so the callback drops its result rather than risk reporting twice.
         */
        public static  boolean tryClaim(TimeoutTask t) {
            try {
                return t.tryClaim();
            } catch (Throwable e) {
                try {
                    ExceptionProcessor.processException(e);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
            return false;
        }

        @Override
        public void run() {
            try {
                // Reports only if the gateway response has not already claimed this task.
                if (tryClaim()) {
                    JSONObject responseJson = new JSONObject();
                    try {
                        // The response holds two fixed entries; a JSONException is only printed,
                        // and the result is still sent with whatever was added.
                        responseJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        responseJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SsoPrefs localConfig = config;
                    // A timeout goes to the scheduler's onResult, the same path as responses that
                    // fail the success check, using the config the task was built with.
                    getScheduler(LoginManager.this).onResult(StringDecoder.decode(""), StringDecoder.decode(""), localConfig, responseJson);
                }
            } catch (Throwable e) {
                try {
                    ExceptionProcessor.processException(e);
                } catch (Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
            }
        }
    }

    /**
     * Static accessor for the inner and anonymous classes; a null mgr throws inside the try and is
     * turned into a null return.
     */
    public static AuthTask getScheduler(LoginManager mgr) {
        try {
            return mgr.scheduler;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }

    /**
     * Returns the stored value so callers can assign and use it in one expression; returns null
     * only if mgr is null.
     */
    public static String setLastResult(LoginManager mgr, String s) {
        try {
            mgr.lastResult = s;
            return s;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }

    // 通过反射调用网关的隐藏方法
    private void callPrivateMethod(AuthFlow gw, SsoPrefs config, ResponseCallback callback) {
        try {
            Method m = null;
            try {
                m = AuthFlow.class.getDeclaredMethod(StringDecoder.decode(""), SsoPrefs.class, ResponseCallback.class);
                m.setAccessible(true);
                m.invoke(gw, config, callback);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } finally {
                m.setAccessible(false);
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    /**
     * Static entry point for the background tasks in requestLogin and requestVerify.
     */
    public static void performAuth(LoginManager mgr, String type, SsoPrefs config, ResponseWrapper cb) {
        try {
            mgr.startAuthFlow(type, config, cb);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    private void startAuthFlow(String type, SsoPrefs config, ResponseWrapper resp) {
        try {
            // The timeout is posted before the gateway call, so a gateway call that fails or never
            // answers still ends in a timeout result after getTimeout() milliseconds.
            LoginManager.TimeoutTask timeout = new LoginManager.TimeoutTask(config);
            mainHandler.postDelayed(timeout, getTimeout());
            // Stores the flow type in config before the gateway reads it.
            config.b(StringDecoder.decode(""), type);
            final ResponseWrapper wrapper = resp;
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResponse(String resultCode, String startPage, SsoPrefs sdkConfig, JSONObject response) {
                    try {
                        // Drops the response if the timeout has already fired.
                        if (!LoginManager.TimeoutTask.tryClaim(timeout)) {
                            return;
                        }
                        // 取消倒计时
                        getMainHandler(LoginManager.this).removeCallbacks(timeout);
                        // Copies a config string, defaulting to "", into the wrapper's extras
                        // before branching, so both result paths carry it.
                        wrapper.getExtras().put(StringDecoder.decode(""), sdkConfig.b(StringDecoder.decode(""), ""));
                        // The success path needs all three: an int config value of 1, resultCode
                        // equal to a fixed code, and a non-empty config string. Anything else goes
                        // to the scheduler's onResult with the raw response.
                        if (1 == sdkConfig.c(StringDecoder.decode(""))
                                && StringDecoder.decode("").equals(resultCode)
                                && !SdkUtils.isEmpty(sdkConfig.b(StringDecoder.decode("")))) {
                            // j keys both SdkUtils.putConfig and SdkUtils.getCallback, so the
                            // callback found is the one registered by putCallback under the same
                            // string.
                            String j = sdkConfig.b(StringDecoder.decode(""));
                            setLastResult(LoginManager.this, j);
                            // Builds the result from resultCode and five config strings, each
                            // defaulting to ""; a JSONException is printed and the partly filled
                            // object is still delivered.
                            JSONObject e = new JSONObject();
                            SdkUtils.putConfig(j, sdkConfig);
                            try {
                                e.put(StringDecoder.decode(""), resultCode);
                                e.put(StringDecoder.decode(""), sdkConfig.b(StringDecoder.decode(""), ""));
                                e.put(StringDecoder.decode(""), sdkConfig.b(StringDecoder.decode(""), ""));
                                e.put(StringDecoder.decode(""), sdkConfig.b(StringDecoder.decode(""), ""));
                                e.put(StringDecoder.decode(""), sdkConfig.b(StringDecoder.decode(""), ""));
                                e.put(StringDecoder.decode(""), sdkConfig.b(StringDecoder.decode(""), ""));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // 按请求ID取回调
                            ResultCallback wp = SdkUtils.getCallback(j);
                            // If no callback is registered under j, the result is dropped without
                            // any report.
                            if (wp != null) {
                                wp.onResult(sdkConfig.c(StringDecoder.decode("")), e);
                            }
                        } else {
                            getScheduler(LoginManager.this).onResult(resultCode, startPage, sdkConfig, response);
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }
                }
            };
            // If getGateway returns null, invoking an instance method on a null target throws; the
            // error goes to ExceptionProcessor and the posted timeout reports instead.
            callPrivateMethod(getGateway(), config, callback);

        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }


    /**
     * Invokes a declared six-argument AuthController method on the scheduler and returns its
     * Boolean. Any reflective failure, or a null result failing to unbox, ends in false, which
     * makes callers skip performAuth.
     */
    private boolean invokeVerify(AuthTask scheduler, SsoPrefs config, String token, String slot, String gwAuth, int deltaSec, ResultCallback cb) {
        try {
            Method m = null;
            try {
                m = AuthController.class.getDeclaredMethod(StringDecoder.decode(""),
                        SsoPrefs.class, String.class, String.class, String.class, int.class, ResultCallback.class);
                m.setAccessible(true);
                return (Boolean) m.invoke(scheduler, config, token, slot, gwAuth, deltaSec, cb);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } finally {
                // Guarded because getDeclaredMethod may have thrown before m was assigned.
                if (m != null) {
                    m.setAccessible(false);
                }
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return false;
    }

    /**
     * Static bridge so the anonymous background tasks can reach the private invokeVerify.
     */
    public static boolean verify(LoginManager mgr, AuthTask scheduler, SsoPrefs config, String token, String slot, String gwAuth, int deltaSec, ResultCallback cb) {
        try {
            return mgr.invokeVerify(scheduler, config, token, slot, gwAuth, deltaSec, cb);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return false;
    }
    /**
     * Returns the key last set with setAppKey, or null if none was set.
     */
    public static String getAppKey(LoginManager mgr) {
        try {
            return mgr.appKey;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }

    // 通过反射读取控制器内部的网关对象
    private AuthFlow getGateway() {
        try {
            if (gateway == null) {
                Field f = null;
                try {
                    f = AuthController.class.getDeclaredField(StringDecoder.decode(""));
                    f.setAccessible(true);
                    gateway = (AuthFlow) f.get(scheduler);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } finally {
                    if (f != null) {
                        f.setAccessible(false);
                    }
                }
            }
            return gateway;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }

    public static String getAccessToken(LoginManager mgr) {
        try {
            return mgr.accessToken;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }

    public static Context getAppContext(LoginManager mgr) {
        try {
            return mgr.appContext;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }

    public static Handler getMainHandler(LoginManager mgr) {
        try {
            return mgr.mainHandler;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;
    }

    // 清除缓存的取号结果
    public void clearCache() {
        try {
            scheduler.resetState();
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
        }
    }

    /**
     * Delegates to the scheduler's dismissView; finish calls this too.
     */
    public void stop() {
        try {
            scheduler.dismissView();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }


    /**
     * Stored on the scheduler and read back by getTimeout as the TimeoutTask delay, so it affects
     * only flows started after the call.
     */
    public void setTimeout(long timeout) {
        try {
            scheduler.setTimeout(timeout);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    /**
     * The callback is registered under the request ID before the background task starts, so a
     * result arriving on the success path can already find it.
     */
    public void requestLogin(final ResultCallback cb) {
        try {
            final ResponseWrapper wrapper = new ResponseWrapper(cb);
            ssoSdk = new SsoPrefs(64);
            String reqId = CodecUtils.randomUuidCompact();
            ssoSdk.attachReport(new ReportData());
            ssoSdk.a(StringDecoder.decode(""), reqId);
            AuthLogger.logError(StringDecoder.decode(""), reqId);
            // 记录请求ID对应的回调，用于结果匹配
            SdkUtils.putCallback(reqId, wrapper);
            // Sets an int config entry to -1 before verification runs.
            ssoSdk.a(StringDecoder.decode(""), (int) -1);
            final SsoPrefs config = ssoSdk;

            // Verification and the auth flow run on a TaskRunner task rather than the calling
            // thread; the task is given the context and this request's config.
            TaskRunner.execute(new TaskRunner.SafeTask(appContext, ssoSdk) {
                @Override
                public void runTask() {
                    try {
                        boolean ok = LoginManager.verify(LoginManager.this, getScheduler(LoginManager.this), config,
                                getAppKey(LoginManager.this), getAccessToken(LoginManager.this), StringDecoder.decode(""), 3, wrapper);
                        // A false result from verify, including a reflective failure, ends the
                        // request here; the caller is told nothing unless verify used the callback
                        // itself.
                        if (ok) {
                            performAuth(LoginManager.this, String.valueOf(3), config, wrapper);
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }
                }
            });


        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }
    public void setAppKey(String appKey) {
        try {
            this.appKey = appKey;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    /**
     * Returns -1 if the scheduler call fails; startAuthFlow would then pass a negative delay to
     * postDelayed, which makes the timeout due at once.
     */
    public long getTimeout() {
        try {
            return scheduler.getTimeout();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return -1;
    }

    /**
     * Calls the scheduler's login directly with the stored key and token; no request ID is
     * registered and no TimeoutTask is armed on this path.
     */
    public void requestAuth(final ResultCallback cb) {
        try {
            final ResponseWrapper wrapper = new ResponseWrapper(cb);
            scheduler.login(appKey, accessToken, wrapper);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    public void setAccessToken(String accessToken) {
        try {
            this.accessToken = accessToken;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    /**
     * Same effect as stop().
     */
    public void finish() {
        stop();
    }

    /**
     * Same setup as requestLogin, but verify receives 1 instead of 3, and on success a cached
     * token is added to config before the flow starts.
     */
    public void requestVerify(final ResultCallback cb) {
        try {
            final ResponseWrapper wrapper = new ResponseWrapper(cb);
            ssoSdk = new SsoPrefs(64);
            String reqId = CodecUtils.randomUuidCompact();
            ssoSdk.attachReport(new ReportData());
            ssoSdk.a(StringDecoder.decode(""), reqId);
            AuthLogger.logError(StringDecoder.decode(""), reqId);
            // 记录请求ID对应的回调，用于结果匹配
            SdkUtils.putCallback(reqId, wrapper);
            ssoSdk.a(StringDecoder.decode(""), (int) -1);
            final SsoPrefs config = ssoSdk;

            TaskRunner.execute(new TaskRunner.SafeTask(appContext, ssoSdk) {
                @Override
                public void runTask() {
                    try {
                        boolean b = LoginManager.verify(LoginManager.this, getScheduler(LoginManager.this), config,
                                getAppKey(LoginManager.this), getAccessToken(LoginManager.this), StringDecoder.decode(""), 1, wrapper);
                        if (b) {
                            // The token is read from the application context and copied into
                            // config only when it is non-empty.
                            String token = TokenCache.getToken(getAppContext(LoginManager.this));
                            if (!TextUtils.isEmpty(token)) {
                                config.a(StringDecoder.decode(""), token);
                            }
                            // Runs whether or not a token was found, before performAuth starts the
                            // flow.
                            TokenCache.clearToken(true, false);
                            performAuth(LoginManager.this, String.valueOf(3), config, wrapper);
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                        }
                    }
                }
            });



        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }
}
