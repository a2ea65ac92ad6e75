/*
 * Checks the state of ConnectivityManager network type 5 and returns true at once if it is
 * connected or connecting. Otherwise it invokes two ConnectivityManager methods looked up by
 * reflection. The first returns an int code. Only for codes other than -1 and 0 is the host
 * converted to an int address; the method then waits for the connection and returns the boolean
 * from the second call. Every exception or failure path ends in false.
 */
package com.mobile.auth.network3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.lang.reflect.Method;

import app.crypto.StringDecoder;

public class MobileDataEnabler {
    /**
     * Blocks the calling thread for up to 2500 ms in the wait loop.
     */
    public boolean enableMobileData(Context context, String host) {
        try {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (connectivityManager == null) {
                    return false;
                }
                // getNetworkInfo can return null for an unsupported type. In that case getState
                // throws and the outer catch returns false.
                NetworkInfo.State state = connectivityManager.getNetworkInfo(5).getState();
                DebugLogger.logDebug(StringDecoder.decode("") + state);
                if (state.compareTo(NetworkInfo.State.CONNECTED) == 0 || state.compareTo(NetworkInfo.State.CONNECTING) == 0) {
                    return true;
                }
                Method method = ConnectivityManager.class.getMethod(StringDecoder.decode(""), Integer.TYPE, String.class);
                method.setAccessible(true);
                // The code decides the outcome: -1 returns false, 0 returns true, and any other
                // value continues to host conversion and the wait.
                int intValue = ((Integer) method.invoke(connectivityManager, 0, StringDecoder.decode(""))).intValue();
                DebugLogger.logDebug(StringDecoder.decode("") + intValue);
                if (-1 == intValue) {
                    DebugLogger.logDebug(StringDecoder.decode(""));
                    return false;
                } else if (intValue == 0) {
                    DebugLogger.logDebug(StringDecoder.decode(""));
                    return true;
                } else {
                    // A result of -1 from DeviceUtils.ipToInt is treated as an unusable host and
                    // ends in false.
                    int ipToInt = DeviceUtils.ipToInt(host);
                    if (-1 == ipToInt) {
                        DebugLogger.logDebug(StringDecoder.decode(""));
                        return false;
                    }
                    // Wait up to 5 x 500 ms for the connection to come up
                    int i = 0;
                    // If the state is already CONNECTED, no sleep happens. After the fifth sleep
                    // the second call is made even if the state never reached CONNECTED.
                    while (i < 5 && connectivityManager.getNetworkInfo(5).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                        try {
                            Thread.sleep(500);
                            i++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    Method method2 = ConnectivityManager.class.getMethod(StringDecoder.decode(""), Integer.TYPE, Integer.TYPE);
                    method2.setAccessible(true);
                    // The int address is boxed to match the reflective parameter types. The
                    // Boolean result is unboxed and returned.
                    boolean booleanValue = ((Boolean) method2.invoke(connectivityManager, 5, Integer.valueOf(ipToInt))).booleanValue();
                    DebugLogger.logDebug(StringDecoder.decode("") + booleanValue);
                    return booleanValue;
                }
            } catch (Exception e) {
                // Catches lookups that fail on the running platform, a null NetworkInfo, and a
                // null invoke result that fails to unbox.
                e.printStackTrace();
                return false;
            }
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return false;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return false;
            }
        }
    }
}
