package com.renmera.coachsdk.bean;

/**
 * Envelope of callLantedorContent: data is the page route (a URI) that the spoken words lead to.
 */
public class CallContentResponse {
    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public String getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
