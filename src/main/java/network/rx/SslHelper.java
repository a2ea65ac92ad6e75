/*
 * Supplies the platform's default X509 trust manager, built once and cached, and builds TLS socket
 * factories around it. socketFactory creates a new SSLContext on each call but always with the
 * same cached manager, so a client given both gets matching trust checks.
 */
package network.rx;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp 的 TLS 配置：使用系统默认的证书校验（与 Application.handleSSLHandshake 一致）。
 */
public class SslHelper {

    private static X509TrustManager trustManager;

    /**
     * Synchronized so that concurrent first calls build the manager only once. Initialising with a
     * null KeyStore makes the factory use the system's trusted certificates.
     */
    public static synchronized X509TrustManager trustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // Takes the first X509 manager found; if there is none, the field stays null and
                // the next call tries again.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static SSLSocketFactory socketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sc.init(null, new TrustManager[]{trustManager()}, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
