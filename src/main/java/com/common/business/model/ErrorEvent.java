/*
 * Event carrying one error text, stored exactly as given, possibly null.
 */
package com.common.business.model;

public class ErrorEvent {
    public String errinfo;

    public ErrorEvent(String err) {
        errinfo = err;
    }

}
