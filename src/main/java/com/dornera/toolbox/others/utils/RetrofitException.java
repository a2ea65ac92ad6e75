/*
 * Turns any throwable from a network call into a ResponeThrowable holding a numeric code and a
 * localized message from string resources. Checks run in order and the first matching type wins;
 * anything unmatched gets 1000 and the unknown-error text.
 */
package com.dornera.toolbox.others.utils;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.dornera.toolbox.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RetrofitException {

    /**
     * Codes: HTTP errors 1003, parse errors 1001, connection failure, timeout or unknown host
     * 1002, TLS handshake 1005, anything else 1000. A ServerException keeps its own code and
     * message. The context is only used to read string resources.
     */
    public static ResponeThrowable convertException(Throwable e, Context context) {
        if( e instanceof HttpException ) {
            HttpException httpException = (retrofit2.HttpException) e;
            ResponeThrowable responeThrowable1 = new ResponeThrowable(e, 1003);
            httpException.code();
            // Every HTTP status gets the same generic network message.
            responeThrowable1.message = context.getResources().getString(R.string
                    .error_network_error);
            return responeThrowable1;
        } else if( e instanceof ServerException ) {
            ServerException serverException = (ServerException) e;
            ResponeThrowable resultException = new ResponeThrowable(serverException, serverException.code);
            resultException.message = serverException.getMessage();
            return resultException;
        } else if( e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException ) {
            ResponeThrowable resultException = new ResponeThrowable(e, 1001);
            resultException.message = context.getResources().getString(R.string.error_parse_error);
            return resultException;
        } else if( e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof UnknownHostException ) {
            ResponeThrowable resultException = new ResponeThrowable(e, 1002);
            resultException.message = context.getResources().getString(R.string
                    .error_connection_failed);
            return resultException;
        } else if( e instanceof SSLHandshakeException ) {
            ResponeThrowable resultException = new ResponeThrowable(e, 1005);
            resultException.message = context.getResources().getString(R.string.error_Certificate_erification_failed);
            return resultException;
        }
        ResponeThrowable resultException = new ResponeThrowable(e, 1000);
        resultException.message = context.getResources().getString(R.string.error_unknown_mistake);
        return resultException;
    }

    /**
     * message is a separate public field. getMessage still returns the detail that Throwable
     * builds from the wrapped cause.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
