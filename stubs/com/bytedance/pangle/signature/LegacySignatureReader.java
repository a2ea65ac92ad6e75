/*
 * Throws when the archive can't be parsed or carries no signatures.
 */
package com.bytedance.pangle.signature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.pangle.Zeus;

/** Stand-in for the plugin framework's v1 signature reader: asks the package manager. */
public class LegacySignatureReader {
    public static SignatureInfo readSignatures(String apkPath) throws SignatureParseException {
        PackageInfo info = Zeus.getAppApplication().getPackageManager()
                .getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null) {
            throw new SignatureParseException(apkPath);
        }
        return new SignatureInfo(info.signatures);
    }
}
