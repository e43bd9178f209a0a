/*
 * Holds one page of member records. Beside code and msg it keeps a PageInfo with paging numbers
 * and, unlike a wrapper object, a data field that is the List of MemberInfo itself. Each
 * MemberInfo may carry a list of MemberRightsModel entries and a boolean selection flag that can
 * be changed locally. The paging numbers are never checked against the list, so data.size() need
 * not match pageSize or count.
 */
package com.renmera.coachsdk.bean;

import java.util.List;

public class MemberListResponse {

    private int code;
    private String msg;
    /**
     * page and data are set independently and each stays null until its setter runs, so a response
     * can carry a list with no paging info or the reverse.
     */
    private PageInfo page;
    private List<MemberInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PageInfo getPage() {
        return page;
    }

    public List<MemberInfo> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    public void setData(List<MemberInfo> data) {
        this.data = data;
    }

    /**
     * count, pages, index, currentPage and pageSize are stored exactly as set; none is computed
     * from another. A caller that derives a page count from count and pageSize must do it itself
     * and guard a pageSize of 0.
     */
    public static class PageInfo {

        private int count;
        private int pages;
        private int index;
        private int currentPage;
        private int pageSize;

        public int getCount() {
            return count;
        }

        public int getPages() {
            return pages;
        }

        public int getIndex() {
            return index;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class MemberInfo {

        private int userId;
        private String clsName;
        private String userName;
        private String phone;
        /**
         * Each number-and-name pair here, such as classType with classTypeName, memberType with
         * memberTypeName and effectiveAi with effectiveAiName, is set separately. The name is not
         * looked up from the number, so the two can disagree.
         */
        private int classType;
        private String classTypeName;
        private int memberType;
        private String memberTypeName;
        /**
         * Returned and stored by reference with no copy; null until set, and possibly empty.
         */
        private List<MemberRightsModel> userRightsModelList;
        /**
         * A primitive boolean, so it starts false rather than null. Its accessors are isSelect and
         * setSelect, which JavaBeans naming maps to a property called select, not isSelect.
         */
        private boolean isSelect;
        private int effectiveAi;
        private String effectiveAiName;
        private String wxAvatar;
        private String wxNickName;

        public int getUserId() {
            return userId;
        }

        public String getClsName() {
            return clsName;
        }

        public String getUserName() {
            return userName;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public String getWxAvatar() {
            return wxAvatar;
        }

        public String getPhone() {
            return phone;
        }

        public int getClassType() {
            return classType;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getMemberTypeName() {
            return memberTypeName;
        }

        public List<MemberRightsModel> getUserRightsModelList() {
            return userRightsModelList;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public int getEffectiveAi() {
            return effectiveAi;
        }

        public String getEffectiveAiName() {
            return effectiveAiName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setClsName(String clsName) {
            this.clsName = clsName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public void setMemberTypeName(String memberTypeName) {
            this.memberTypeName = memberTypeName;
        }

        public void setUserRightsModelList(List<MemberRightsModel> userRightsModelList) {
            this.userRightsModelList = userRightsModelList;
        }

        /**
         * Changes only this object. Nothing here clears the flag on other members of the list, so
         * keeping a single selection across the page is up to the caller.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setEffectiveAi(int effectiveAi) {
            this.effectiveAi = effectiveAi;
        }

        public void setEffectiveAiName(String effectiveAiName) {
            this.effectiveAiName = effectiveAiName;
        }

        public void setWxAvatar(String wxAvatar) {
            this.wxAvatar = wxAvatar;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }

        /**
         * Holds four of the fields that RightsResponse's RightsModel also has, as a separate
         * class. surplusNumber and surplusDays are plain ints that read 0 when unset, which looks
         * the same as a real zero balance.
         */
        public static class MemberRightsModel {

            private int classType;
            private String classTypeName;
            private int surplusNumber;
            private int surplusDays;

            public int getClassType() {
                return classType;
            }

            public int getSurplusNumber() {
                return surplusNumber;
            }

            public int getSurplusDays() {
                return surplusDays;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public void setClassType(int classType) {
                this.classType = classType;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public void setSurplusNumber(int surplusNumber) {
                this.surplusNumber = surplusNumber;
            }

            public void setSurplusDays(int surplusDays) {
                this.surplusDays = surplusDays;
            }
        }
    }
}
