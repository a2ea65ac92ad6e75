/*
 * Ends the handler chain by performing one HTTP exchange with HttpURLConnection. The connection
 * goes through the request's Network when one is set. Headers come from getParams, and a body from
 * getOperator is sent for matching methods. The status and response text go to the callback: 200,
 * 301 and 302 become onResponse, and any other code becomes onError via ErrorCode.fromCode.
 * Exceptions are recorded in the SsoPrefs report data and mapped to 200050 for EOFException or
 * 102102 otherwise. Each exit path closes the streams and disconnects.
 */
package com.mobile.auth.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.crypto.StringDecoder;
import com.cmic.sso.sdk.SsoPrefs;
import com.mobile.auth.flow.AuthRequest;
import com.mobile.auth.flow.PendingAuth;
import com.mobile.auth.network2.AuthLogger;
import com.mobile.auth.request2.TlsSocketFactory;
import com.mobile.auth.response.ErrorCode;
import com.mobile.auth.response.HttpResponse;
import com.mobile.auth.response.ResponseCallback;

/**
 * 默认的 HTTP 请求执行器
 */
public class HttpExecutor implements RequestHandler {

    /**
     * Null is skipped, and a close failure is only printed, so cleanup of the remaining resources
     * still runs.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void execute(AuthRequest request, ResponseCallback callback, SsoPrefs ssoPrefs) {
        AuthLogger.logDebug(StringDecoder.decode(""),
                StringDecoder.decode("") + request.getBizId());
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        StringBuilder stringBuilder = null;
        int responseCode = -1;
        HttpResponse httpResponse = null;
        // The caught exception is held here so that reporting happens after the try. A null value
        // means the exchange completed.
        Exception failure = null;
        // Exceptions are reported through the callback below; any other throwable
        // releases the connection, reports the last status code and is rethrown
        try {
            try {
                // getBizId is used as the URL. A malformed value throws inside the inner try and
                // ends up as code 102102.
                URL url = new URL(request.getBizId());
                URLConnection connection = null;
                // Android's Network.openConnection binds the socket to that network instead of the
                // default route.
                if (request.getNetwork() != null) {
                    AuthLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    connection = request.getNetwork().openConnection(url);
                } else {
                    AuthLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    connection = url.openConnection();
                }
                // A non-HTTP scheme makes this cast throw ClassCastException, which is reported as
                // 102102.
                urlConnection = (HttpURLConnection) connection;

                Map<String, String> headers = request.getParams();
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        urlConnection.addRequestProperty(key, headers.get(key));
                    }
                }
                // SDK 20 以下，使用包装后的默认 SSLSocketFactory
                if ((urlConnection instanceof HttpsURLConnection) && Build.VERSION.SDK_INT < 20) {
                    AuthLogger.logDebug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    ((HttpsURLConnection) urlConnection)
                            .setSSLSocketFactory(new TlsSocketFactory(
                                    HttpsURLConnection.getDefaultSSLSocketFactory()));
                }

                urlConnection.setDoInput(true);
                // Redirects are not followed, so a 301 or 302 is returned with its own headers and
                // body.
                urlConnection.setInstanceFollowRedirects(false);
                // Connect and read each time out after 5000 ms. A timeout surfaces as an exception
                // and maps to 102102.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setDefaultUseCaches(false);
                // getNonce supplies the HTTP method name. An unsupported name makes
                // setRequestMethod throw ProtocolException.
                String method = request.getNonce();
                urlConnection.setRequestMethod(method);
                // Open the connection for sending the data
                urlConnection.setDoOutput(true);
                // Only PendingAuth connects explicitly here. Its finishRequest then runs once the
                // connection is open and before any body is written.
                if (request instanceof PendingAuth) {
                    // keep the call sequence of
                    // openConnection -> setRequestProperties -> connect
                    urlConnection.connect();
                    ((PendingAuth) request).finishRequest(ssoPrefs);
                }

                // Write the request body into the stream
                if (method.endsWith(StringDecoder.decode(""))) {
                    // A body is written only when the method ends with the decoded suffix. The
                    // getOperator text is encoded with the decoded charset name.
                    outputStream = urlConnection.getOutputStream();
                    outputStream.write(request.getOperator()
                            .getBytes(StringDecoder.decode("")));
                    outputStream.flush();
                }

                // Get Response
                responseCode = urlConnection.getResponseCode();
                // HttpURLConnection throws from getInputStream for status codes of 400 and above.
                // Such responses therefore take the exception path and report 102102 rather than
                // their status.
                inputStream = urlConnection.getInputStream();
                stringBuilder = new StringBuilder();
                byte[] datas = new byte[2048];
                int bytesRead = -1;
                // The body is read in chunks of up to 2048 bytes, and each chunk is decoded and
                // appended. The loop stops when read returns -1 or 0.
                while ((bytesRead = inputStream.read(datas)) > 0) {
                    String response = new String(datas, 0, bytesRead, StringDecoder.decode(""));
                    stringBuilder.append(response);
                }
                // The response keeps the status, every header field and the full body text.
                httpResponse = new HttpResponse(responseCode,
                        urlConnection.getHeaderFields(),
                        stringBuilder.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
                AuthLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + request.getBizId());
                // The exception is added to the report's error list before the callback hears of
                // it.
                ssoPrefs.getReportData().errors.add(exception);
                failure = exception;
            }
        } catch (Throwable throwable) {
            // This branch handles throwables that are not Exceptions. It releases resources,
            // reports by the last status code and rethrows. For example, if the failure came
            // before the status was read, responseCode is still -1 and onError receives
            // ErrorCode.fromCode(-1).
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + responseCode);
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + (TextUtils.isEmpty(stringBuilder) ? "" : stringBuilder.toString()));

            if (responseCode == 200
                    || responseCode == 301
                    || responseCode == 302) {
                callback.onResponse(null);
            } else {
                ErrorCode errorCode = ErrorCode.fromCode(responseCode);
                callback.onError(errorCode);
            }
            throw throwable;
        }

        if (failure != null) {
            // For example, an EOFException yields 200050, while an UnknownHostException yields
            // 102102. Neither value is 200, 301 or 302, so this path reports through onError.
            if (failure instanceof EOFException) {
                responseCode = 200050;
            } else {
                responseCode = 102102;
            }

            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + responseCode);
            AuthLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + (TextUtils.isEmpty(stringBuilder) ? "" : stringBuilder.toString()));

            if (responseCode == 200
                    || responseCode == 301
                    || responseCode == 302) {
                callback.onResponse(null);
            } else {
                ErrorCode errorCode = ErrorCode.fromCode(responseCode);
                callback.onError(errorCode);
            }
            return;
        }

        closeQuietly(outputStream);
        closeQuietly(inputStream);
        // urlConnection is non-null here because the absence of a failure means the cast
        // succeeded.
        urlConnection.disconnect();

        AuthLogger.logDebug(StringDecoder.decode(""),
                StringDecoder.decode("") + responseCode);
        AuthLogger.logDebug(StringDecoder.decode(""),
                StringDecoder.decode("") + (TextUtils.isEmpty(stringBuilder) ? "" : stringBuilder.toString()));

        // For example, a 204 is read normally but ends in onError(ErrorCode.fromCode(204)), since
        // only 200 and the two redirect codes count as responses.
        if (responseCode == 200
                || responseCode == 301
                || responseCode == 302) {
            callback.onResponse(httpResponse);
        } else {
            ErrorCode errorCode = ErrorCode.fromCode(responseCode);
            callback.onError(errorCode);
        }
    }
}
