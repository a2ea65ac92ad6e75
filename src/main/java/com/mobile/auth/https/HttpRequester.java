/*
 * Sends HTTP(S) requests, optionally routed over a given Android Network, and returns either the
 * response body or a JSON error string. fetchUrl and fetchUrlLegacy each prepare the URL and log
 * it, open a connection with 10-second timeouts and manual redirects, then read the status. On a
 * 302 they hand the Location to one of the two methods, chosen by a decoded prefix, so redirects
 * can recurse between them. postData sends a body with 30-second timeouts and returns an empty
 * string on failure. The change field is shared across fetchUrl calls: once a matching failure
 * sets it, later calls rewrite the URL with SdkState.resolvedHostAddress.
 */
package com.mobile.auth.https;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.network3.DebugLogger;
import com.mobile.auth.network3.DeviceUtils;
import com.mobile.auth.network3.MobileDataEnabler;
import com.mobile.auth.network3.SdkState;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class HttpRequester {

    // Set after a matching connection failure; later requests then use the configured address
    private boolean change;

    /**
     * Copies the stream one byte at a time until read returns -1, then turns the bytes into text
     * with the platform default charset. Returns null if reading throws. The buffer and the stream
     * are closed on every path, and errors from closing are ignored.
     */
    private String readStream(InputStream is) {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();

            int i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            return bo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (bo != null) {
                    bo.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * When result contains a decoded marker, it is returned wrapped between two decoded strings;
     * otherwise it is returned unchanged. A throwable is passed to ExceptionProcessor and gives
     * null.
     */
    private String ipV6(String result) {
        try {
            if (result.contains(StringDecoder.decode(""))) {
                return StringDecoder.decode("") + result + StringDecoder.decode("");
            }
            return result;
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;
        }
    }

    /**
     * Returns the body on 200 or the result of following the redirect on 302. Otherwise it returns
     * a JSON string holding a numeric code, a decoded message and the host: 10010 for another
     * status, 10011 for an exception, 10012 for an empty body and 10013 for a missing Location. A
     * non-null network must be an android.net.Network, and it is used only from API 21.
     */
    public String fetchUrl(Context context, String urlStr, HashMap<String, String> extraHeaders, Object network) {
        long reqStartTime = System.currentTimeMillis();
        String result = null;
        String host = "";
        try {
            // A malformed URL leaves host empty here; the second new URL call below then fails the
            // same way and goes through the exception branch.
            try {
                URL persistUrl = new URL(urlStr);
                host = persistUrl.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // For hosts containing a decoded marker, the device IP addresses from DeviceUtils are
            // appended to the URL text as it stands.
            if (host.contains(StringDecoder.decode(""))) {
                String ipAddress = DeviceUtils.getIpAddresses(context);
                urlStr += ipAddress;
            }

            // Only after an earlier failure has set change: the first match of a decoded pattern
            // in the URL is replaced by the resolved host address, passed through ipV6. Nothing is
            // replaced while no address is known.
            if (change && host.contains(StringDecoder.decode(""))) {
                if (!TextUtils.isEmpty(SdkState.resolvedHostAddress)) {
                    urlStr = urlStr.replaceFirst(StringDecoder.decode(""), ipV6(SdkState.resolvedHostAddress));
                }
            }
            // The full URL is logged only when the session id equals a decoded value; otherwise
            // only the host is logged.
            if (SdkState.getSessionId().equalsIgnoreCase(StringDecoder.decode(""))) {
                DebugLogger.logDebug(urlStr);
            } else {
                DebugLogger.logDebug(host);
            }
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;
        }

        try {
            // Below API 21 the connection gets a socket factory with a fixed set of enabled protocols
            TlsSocketFactory socketFactory = null;
            int buildVersion = Build.VERSION.SDK_INT;
            if (buildVersion < 21) {
                // When DeviceUtils reports network type 1 below API 21, MobileDataEnabler is asked
                // to enable mobile data for the host before the connection opens.
                if (DeviceUtils.getNetworkType(context) == 1) {
                    MobileDataEnabler mobileDataEnabler = new MobileDataEnabler();
                    mobileDataEnabler.enableMobileData(context, host);
                }
                SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(""));
                sslContext.init(null, null, new SecureRandom());
                socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            }
            URL persistUrl = new URL(urlStr);
            HttpsURLConnection conn = null;
            // The supplied Network routes the connection only from API 21; otherwise the default
            // route is used. The cast expects an https URL: for other schemes it throws, and the
            // exception branch reports it.
            if (null != network && buildVersion >= 21) {
                conn = (HttpsURLConnection) ((Network) network).openConnection(persistUrl);
            } else {
                conn = (HttpsURLConnection) persistUrl.openConnection();
            }
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            // Redirects are not followed automatically, so a 302 can be routed below to fetchUrl
            // or fetchUrlLegacy.
            conn.setInstanceFollowRedirects(false);
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod(StringDecoder.decode(""));
            // CertificateHostVerifier replaces the default hostname check for this connection
            // only.
            conn.setHostnameVerifier(new CertificateHostVerifier());
            if (socketFactory != null) {
                conn.setSSLSocketFactory(socketFactory);
            }
            // Caller headers are set first, and setRequestProperty replaces earlier values. The
            // fixed decoded header is then added with addRequestProperty, which keeps existing
            // values.
            if (null != extraHeaders) {
                for (String key : extraHeaders.keySet()) {
                    conn.setRequestProperty(key, extraHeaders.get(key));
                }
            }

            conn.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.connect();
            // Logs the connect time, then resets the clock so the next log measures only the wait
            // for the response code.
            DebugLogger.logDebug(StringDecoder.decode("") + (System.currentTimeMillis() - reqStartTime));
            reqStartTime = System.currentTimeMillis();
            int responseCode = conn.getResponseCode();
            DebugLogger.logDebug(StringDecoder.decode("") + (System.currentTimeMillis() - reqStartTime));
            if (responseCode == 200) {
                result = readStream(conn.getInputStream());
                // An empty or unreadable body becomes a 10012 error. It is stored in result and
                // returned at the end, not returned at once.
                if (TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(""), 10012);
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject.put(StringDecoder.decode(""), host);
                    result = jsonObject.toString();
                }
            } else if (responseCode == 302) {
                String location = conn.getHeaderField(StringDecoder.decode(""));
                // A 302 without a Location header ends with 10013.
                if (TextUtils.isEmpty(location)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(""), 10013);
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject.put(StringDecoder.decode(""), host);
                    return jsonObject.toString();
                }
                // A Location starting with a decoded prefix is fetched again through fetchUrl, and
                // any other through fetchUrlLegacy. The caller's extra headers are not passed on
                // to the redirect.
                if (location.startsWith(StringDecoder.decode(""))) {
                    result = fetchUrl(context, location, null, network);
                } else {
                    result = fetchUrlLegacy(context, location, null, network);
                }
            } else {
                // Any other status gives 10010, with the status appended to a decoded message; for
                // example, 404 gives that message followed by 404.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), 10010);
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + responseCode);
                jsonObject.put(StringDecoder.decode(""), host);
                return jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the exception message contains a decoded marker and the host contains another,
            // change is set for this call and later ones. If an address is already resolved, the
            // request is repeated with that address put into the URL, and the result of the repeat
            // is returned.
            if (e.getMessage() != null && e.getMessage().contains(StringDecoder.decode(""))) {
                if (host.contains(StringDecoder.decode(""))) {
                    change = true;
                    if (!TextUtils.isEmpty(SdkState.resolvedHostAddress)) {
                        String ip = ipV6(SdkState.resolvedHostAddress);
                        urlStr = urlStr.replaceFirst(StringDecoder.decode(""), ip);
                        return fetchUrl(context, urlStr, extraHeaders, network);
                    }
                }
            }
            // Any other failure becomes 10011 with the exception message appended. Null is
            // returned only if building the JSON itself throws.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), 10011);
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                jsonObject.put(StringDecoder.decode(""), host);
                return jsonObject.toString();
            } catch (Exception ioException) {
                return null;
            }
        }
        return result;
    }

    /**
     * Sends data with output enabled, redirects followed and 30-second timeouts. For status 200 it
     * returns what readStream gives, which is null if reading fails. Other statuses and any
     * exception give an empty string, and an opened connection is disconnected in finally.
     */
    public String postData(String urlStr, String data) {
        String sRet = "";
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setRequestMethod(StringDecoder.decode(""));
            conn.setHostnameVerifier(new CertificateHostVerifier());
            conn.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.connect();
            // The body is written and the stream closed before getResponseCode, which waits for
            // the response to that body. A null data sends an empty body.
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            if (data != null) {
                os.write(data.getBytes(StringDecoder.decode("")));
            }
            os.flush();
            os.close();
            int resultCode = conn.getResponseCode();
            if (resultCode == 200) {
                sRet = readStream(conn.getInputStream());
            }
            DebugLogger.logDebug(sRet);
        } catch (Exception e) {
            e.printStackTrace();
            sRet = "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sRet;
    }

    /**
     * Works like fetchUrl on a plain HttpURLConnection, without the custom hostname verifier, the
     * socket factory, the resolved-address rewrite or the retry. Exceptions give code 10024
     * instead of 10011, and an empty body returns 10012 at once. The connection is disconnected in
     * finally.
     */
    public String fetchUrlLegacy(Context context, String urlStr, HashMap<String, String> extraHeaders, Object network) {
        String result = null;
        HttpURLConnection persistConn = null;
        String host = "";
        long reqStartTime = System.currentTimeMillis();
        int buildVersion;
        try {
            try {
                URL persistUrl = new URL(urlStr);
                host = persistUrl.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                host = urlStr;
            }

            if (host.contains(StringDecoder.decode(""))) {
                String ipAddress = DeviceUtils.getIpAddresses(context);
                urlStr += ipAddress;
            }
            if (SdkState.getSessionId().equalsIgnoreCase(StringDecoder.decode(""))) {
                DebugLogger.logDebug(urlStr);
            } else {
                DebugLogger.logDebug(host);
            }
            // Any throwable before this point returns null from the catch below, so buildVersion
            // is always assigned when the second block reads it.
            buildVersion = Build.VERSION.SDK_INT;
            if (buildVersion < 21) {
                if (DeviceUtils.getNetworkType(context) == 1) {
                    MobileDataEnabler mobileDataEnabler = new MobileDataEnabler();
                    mobileDataEnabler.enableMobileData(context, host);
                }
            }
        } catch (Throwable e) {
            ExceptionProcessor.processException(e);
            return null;
        }
        try {
            URL persistUrl = new URL(urlStr);
            if (null != network && buildVersion >= 21) {
                persistConn = (HttpURLConnection) ((Network) network).openConnection(persistUrl);
            } else {
                persistConn = (HttpURLConnection) persistUrl.openConnection();
            }
            persistConn.setDoInput(true);
            persistConn.setDoOutput(false);
            persistConn.setUseCaches(false);
            persistConn.setInstanceFollowRedirects(false);
            persistConn.setReadTimeout(10000);
            persistConn.setConnectTimeout(10000);
            persistConn.setRequestMethod(StringDecoder.decode(""));

            if (null != extraHeaders) {
                // Walks a snapshot array of the keys and casts each one back to String.
                for (Object key : extraHeaders.keySet().toArray()) {
                    persistConn.setRequestProperty((String) key, (String) extraHeaders.get(key));
                }
            }

            persistConn.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            persistConn.connect();
            DebugLogger.logDebug(StringDecoder.decode("") + (System.currentTimeMillis() - reqStartTime));
            reqStartTime = System.currentTimeMillis();
            int responseCode = persistConn.getResponseCode();
            DebugLogger.logDebug(StringDecoder.decode("") + (System.currentTimeMillis() - reqStartTime));
            if (responseCode == 200) {
                result = readStream(persistConn.getInputStream());
                if (TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(""), 10012);
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject.put(StringDecoder.decode(""), host);
                    return jsonObject.toString();
                }
            } else if (responseCode == 302) {
                String location = persistConn.getHeaderField(StringDecoder.decode(""));
                if (TextUtils.isEmpty(location)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(""), 10013);
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    jsonObject.put(StringDecoder.decode(""), host);
                    return jsonObject.toString();
                }
                if (location.startsWith(StringDecoder.decode(""))) {
                    result = fetchUrl(context, location, null, network);
                } else {
                    result = fetchUrlLegacy(context, location, null, network);
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), 10010);
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + responseCode);
                jsonObject.put(StringDecoder.decode(""), host);
                return jsonObject.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), 10024);
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                jsonObject.put(StringDecoder.decode(""), host);
                return jsonObject.toString();
            } catch (Exception ioException) {
                return null;
            }
        } finally {
            // Disconnect runs only after a redirect fetch has returned, so the nested request
            // finishes before this connection is released.
            if (persistConn != null) {
                persistConn.disconnect();
            }
        }
        return result;
    }

    /**
     * Checks hostnames in a fixed order: a certificate-subject check for certain hosts, then an
     * accept list, then the platform verifier for hosts containing a decoded marker. Empty names,
     * a null session, thrown errors and all other hosts are rejected.
     */
    public class CertificateHostVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostName, SSLSession session) {
            String receiveIp = hostName;
            try {
                if (TextUtils.isEmpty(receiveIp) || session == null) {
                    return false;
                }
                // For a host equal to a decoded name, or equal (ignoring case) to the resolved
                // address, the subject DN of the first peer certificate must contain a decoded
                // marker. An unverified peer or a missing marker rejects the host.
                if (StringDecoder.decode("").equals(receiveIp) || receiveIp.equalsIgnoreCase(SdkState.resolvedHostAddress)) {
                    boolean isCommonCert = false;
                    try {
                        X509Certificate x509 = (X509Certificate) session.getPeerCertificates()[0];
                        String DN = x509.getSubjectDN().getName();
                        isCommonCert = DN.contains(StringDecoder.decode(""));
                    } catch (SSLPeerUnverifiedException e) {
                        e.printStackTrace();
                        return false;
                    }
                    if (!isCommonCert) {
                        return false;
                    }
                }

                // A host that reaches here and equals a decoded name or the resolved address is
                // accepted without further checks.
                if (receiveIp.equals(StringDecoder.decode("")) || receiveIp.equalsIgnoreCase(SdkState.resolvedHostAddress)) {
                    return true;
                }
                // Any other host containing a decoded marker goes to the platform default
                // verifier; if none is installed, the result is false.
                if (receiveIp.contains(StringDecoder.decode(""))) {
                    HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    return defaultVerifier != null && defaultVerifier.verify(hostName, session);
                }
                return false;
            } catch (Throwable e) {
                ExceptionProcessor.processException(e);
            }
            return false;
        }
    }
}
