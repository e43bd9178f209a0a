/*
 * Serializable holder of six string values with underscore-style field names and matching
 * accessors, kept exactly as given with no parsing or validation.
 */
package com.renmera.coachsdk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or renaming fields changes the computed default and
 * breaks reading copies serialized earlier.
 */
public class ExtraDataBean implements Serializable {

    private String mch_id;
    private String plan_id;
    private String contract_code;
    private String request_serial;
    private String notify_url;
    /**
     * aliPay is stored as one opaque string beside the other five; all six stay null until set.
     */
    private String aliPay;

    public String getAliPay() {
        return aliPay;
    }

    public String getContract_code() {
        return contract_code;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getRequest_serial() {
        return request_serial;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    public void setContract_code(String contract_code) {
        this.contract_code = contract_code;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setRequest_serial(String request_serial) {
        this.request_serial = request_serial;
    }
}
