/*
 * Serializable envelope that pairs a payload of type T with a user id string.
 */
package com.renmera.net.model;

import java.io.Serializable;

/**
 * Java serialization only succeeds if the runtime payload is itself serializable.
 */
public class CommonRequest<T> implements Serializable {

    private T requestData;
    private String userId;

    public T getRequestData() {
        return requestData;
    }

    public String getUserId() {
        return userId;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
