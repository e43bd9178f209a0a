/*
 * Serializable value holder for two strings and two ints, filled and read through plain getters
 * and setters that do no checking.
 */
package com.renmera.coachsdk.bean;

import java.io.Serializable;

public class AppExtraDataBean implements Serializable {

    private String notifyUrl;
    private String orderStr;
    /**
     * Both int fields default to 0 when never set, so a stored 0 cannot be told apart from an
     * unset value.
     */
    private int payNo;
    private int tradeNO;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public int getPayNo() {
        return payNo;
    }

    public int getTradeNO() {
        return tradeNO;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public void setPayNo(int payNo) {
        this.payNo = payNo;
    }

    public void setTradeNO(int tradeNO) {
        this.tradeNO = tradeNO;
    }
}
