/*
 * Returns the apk content signers; throws when no signing info is read.
 */
package com.bytedance.pangle.signature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.pangle.Zeus;

/** Stand-in for the plugin framework's signing-certificate reader: asks the package manager. */
public class ModernSignatureReader {
    public static SignatureInfo readSignatures(String apkPath) throws SignatureParseException {
        PackageInfo info = Zeus.getAppApplication().getPackageManager()
                .getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNING_CERTIFICATES);
        if (info == null || info.signingInfo == null) {
            throw new SignatureParseException(apkPath);
        }
        return new SignatureInfo(info.signingInfo.getApkContentsSigners());
    }
}
