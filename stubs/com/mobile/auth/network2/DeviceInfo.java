// Stand-in for a class of the carrier-login SDK that is missing from the tree (com.mobile.auth; a carrier
// sign-in gateway is not rebuilt): the package's signing certificate as upper-case hex
// ("" when it has none).
package com.mobile.auth.network2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceInfo {

    @SuppressWarnings("deprecation")
    public static String getPackageSign(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? ""
                    : CodecUtils.toHex(info.signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }
}
