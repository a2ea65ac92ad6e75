/*
 * matches compares arrays with MessageDigest.isEqual.
 */
package com.bytedance.pangle.signature;

import android.content.pm.Signature;

import java.security.MessageDigest;

/** Stand-in for the plugin framework's signature holder. */
public class SignatureInfo {
    public final Signature[] signatures;

    public SignatureInfo(Signature[] signatures) {
        this.signatures = signatures;
    }

    public static boolean matches(byte[] actual, byte[] expected) {
        return MessageDigest.isEqual(actual, expected);
    }
}
