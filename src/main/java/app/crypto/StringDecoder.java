/*
 * Routes every decode through one shared StringCipher, passing a fixed second argument.
 */
package app.crypto;

import app.cipher.StringCipher;

public final class StringDecoder {

    public static final StringCipher cipher = new StringCipher();

    public static String decode(String s) {
        return cipher.decrypt(s, "sample");
    }
}
