package com.bytedance.pangle.signature;

/** Stand-in for the plugin framework's signature read failure. */
public class SignatureParseException extends Exception {
    public SignatureParseException(String message) {
        super(message);
    }
}
