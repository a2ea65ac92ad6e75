/*
 * Public string constants: each error code is paired with a message constant of the same suffix,
 * plus one success code with no message. Every value comes from StringDecoder when the class
 * loads. They are therefore static finals but not compile-time constants, so they cannot serve as
 * switch case labels and must be compared with equals.
 */
package com.pellalix.prd.sms.auth;

import com.pellalix.tools.core.annotations.AuthInterface;

import app.crypto.StringDecoder;

@AuthInterface
public class ResultCode {

    /**
     * The only code without a matching MSG_ constant.
     */
    public static final String CODE_SUCCESS = StringDecoder.decode("");

    public static final String CODE_ERROR_NETWORK_UNAVAILABLE = StringDecoder.decode("");
    public static final String MSG_ERROR_NETWORK_UNAVAILABLE = StringDecoder.decode("");


    public static final String CODE_ERROR_INVALID_PHONE_NUMBER = StringDecoder.decode("");
    public static final String MSG_ERROR_INVALID_PHONE_NUMBER = StringDecoder.decode("");


    public static final String CODE_ERROR_UPDATE_TOKEN_FAILED = StringDecoder.decode("");
    public static final String MSG_ERROR_UPDATE_TOKEN_FAILED = StringDecoder.decode("");


    public static final String CODE_ERROR_ILLEGAL_STATE = StringDecoder.decode("");
    public static final String MSG_ERROR_ILLEGAL_STATE = StringDecoder.decode("");


    public static final String CODE_ERROR_TIMEOUT = StringDecoder.decode("");
    public static final String MSG_ERROR_TIMEOUT = StringDecoder.decode("");

    public static final String CODE_ERROR_AUTH_FAILED = StringDecoder.decode("");
    public static final String MSG_ERROR_AUTH_FAILED = StringDecoder.decode("");


    public static final String CODE_ERROR_BIZ_TOKEN_ILLEGAL = StringDecoder.decode("");
    public static final String MSG_ERROR_BIZ_TOKEN_ILLEGAL = StringDecoder.decode("");

    public static final String CODE_ERROR_STS_TOKEN_ILLEGAL = StringDecoder.decode("");
    public static final String MSG_ERROR_STS_TOKEN_ILLEGAL = StringDecoder.decode("");

    public static final String CODE_ERROR_STS_TOKEN_EXPIRED = StringDecoder.decode("");
    public static final String MSG_ERROR_STS_TOKEN_EXPIRED = StringDecoder.decode("");

    public static final String CODE_ERROR_BIZ_TOKEN_EXPIRED = StringDecoder.decode("");
    public static final String MSG_ERROR_BIZ_TOKEN_EXPIRED = StringDecoder.decode("");

    public static final String CODE_ERROR_OVER_LIMIT = StringDecoder.decode("");
    public static final String MSG_ERROR_OVER_LIMIT = StringDecoder.decode("");



    public static final String CODE_ERROR_UNKNOWN = StringDecoder.decode("");
    public static final String MSG_ERROR_UNKNOWN = StringDecoder.decode("");
}
