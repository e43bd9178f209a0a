/*
 * Event that carries a single url string, stored as given.
 */
package com.common.business.model;

public class UrlEvent {

    public String url;

    public UrlEvent(String u) {
        url = u;
    }
}
