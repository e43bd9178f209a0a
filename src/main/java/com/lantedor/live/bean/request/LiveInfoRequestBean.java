/*
 * Request body for live room info. User, tenant and app fields sit at the top level, and the room
 * and coach values are nested under requestData. Gson serializes each field under the key shown.
 */
package com.lantedor.live.bean.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveInfoRequestBean implements Serializable {
    @SerializedName("userId")
    public String userId = "";//用户id
    @SerializedName("requestData")
    public LiveInfoRequestData requestData;//请求体
    @SerializedName("adminId")
    public Integer adminId;
    @SerializedName("tenantId")
    public Integer tenantId;
    /**
     * This is a primitive int, so it serializes as 0 when unset instead of being left out.
     */
    @SerializedName("appVer")
    public int appVer;
    @SerializedName("appType")
    public String appType;

    public static class LiveInfoRequestData {
        @SerializedName("roomId")
        public Integer roomId;//课程id
        @SerializedName("coachId")
        public String coachId; //教练id
        @SerializedName("apiVersion")
        public String apiVersion;
    }
}
