/*
 * Reads two values for the login flow. getIntConfig parses an integer from one field of the
 * device-info JSON built by the AuthTask instance. getTokenFromConfig sets up AuthInitializer and
 * SimInfo, then returns the SIM index. Both methods absorb failures and return a fallback instead
 * of throwing.
 */
package com.mobile.auth.flow2;

import android.content.Context;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.login.AuthTask;
import com.mobile.auth.network2.SimInfo;

import app.crypto.StringDecoder;

public class AuthConfigReader {
    /**
     * optString yields an empty string for a missing key, and parseInt rejects that. So an absent
     * or non-numeric field returns defaultInt. The value -1 comes only from the outer handler,
     * which catches a Throwable that is not an Exception.
     */
    public static int getIntConfig(Context context, int defaultInt) {
        try {
            try {
                return Integer.parseInt(AuthTask.getInstance2(context).buildDeviceInfo(context).optString(StringDecoder.decode("")));
            } catch (Exception e) {
                LogUtils.logException(e);
                return defaultInt;
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return -1;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return -1;
            }
        }
    }

    public static String getTokenFromConfig(Context context) {
        try {
            try {
                // Both initializers run before SimInfo.getInstance() is read, so the instance is
                // set up first. Any Exception along the way returns null. e.toString() has no
                // effect on the result.
                AuthInitializer.init(context);
                SimInfo.init(context);
                return SimInfo.getInstance().getSimIndex();
            } catch (Exception e) {
                e.toString();
                return null;
            }
        } catch (Throwable t) {
            try {
                ExceptionProcessor.processException(t);
                return null;
            } catch (Throwable t2) {
                ExceptionProcessor.processException(t2);
                return null;
            }
        }
    }
}
