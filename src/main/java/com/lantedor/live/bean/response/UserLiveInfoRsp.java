/*
 * Gson model of a user's live class reply. Its data holds class counts, countdown and server time
 * values, the interaction and IM identity with their signatures, and coach and class display
 * details. Every field in data is boxed, so any absent key stays null.
 */
package com.lantedor.live.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLiveInfoRsp implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public UserLiveInfoData data;

    public static class UserLiveInfoData {
        @SerializedName("lantedorClassId")
        public Integer lantedorClassId;//教练数据ID
        @SerializedName("curClassCnt")
        public Integer curClassCnt;//本节课程
        /**
         * Together with curClassCnt, this forms a position such as 3 of 12. Both may be null.
         */
        @SerializedName("sumClassCnt")
        public Integer sumClassCnt;//课程总量
        @SerializedName("countTime")
        public Long countTime;//当前服务器时间
        @SerializedName("identifier")
        public String identifier;//互动：用户id
        @SerializedName("userSign")
        public String userSign;//互动：用户签名
        @SerializedName("userIMSign")
        public String userIMSign;//IM：签名
        /**
         * A boxed Long in seconds. Unbox it only after a null check.
         */
        @SerializedName("countDownTime")
        public Long countDownTime;//倒计时秒数
        /**
         * The user id is a string here while coachId is an Integer. Compare ids only after
         * converting them to matching types.
         */
        @SerializedName("userId")
        public String userId;//用户id
        @SerializedName("coachId")
        public Integer coachId;//教练id
        @SerializedName("coachName")
        public String coachName;//教练名字
        @SerializedName("coachLevel")
        public String coachLevel;//教练等级
        @SerializedName("className")
        public String className;
        @SerializedName("coachHeadImg")
        public String coachHeadImg;//教练头像
        @SerializedName("classStatus")
        public String classStatus;
    }
}
