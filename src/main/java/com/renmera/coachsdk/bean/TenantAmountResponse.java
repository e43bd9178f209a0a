/*
 * Carries a tenant amount response: an int code, a message and a TenantAmount payload. The payload
 * keeps current-month and next-month totals both as ints and as separate Yuan strings, plus an int
 * fee, a tenant id and a total fee string. Accessors store and return fields unchanged, with no
 * conversion between the int and string forms.
 */
package com.renmera.coachsdk.bean;

public class TenantAmountResponse {
    private int code;
    private TenantAmount data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public TenantAmount getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TenantAmount tenantAmount) {
        this.data = tenantAmount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class TenantAmount {
        /**
         * Each int total has a string partner, such as currMonthTotalAmount and
         * currMonthTotalAmountYuan; setting one never updates the other, so a caller changing an
         * amount must set both to keep them in step.
         */
        private int currMonthTotalAmount;
        private String currMonthTotalAmountYuan;
        private int nextMonthTotalAmount;
        private String nextMonthTotalAmountYuan;
        /**
         * tenantFee is an int while totalFeeYuan is a String, and this class does no conversion
         * between them.
         */
        private int tenantFee;
        private int tenantId;
        private String totalFeeYuan;

        public int getCurrMonthTotalAmount() {
            return this.currMonthTotalAmount;
        }

        public String getCurrMonthTotalAmountYuan() {
            return this.currMonthTotalAmountYuan;
        }

        public int getNextMonthTotalAmount() {
            return this.nextMonthTotalAmount;
        }

        public String getNextMonthTotalAmountYuan() {
            return this.nextMonthTotalAmountYuan;
        }

        public int getTenantFee() {
            return this.tenantFee;
        }

        public int getTenantId() {
            return this.tenantId;
        }

        public String getTotalFeeYuan() {
            return this.totalFeeYuan;
        }

        public void setCurrMonthTotalAmount(int currMonthTotalAmount) {
            this.currMonthTotalAmount = currMonthTotalAmount;
        }

        public void setCurrMonthTotalAmountYuan(String currMonthTotalAmountYuan) {
            this.currMonthTotalAmountYuan = currMonthTotalAmountYuan;
        }

        public void setNextMonthTotalAmount(int nextMonthTotalAmount) {
            this.nextMonthTotalAmount = nextMonthTotalAmount;
        }

        public void setNextMonthTotalAmountYuan(String nextMonthTotalAmountYuan) {
            this.nextMonthTotalAmountYuan = nextMonthTotalAmountYuan;
        }

        public void setTenantFee(int tenantFee) {
            this.tenantFee = tenantFee;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public void setTotalFeeYuan(String totalFeeYuan) {
            this.totalFeeYuan = totalFeeYuan;
        }
    }
}
