/*
 * Carries an income response: an int code, a message, and an IncomeDetail with a current-month
 * income string and two int class counts, all set and read through plain accessors.
 */
package com.renmera.coachsdk.bean;

public class IncomeResponse {
    private int code;
    private IncomeDetail data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public IncomeDetail getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(IncomeDetail incomeDetail) {
        this.data = incomeDetail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class IncomeDetail {
        /**
         * Income is kept as a string, so no arithmetic or rounding happens in this class.
         */
        private String curMonIncome;
        /**
         * The two counts are separate ints; nothing here keeps them related or non-negative.
         */
        private int giveClassNum;
        private int outClassNum;

        public String getCurMonIncome() {
            return this.curMonIncome;
        }

        public int getGiveClassNum() {
            return this.giveClassNum;
        }

        public int getOutClassNum() {
            return this.outClassNum;
        }

        public void setCurMonIncome(String curMonIncome) {
            this.curMonIncome = curMonIncome;
        }

        public void setGiveClassNum(int giveClassNum) {
            this.giveClassNum = giveClassNum;
        }

        public void setOutClassNum(int outClassNum) {
            this.outClassNum = outClassNum;
        }
    }
}
