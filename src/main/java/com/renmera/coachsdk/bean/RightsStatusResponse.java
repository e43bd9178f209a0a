/*
 * Carries a rights status response: an int code, a message and a RightsStatus payload. The payload
 * holds coach and tenant ids, an admin flag, an int status with its text, and an expiry date with
 * its display text. Accessors store and return fields as given, so each text field is independent
 * of the number or date it sits beside.
 */
package com.renmera.coachsdk.bean;

public class RightsStatusResponse {
    private int code;
    private RightsStatus data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public RightsStatus getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(RightsStatus rightsStatus) {
        this.data = rightsStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class RightsStatus {
        private int coachUserId;
        /**
         * The field is named isAdmin while its accessors are isAdmin() and setAdmin(), so bean
         * tools that work from accessors see a property called admin, and tools that read fields
         * directly see isAdmin; unset, it reads false.
         */
        private boolean isAdmin;
        /**
         * Kept as a raw string with no date parsing or comparison against the current time, so any
         * expiry check is left to the caller.
         */
        private String rightsExpireDate;
        private String rightsExpireDateText;
        private int rightsStatus;
        private String rightsStatusText;
        private int tenantId;

        public int getCoachUserId() {
            return this.coachUserId;
        }

        public String getRightsExpireDate() {
            return this.rightsExpireDate;
        }

        public String getRightsExpireDateText() {
            return this.rightsExpireDateText;
        }

        public int getRightsStatus() {
            return this.rightsStatus;
        }

        public String getRightsStatusText() {
            return this.rightsStatusText;
        }

        public int getTenantId() {
            return this.tenantId;
        }

        public boolean isAdmin() {
            return this.isAdmin;
        }

        public void setAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }

        public void setCoachUserId(int coachUserId) {
            this.coachUserId = coachUserId;
        }

        public void setRightsExpireDate(String rightsExpireDate) {
            this.rightsExpireDate = rightsExpireDate;
        }

        public void setRightsExpireDateText(String rightsExpireDateText) {
            this.rightsExpireDateText = rightsExpireDateText;
        }

        public void setRightsStatus(int rightsStatus) {
            this.rightsStatus = rightsStatus;
        }

        public void setRightsStatusText(String rightsStatusText) {
            this.rightsStatusText = rightsStatusText;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }
    }
}
