package com.lantedor.littacoach.model.bean;

import java.io.Serializable;

/**
 * The backend's envelope {code, msg}; each response class adds its own data. code 0 and 200 mean
 * success; it reads 0 when absent.
 */
public class BaseResponse implements Serializable {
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

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }
}
