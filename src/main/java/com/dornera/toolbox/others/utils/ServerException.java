/*
 * An unchecked exception that carries a numeric code alongside its message.
 */
package com.dornera.toolbox.others.utils;

public class ServerException extends RuntimeException {

    public int code;
    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
