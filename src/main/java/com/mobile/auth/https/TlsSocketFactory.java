/*
 * Wraps an SSLSocketFactory so each SSLSocket it creates has its enabled protocols set to a fixed
 * two-entry list. Cipher-suite queries pass straight to the wrapped factory. Each createSocket
 * overload calls the same overload on the delegate and then enableTls. Any throwable from either
 * step is passed to ExceptionProcessor, and null is returned instead of the throwable being
 * rethrown.
 */
package com.mobile.auth.https;

import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.crypto.StringDecoder;

// Wraps a socket factory and restricts created SSL sockets to a fixed list of protocols
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * The protocol names are decoded once, when the class loads, and shared by every instance.
     */
    private final static String[] protocols = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Must be non-null: every override calls it, and a null delegate shows up only as a null
     * return through the catch.
     */
    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Only SSLSocket instances are restricted; any other socket is returned unchanged. If the
     * socket does not support a listed protocol, setEnabledProtocols throws
     * IllegalArgumentException and null is returned.
     */
    private Socket enableTls(Socket socket) {
        try {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(protocols);
            }
            return socket;
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        try {
            return enableTls(delegate.createSocket(host, port));
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;

        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        try {
            return enableTls(delegate.createSocket(host, port, localHost, localPort));
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;

        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        try {
            return enableTls(delegate.createSocket(host, port));
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;

        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        try {
            return enableTls(delegate.createSocket(address, port, localAddress, localPort));
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;

        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        try {
            return enableTls(delegate.createSocket(s, host, port, autoClose));
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;

        }
    }

    /**
     * Cipher suites are not restricted: both lists come unchanged from the delegate, with null
     * returned on failure.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        try {
            return delegate.getDefaultCipherSuites();
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;
        }
    }

    @Override
    public String[] getSupportedCipherSuites() {
        try {
            return delegate.getSupportedCipherSuites();
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;
        }
    }
}
