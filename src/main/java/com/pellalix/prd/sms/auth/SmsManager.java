/*
 * Java side of a native SMS request. The static block loads the native library when the class is
 * first initialized, so SmsAuthHelper's construction of SmsManager triggers the load.
 * sendVerifyCode blocks its caller until the native side returns a Ret.
 */
package com.pellalix.prd.sms.auth;

import loader.LibraryLoader;

import app.crypto.StringDecoder;

public class SmsManager {

    static {
        LibraryLoader.loadLibrary(StringDecoder.decode(""));
    }

    public native Ret sendVerifyCode(int type, String tel,
                                      String stsToken, String bizToken, String accessKeyId,
                                     String accessKeySecret, String sceneCode, String traceId);
    private native void processError(Ret ret,
                                     String stsToken, String bizToken,
                                     String accessKeyId);
}
