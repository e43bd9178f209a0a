package com.renmera.net.reader;

/**
 * One common request header: its name (lk-*) and its current value.
 */
public interface ProtocolParam {
    String getKey();

    String getValue();

    void setValue(String value);
}
