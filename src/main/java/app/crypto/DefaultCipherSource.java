/*
 * Shared CipherSource instance adding no behavior beyond what the interface defines.
 */
package app.crypto;

import app.provider.CipherSource;

public final class DefaultCipherSource implements CipherSource {

    public static final DefaultCipherSource instance = new DefaultCipherSource();
}
