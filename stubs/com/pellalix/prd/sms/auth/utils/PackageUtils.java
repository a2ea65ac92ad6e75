// Stand-in for the SMS SDK's package helpers (missing from the tree).
package com.pellalix.prd.sms.auth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.mobile.auth.network2.CodecUtils;
import com.pellalix.tools.core.CryptUtil;

import java.security.MessageDigest;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Upper-case hex MD5 of the first signing certificate, "" when there is none. */
    @SuppressWarnings("deprecation")
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            return CodecUtils.toHex(MessageDigest.getInstance("MD5").digest(signature.toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Like CryptUtil's, but null instead of an exception. */
    public static String encryptBy3DesAndBase64(String data, String key) {
        try {
            return CryptUtil.encryptBy3DesAndBase64(data, key);
        } catch (Exception e) {
            return null;
        }
    }
}
