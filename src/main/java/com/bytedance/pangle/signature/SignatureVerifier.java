/*
 * Checks whether a plugin APK's signing certificates match the signature registered for its
 * package. It reads signatures with a platform-dependent reader, joins every certificate's bytes
 * in array order, and compares the result with the Base64-decoded expected value from the plugin
 * record. A parse failure, an empty expected value, a missing signature array or a mismatch all
 * give false.
 */
package com.bytedance.pangle.signature;

import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.BuildUtils;

import app.crypto.StringDecoder;

public final class SignatureVerifier {
    public static boolean verifyPluginSignature(String apkPath, String pluginPackageName) {
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        Signature[] signatures = null;
        try {
            // A null result from either reader leaves signatures null, which is rejected only
            // after the expected value is checked.
            SignatureInfo signatureInfo = BuildUtils.isModernPlatform() ? ModernSignatureReader.readSignatures(apkPath) : LegacySignatureReader.readSignatures(apkPath);
            if (signatureInfo != null) {
                signatures = signatureInfo.signatures;
            }
        } catch (SignatureParseException e) {
            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + apkPath, e);
            return false;
        }
        // Flag 0 is Base64.DEFAULT.
        byte[] expectedSignature = Base64.decode(Zeus.getPlugin(pluginPackageName).mSignature, 0);
        if (expectedSignature == null || expectedSignature.length == 0) {
            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + apkPath);
            return false;
        }
        if (signatures == null) {
            return false;
        }
        // Concatenate all signature bytes into one array for comparison
        int length = signatures.length;
        int totalLength = 0;
        for (int i = 0; i < length; i++) {
            totalLength += signatures[i].toByteArray().length;
        }
        // For example, certificates of 3 and 5 bytes give an 8-byte array, with the second copied
        // at offset 3.
        byte[] actualSignature = new byte[totalLength];
        int length3 = signatures.length;
        int i2 = 0;
        for (int i3 = 0; i3 < length3; i3++) {
            Signature signature = signatures[i3];
            System.arraycopy(signature.toByteArray(), 0, actualSignature, i2, signature.toByteArray().length);
            i2 += signature.toByteArray().length;
        }
        // How the bytes are compared is left to SignatureInfo.matches.
        boolean matches = SignatureInfo.matches(actualSignature, expectedSignature);
        if (!matches) {
            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + apkPath);
        }
        return matches;
    }
}
