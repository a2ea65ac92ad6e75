// Stand-in for the SMS SDK's native-library loader. The SDK's native library (the signed request
// behind SmsManager.sendVerifyCode) is not shipped: loading is tried and its absence only logged,
// so a send that reaches the native method fails on the SDK's worker and the SDK's timer then
// reports the timeout through the caller's callback.
package loader;

import android.util.Log;

public class LibraryLoader {

    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            Log.w("LibraryLoader", "native library not available: " + name);
            return false;
        }
    }
}
