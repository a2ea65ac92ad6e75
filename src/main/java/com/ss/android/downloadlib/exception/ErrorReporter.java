/*
 * Reports errors, exceptions and warnings for the download library as its ExceptionMonitor,
 * through one shared instance created when Holder is first initialised. Each report first checks a
 * flag in GlobalConfig's extra JSON and returns at once when reporting is off. Otherwise, if asked
 * to, it rethrows the problem as a DebugException when RiskDetector finds the app context
 * debuggable. It then packs the message and a stack trace into a JSONObject through
 * PackageUtils2.putJsonSafely. reportError, reportException and reportWarning always pass true, so
 * in a debuggable app they throw instead of returning.
 */
package com.ss.android.downloadlib.exception;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.download.api.monitor.ExceptionMonitor;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.socialbase.appdownloader.check.RiskDetector;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class ErrorReporter implements ExceptionMonitor {

    /**
     * The JVM initialises this nested class only on first use, so the instance is created once and
     * lazily, with no explicit locking.
     */
    public static class Holder{
        private static ErrorReporter instance = new ErrorReporter();

        public static ErrorReporter getInstance(){
            return instance;
        }
    }

    public static ErrorReporter getInstance(){
        return Holder.getInstance();
    }

    public void reportError(String str) {
        reportErrorMessage(true, str);
    }

    @Override
    public void reportException(Throwable t, String str) {
        reportThrowable(true, t, str);
    }

    public void reportErrorMessage(boolean isThrowInsideApp, String message){
        if(isReportDisabled()){
            return;
        }
        if(isThrowInsideApp){
            // Runs after the disabled check, so a disabled reporter never throws, even in a
            // debuggable app.
            rethrowIfDebug(new RuntimeException(message));
        }
        JSONObject jsonObject = new JSONObject();
        PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""), message);
        // A fresh Throwable captures the caller's current stack, because a plain message has no
        // exception of its own.
        PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""), getStackTrace(new Throwable()));
        GlobalConfig.getDefaultExtraProvider();
    }

    public void reportThrowable(boolean isThrowInsideApp, Throwable t, String message){
        if(isReportDisabled()){
            return;
        }
        // A null throwable is replaced so that a stack trace, that of this call, is still
        // recorded.
        if(t == null){
            t = new Throwable();
        }
        if(isThrowInsideApp){
            rethrowIfDebug(t);
        }
        JSONObject jsonObject = new JSONObject();
        PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""),
                TextUtils.isEmpty(message) ? t.getMessage() : message);
        PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""), Log.getStackTraceString(t));
        GlobalConfig.getDefaultExtraProvider();
    }

    private void rethrowIfDebug(Throwable t){
        // Throwing here stops the report: nothing after the call runs in a debuggable app.
        if(RiskDetector.isDebuggable(GlobalConfig.getContext())){
            throw new DebugException(t);
        }
    }

    private boolean isReportDisabled(){
        // optInt defaults to 1, so a missing key means reporting is on; any other value, such as
        // 0, turns it off.
        return GlobalConfig.getExtraJson().optInt(StringDecoder.decode(""), 1) != 1;
    }

    public void reportWarning(String str) {
        reportWarningMessage(true, str);
    }

    public void reportWarningMessage(boolean isThrowInsideApp, String message){
        if(isReportDisabled()){
            return;
        }
        if(isThrowInsideApp){
            rethrowIfDebug(new RuntimeException(message));
        }
        JSONObject jsonObject = new JSONObject();
        PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""), message);
        PackageUtils2.putJsonSafely(jsonObject, StringDecoder.decode(""), getStackTrace(new Throwable()));
        GlobalConfig.getDefaultExtraProvider();
    }

    public static String getStackTrace(Throwable ex) {
        try {
            String stackTraceStr = Log.getStackTraceString(ex);
            return stackTraceStr;
        } catch (Exception e) {
        }
        // Null is returned only if Log.getStackTraceString itself throws.
        return null;
    }
}
