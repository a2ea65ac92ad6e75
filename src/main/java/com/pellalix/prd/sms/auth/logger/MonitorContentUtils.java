/*
 * Gathers a snapshot of client and device attributes into a new map on each call. It holds the
 * formatted client time, system version, device model and name, package name, version name,
 * signature, two fixed decoded values, the device id and the unique id. The two ids are fetched
 * once and then kept in static fields shared by every caller, so later calls reuse them without
 * touching storage again.
 */
package com.pellalix.prd.sms.auth.logger;

import android.content.Context;

import com.pellalix.prd.sms.auth.utils.PackageUtils;
import com.pellalix.prd.sms.auth.utils.StringUtils;
import com.pellalix.tools.core.AppUtils;
import com.pellalix.tools.logger.storage.LoggerIdManager;
import com.pellalix.tools.logger.utils.LocalDeviceUtil;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;

public class MonitorContentUtils {
    /**
     * Created lazily by buildDeviceInfo only when uniqueId is still null; if a caller assigns one
     * first, that instance is used instead.
     */
    public static LoggerIdManager loggerIdManager;
    /**
     * Static cache filled on the first buildDeviceInfo call; once non-null it is never refreshed
     * here.
     */
    public static String uniqueId;
    /**
     * Static cache, filled from LocalDeviceUtil on first use and then reused for the life of the
     * process.
     */
    public static String deviceId;

    /**
     * Returns a mutable HashMap whose keys are strings produced by StringDecoder; a caller can add
     * entries before serializing it.
     */
    public static Map<String, Object> buildDeviceInfo(Context ctx) {
        Map<String, Object> dyInfo = new HashMap<>();
        {
            // 客户端时间
            String time= StringUtils.formatTimestamp(System.currentTimeMillis());
            // Each attribute sits in its own block so its local variable cannot leak into the next
            // entry.
            dyInfo.put(StringDecoder.decode(""), time);
        }
        {
            // 系统版本
            String systemVersion= AppUtils.getSystemVersion();
            dyInfo.put(StringDecoder.decode(""), systemVersion);
        }
        {
            // 设备型号
            String hstype= AppUtils.getHstype();
            dyInfo.put(StringDecoder.decode(""), hstype);
        }
        {
            // 设备名称
            String deviceName= AppUtils.getDeviceName();
            dyInfo.put(StringDecoder.decode(""), deviceName);
        }
        {
            // app包名
            String packageName= PackageUtils.getPackageName(ctx);
            dyInfo.put(StringDecoder.decode(""), packageName);
        }
        {
            // app版本名称
            String appversion= PackageUtils.getVersionName(ctx);
            dyInfo.put(StringDecoder.decode(""), appversion);
        }
        {
            // 应用签名
            String appsign= PackageUtils.getSign(ctx);
            dyInfo.put(StringDecoder.decode(""), appsign);
        }
        {
            // This value is a fixed decoded string, not read from the device's network state.
            String networktype= StringDecoder.decode("");
            dyInfo.put(StringDecoder.decode(""), networktype);
        }
        {
            // Like the entry above, this is a constant decoded string rather than a live lookup.
            String operators= StringDecoder.decode("");
            dyInfo.put(StringDecoder.decode(""), operators);
        }
        {
            // 设备id
            if (deviceId == null) {
                // Only the first call pays for this lookup, so the value is also reused if the
                // device id changes later.
                deviceId = LocalDeviceUtil.getDeviceId(ctx);
            }
            dyInfo.put(StringDecoder.decode(""), deviceId);
        }
        {
            // 唯一id
            if (uniqueId == null) {
                // The manager is needed only to produce the first unique id; it stays in the
                // static field afterwards.
                if (loggerIdManager == null) {
                    loggerIdManager = new LoggerIdManager(ctx);
                }
                uniqueId = loggerIdManager.getUniqueId();
            }
            dyInfo.put(StringDecoder.decode(""), uniqueId);
        }
        return dyInfo;
    }
}
