/*
 * Plain response holder for the coach center: a code, a message and a data object with the coach's
 * id, avatar, nickname, two income amounts and an onboarding flag. None of the fields have
 * serialization annotations, so any mapper that matches by name needs JSON keys equal to these
 * field names.
 */
package com.lantedor.login.model.bean;

/**
 * 教练中心
 */
@SuppressWarnings("unused")
public class CoachIncomeResponse {

    /**
     * code
     */
    private int code;
    /**
     * data
     */
    private CoachIncomeData data;
    /**
     * msg
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public CoachIncomeData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CoachIncomeData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class CoachIncomeData {
        /**
         * Stays 0 when the response gives no id.
         */
        private int coachId;//教练id
        private String headImg;//头像
        /**
         * Income amounts are kept as strings, as received; any arithmetic or comparison needs them
         * parsed first.
         */
        private String ptrainerIncome;//私教服务课程费
        private String totalIncome;//本月总收入
        private String nickName;//教练昵称
        /**
         * An absent value leaves Java's default, false, which per the field comment reads as not
         * onboarded; its getter is named getIfEnter rather than isIfEnter.
         */
        private boolean ifEnter;//是否入职 true-已入职 false-未入职

        public int getCoachId() {
            return coachId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public boolean getIfEnter() {
            return ifEnter;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPtrainerIncome() {
            return ptrainerIncome;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIfEnter(boolean ifEnter) {
            this.ifEnter = ifEnter;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPtrainerIncome(String ptrainerIncome) {
            this.ptrainerIncome = ptrainerIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }
    }
}
