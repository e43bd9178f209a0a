/*
 * Gson request body that sends a user id plus a nested requestData object naming the coach and the
 * room.
 */
package com.lantedor.live.bean.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnlineClassReqBean implements Serializable {

    @SerializedName("userId")
    public String userId = "";
    @SerializedName("requestData")
    public OnlineClassRequestData requestData;

    public static class OnlineClassRequestData {
        @SerializedName("coachId")
        public String coachId; //教练id

        @SerializedName("roomId")
        public Integer roomId;//课程id
    }
}
