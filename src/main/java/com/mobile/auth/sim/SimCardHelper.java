/*
 * Finds which SIM subscription carries mobile data and reports the current data network type for
 * it. refresh rebuilds a SimState holding two ids, both -1 when unknown. updateSubscriptionId
 * fills the data id from the platform default or from reflective SubscriptionManager calls. On
 * matching devices at Pie or below, queryNetworkChanges then links the two ids through a content
 * provider. getDataNetworkType uses the data id when it must query reflectively, and
 * getNetworkTypeName groups the result into one of five names; before any refresh that reflective
 * path fails and yields -1.
 */
package com.mobile.auth.sim;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.network2.DeviceInfo2;
import com.mobile.auth.network2.PermissionUtils;

import java.lang.reflect.Method;

import app.crypto.StringDecoder;

public class SimCardHelper {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SimCardHelper instance;

    /**
     * Static, so the five-second throttle spans the instance; it is zero before the first refresh,
     * which therefore always runs.
     */
    private static long lastRefreshTime;

    /**
     * Null until the first refresh; each refresh that passes the throttle replaces it with a new
     * object.
     */
    private SimState simState = null;

    private SimCardHelper() {}

    public static SimCardHelper getInstance() {
        if (instance == null) {
            instance = new SimCardHelper();
        }
        return instance;
    }

