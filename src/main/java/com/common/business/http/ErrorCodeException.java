package com.common.business.http;

/**
 * A response with an error code (HttpRequest ends the stream with it after ResponseErrorCodeEnum
 * acted): the code and the response.
 */
public class ErrorCodeException extends Exception {
    private final int code;
    private final BaseRespBean response;

    public ErrorCodeException(int code, BaseRespBean response) {
        super("response code: " + code);
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public BaseRespBean getResponse() {
        return response;
    }
}
