/*
 * Holds one coach-profile result: an int code, a message string and a nested CoachInfo record
 * reached through getData. Every accessor only reads or writes its own field, with no checks, no
 * derived values and no required call order. A field that was never set reads as 0 for ints and
 * null for strings, objects and Boolean wrappers.
 */
package com.renmera.coachsdk.bean;

public class CoachInfoResponse {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so getData().getCoachId() throws NullPointerException on
     * an unfilled instance; check getData() first.
     */
    private CoachInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CoachInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(CoachInfo data) {
        this.data = data;
    }

    public static class CoachInfo {

        /**
         * Both income fields are strings, not numbers, so any sum or comparison needs the caller
         * to parse them and to handle null or non-numeric text.
         */
        private String totalIncome;
        private String ptrainerIncome;
        private String nickName;
        private String headImg;
        private int coachId;
        private int userId;
        private CoachDmConfigBean coachDmConfig;
        /**
         * Boxed Booleans, unlike the primitive ints above, have three states. Unboxing an unset
         * one, as in if (info.getIfBindWx()), throws NullPointerException, so
         * Boolean.TRUE.equals(info.getIfBindWx()) is the form that treats null as false.
         */
        private Boolean ifBindWx;
        private Boolean ifWhite;

        public String getTotalIncome() {
            return totalIncome;
        }

        public String getPtrainerIncome() {
            return ptrainerIncome;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getCoachId() {
            return coachId;
        }

        public int getUserId() {
            return userId;
        }

        public CoachDmConfigBean getCoachDmConfig() {
            return coachDmConfig;
        }

        public Boolean getIfBindWx() {
            return ifBindWx;
        }

        public Boolean getIfWhite() {
            return ifWhite;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public void setPtrainerIncome(String ptrainerIncome) {
            this.ptrainerIncome = ptrainerIncome;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCoachDmConfig(CoachDmConfigBean coachDmConfig) {
            this.coachDmConfig = coachDmConfig;
        }

        public void setIfBindWx(Boolean ifBindWx) {
            this.ifBindWx = ifBindWx;
        }

        public void setIfWhite(Boolean ifWhite) {
            this.ifWhite = ifWhite;
        }

    }
}
