/*
 * Gson maps this response's status code, message and a countdown length in seconds. The JSON keys
 * match the field names.
 */
package com.lantedor.live.bean.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionTimeRsp implements Serializable {

    @SerializedName("data")
    public ActionTimeData data;

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    public static class ActionTimeData {
        @SerializedName("second")
        public Long second;//倒计时数(单位是秒)
    }
}