    /**
     * Each attempt returns as soon as it stores an id, and a failed attempt is logged before the
     * next is tried. On API 22 and 23 the default-data branch is skipped, so the two reflective
     * no-argument methods are tried in order.
     */
    private void updateSubscriptionId(Context context, boolean z) {
        String encode = StringDecoder.decode("");
        if (Build.VERSION.SDK_INT >= 22) {
            SubscriptionManager from = SubscriptionManager.from(context.getApplicationContext());
            if (from == null) {
                return;
            } else {
                try {
                    // subId is -1 here whenever refresh is the caller, because it creates a new
                    // SimState just before.
                    if (SimState.getSubId(simState) == -1) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            SimState.setDataSubId(simState, SubscriptionManager.getDefaultDataSubscriptionId());
                            AuthLogger.logDebug(encode, StringDecoder.decode("") + SimState.getDataSubId(simState));
                            return;
                        }
                    }
                } catch (Exception e) {
                    AuthLogger.logError(encode, StringDecoder.decode(""));
                }
                try {
                    Object invoke = from.getClass().getMethod(StringDecoder.decode("")).invoke(from);
                    // Accepts Integer or Long; a Long is narrowed with intValue, which drops its
                    // high bits.
                    if ((invoke instanceof Integer) || (invoke instanceof Long)) {
                        SimState.setDataSubId(simState, ((Number) invoke).intValue());
                        AuthLogger.logDebug(encode, StringDecoder.decode("") + SimState.getDataSubId(simState));
                        return;
                    }
                } catch (Exception e) {
                    AuthLogger.logError(encode, StringDecoder.decode(""));
                }
                try {
                    Object invoke2 = from.getClass().getMethod(StringDecoder.decode("")).invoke(from);
                    if ((invoke2 instanceof Integer) || (invoke2 instanceof Long)) {
                        SimState.setDataSubId(simState, ((Number) invoke2).intValue());
                        AuthLogger.logDebug(encode, StringDecoder.decode("") + SimState.getDataSubId(simState));
                        return;
                    }
                    // When the second method returns neither type, the data id stays -1.
                    return;
                } catch (Exception e) {
                    AuthLogger.logError(encode, StringDecoder.decode(""));
                    return;
                }
            }
        }
        // Reached only below API 22, where no subscription lookup is attempted.
        SimState.setSubId(simState, -1);
    }

    /**
     * For each row, a second-column value equal to the known data id supplies subId from the first
     * column, and the row whose first column equals subId then supplies dataSubId. Example: with
     * dataSubId 7 and subId -1, a row (3, 7) sets subId 3 and keeps dataSubId 7.
     */
    private void queryNetworkChanges(Context context) {
        String encode = StringDecoder.decode("");
        AuthLogger.logDebug(encode, StringDecoder.decode(""));
        Uri parse = Uri.parse(StringDecoder.decode(""));
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(parse, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int i = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    int i2 = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    if (SimState.getSubId(simState) == -1 && SimState.getDataSubId(simState) != -1 && SimState.getDataSubId(simState) == i2) {
                        SimState.setSubId(simState, i);
                        AuthLogger.logDebug(encode, StringDecoder.decode("") + i);
                    }
                    if (SimState.getSubId(simState) == i) {
                        SimState.setDataSubId(simState, i2);
                    }
                }
            }
        } catch (Exception e) {
            AuthLogger.logError(encode, StringDecoder.decode(""));
        } finally {
            // Any exception from the query or the row reads is logged, and the cursor is still
            // closed here.
            if (cursor != null) {
                cursor.close();
            }
        }
        AuthLogger.logDebug(encode, StringDecoder.decode(""));
    }

    /**
     * Returns -1 without the permission, without a TelephonyManager, or when the reflective call
     * fails. Above Pie the public getDataNetworkType is used; at Pie or below a method taking an
     * int is called reflectively with the data id.
     */
    @SuppressLint("MissingPermission")
    private int getDataNetworkType(Context context) {
        String encode = StringDecoder.decode("");
        if (PermissionUtils.hasPermission(context, StringDecoder.decode(""))) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
            if (telephonyManager == null) {
                return -1;
            }
            if (!DeviceInfo2.isPieOrBelow()) {
                return telephonyManager.getDataNetworkType();
            }
            try {
                Method method = telephonyManager.getClass().getMethod(StringDecoder.decode(""), new Class[]{Integer.TYPE});
                AuthLogger.logDebug(encode, StringDecoder.decode("") + SimState.getDataSubId(simState));
                Object invoke = method.invoke(telephonyManager, Integer.valueOf(SimState.getDataSubId(simState)));
                // A non-Integer result throws ClassCastException, which the catch turns into -1.
                int intValue = ((Integer) invoke).intValue();
                AuthLogger.logDebug(encode, StringDecoder.decode("") + intValue);
                // A result of 0 (NETWORK_TYPE_UNKNOWN) falls back to the public
                // getDataNetworkType, which exists from API 24.
                if (intValue == 0 && Build.VERSION.SDK_INT >= 24) {
                    AuthLogger.logDebug(encode, StringDecoder.decode("") + intValue);
                    intValue = telephonyManager.getDataNetworkType();
                }
                return intValue;
            } catch (Exception e) {
                AuthLogger.logError(encode, StringDecoder.decode(""));
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    public String getNetworkTypeName(Context context) {
        String encodedName;
        // TelephonyManager.NETWORK_TYPE_* values, grouped by radio generation
        switch (getDataNetworkType(context)) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                encodedName = "";
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                encodedName = "";
                break;
            case 13:
            case 18:
            case 19:
                encodedName = "";
                break;
            case 20:
                encodedName = "";
                break;
            // Also covers -1 from getDataNetworkType failures and 0 for an unknown type.
            default:
                encodedName = "";
                break;
        }
        // Each branch only chooses which string to decode, so one decode call serves all five
        // cases.
        return StringDecoder.decode(encodedName);
    }

    public void refresh(Context context, boolean z, boolean z2) {
        // A call within five seconds of the last stamped refresh returns early and keeps the
        // previous state; an elapsed time of zero or less, such as after the clock moves back, is
        // not throttled.
        long elapsed = System.currentTimeMillis() - lastRefreshTime;
        // Skip refreshes that come less than five seconds after the previous one
        if (elapsed < 5000 && elapsed > 0) {
            return;
        }
        String encode = StringDecoder.decode("");
        simState = new SimState();
        // With z2 false both ids stay -1 and lastRefreshTime is not stamped, so the next call is
        // not throttled.
        if (!z2) {
            return;
        }
        updateSubscriptionId(context, z);
        // Other manufacturers, and devices above Pie, keep the id from updateSubscriptionId and
        // skip the provider query.
        if (!DeviceInfo2.isTargetManufacturer() || !DeviceInfo2.isPieOrBelow()) {
            lastRefreshTime = System.currentTimeMillis();
            return;
        }
        AuthLogger.logDebug(encode, StringDecoder.decode(""));
        // A data id of 0 or 1 is moved into subId when subId is unset, then cleared, so the
        // provider query fills it from the row matching subId. Example: dataSubId 1, subId -1
        // becomes subId 1, dataSubId -1.
        if (SimState.getDataSubId(simState) == 0 || SimState.getDataSubId(simState) == 1) {
            if (SimState.getSubId(simState) == -1) {
                SimState.setSubId(simState, SimState.getDataSubId(simState));
            }
            SimState.setDataSubId(simState, -1);
        }
        // The provider matching needs at least one known id to anchor on.
        if(SimState.getSubId(simState) != -1 || SimState.getDataSubId(simState) != -1 ) {
            if (Build.VERSION.SDK_INT >= 21) {
                queryNetworkChanges(context);
            }
        }
        lastRefreshTime = System.currentTimeMillis();
    }

    public SimState getSimState() {
        SimState simState2 = simState;
        // Before any refresh this returns a new default object that is not stored, so changes to
        // it are lost.
        return simState2 == null ? new SimState() : simState2;
    }

    /**
     * Holds two subscription ids with -1 meaning unknown; the static accessors take the instance
     * explicitly, and the setters return the value they stored.
     */
    public static class SimState {
        private int dataSubId = -1;
        private int subId = -1;

        public static int getDataSubId(SimState simState) {
            return simState.dataSubId;
        }

        public static int getSubId(SimState simState) {
            return simState.subId;
        }

        public static int setDataSubId(SimState simState, int i) {
            simState.dataSubId = i;
            return i;
        }

        public static int setSubId(SimState simState, int i) {
            simState.subId = i;
            return i;
        }

        /**
         * Only dataSubId has an instance getter; subId is read through the static accessor.
         */
        public int getDataSubId() {
            return dataSubId;
        }
    }
}
