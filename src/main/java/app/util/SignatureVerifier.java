/*
 * Hashes each signing certificate of the app's own package with SHA-1 and compares the hex digest
 * with the expected string.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 安装包签名校验：本应用签名证书的 SHA-1 摘要（十六进制）是否与给定值一致；取不到签名时视为不一致
 */
public class SignatureVerifier {

    public final Context context;
    public final String expected;

    public SignatureVerifier(Context context, String expected) {
        this.context = context;
        this.expected = expected;
    }

    public boolean matches() {
        // A null or empty expected value never matches.
        if (expected == null || expected.isEmpty()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            // Colons are removed, so "AB:CD" and "ABCD" compare the same; case is ignored in the
            // comparison below.
            String want = expected.replace(":", "");
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Each byte becomes two upper-case hex digits: 0x0A gives "0A", and -1 gives
                    // "FF".
                    sb.append(String.format("%02X", b & 0xff));
                }
                if (sb.toString().equalsIgnoreCase(want)) {
                    // One matching certificate is enough.
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception, such as the package lookup failing, falls through to false.
        return false;
    }
}
