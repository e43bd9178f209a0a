package com.renmera.net.api;

/**
 * HTTP methods an ApiInfo can carry; POST is its default.
 */
public enum MethodEnum {
    GET("GET"),
    POST("POST");

    private final String method;

    MethodEnum(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
