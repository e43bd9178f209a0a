/*
 * Response bean for an account's binding state, giving the phone number, a password-set flag held
 * as an int, and whether a WeChat and an Alipay account are bound.
 */
package com.lantedor.login.model.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonBean;

public class BindResult extends CommonBean {

    BindData data;

    public BindData getData() {
        return data;
    }

    public void setData(BindData data) {
        this.data = data;
    }

    public class BindData {
        String phone;
        int isSetPassword;
        /**
         * The JSON keys "bundWx" and "bundAli" fill these fields; when a key is absent the field
         * keeps Java's default, false, just as a missing isSetPassword stays 0.
         */
        @SerializedName("bundWx")
        boolean bund_wx;
        @SerializedName("bundAli")
        boolean bund_ali;

        public int getIsSetPassword() {
            return isSetPassword;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isBund_ali() {
            return bund_ali;
        }

        public boolean isBund_wx() {
            return bund_wx;
        }

        public void setBund_ali(boolean bund_ali) {
            this.bund_ali = bund_ali;
        }

        public void setBund_wx(boolean bund_wx) {
            this.bund_wx = bund_wx;
        }

        public void setIsSetPassword(int isSetPassword) {
            this.isSetPassword = isSetPassword;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
