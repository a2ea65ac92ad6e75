/*
 * Front end for logging and monitoring, with all work run on one background HandlerThread. Public
 * methods only post tasks and return, and the thread runs them in order. The first task builds the
 * logger and monitor, so anything posted later sees them ready. debug and error join their strings
 * and wrap them with buildLogJson at levels 2 and 5 before passing them to ACMLogger. monitor and
 * uploadNow go to ACMMonitor, which shares the same ReportInfoUploader. stop clears pending tasks
 * and quits the thread, and posts made after that are not run. The device and unique ids are
 * computed once into static fields shared by all instances.
 */
package com.pellalix.prd.sms.auth.logger;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.pellalix.prd.sms.auth.TokenManager;
import com.pellalix.prd.sms.auth.utils.DeviceUtil;
import com.pellalix.tools.core.UTSharedPreferencesHelper;
import com.pellalix.tools.logger.ACMLogger;
import com.pellalix.tools.logger.ACMMonitor;
import com.pellalix.tools.logger.storage.LoggerIdManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class ReportManager {
    public static String uniqueId;
    public static String deviceId;
    /**
     * Built on the constructor's thread so getUniqueId can use it before the handler has run
     * initLoggers.
     */
    public LoggerIdManager idManager = null;
    public HandlerThread handlerThread;
    public Handler handler;
    public ACMMonitor monitor;
    public ACMLogger logger;
    public TokenManager tokenManager;
    public Context ctx;

    /**
     * Starts the background thread at once, and each instance owns its own thread until stop is
     * called.
     */
    public ReportManager(Context ctx, TokenManager tokenManager) {
        this.ctx = ctx;
        handlerThread = new HandlerThread(StringDecoder.decode(""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        idManager = new LoggerIdManager(ctx);
        this.tokenManager = tokenManager;
        // Logger creation is deferred to the handler thread; only code running on that thread,
        // after this task, may touch logger or monitor.
        handler.post(() -> initLoggers(ctx));
    }

    private void initLoggers(Context ctx) {
        ReportInfoUploader uploader = new ReportInfoUploader<>(tokenManager);
        logger = new ACMLogger(ctx, uploader, StringDecoder.decode(""));

        monitor = new ACMMonitor(ctx, uploader, StringDecoder.decode(""));
        monitor.setUploadType(1);
    }

    /**
     * Runs on the handler thread, so buildLogJson and any first id lookup also happen off the
     * caller's thread.
     */
    private void debugLog(String[] msgs) {
        String msg = joinStrings(msgs);
        logger.debug(buildLogJson(msg, 2));
    }

    /**
     * Because this runs as a queued task, work posted before stop still finishes; anything queued
     * between stop and this point is removed.
     */
    private void quitHandler() {
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
    }

    private void errorLog(String[] msgs) {
        String msg = joinStrings(msgs);
        logger.error(buildLogJson(msg, 5));
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    public void monitor(String actionName, int durationMillis) {
        handler.post(() -> monitor.monitor(actionName, durationMillis));
    }

    public void debug(String... texts) {
        handler.post(() -> debugLog(texts));
    }

    public void stop() {
        handler.post(() -> quitHandler());
    }

    public void error(String... texts) {
        handler.post(() -> errorLog(texts));
    }

    public void uploadNow() {
        handler.post(() -> monitor.uploadManual());
    }

    /**
     * The cache is static, so the first instance's idManager decides the id that every other
     * instance returns.
     */
    public String getUniqueId(){
        if (uniqueId == null) {
            uniqueId = idManager.getUniqueId();
        }
        return uniqueId;
    }

    public String getDeviceId(){
        if (deviceId == null) {
            // The lookup order is: this class's static cache, DeviceUtil's cache, then shared
            // preferences, and only then a newly generated id. The assignment inside the condition
            // copies the stored value into DeviceUtil's cache even when it is empty.
            Context context = this.ctx;
            // Cached id, else the stored one, else a new one that is then stored
            if (TextUtils.isEmpty(DeviceUtil.cachedDeviceId)
                    && TextUtils.isEmpty(DeviceUtil.cachedDeviceId = (String) UTSharedPreferencesHelper.get(context,
                    StringDecoder.decode(""), StringDecoder.decode(""), ""))) {
                // The id starts as a decoded default and is replaced by the hash of a random UUID
                // plus that default only if hashing does not throw; otherwise the default is what
                // gets cached and stored.
                String id = StringDecoder.decode("");
                try {
                    String uuid = UUID.randomUUID().toString();
                    String hashed = DeviceUtil.hash(uuid + id);
                    if (!TextUtils.isEmpty(uuid)) {
                        id = hashed;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                DeviceUtil.cachedDeviceId = id;
                // An empty id, or a missing context, is cached in memory only and not written to
                // preferences.
                if (!TextUtils.isEmpty(id) && context != null) {
                    UTSharedPreferencesHelper.put(context, StringDecoder.decode(""),
                            StringDecoder.decode(""), id);
                }
            }
            deviceId = DeviceUtil.cachedDeviceId;
        }
        return deviceId;
    }

    /**
     * Formats msg with a decoded template into one line holding time, level label, thread and
     * text. It then puts the level number, the current millis, that line and both ids into a map
     * nested under one decoded key. For example, errorLog passes 5, so the level entry holds "5".
     */
    public String buildLogJson(String msg, int level) {
        String LOG_FORMAT_STRING = StringDecoder.decode("");
        String logLevel;
        // Levels 1 to 6 each pick their own label, and any other number falls to the default
        // label; the label is decoded only when it is formatted.
        switch (level) {
            case 1:
                logLevel = "";
                break;
            case 2:
                logLevel = "";
                break;
            case 3:
                logLevel = "";
                break;
            case 4:
                logLevel = "";
                break;
            case 5:
                logLevel = "";
                break;
            case 6:
                logLevel = "";
                break;
            default:
                logLevel = "";
                break;
        }
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(StringDecoder.decode(""));
        // The argument order must match the template's placeholders: time, level label, thread
        // description, then message.
        msg = String.format(Locale.getDefault(), LOG_FORMAT_STRING,
                simpleDateFormat.format(new Date()),
                StringDecoder.decode(logLevel),
                Thread.currentThread().toString(),
                msg
        );

        JSONObject jsonObject = new JSONObject();

        Map<String, String> map = new HashMap<>();

        String logVal;
        logVal = String.valueOf(level);
        map.put(StringDecoder.decode(""), logVal);

        logVal = String.valueOf(System.currentTimeMillis());
        map.put(StringDecoder.decode(""), logVal);

        logVal = msg;
        map.put(StringDecoder.decode(""), logVal);

        // Both id getters may read storage on their first call, which happens here on the handler
        // thread.
        logVal = getUniqueId();
        map.put(StringDecoder.decode(""), logVal);

        logVal = getDeviceId();
        map.put(StringDecoder.decode(""), logVal);

        // If building the nested object fails, the error is logged and the outer object is
        // returned without that entry, as "{}".
        try {
            jsonObject.put(StringDecoder.decode(""), new JSONObject(map));
        } catch (Exception e) {
            String exceptionStr = Log.getStackTraceString(e);
            Log.e(StringDecoder.decode(""), exceptionStr);
        }
        return jsonObject.toString();
    }


    /**
     * 拼接字符串
     *
     * @param strings 需要拼接的字符串
     * @return 拼接结果
     */
    public final String joinStrings(String... strings) {
        // Null or empty input gives null, and one element is returned as is, even if it is null.
        // Otherwise the elements are joined with no separator, and StringBuilder writes a null
        // element as "null", so ("a", "b") gives "ab".
        if (strings == null) {
            return null;
        }

        if (strings.length == 0) {
            return null;
        }

        if (strings.length == 1) {
            return strings[0];
        }
        StringBuilder resultBuilder = new StringBuilder();
        for (String str : strings) {
            resultBuilder.append(str);
        }
        return resultBuilder.toString();
    }

}
