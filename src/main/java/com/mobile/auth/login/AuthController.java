/*
 * Drives a login request from creation to delivery of its result. buildRequest registers the
 * caller's callback under a fresh request id. prepareAuth fills the request map with app
 * credentials, timing, network and SIM details, then either rejects the request at once through
 * onResult or lets startRequest hand it to AuthFlow while a TimeoutTask waits on the main looper.
 * Both the flow's response and the timeout end in onResult, which looks up and usually removes the
 * callback, builds the response JSON with AuthJsonBuilder and posts it to the main thread. A
 * single shared instance is held in a static field.
 */
package com.mobile.auth.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cmic.sso.sdk.SsoPrefs;
import com.cmic.sso.sdk.report.ReportData;
import com.cmic.sso.sdk.report.ReportSender;
import com.mobile.auth.config.AuthConfig;
import com.mobile.auth.config.ConfigProvider;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.CellularNetworkRequester;
import com.mobile.auth.network2.CodecUtils;
import com.mobile.auth.network2.DeviceInfo2;
import com.mobile.auth.network2.KeyStoreHelper;
import com.mobile.auth.network2.NetworkChecker;
import com.mobile.auth.network2.PrefsStore;
import com.mobile.auth.network2.SdkUtils;
import com.mobile.auth.network2.SimInfo;
import com.mobile.auth.network2.TaskRunner;
import com.mobile.auth.network2.TimeFormatter;
import com.mobile.auth.network2.TokenCache;
import com.mobile.auth.sim.SimCardHelper;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthController {
    /**
     * Guards the token check in prepareAuth, so two requests cannot verify, read and clear the
     * cached token at the same time.
     */
    private final Object lock = new Object();

    @SuppressLint("StaticFieldLeak")
    private static AuthController instance;

    /**
     * Milliseconds before the TimeoutTask of each request fires; prepareAuth also copies it into
     * the request map as a string.
     */
    public long timeoutMillis = 8000L;
    public final Context context;
    public final Handler mainHandler;
    /**
     * prepareAuth compares this with a decoded constant, stores the outcome in the request map,
     * and uses it to decide whether the log and debug config flags reject the request.
     */
    public String operator;
    public final AuthFlow authFlow;

    public AuthController(Context context) {
        // Only the application context is kept, so the statically held instance does not keep the
        // passed context alive.
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.authFlow = AuthFlow.getInstance(this.context);
        CellularNetworkRequester.getInstance(this.context);
        PrefsStore.init(this.context);
        SimInfo.init(this.context);
        // Runs off the caller's thread: if no session string is stored, flushSession writes a new
        // one; KeyStoreHelper.ensureKey is then called and its outcome is only logged.
        TaskRunner.execute(new TaskRunner.SafeTask() {
            @Override
            public void runTask() {
                String session = PrefsStore.getString3(StringDecoder.decode(""), "");
                AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + session);
                if (TextUtils.isEmpty(session)) {
                    AuthController.flushSession(AuthController.this);
                }

                if (KeyStoreHelper.ensureKey(AuthController.this.context, true)) {
                    AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                }

            }
        });
    }

    private void persistSession() {
        // The session value is a decoded prefix plus a compact random UUID, stored under the same
        // key the constructor's background task reads.
        String session = StringDecoder.decode("") + CodecUtils.randomUuidCompact();
        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + session);
        PrefsStore.putString3(StringDecoder.decode(""), session);
    }

    /**
     * Reports on a background task; when the code equals one decoded value, the task first sleeps
     * 8 seconds.
     */
    private void sendAfterDelay(final Context context, final String key, final SsoPrefs data) {
        TaskRunner.execute(new TaskRunner.SafeTask() {
            @Override
            public void runTask() {
                if (StringDecoder.decode("").equals(key)) {
                    SystemClock.sleep(8000L);
                }

                (new ReportSender()).report(context, key, data);
            }
        });
    }

    /**
     * Static route that lets the constructor's anonymous task reach the private persistSession.
     */
    public static void flushSession(AuthController controller) {
        controller.persistSession();
    }

    public static void setDebugEnabled(boolean enabled) {
        AuthLogger.setDebugEnabled(enabled);
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two racing
     * first calls from both constructing one. Later calls ignore ctx.
     */
    public static AuthController getInstance(Context ctx) {
        if (instance == null) {
            synchronized (AuthController.class) {
                if (instance == null) {
                    instance = new AuthController(ctx);
                }
            }
        }

        return instance;
    }

    /**
     * Builds the request map, attaches a fresh ReportData and stores a new request id. The
     * callback is kept under that id in SdkUtils so onResult can find it later. A null callback is
     * not registered, and prepareAuth then rejects the request.
     */
    public SsoPrefs buildRequest(ResultCallback callback) {
        final SsoPrefs data = new SsoPrefs(64);
        String requestId = CodecUtils.randomUuidCompact();
        data.attachReport(new ReportData());
        data.put(StringDecoder.decode(""), requestId);
        AuthLogger.logError(StringDecoder.decode(""), requestId);
        if (callback != null) {
            SdkUtils.putCallback(requestId, callback);
        }

        return data;
    }

    public void setTimeout(long millis) {
        this.timeoutMillis = millis;
    }

    public void startRequest(final SsoPrefs data) {
        // The timeout is posted before the flow starts, so the timer covers the whole fetch. A
        // response removes it; if the timeout fires first, the later response still reaches
        // onResult, where the callback lookup decides whether anything is delivered.
        final TimeoutTask timeoutTask = new TimeoutTask(data);
        this.mainHandler.postDelayed(timeoutTask, this.timeoutMillis);
        this.authFlow.fetchAuthInfo(data, new ResponseCallback() {
            @Override
            public void onResponse(String code, String message, SsoPrefs prefs, JSONObject result) {
                AuthController.this.mainHandler.removeCallbacks(timeoutTask);
                AuthController.this.onResult(code, message, prefs, result);
            }
        });
    }

    /**
     * Result path shared by flow responses, timeouts and prepareAuth rejections. It finds the
     * callback by request id, stamps the end time, builds the response JSON, posts the callback to
     * the main thread, then refreshes config, may send a report and may release the cellular
     * network.
     */
    public void onResult(String code, String message, SsoPrefs data, JSONObject result) {
        try {
            String requestId = data.getString(StringDecoder.decode(""));
            final int requestType = data.getInt(StringDecoder.decode(""), -1);
            if (!SdkUtils.isCallbackMissing(requestId)) {
                final ResultCallback callback;
                // Lookup and removal run as one step with respect to other onResult calls on this
                // controller.
                synchronized (this) {
                    callback = SdkUtils.getCallback(requestId);
                    // The callback stays registered only when the result carries a particular flag
                    // set to true; a null result, as from a prepareAuth rejection, always removes
                    // it.
                    if (result == null || !result.optBoolean(StringDecoder.decode(""), false)) {
                        SdkUtils.removeCallback(requestId);
                    }
                    if (callback == null) {
                        return;
                    }
                }
                data.put(StringDecoder.decode(""), SystemClock.elapsedRealtime());
                data.put(StringDecoder.decode(""), TimeFormatter.formatNow());
                // Auth type 3 selects the operator-style response; every other value selects the
                // token-style response.
                int authType = data.getInt(StringDecoder.decode(""));
                if (result == null) {
                    // A rejection from prepareAuth passes no JSON, so a minimal code/message
                    // object is built and the builders never receive null.
                    result = AuthJsonBuilder.buildResult(code, message);
                }
                final JSONObject response;
                if (authType == 3) {
                    response = AuthJsonBuilder.buildOperatorResult(code, data, result);
                } else {
                    response = AuthJsonBuilder.buildTokenResult(code, message, data, result);
                }
                response.put(StringDecoder.decode(""), String.valueOf(TokenCache.getRemainingSeconds()));
                // The callback runs on the main looper, not on the thread that delivered the
                // result.
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(requestType, response);
                    }
                });
                // Config is fetched after the callback is posted, so delivery does not wait for
                // it. A report goes out only when fallback is disabled and the token is not fresh.
                ConfigProvider.getInstance(this.context).fetchConfig(data);
                if (!data.getConfig().isFallbackEnabled() && !CodecUtils.isTokenFresh(data.getConfig())) {
                    this.sendAfterDelay(this.context, code, data);
                }
                // Release the network once no request is waiting any more
                if (SdkUtils.hasNoPendingCallbacks()) {
                    CellularNetworkRequester.getInstance(this.context).release();
                }
            }
        } catch (Exception exception) {
            // Any exception, such as a missing key or a JSON failure, is printed and swallowed;
            // the caller then gets no callback.
            exception.printStackTrace();
        }
    }

    public void login(final String appId, final String appKey, final ResultCallback callback) {
        // The request is built on the caller's thread, so the callback is registered before the
        // background work starts. Login passes flag 0 and a decoded constant as the password.
        final SsoPrefs data = this.buildRequest(callback);
        TaskRunner.execute(new TaskRunner.SafeTask(this.context, data) {
            @Override
            public void runTask() {
                if (AuthController.this.prepareAuth(data, appId, appKey, StringDecoder.decode(""), 0, callback)) {
                    AuthController.this.startRequest(data);
                }

            }
        });
    }

    /**
     * Returns true when the request may go to the network. Otherwise it has already delivered a
     * failure through onResult and returns false. The checks run in order: the SIM check result, a
     * null callback, the cache config flag, then blank appId or appKey, network type 0, the
     * operator and config-flag pair, and last the token check.
     */
    public boolean prepareAuth(SsoPrefs prefs, String appId, String appKey, String password, int flag, ResultCallback callback) {
        AuthConfig appConfig = ConfigProvider.getInstance(this.context).getConfig();
        prefs.attachConfig(appConfig);
        prefs.put(StringDecoder.decode(""), StringDecoder.decode("").equals(this.operator));
        prefs.put(StringDecoder.decode(""), SystemClock.elapsedRealtime());
        prefs.put(StringDecoder.decode(""), TimeFormatter.formatNow());
        prefs.put(StringDecoder.decode(""), password);
        prefs.put(StringDecoder.decode(""), appKey);
        prefs.put(StringDecoder.decode(""), appId);
        prefs.put(StringDecoder.decode(""), String.valueOf(this.timeoutMillis));
        boolean isAvailable = NetworkChecker.checkNetwork(this.context, StringDecoder.decode(""));
        AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + isAvailable);
        prefs.put(StringDecoder.decode(""), isAvailable);
        boolean isSIM = DeviceInfo2.isSimMissing(this.context);
        SimCardHelper.getInstance().refresh(this.context, isAvailable, isSIM);
        prefs.put(StringDecoder.decode(""), SimCardHelper.getInstance().getNetworkTypeName(this.context));
        String simIndex = SimInfo.getInstance().getSimIndex();
        String operatorCode = SimInfo.getInstance().getSimOperator();
        String operator = SimInfo.getInstance().getOperator(operatorCode);
        prefs.put(StringDecoder.decode(""), operatorCode);
        prefs.put(StringDecoder.decode(""), operator);
        prefs.put(StringDecoder.decode(""), flag);
        AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + simIndex);
        // A SIM index wins over the operator code; when both are empty, neither of these two
        // entries is written.
        if (!TextUtils.isEmpty(simIndex)) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + simIndex);
            prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            prefs.put(StringDecoder.decode(""), simIndex);
        } else if (!TextUtils.isEmpty(operatorCode)) {
            AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + operatorCode);
            prefs.put(StringDecoder.decode(""), StringDecoder.decode(""));
            prefs.put(StringDecoder.decode(""), operatorCode);
        }

        int type = DeviceInfo2.getNetworkType(this.context, isSIM);
        prefs.put(StringDecoder.decode(""), type);
        String result;
        String message;
        // When isSimMissing returns false, the request fails here and a "0" string is stored
        // first.
        if (!isSIM) {
            prefs.put(StringDecoder.decode(""), String.valueOf(0));
            result = StringDecoder.decode("");
            message = "";
        } else if (callback == null) {
            result = StringDecoder.decode("");
            message = "";
        } else if (!appConfig.isCacheEnabled()) {
            // Null and whitespace-only ids count as empty, so an appId of " " is rejected.
            if (TextUtils.isEmpty(appId == null ? "" : appId.trim())) {
                result = StringDecoder.decode("");
                message = "";
            } else if (TextUtils.isEmpty(appKey == null ? "" : appKey.trim())) {
                result = StringDecoder.decode("");
                message = "";
            } else if (type == 0) {
                result = StringDecoder.decode("");
                message = "";
            } else if ((!StringDecoder.decode("").equals(operator) || !appConfig.isLogEnabled())
                    && (!StringDecoder.decode("").equals(operator) || !appConfig.isDebug())) {
                boolean isReady;
                // When verifyToken passes, the stored session is copied into the request. For any
                // flag other than 3, the cached token is read and cleared, and an empty token
                // turns ok false. With flag 0 and an empty cache, ok ends false.
                synchronized (lock) {
                    boolean ok = TokenCache.verifyToken(prefs);
                    if (ok) {
                        String token = PrefsStore.getString3(StringDecoder.decode(""), "");
                        prefs.put(StringDecoder.decode(""), token);
                        if (3 != flag) {
                            token = TokenCache.getToken(this.context);
                            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + !TextUtils.isEmpty(token));
                            if (!TextUtils.isEmpty(token)) {
                                prefs.put(StringDecoder.decode(""), token);
                            } else {
                                ok = false;
                            }

                            TokenCache.clearToken(true, false);
                        }
                    }

                    prefs.put(StringDecoder.decode(""), ok);
                    AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + ok);
                    isReady = ok;
                }

                // Any network type but 2 proceeds even without a ready token; type 2 is rejected
                // unless the token check passed.
                if (type != 2 || isReady) {
                    return true;
                }

                result = StringDecoder.decode("");
                message = "";
            } else {
                result = StringDecoder.decode("");
                message = "";
            }
        } else {
            result = StringDecoder.decode("");
            message = "";
        }

        // Every rejection is delivered through onResult with a null result, which also unregisters
        // the callback.
        this.onResult(result, StringDecoder.decode(message), prefs, null);
        return false;
    }

    /**
     * Reports the operator and network type as JSON. The SIM check uses the stored context, but
     * the refresh and network type use the parameter. On any exception an error entry is added and
     * keys already put are kept.
     */
    public JSONObject buildDeviceInfo(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            boolean isSIM = DeviceInfo2.isSimMissing(this.context);
            SimCardHelper.getInstance().refresh(context, NetworkChecker.checkNetwork(context, StringDecoder.decode("")), isSIM);
            String operator = SimInfo.getInstance().getOperator((String) null);
            int type = DeviceInfo2.getNetworkType(context, isSIM);
            jsonObject.put(StringDecoder.decode(""), operator);
            jsonObject.put(StringDecoder.decode(""), "" + type);
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + type);
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + operator);
        } catch (Exception exception) {
            try {
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        return jsonObject;
    }

    public void resetState() {
        try {
            // Clears the cached token with both flags true, unlike the (true, false) call in
            // prepareAuth.
            TokenCache.clearToken(true, true);
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    // Delivers a result for a request that did not finish within the timeout
    public class TimeoutTask implements Runnable {
        private final SsoPrefs request;

        public TimeoutTask(SsoPrefs data) {
            this.request = data;
        }

        /**
         * Picks one code/message pair when the cellular requester reports no network and the
         * request's boolean flag is set, and the other pair otherwise. The code and message are
         * then read back from the built JSON, and that JSON is passed to onResult as the result.
         */
        @Override
        public void run() {
            String code;
            String msg;
            if (!CellularNetworkRequester.getInstance(AuthController.this.context).isNetworkAvailable() && this.request.getBoolean(StringDecoder.decode(""), false)) {
                code = StringDecoder.decode("");
                msg = StringDecoder.decode("");
            } else {
                code = StringDecoder.decode("");
                msg = StringDecoder.decode("");
            }

            JSONObject result = AuthJsonBuilder.buildResult(code, msg);
            AuthController.this.onResult(result.optString(StringDecoder.decode(""), StringDecoder.decode("")), result.optString(StringDecoder.decode(""), StringDecoder.decode("")), this.request, result);
        }
    }
}
