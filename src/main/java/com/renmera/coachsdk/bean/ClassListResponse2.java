/*
 * Carries a paged list of classes: an int code, a message, a list of ClassListItem rows and a
 * PageInfo. Each row is a slimmer view than the detail payloads, with audit and class status
 * pairs, a money string, times and a ListUserInfo that holds just a head image and a user name.
 * Accessors store and return fields unchanged, so unset lists and objects read null.
 */
package com.renmera.coachsdk.bean;

import java.util.List;

public class ClassListResponse2 {
    private int code;
    /**
     * Null until setData runs, which is not the same as an empty list; callers should test for
     * null before iterating.
     */
    private List<ClassListItem> data;
    private String msg;
    private PageInfo page;

    public static class ClassListItem {
        /**
         * An int code beside auditStatusName. Like statusName and classTypeName, the name is set
         * on its own and not derived from the number.
         */
        private int auditStatus;
        private String auditStatusName;
        private int classType;
        private String classTypeName;
        /**
         * Times are raw strings; no parsing or ordering check is done.
         */
        private String endTime;
        /**
         * The amount is kept as text, so no rounding or arithmetic happens here; callers wanting a
         * number must parse it and handle a null or malformed value.
         */
        private String money;
        private String startTime;
        private int status;
        private String statusName;
        private String title;
        /**
         * A reduced user record holding only headImg and userName, with no id or phone.
         */
        private ListUserInfo userInfoModel;

        public static class ListUserInfo {
            private String headImg;
            private String userName;

            public String getHeadImg() {
                return this.headImg;
            }

            public String getUserName() {
                return this.userName;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }

        public int getAuditStatus() {
            return this.auditStatus;
        }

        public String getAuditStatusName() {
            return this.auditStatusName;
        }

        public int getClassType() {
            return this.classType;
        }

        public String getClassTypeName() {
            return this.classTypeName;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getMoney() {
            return this.money;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public int getStatus() {
            return this.status;
        }

        public String getStatusName() {
            return this.statusName;
        }

        public String getTitle() {
            return this.title;
        }

        public ListUserInfo getUserInfoModel() {
            return this.userInfoModel;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditStatusName(String auditStatusName) {
            this.auditStatusName = auditStatusName;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserInfoModel(ListUserInfo listUserInfo) {
            this.userInfoModel = listUserInfo;
        }
    }

    public static class PageInfo {
        private int count;
        private int currentPage;
        private int index;
        private int pageSize;
        private int pages;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this response.
     */
    public List<ClassListItem> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Returns the PageInfo as stored, null until setPage assigns one.
     */
    public PageInfo getPage() {
        return this.page;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference without copying.
     */
    public void setData(List<ClassListItem> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(PageInfo pageInfo) {
        this.page = pageInfo;
    }
}
