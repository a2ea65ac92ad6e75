/*
 * Holds process-wide SDK settings and runtime values in static fields, read and written through
 * static accessors by the other classes. CellularNetworkManager reads the retry count to choose
 * its request timeout, and it stores the network type when a cellular network arrives.
 * DeviceInfoReporter copies session id, app version, network type, app key, carrier type and retry
 * count into each report. Strings start empty, except resolvedHostAddress which starts null;
 * retryCount starts at 5 and carrierType at -1.
 */
package com.mobile.auth.network3;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import app.crypto.StringDecoder;

public class SdkState {
    /**
     * Public fields filled from StringDecoder when the class loads. They are open to direct writes
     * that skip any accessor.
     */
    public static String configString = StringDecoder.decode("");
    public static String extraConfigString = StringDecoder.decode("");
    /**
     * Starts null, unlike the other strings, so readers must handle null.
     */
    public static String resolvedHostAddress;
    private static String sessionId = "";
    private static String deviceToken = "";
    private static String networkType = "";
    /**
     * Besides being reported, this chooses CellularNetworkManager's timeout: below 3000 gives 2000
     * ms and 3000 or more gives 3000 ms, so the default 5 gives 2000 ms.
     */
    private static int retryCount = 5;
    private static int carrierType = -1;
    private static String appKey = "";
    private static String appVersion = "";

    /**
     * The parameter shadows the field, so the class name is needed to reach the field.
     */
    public static void setSessionId(String sessionId) {
        try {
            SdkState.sessionId = sessionId;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    public static void setRetryCount(int val) {
        try {
            retryCount = val;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    public static int getRetryCount() {
        try {
            return retryCount;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return -1;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return -1;
            }
        }
    }

    /**
     * Not included in DeviceInfoReporter's payload.
     */
    public static void setDeviceToken(String token) {
        try {
            deviceToken = token;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    public static String getDeviceToken() {
        try {
            return deviceToken;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    public static void setCarrierType(int val) {
        try {
            carrierType = val;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * -1 is both the default and the failure value, so a caller cannot tell an unset carrier from
     * a failed read.
     */
    public static int getCarrierType() {
        try {
            return carrierType;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return -1;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return -1;
            }
        }
    }

    /**
     * Logs the new value before storing it; the log appears only while debug logging is on.
     * CellularNetworkManager calls this with a network's extra info, and only when that info is
     * non-empty.
     */
    public static void setNetworkType(String type) {
        try {
            DebugLogger.logDebug(StringDecoder.decode("") + type);
            networkType = type;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * Starts empty, so reports sent before any cellular network arrives carry an empty network
     * type.
     */
    public static String getNetworkType() {
        try {
            return networkType;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    /**
     * Sent in each device report, and empty until setAppKey runs. The string getters return null
     * only if the read itself throws.
     */
    public static String getAppKey() {
        try {
            return appKey;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    public static void setAppKey(String key) {
        try {
            appKey = key;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * Sent in each device report, and empty until setAppVersion runs.
     */
    public static String getAppVersion() {
        try {
            return appVersion;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }

    public static void setAppVersion(String version) {
        try {
            appVersion = version;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
            }
        }
    }

    /**
     * Sent in each device report, and empty until setSessionId runs.
     */
    public static String getSessionId() {
        try {
            return sessionId;
        } catch (Throwable throwable) {
            try {
                ExceptionProcessor.processException(throwable);
                return null;
            } catch (Throwable inner) {
                ExceptionProcessor.processException(inner);
                return null;
            }
        }
    }
}
