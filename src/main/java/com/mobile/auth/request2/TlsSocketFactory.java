/*
 * Creates sockets through a wrapped SSLSocketFactory and narrows the TLS settings of each SSL
 * socket before handing it back. Every createSocket overload forwards its arguments unchanged to
 * the delegate and passes the result through applyTlsSettings. That method logs the protocols the
 * socket had enabled, then replaces them with one fixed protocol list and a fixed pair of cipher
 * suites. Sockets that are not SSLSocket instances pass through untouched. The cipher-suite
 * queries still answer from the delegate, so they can list suites that the created sockets no
 * longer enable.
 */
package com.mobile.auth.request2;

import com.mobile.auth.network2.AuthLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.crypto.StringDecoder;

/**
 * Wraps an SSLSocketFactory and restricts the protocols and cipher suites of every socket it creates.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Shared by every socket this factory touches; setEnabledProtocols throws
     * IllegalArgumentException for a name the socket does not support, so the entry must be one
     * the delegate's sockets accept.
     */
    private static final String[] protocols = new String[] {StringDecoder.decode("")};
    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory sSLSocketFactory) {
        this.delegate = sSLSocketFactory;
    }

    /**
     * Returns the same socket object it was given, changed in place, so callers keep the
     * delegate's socket rather than a copy.
     */
    private Socket applyTlsSettings(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] enabledProtocols = sslSocket.getEnabledProtocols();
            for (String protocol : enabledProtocols) {
                AuthLogger.logError(StringDecoder.decode(""), protocol);
            }
            // Runs after the logging loop because it discards the list that was just logged.
            sslSocket.setEnabledProtocols(protocols);

            String[] ciphers = {
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
            };
            // Like setEnabledProtocols, this rejects a suite the socket does not support, so both
            // entries must exist in the delegate's supported list.
            sslSocket.setEnabledCipherSuites(ciphers);
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return applyTlsSettings(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return applyTlsSettings(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyTlsSettings(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyTlsSettings(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyTlsSettings(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyTlsSettings(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Answers from the delegate, not from the two suites applied in applyTlsSettings.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("");
    }
}
