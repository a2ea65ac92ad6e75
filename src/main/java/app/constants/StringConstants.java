/*
 * Holds three string constants, each computed by StringDecoder.decode when the class is first
 * initialized.
 */
package app.constants;

import app.crypto.StringDecoder;

public class StringConstants {
    /**
     * Decoding runs once, so later reads reuse the stored result.
     */
    public static final String firstText = StringDecoder.decode("");
    public static final String secondText = StringDecoder.decode("");
    public static final String thirdText = StringDecoder.decode("");
}
