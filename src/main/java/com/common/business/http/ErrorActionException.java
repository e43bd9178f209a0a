package com.common.business.http;

/**
 * A response whose act asked for an app action (HttpRequest ends the stream with it after
 * ResponseActionEnum acted): the act and the response.
 */
public class ErrorActionException extends Exception {
    private final int act;
    private final BaseRespBean response;

    public ErrorActionException(int act, BaseRespBean response) {
        super("response action: " + act);
        this.act = act;
        this.response = response;
    }

    public int getAct() {
        return act;
    }

    public BaseRespBean getResponse() {
        return response;
    }
}
