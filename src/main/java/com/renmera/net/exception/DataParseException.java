package com.renmera.net.exception;

/**
 * The answer came but its body could not be decoded into the asked type.
 */
public class DataParseException extends Exception {
    public DataParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
