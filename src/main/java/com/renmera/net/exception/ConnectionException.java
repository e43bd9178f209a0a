package com.renmera.net.exception;

import java.io.IOException;

/**
 * The request did not get an answer (no connection, timeout...).
 */
public class ConnectionException extends IOException {
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
