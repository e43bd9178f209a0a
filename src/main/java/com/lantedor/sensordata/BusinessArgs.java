package com.lantedor.sensordata;

/**
 * The args of a business log record: a name, a message and optional data, written out as JSON by
 * BusinessLogger.
 */
public class BusinessArgs {
    private final String name;
    private final String msg;
    private final Object data;

    public BusinessArgs(String name, String msg) {
        this(name, msg, null);
    }

    public BusinessArgs(String name, String msg, Object data) {
        this.name = name;
        this.msg = msg;
        this.data = data;
    }
}
