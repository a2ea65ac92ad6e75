/*
 * Collects a device-info string for the request queue. call runs queryDeviceInfo, which starts
 * from an unsuccessful DeviceInfoResult. On API level 21 or later, fillDeviceInfo marks it
 * successful only when DeviceUtils returns a non-empty string, while older devices get the
 * unsuccessful result directly. onTimeout returns buildTimeoutResult's value instead, and
 * Throwables go to ExceptionProcessor and produce null.
 */
package com.mobile.auth.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.logging.AcmLogManager;
import com.mobile.auth.result.DeviceInfoResult;
import com.pellalix.tools.requestqueue.TimeoutCallable;

public class DeviceInfoTask implements TimeoutCallable<DeviceInfoResult> {
    private Context context;
    private AcmLogManager logger;

    public DeviceInfoTask(Context context, AcmLogManager logger) {
        this.context = context;
        this.logger = logger;
    }

    @TargetApi(21)
    private void fillDeviceInfo(Context context, DeviceInfoResult result) {
        try {
            String stringBuilder = DeviceUtils.getDeviceInfo();
            if (!TextUtils.isEmpty(stringBuilder)) {
                result.setSuccess(true);
                result.setDeviceInfo(stringBuilder);
            } else {
                result.setSuccess(false);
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
     * Differs from the starting result in queryDeviceInfo only in its first constructor flag being
     * true; onTimeout returns it.
     */
    public DeviceInfoResult buildTimeoutResult() {
        try {
            return new DeviceInfoResult(true, false);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    public DeviceInfoResult queryDeviceInfo() throws Exception {
        try {
            DeviceInfoResult result = new DeviceInfoResult(false, false);
            // Guards fillDeviceInfo, which carries @TargetApi(21), so it runs only on devices at
            // level 21 or higher.
            if (Build.VERSION.SDK_INT >= 21) {
                this.fillDeviceInfo(this.context, result);
            } else {
                result.setSuccess(false);
            }

            return result;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    public DeviceInfoResult call() throws Exception {
        try {
            return this.queryDeviceInfo();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    public DeviceInfoResult onTimeout() {
        try {
            return this.buildTimeoutResult();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }
}
