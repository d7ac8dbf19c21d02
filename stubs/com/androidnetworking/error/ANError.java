/*
 * Stand-in for the Fast Android Networking library's ANError (com.androidnetworking.error): why a
 * request failed, with the HTTP status code when the server answered.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
