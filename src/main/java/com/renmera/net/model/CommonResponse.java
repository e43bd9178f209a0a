package com.renmera.net.model;

import java.io.Serializable;

/**
 * Base of the answer beans decoded from a whole answer {code, msg, data}: it holds the envelope's
 * code and msg, and each subclass declares its own data.
 */
public class CommonResponse implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
