package com.renmera.net.exception;

/**
 * The answer's HTTP status was not 2xx.
 */
public class HttpFailCodeException extends Exception {
    private final int httpCode;

    public HttpFailCodeException(int httpCode) {
        super("HTTP " + httpCode);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
