/*
 * Holds a payment-order result. Its PayOrderInfo keeps order and pay numbers, several int amounts
 * and account fields, a status string with a description, channel fields and an appExtra object
 * that is passed through untouched. Nothing here converts, sums or compares these values; every
 * accessor only stores or returns its own field, and unset fields read as 0 or null.
 */
package com.renmera.coachsdk.bean;

public class PayOrderResponse {

    private int code;
    private String msg;
    /**
     * Null until setData is called, so check getData() before reading order fields.
     */
    private PayOrderInfo data;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PayOrderInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(PayOrderInfo data) {
        this.data = data;
    }

    public static class PayOrderInfo {

        /**
         * agrNo, receiveAccount and payAccount are ints while outTradeNo and payNo are strings, so
         * the two kinds of identifiers cannot be compared directly and the int ones hold only
         * values within the int range.
         */
        private int agrNo;
        /**
         * orderTime is a bare int; nothing here turns it into a date or states its unit.
         */
        private int orderTime;
        private String outTradeNo;
        private String payNo;
        /**
         * payedAmount, totalAmount and amount are three separate ints with no rule linking them
         * here; none is derived from another, so any balance must be worked out by the caller.
         */
        private int payedAmount;
        /**
         * status is free text beside statusDesc, with no enum or check limiting its values, so
         * tests on it need equals on exact strings and must handle null.
         */
        private String status;
        private String statusDesc;
        private String subject;
        private int totalAmount;
        private int receiveAccount;
        private int payAccount;
        private int amount;
        private String channelKey;
        private String channelName;
        /**
         * Stored and returned as the same reference; it stays null until setAppExtra is called.
         */
        private AppExtraDataBean appExtra;


        public int getAgrNo() {
            return agrNo;
        }

        public int getAmount() {
            return amount;
        }

        public AppExtraDataBean getAppExtra() {
            return appExtra;
        }

        public String getChannelKey() {
            return channelKey;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getOrderTime() {
            return orderTime;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public int getPayAccount() {
            return payAccount;
        }

        public String getPayNo() {
            return payNo;
        }

        public int getPayedAmount() {
            return payedAmount;
        }

        public int getReceiveAccount() {
            return receiveAccount;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getSubject() {
            return subject;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public void setAgrNo(int agrNo) {
            this.agrNo = agrNo;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAppExtra(AppExtraDataBean appExtra) {
            this.appExtra = appExtra;
        }

        public void setChannelKey(String channelKey) {
            this.channelKey = channelKey;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setOrderTime(int orderTime) {
            this.orderTime = orderTime;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public void setPayAccount(int payAccount) {
            this.payAccount = payAccount;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }

        public void setPayedAmount(int payedAmount) {
            this.payedAmount = payedAmount;
        }

        public void setReceiveAccount(int receiveAccount) {
            this.receiveAccount = receiveAccount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
