package com.lantedor.littacoach.model.bean;

/**
 * An envelope whose data is one text value: a countdown in seconds, a poster URL and the like.
 */
public class CountDownRsp extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
