package app.cipher;

/**
 * Pass-through: the project's hidden strings stay as they are (nothing is decoded).
 */
public final class StringCipher {

    public String decrypt(String s, String key) {
        return s;
    }
}
