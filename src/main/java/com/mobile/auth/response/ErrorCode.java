/*
 * Pairs a numeric code with a message and exposes no setters, so instances are built only through
 * fromCode. fromCode gives six known codes their own decoded messages and every other code a
 * shared default message while keeping the number passed in. Each call creates a new instance, so
 * compare results with getCode, not by reference.
 */
package com.mobile.auth.response;

import app.crypto.StringDecoder;

public class ErrorCode {

    private String message;
    private int code;

    private ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }


    public static ErrorCode fromCode(int code){
        switch (code) {
            case 102102: {
                return new ErrorCode(102102,StringDecoder.decode(""));
            }
            case 102223: {
                return new ErrorCode(102223,StringDecoder.decode(""));
            }
            case 102508: {
                return new ErrorCode(102508,StringDecoder.decode(""));
            }
            case 200025: {
                return new ErrorCode(200025,StringDecoder.decode(""));
            }
            case 200039: {
                return new ErrorCode(200039,StringDecoder.decode(""));
            }
            case 200050: {
                return new ErrorCode(200050,StringDecoder.decode(""));
            }
            default: {
                // An unknown code such as 123 keeps 123 as its code but gets the default message.
                return new ErrorCode(code,StringDecoder.decode(""));
            }
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
