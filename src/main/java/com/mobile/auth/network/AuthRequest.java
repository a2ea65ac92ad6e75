/*
 * Sends an authentication request for an app and hands the server's parsed reply to
 * AuthFacade.reportResult with the caller's ResultCallback. Both public entry points first fill an
 * AccountCache entry under a fresh client key. They then run doRequest either on the task pool
 * under a watchdog timeout, or, on API 21 and later in the cellular path, on a Network supplied by
 * CellularNetworkRequester. doRequest signs the parameters with a per-request nonce and posts them
 * through HttpRequester, and parseResponse decrypts the reply's data with that same nonce. A reply
 * code of 30002 makes it retry against a returned host list through requestFromHosts. Methods
 * catch Throwable instead of letting it reach the caller, so failures show up as null returns or
 * as reports made by the timeout path.
 */
package com.mobile.auth.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.core.ResultCallback;
import com.mobile.auth.crypto.CipherUtil;
import com.mobile.auth.util.AccountCache;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request fields; each call makes its own client key, so concurrent requests use
 * separate AccountCache entries and separate reports.
 */
public final class AuthRequest {

    /**
     * Runs the authentication request on the task pool, guarded by a timeout.
     */
    public void authenticate(
            Context context,
            final String appId,
            final String type,
            final String timesStr,
            final ResultCallback callback) {
        try {
            // The timeout in milliseconds is read from AuthFacade.retryCount; zero or a negative
            // value falls back to 10000 ms, so for example 3000 gives a 3-second watchdog and -1
            // gives 10 seconds.
            int retryCount = AuthFacade.retryCount;
            final int timeout = retryCount <= 0 ? 10000 : retryCount;
            // One key ties together the cache entry, the HTTP request headers and the final report
            // for this call.
            final String clientKey = DeviceIdHelper.generateUuid();
            final String deviceId = DeviceIdHelper.getDeviceId(context);
            // The entry is filled before the task is submitted, so a report from the watchdog and
            // a report from the task both find the same app, device and network details.
            AccountCache.get(clientKey)
                    .setAppId(appId)
                    .setDeviceId(deviceId)
                    .setType(StringDecoder.decode(""))
                    .setNetworkCategory(NetworkUtils.getNetworkCategory(context))
                    .setPackageName(context.getPackageName());

            // Final copy so the anonymous task can use the context.
            final Context ctx = context;
            TaskPool.Task task = new TaskPool.Task() {
                @Override
                public void run() {
                    try {
                        // A null Network lets HttpRequester use the default route.
                        String result = doRequest(ctx, appId, type, timesStr, null, deviceId, clientKey);
                        // The watchdog sets the cancelled flag when the task times out or fails,
                        // and it reports on its own; this check keeps the callback from being
                        // reported twice.
                        if (!isCancelled()) {
                            AuthFacade.reportResult(ctx, result, clientKey, callback);
                        }
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            };
            // The watchdog reports a timeout or failure itself if the task does not finish within
            // timeout milliseconds.
            runWithTimeout(context, clientKey, task, timeout, callback);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Runs the authentication request over the cellular network.
     */
    public void authenticateCellular(
            Context context,
            final String appId,
            final String type,
            final String timesStr,
            final ResultCallback callback) {
        try {
            int retryCount = AuthFacade.retryCount;
            // Same timeout rule as authenticate: zero or negative means 10000 ms.
            final int timeout = retryCount <= 0 ? 10000 : retryCount;
            final String clientKey = DeviceIdHelper.generateUuid();
            final String deviceId = DeviceIdHelper.getDeviceId(context);
            AccountCache.get(clientKey)
                    .setAppId(appId)
                    .setDeviceId(deviceId)
                    .setType(StringDecoder.decode(""))
                    .setNetworkCategory(NetworkUtils.getNetworkCategory(context))
                    .setPackageName(context.getPackageName());

            final Context ctx = context;
            // From API 21 the request is bound to a cellular Network object; older devices route
            // the host over the mobile connection instead.
            if (Build.VERSION.SDK_INT >= 21) {
                final CellularNetworkRequester requester = new CellularNetworkRequester();
                // doneFlag records that onSuccess ran and success records that a result was
                // reported; each callback checks both flags, so only the first of the three
                // callbacks produces a report.
                CellularNetworkRequester.ResultCallback sysCb = new CellularNetworkRequester.ResultCallback() {
                    private boolean doneFlag = false;
                    private boolean success = false;

                    @Override
                    public void onAvailable2(Network network, long elapsed) {
                        try {
                            AuthFacade.logInfo(AuthRequest.getEmptyText(), StringDecoder.decode("") + elapsed);
                            // This early check skips the network call when another callback has
                            // already finished; onAvailable2 is not synchronized, so doRequest
                            // runs without holding the lock and does not block onSuccess or
                            // onError.
                            if (doneFlag || success) {
                                return;
                            }
                            // The elapsed time before the network became available is stored with
                            // the other request details.
                            AccountCache.get(clientKey).setElapsed(elapsed);
                            String result = doRequest(ctx, appId, type, timesStr, network, deviceId, clientKey);
                            // Re-check under the lock: the timeout or an error may have reported meanwhile
                            synchronized (this) {
                                if (doneFlag || success) {
                                    return;
                                }
                                success = true;
                                AuthFacade.reportResult(ctx, result, clientKey, callback);
                            }
                        } catch (Throwable t) {
                            try {
                                ExceptionProcessor.processException(t);
                            } catch (Throwable t2) {
                                ExceptionProcessor.processException(t2);
                            }
                        }
                    }

                    @Override
                    public synchronized void onSuccess() {
                        try {
                            // doneFlag is set before the check, so an onAvailable2 that is still
                            // inside doRequest drops its result when it reaches the locked
                            // re-check.
                            doneFlag = true;
                            if (!success) {
                                // Only reached if no result was reported yet; the fixed result is
                                // both cached and reported.
                                AccountCache.put(clientKey, StringDecoder.decode(""), "");
                                AuthFacade.reportResult(ctx, StringDecoder.decode(""), clientKey, callback);
                            }
                        } catch (Throwable t) {
                            try {
                                ExceptionProcessor.processException(t);
                            } catch (Throwable t2) {
                                ExceptionProcessor.processException(t2);
                            }
                        }
                    }

                    @Override
                    public synchronized void onError(int code, String msg, long elapsed) {
                        try {
                            // Once any callback has reported, later errors are ignored.
                            if (doneFlag || success) {
                                return;
                            }
                            // Claims the single report before building the error reply.
                            success = true;
                            AccountCache.get(clientKey).setDetail(StringDecoder.decode("") + elapsed).setCode(code).setMessage(msg).setElapsed(elapsed);
                            // The error code and message are turned into a JSON reply, so the
                            // callback receives the same kind of string as a normal result.
                            String json = JsonBuilder.toJsonString(code, msg);
                            AuthFacade.reportResult(ctx, json, clientKey, callback);
                            AuthFacade.logInfo(AuthRequest.getEmptyText(), StringDecoder.decode("") + msg + StringDecoder.decode("") + elapsed);
                        } catch (Throwable t) {
                            try {
                                ExceptionProcessor.processException(t);
                            } catch (Throwable t2) {
                                ExceptionProcessor.processException(t2);
                            }
                        }
                    }
                };
                // The request starts first and the timeout is scheduled after it, using the value
                // computed above.
                requester.startRequest(context, sysCb);
                requester.scheduleTimeout(timeout);
            } else {
                // Pre-Lollipop path: routes the host over mobile data, then sends the request with
                // a null Network under the same watchdog as authenticate.
                TaskPool.Task task = new TaskPool.Task() {
                    @Override
                    public void run() {
                        try {
                            boolean routed = new CellularNetworkRequester().routeToHost(ctx, StringDecoder.decode(""));
                            if (routed) {
                                // Cancellation is checked before the request and again before
                                // reporting, because the watchdog may have reported during either
                                // step.
                                if (isCancelled()) {
                                    return;
                                }
                                String result = doRequest(ctx, appId, type, timesStr, null, deviceId, clientKey);
                                if (isCancelled()) {
                                    return;
                                }
                                AuthFacade.reportResult(ctx, result, clientKey, callback);
                                return;
                            }
                            if (isCancelled()) {
                                return;
                            }
                            // When routing fails, code 80800 is reported as a JSON reply.
                            String json = JsonBuilder.toJsonString(80800, StringDecoder.decode(""));
                            AuthFacade.reportResult(ctx, json, clientKey, callback);
                        } catch (Throwable t) {
                            try {
                                ExceptionProcessor.processException(t);
                            } catch (Throwable t2) {
                                ExceptionProcessor.processException(t2);
                            }
                        }
                    }
                };
                runWithTimeout(context, clientKey, task, timeout, callback);
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    private String doRequest(Context context, String appId, String type, String timesStr, Network network, String deviceId, String clientKey) {
        try {
            // The nonce goes into the signed parameters and is also the key that parseResponse
            // uses to decrypt the reply.
            final String nonce = generateRandomId();
            String jsonData = RequestSigner.buildSignedParams(context, appId, type, timesStr, nonce);
            String emptyText = AuthRequest.emptyText;
            AuthFacade.logInfo(emptyText, StringDecoder.decode("") + jsonData);
            String response = HttpRequester.post(context, StringDecoder.decode(""), jsonData, network, deviceId, clientKey);
            AuthFacade.logInfo(emptyText, StringDecoder.decode("") + response);
            String result = parseResponse(context, response, nonce, network);
            // An empty parse result is swapped for a fixed string and is not cached; a non-empty
            // result is cached together with the request JSON.
            if (TextUtils.isEmpty(result)) {
                return StringDecoder.decode("");
            }
            AccountCache.put(clientKey, result, jsonData);

            return result;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        // Reached only when an exception was caught; callers then report null.
        return null;
    }

    /**
     * Sends a GET to one host and decrypts its reply with the given key. requestFromHosts calls it
     * once for each retry host.
     */
    public static String requestWithNetwork(Context context, String firstHost, String key, Network network) {
        try {
            String raw = HttpRequester.get(context, firstHost, network);
            String json = parseAuthResponse(context, raw, key, network);
            return json;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    /**
     * Decrypts the data field only when the code is 0 and data is non-empty; any other reply is
     * returned unchanged as JSON text. Decrypted text replaces the field as a JSON object if it
     * parses as one, otherwise as a plain string.
     */
    private static String parseAuthResponse(Context context, String resp, String key, Network network) {
        try {
            if (TextUtils.isEmpty(resp)) {
                return null;
            }
            try {
                JSONObject obj = new JSONObject(resp);
                int code = obj.optInt(StringDecoder.decode(""));
                String dataStr = obj.optString(StringDecoder.decode(""));
                if (code == 0 && !TextUtils.isEmpty(dataStr)) {
                    String dec = processData(dataStr, key);
                    if (!TextUtils.isEmpty(dec)) {
                        try {
                            JSONObject fObj = new JSONObject(dec);
                            obj.put(StringDecoder.decode(""), fObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            obj.put(StringDecoder.decode(""), dec);
                        }

                    }
                }
                return obj.toString();
            } catch (Throwable t) {
                // Unparsable JSON is logged and falls through to return null.
                AuthFacade.logError(emptyText, StringDecoder.decode(""), t);
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    /**
     * Like parseAuthResponse, but also accepts code 30002. That code carries an encrypted host
     * list, and the request is retried against those hosts.
     */
    private String parseResponse(Context context, String resp, String key, Network fNetwork) {
        try {
            if (TextUtils.isEmpty(resp)) {
                return null;
            }
            try {
                JSONObject obj = new JSONObject(resp);
                int code = obj.optInt(StringDecoder.decode(""));
                String dataStr = obj.optString(StringDecoder.decode(""));
                // Any code other than 0 or 30002 is passed back untouched.
                if (!(code == 0 || code == 30002)) return obj.toString();
                if (!TextUtils.isEmpty(dataStr)) {
                    String dec = processData(dataStr, key);
                    if (!TextUtils.isEmpty(dec)) {
                        try {
                            JSONObject fObj = new JSONObject(dec);
                            obj.put(StringDecoder.decode(""), fObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            obj.put(StringDecoder.decode(""), dec);
                        }
                        // Code 30002 carries a list of hosts to retry the request against
                        if (code == 30002) {
                            // The cast expects the decrypted data to have been stored as a JSON
                            // object. If it was stored as a string, the ClassCastException is
                            // caught below, logged, and null is returned.
                            JSONObject fObj = (JSONObject) obj.opt(StringDecoder.decode(""));
                            List<String> urls = new ArrayList<>();
                            JSONArray urlArr = fObj.optJSONArray(StringDecoder.decode(""));
                            if (urlArr != null) {
                                for (int i = 0; i < urlArr.length(); i++) urls.add(urlArr.getString(i));
                            }
                            // A 30002 reply with no hosts yields null rather than the reply
                            // itself.
                            if (urls.isEmpty()) {
                                return null;
                            }
                            // The same nonce key and Network are reused, so retry replies are
                            // decrypted and routed like the first one.
                            return requestFromHosts(context, urls, key, fNetwork);
                        }
                    }
                }
                return obj.toString();
            } catch (Throwable t) {
                AuthFacade.logError(emptyText, StringDecoder.decode(""), t);
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    /**
     * Tries the hosts in list order and returns the raw reply of the first one whose code is 0.
     * Empty, unparsable or non-zero replies move on to the next host, and null is returned when
     * none succeed.
     */
    private static String requestFromHosts(Context ctx, List<String> hosts, String key, Network fNetwork) {
        try {
            for (int i = 0; i < hosts.size(); i++) {
                try {
                    String urlStr = hosts.get(i);
                    // The routing step only runs below API 21; on newer devices fNetwork already
                    // binds the request to a network.
                    if (!TextUtils.isEmpty(hosts.get(i)) && ctx != null && Build.VERSION.SDK_INT < 21) {
                        // Before Lollipop, route the host over the mobile connection via reflection
                        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringDecoder.decode(""));
                        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
                        // The route is requested only while the high-priority mobile connection is
                        // connected.
                        if (mobile.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) {
                            String host = CellularNetworkRequester.extractHost(urlStr);
                            // The host name is turned into an int address for the reflective call,
                            // whose signature takes two ints: the network type and the address.
                            int hostAddress = CellularNetworkRequester.hostToIpInt(host);
                            Class<?> managerClass = Class.forName(StringDecoder.decode(""));
                            java.lang.reflect.Method method = managerClass.getMethod(StringDecoder.decode(""), new Class[]{int.class, int.class});
                            ((Boolean) method.invoke(cm, ConnectivityManager.TYPE_MOBILE_HIPRI, hostAddress)).booleanValue();
                        }
                    }
                    // Each host is requested even when routing was skipped or the route call
                    // returned false; that boolean is not used.
                    String raw = requestWithNetwork(ctx, hosts.get(i), key, fNetwork);
                    JSONObject data = null;
                    try {
                        if (!TextUtils.isEmpty(raw)) {
                            data = new JSONObject(raw);
                        }
                        if (data == null) {
                            continue;
                        }
                        // getInt throws when the field is missing; the catch below then skips to
                        // the next host.
                        int code = data.getInt(StringDecoder.decode(""));
                        if (code == 0) {
                            return raw;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    /**
     * Returns CipherUtil's decryption of data with key, or null on failure. Callers treat null as
     * empty and leave the encrypted field in place.
     */
    public static String processData(String data, String key) {
        try {
            String result = CipherUtil.decrypt(data, key);
            return result;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    /**
     * Submits the task, then runs a watchdog on the same pool that blocks on the task's future for
     * up to timeoutMs milliseconds. If the task finishes in time, the task reports by itself and
     * the watchdog does nothing more.
     */
    private void runWithTimeout(final Context ctx, final String clientKey, final TaskPool.Task task, final int timeoutMs, final ResultCallback callback) {
        try {
            final Future<?> future = TaskPool.getInstance().submit(task);
            Runnable watchdog = new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            future.get(timeoutMs, TimeUnit.MILLISECONDS);
                        } catch (Throwable t) {
                            // The cancelled flag is set before reporting, so a task that finishes
                            // late sees isCancelled and does not report a second time.
                            task.setCancelled(true);
                            // A timeout and other failures (an execution error or an interruption)
                            // write different cache details; only the failure case adds the
                            // exception message and logs it.
                            if (t instanceof TimeoutException) {
                                AccountCache.put(clientKey, StringDecoder.decode(""), "");
                                AccountCache.get(clientKey).setDetail(StringDecoder.decode(""));
                                AuthFacade.reportResult(ctx, StringDecoder.decode(""), clientKey, callback);
                            } else {
                                AccountCache.put(clientKey, StringDecoder.decode(""), "");
                                AccountCache.get(clientKey).setDetail(StringDecoder.decode("") + t.getMessage());
                                AuthFacade.logError(AuthRequest.getEmptyText(), StringDecoder.decode(""), t);
                                AuthFacade.reportResult(ctx, StringDecoder.decode(""), clientKey, callback);
                            }
                        } finally {
                            // A task still running after a timeout is interrupted through
                            // cancel(true).
                            if (future != null && !future.isDone()) {
                                future.cancel(true);
                            }
                        }
                    } catch (Throwable t) {
                        try {
                            ExceptionProcessor.processException(t);
                        } catch (Throwable t2) {
                            ExceptionProcessor.processException(t2);
                        }
                    }
                }
            };
            TaskPool.getInstance().execute(watchdog);
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
    }

    /**
     * Gives the anonymous callbacks the shared first argument that this class passes to AuthFacade
     * logging.
     */
    public static String getEmptyText() {
        try {
            String result = emptyText;
            return result;
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
            }
        }
        return null;
    }

    /**
     * Builds a nonce from a random UUID: a decoded substring is removed and the result is cut to
     * its first 16 characters if at least 16 remain. It returns an empty string if the UUID text
     * is empty, and null only if logging the error also fails.
     */
    private String generateRandomId() {
        String id = "";
        try {
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                id = uuid.replace(StringDecoder.decode(""), "");
                if (id.length() >= 16) {
                    id = id.substring(0, 16);
                }
            }
        } catch (Throwable t) {
            try {
                AuthFacade.logError(emptyText, StringDecoder.decode(""), t);
            } catch (Throwable t2) {
                try {
                    ExceptionProcessor.processException(t2);
                    return null;
                } catch (Throwable t3) {
                    ExceptionProcessor.processException(t3);
                    return null;
                }
            }
        }
        return id;
    }

    /**
     * Passed as the first argument to every AuthFacade log call in this class.
     */
    private static final String emptyText = "";
}
