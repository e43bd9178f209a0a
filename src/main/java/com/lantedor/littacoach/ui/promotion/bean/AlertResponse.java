/*
 * Response wrapper whose data payload is an AlertData pair, a Boolean flag and a message string,
 * each set and read through plain accessors.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class AlertResponse extends BaseResponse{

    public static class AlertData{
        /**
         * Boxed Boolean, so it may be null, and unboxing a null in a condition throws
         * NullPointerException.
         */
        private Boolean alert;

        private String alertMessage;

        public Boolean getAlert() {
            return alert;
        }

        public String getAlertMessage() {
            return alertMessage;
        }

        public void setAlert(Boolean alert) {
            this.alert = alert;
        }

        public void setAlertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
        }
    }

    private AlertData data;

    private Object page;

    public AlertData getData() {
        return data;
    }

    public void setData(AlertData data) {
        this.data = data;
    }
}
