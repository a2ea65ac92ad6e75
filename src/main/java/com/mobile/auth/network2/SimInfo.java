/*
 * Resolves a mobile operator code into a normalised identifier: getOperator takes a
 * caller-supplied code, or the SIM operator from TelephonyManager when that is empty, and
 * normalizeOperator maps it to one of three groups or to a fallback. getSimIndex reports the data
 * subscription id from SimCardHelper. The object is a singleton that init must create before
 * getInstance returns anything other than null.
 */
package com.mobile.auth.network2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.crypto.StringDecoder;
import com.mobile.auth.sim.SimCardHelper;

public class SimInfo {
    @SuppressLint("StaticFieldLeak")
    private static SimInfo instance;

    /**
     * Stored exactly as passed to init; no getApplicationContext call is made here.
     */
    private final Context appContext;

    private SimInfo(Context context) {
        appContext = context;
    }

    public static SimInfo getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new SimInfo(context);
    }

    /**
     * 标准化运营商标识
     * @param operator 运营商码
     * @return 标准化的运营商代码
     */
    private String normalizeOperator(String operator) {
        // 先按哈希值匹配运营商码，再归入三组之一（0 表示未匹配）
        int group;
        // The hash only picks a candidate; each case then compares the full string with equals, so
        // a colliding code still gets 0. Four hash values lead to group 1, three to group 2 and
        // three to group 3, and a null operator throws here.
        switch (operator.hashCode()) {
            case 49679470:
                group = operator.equals(StringDecoder.decode("")) ? 1 : 0;
                break;
            case 49679471:
                group = operator.equals(StringDecoder.decode("")) ? 2 : 0;
                break;
            case 49679472:
                group = operator.equals(StringDecoder.decode("")) ? 1 : 0;
                break;
            case 49679473:
                group = operator.equals(StringDecoder.decode("")) ? 3 : 0;
                break;
            case 49679474:
                group = operator.equals(StringDecoder.decode("")) ? 1 : 0;
                break;
            case 49679475:
                group = operator.equals(StringDecoder.decode("")) ? 3 : 0;
                break;
            case 49679476:
                group = operator.equals(StringDecoder.decode("")) ? 2 : 0;
                break;
            case 49679477:
                group = operator.equals(StringDecoder.decode("")) ? 1 : 0;
                break;
            case 49679479:
                group = operator.equals(StringDecoder.decode("")) ? 2 : 0;
                break;
            case 49679502:
                group = operator.equals(StringDecoder.decode("")) ? 3 : 0;
                break;
            default:
                group = 0;
                break;
        }
        String normalized;
        switch (group) {
            case 1:
                normalized = "";
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 2:
                normalized = "";
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 3:
                normalized = "";
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            default:
                normalized = "";
                break;
        }
        // Every group's result, the group 0 fallback included, goes through StringDecoder before
        // it is returned.
        return StringDecoder.decode(normalized);
    }

    /**
     * 获取SIM卡运营商（优先使用传入值，为空时自动获取）
     * @param configOperator 传入的运营商码
     * @return 标准化后的运营商代码
     */
    public String getOperator(String configOperator) {
        // An empty config value triggers the system lookup; the result goes to normalizeOperator
        // unchanged, so an empty SIM operator hashes to 0 and ends in group 0.
        String operator = TextUtils.isEmpty(configOperator) ? getSimOperator() : configOperator;
        return normalizeOperator(operator);
    }

    /**
     * 获取有效的SIM卡索引
     * @return 索引字符串，无效时返回空字符串
     */
    public String getSimIndex() {
        int index = -1;
        try {
            index = SimCardHelper.getInstance().getSimState().getDataSubId();
            // Negative ids such as -1 mean no usable subscription and, like any exception, produce
            // an empty string; an id of 1 becomes "1".
            if (index >= 0) {
                return Integer.toString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取系统默认SIM卡运营商标识
     * @return 运营商码，无法获取时返回空字符串
     */
    public String getSimOperator() {
        TelephonyManager telephonyManager =
                (TelephonyManager) appContext.getSystemService(StringDecoder.decode(""));
        if (telephonyManager != null) {
            String operator = telephonyManager.getSimOperator();
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + operator);
            return operator;
        }
        return "";
    }
}
