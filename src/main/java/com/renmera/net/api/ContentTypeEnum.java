package com.renmera.net.api;

/**
 * Request body formats. RequestBuilder2 posts JSON as a JSON body and anything else as a form.
 */
public enum ContentTypeEnum {
    JSON("application/json; charset=utf-8"),
    FORM("application/x-www-form-urlencoded");

    private final String contentType;

    ContentTypeEnum(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
