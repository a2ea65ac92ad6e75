/*
 * Reports whether the mobile or Wi-Fi network is connected. A missing context counts as offline,
 * but a missing ConnectivityManager or missing network info counts as online.
 */
package app.ui2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否有效
 */
public class NetworkUtil {

    /**
     * 检查网络是否正常
     *
     * @param context 上下文
     * @return 网络有效返回true
     */
    public static boolean isNetworkAvailable(Context context) {

        if (context == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(app.crypto.StringDecoder.decode(""));

        // An absent manager is reported as available rather than offline.
        if (connectivityManager == null) {
            return true;
        }

        NetworkInfo mobileNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // If either type's info is null, the result is true without checking whether the other
        // type is connected.
        if (mobileNetworkInfo == null || wifiNetworkInfo == null) {
            return true;
        }

        return mobileNetworkInfo.isConnected() || wifiNetworkInfo.isConnected();
    }

}
