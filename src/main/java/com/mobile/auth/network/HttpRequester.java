/*
 * Sends HTTPS GET and POST requests, optionally bound to a given Network, and returns the response
 * body as a string. Both methods take their timeouts from AuthFacade's static fields, with a 3000
 * ms default. Both follow a 302 by opening a fresh connection to the Location-style header value
 * and rebuilding the request there. The body is read only on HTTP 200. The POST path also hands
 * the final connection to handleCookies and records either the returned cookie value or an error
 * message on the AccountCache entry for the given tokenKey.
 */
package com.mobile.auth.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.auth.core.AuthFacade;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.util.AccountCache;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import app.crypto.StringDecoder;

public class HttpRequester {
    private static final String TAG = "";

    /**
     * Returns the body lines joined with no separator, so a body of lines "a" and "b" yields "ab".
     * It returns "" for a non-200 status or for any failure caught by the inner handler, and null
     * only when something escapes to the outer handler. The context argument is not read.
     */
    public static String get(Context context, String requestUrl, Network network) {
        try {
            String responseJson = "";

            // A positive AuthFacade value overrides the default, while zero or a negative value
            // keeps it. For example, connectTimeout 5000 gives 5000 ms and -1 gives 3000 ms.
            int connectTimeout = 3 * 1000;
            if (AuthFacade.connectTimeout > 0 ) {
                connectTimeout = AuthFacade.connectTimeout;
            }
            int readTimeout = 3 * 1000;
            if (AuthFacade.readTimeout > 0 ) {
                readTimeout = AuthFacade.readTimeout;
            }

            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(requestUrl);
                HttpsURLConnection urlConnection;
                // Binding to the supplied Network needs API 21 or later, because
                // Network.openConnection exists only from there. Otherwise the connection takes
                // the default route. Casting to HttpsURLConnection fails for a non-HTTPS URL, and
                // the inner catch turns that into an empty result.
                if (network != null && Build.VERSION.SDK_INT >= 21) {
                    urlConnection = (HttpsURLConnection) network.openConnection(url);
                } else {
                    urlConnection = (HttpsURLConnection) url.openConnection();
                }
                urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                urlConnection.setRequestMethod(StringDecoder.decode(""));
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setConnectTimeout(connectTimeout);
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.setUseCaches(false);
                urlConnection.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                urlConnection.connect();
                int statusCode = urlConnection.getResponseCode();

                // Only one 302 is followed. If the redirected request returns 302 again, the
                // status stays non-200 and the method returns "". A missing redirect header makes
                // new URL throw, which the catch below also turns into "".
                if (statusCode == HttpsURLConnection.HTTP_MOVED_TEMP) {
                    String redirectUrl = urlConnection.getHeaderField(StringDecoder.decode(""));
                    url = new URL(redirectUrl);
                    // The redirected connection is built with the same binding rule, headers and
                    // timeouts as the first one, since none of these settings carry over from the
                    // previous connection object.
                    if (network != null && Build.VERSION.SDK_INT >= 21) {
                        urlConnection = (HttpsURLConnection) network.openConnection(url);
                    } else {
                        urlConnection = (HttpsURLConnection) url.openConnection();
                    }

                    urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                    urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                    urlConnection.setRequestMethod(StringDecoder.decode(""));
                    urlConnection.setDoOutput(false);
                    urlConnection.setDoInput(true);
                    urlConnection.setConnectTimeout(connectTimeout);
                    urlConnection.setReadTimeout(readTimeout);
                    urlConnection.setUseCaches(false);
                    urlConnection.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                    urlConnection.connect();
                    statusCode = urlConnection.getResponseCode();
                }

                if (statusCode == HttpsURLConnection.HTTP_OK) {
                    inputStream = urlConnection.getInputStream();
                    inputStreamReader = new InputStreamReader(inputStream);
                    reader = new BufferedReader(inputStreamReader);
                    String line = null;
                    // readLine strips line terminators, and each line is appended to an immutable
                    // String, creating a new string per line.
                    while ((line = reader.readLine()) != null) {
                        responseJson += line;
                    }
                }

            } catch (Throwable e) {
                // Any failure is logged and swallowed here, so the method still returns whatever
                // responseJson holds, normally "".
                AuthFacade.logError(TAG, StringDecoder.decode(""), e);
            } finally {
                // Closing happens in wrapper-first order. If one close throws, the remaining
                // closes in this block are skipped and the exception is only printed.
                try {
                    if (reader != null) {
                        reader.close();
                    }

                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return responseJson;
        } catch (Throwable e) {
            try {
                // If the processor itself throws, it is called again with that second exception,
                // and null is returned either way unless that call throws too.
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    /**
     * Unlike get, each body line is followed by "\n", so lines "a" and "b" give "a\nb\n". Every
     * caught failure stores a message on AccountCache.get(tokenKey) and returns a decoded error
     * string instead of "". traceId and tokenKey are sent as request header values.
     */
    public static String post(Context context,String requestUrl, String postData, Network network, String traceId, String tokenKey) {
        try {
            int connectTimeout = 3 * 1000;
            if (AuthFacade.connectTimeout > 0 ) {
                connectTimeout = AuthFacade.connectTimeout;
            }
            int readTimeout = 3 * 1000;
            if (AuthFacade.readTimeout > 0 ) {
                readTimeout = AuthFacade.readTimeout;
            }

            StringBuilder responseBuilder = new StringBuilder();
            InputStream inputStream = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(requestUrl);
                HttpsURLConnection urlConnection;
                if (network != null && Build.VERSION.SDK_INT >= 21) {
                    urlConnection = (HttpsURLConnection) network.openConnection(url);
                } else {
                    urlConnection = (HttpsURLConnection) url.openConnection();
                }
                urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                urlConnection.setRequestMethod(StringDecoder.decode(""));
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setConnectTimeout(connectTimeout);
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.setUseCaches(false);
                // The custom verifier is set only on this first connection; connections opened for
                // redirects keep the default.
                urlConnection.setHostnameVerifier(getHostnameVerifier());
                // Below API 21, automatic redirect following is switched off so that a 302
                // surfaces and can be handled by the manual branch further down.
                if(Build.VERSION.SDK_INT < 21) {
                    urlConnection.setInstanceFollowRedirects(false);
                }

                urlConnection.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                urlConnection.addRequestProperty(StringDecoder.decode(""), traceId);
                urlConnection.addRequestProperty(StringDecoder.decode(""), tokenKey);

                // getOutputStream connects implicitly, so connect is called explicitly only when
                // there is no body to write. Closing the DataOutputStream also closes the
                // connection's output stream.
                if (!TextUtils.isEmpty(postData)) {
                    DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(urlConnection.getOutputStream()));
                    dos.write(postData.getBytes(StringDecoder.decode("")));
                    dos.flush();
                    dos.close();
                }else {
                    urlConnection.connect();
                }

                // This branch runs only below API 21. It first checks that the high-priority
                // mobile network is connected, then makes the reflective call, and only then
                // reconnects to the redirect target.
                if (Build.VERSION.SDK_INT < 21 && urlConnection.getResponseCode() == HttpsURLConnection.HTTP_MOVED_TEMP) {
                    String redirectUrl = urlConnection.getHeaderField(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
                        if (info.getState().compareTo(android.net.NetworkInfo.State.CONNECTED) == 0) {
                            // The redirect URL's host is extracted and converted to an int by
                            // CellularNetworkRequester before being passed on.
                            int hostAddress = CellularNetworkRequester.hostToIpInt(CellularNetworkRequester.extractHost(redirectUrl));
                            // Reflectively passes the mobile network type and the redirect host's address to ConnectivityManager
                            Class.forName(StringDecoder.decode("")).getMethod(StringDecoder.decode(""), int.class, int.class)
                                    .invoke(cm, ConnectivityManager.TYPE_MOBILE_HIPRI, hostAddress);
                        }
                    }
                    // This line is reached even when the redirect value is empty. new URL("") then
                    // throws MalformedURLException, which the IOException handler below reports.
                    url = new URL(redirectUrl);
                    if (network != null && Build.VERSION.SDK_INT >= 21) {
                        urlConnection = (HttpsURLConnection) network.openConnection(url);
                    } else {
                        urlConnection = (HttpsURLConnection) url.openConnection();
                    }

                    // The redirected request sends no body; it is only connected, even though
                    // output is enabled.
                    urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                    urlConnection.setRequestMethod(StringDecoder.decode(""));
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setConnectTimeout(connectTimeout);
                    urlConnection.setReadTimeout(readTimeout);
                    urlConnection.setUseCaches(false);

                    urlConnection.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

                    urlConnection.connect();
                }

                // This check runs on every API level, so on old versions a second 302 can be
                // followed after the branch above. That allows at most two redirects there and one
                // on newer versions.
                if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_MOVED_TEMP) {
                    String redirectUrl = urlConnection.getHeaderField(StringDecoder.decode(""));
                    url = new URL(redirectUrl);
                    if (network != null && Build.VERSION.SDK_INT >= 21) {
                        urlConnection = (HttpsURLConnection) network.openConnection(url);
                    } else {
                        urlConnection = (HttpsURLConnection) url.openConnection();
                    }

                    urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                    urlConnection.setRequestMethod(StringDecoder.decode(""));
                    // This third connection does not set doOutput or doInput and uses the default
                    // hostname verifier.
                    urlConnection.setConnectTimeout(connectTimeout);
                    urlConnection.setReadTimeout(readTimeout);
                    urlConnection.setUseCaches(false);

                    urlConnection.addRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

                    urlConnection.connect();
                }

                // Cookies are read from whichever connection produced the 200. The value from
                // handleCookies, which may be null, is stored on the tokenKey's cache entry before
                // the body is returned.
                if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    inputStream = urlConnection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        responseBuilder.append(line);
                        responseBuilder.append("\n");
                    }
                    String response = responseBuilder.toString();
                    String cookieValue = handleCookies(context, urlConnection);
                    AccountCache.get(tokenKey).setCookieValue(cookieValue);
                    return response;
                }
                // A non-200 final status returns "" without setting any error message, unlike the
                // exception paths below.
                return "";
            }catch (SocketTimeoutException e) {
                AuthFacade.logError(TAG, StringDecoder.decode("") + e.getMessage(), e);
                AccountCache.get(tokenKey).setErrorMessage(StringDecoder.decode("") + e.getMessage());
                return StringDecoder.decode("");
            } catch (UnknownHostException e) {
                AuthFacade.logError(TAG, StringDecoder.decode("") + e.getMessage(), e);
                AccountCache.get(tokenKey).setErrorMessage(StringDecoder.decode("") + e.getMessage());
                return StringDecoder.decode("");
            } catch (SSLPeerUnverifiedException e) {
                AuthFacade.logError(TAG, StringDecoder.decode("") + e.getMessage(), e);
                AccountCache.get(tokenKey).setErrorMessage(StringDecoder.decode("") + e.getMessage());
                return StringDecoder.decode("");
            } catch (IOException e) {
                AuthFacade.logError(TAG, StringDecoder.decode("") + e.getMessage(), e);
                AccountCache.get(tokenKey).setErrorMessage(StringDecoder.decode("") + e.getMessage());
                return StringDecoder.decode("");
            } catch (Throwable e) {
                // This catch-all covers runtime failures as well, such as the ClassCastException
                // from a non-HTTPS URL or a failed reflective call.
                AuthFacade.logError(TAG, StringDecoder.decode("") + e.getMessage(), e);
                AccountCache.get(tokenKey).setErrorMessage(StringDecoder.decode("") + e.getMessage());
                return StringDecoder.decode("");
            } finally {
                // The finally block runs even after the returns above, and it ignores close
                // failures so they cannot replace the chosen result.
                try {
                    if (reader != null) {
                        reader.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }

    /**
     * Two response headers are read from one header map. Every non-empty value of the first header
     * is saved through AccountCache.saveCookie, and the first value of the second header is
     * returned. The method returns null when that value is absent or empty, or when an exception
     * occurs.
     */
    public static String handleCookies(Context context, HttpsURLConnection urlConnection) {
        try {
            Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
            List<String> cookies = headerFields.get(StringDecoder.decode(""));
            if(cookies != null && !cookies.isEmpty()) {
                // Values are saved in header order, and null or empty entries are skipped without
                // stopping the loop.
                for(int i=0;i<cookies.size();i++) {
                    String cookie = cookies.get(i);
                    if(!TextUtils.isEmpty(cookie)) {
                        AccountCache.saveCookie(context, cookie);
                    }
                }
            }

            List<String> cookiesList = headerFields.get(StringDecoder.decode(""));
            if(cookiesList != null && !cookiesList.isEmpty()) {
                // Only index 0 is considered. If the first entry is empty, later entries are not
                // examined and null is returned.
                String cookieValue = cookiesList.get(0);
                if(!TextUtils.isEmpty(cookieValue)) {
                    return cookieValue;
                }
            }
        } catch (Throwable e) {
            // After a failure the stack trace is printed and control falls through to the final
            // return null. The nested handlers run only if printing the trace itself throws.
            try {
                e.printStackTrace();
            } catch (Throwable e2) {
                try {
                    ExceptionProcessor.processException(e2);
                    return null;
                } catch (Throwable e3) {
                    ExceptionProcessor.processException(e3);
                    return null;
                }
            }
        }
        return null;
    }

    // Checks the peer certificate against the requested host name
    public static final HostnameVerifier getHostnameVerifier() {
        // The outer handler returns null only if creating the anonymous verifier fails.
        try {
            return new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    try {
                        boolean verifySucceed = false;
                        // The platform default verifier is fetched on each verify call, so a later
                        // change to the default applies to connections that already hold this
                        // verifier.
                        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        verifySucceed = hostnameVerifier.verify(hostname, session);
                        return verifySucceed;
                    } catch (Throwable e) {
                        try {
                            // Any exception during verification yields false, which rejects the
                            // host instead of propagating the error into the TLS handshake.
                            ExceptionProcessor.processException(e);
                            return false;
                        } catch (Throwable e2) {
                            ExceptionProcessor.processException(e2);
                            return false;
                        }
                    }
                }
            };
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
                return null;
            }
        }
    }
}
