/*
 * Holds the home page payload as a tree of plain mutable objects. HomePageBean extends
 * BaseResponse and adds one PageData, which carries page text and a list of MemberUserInfo
 * entries. Each member entry holds its own FamilyUser list, tip strings and a list of ButtonItem
 * actions. A ButtonItem can point to a PopupInfo, and a PopupInfo holds two more ButtonItems, so
 * buttons and popups can nest to any depth. No method validates, copies or derives anything: every
 * getter returns exactly the reference or value last set, and null for any object field never set.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class HomePageBean extends BaseResponse {

    /**
     * Null until setData is called. Callers walking the tree must check each level, since getData,
     * getMemberUserInfos and the list elements can all be null.
     */
    private PageData data;

    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    public static class PopupInfo {
        /**
         * The two button fields are independent, and either may be null if it was never set.
         */
        private ButtonItem lefitButton;
        private ButtonItem rightButton;
        private String tips;

        public ButtonItem getLefitButton() {
            return lefitButton;
        }

        public ButtonItem getRightButton() {
            return rightButton;
        }

        public String getTips() {
            return tips;
        }

        public void setLefitButton(ButtonItem lefitButton) {
            this.lefitButton = lefitButton;
        }

        public void setRightButton(ButtonItem rightButton) {
            this.rightButton = rightButton;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }


    public static class ButtonItem {
        /**
         * Primitive boolean, so it reads false when never set. Its accessor is getHavePopup, while
         * relativeWx uses an is-prefixed accessor.
         */
        private boolean havePopup;
        /**
         * Primitive int, so an entry whose index was never set reads as 0 rather than null.
         * Nothing here checks that indexes within a list are unique or in order.
         */
        private int index;
        private String jumpType;
        private String jumpUrl;
        private String  miniProgramCover;
        private String  miniProgramTitle;
        private String name;
        private boolean relativeWx;
        private PopupInfo toDoTaskPopup;

        public boolean getHavePopup() {
            return havePopup;
        }

        public int getIndex() {
            return index;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMiniProgramCover() {
            return miniProgramCover;
        }

        public String getMiniProgramTitle() {
            return miniProgramTitle;
        }

        public String getName() {
            return name;
        }

        public PopupInfo getToDoTaskPopup() {
            return toDoTaskPopup;
        }

        public boolean isRelativeWx() {
            return relativeWx;
        }

        public void setHavePopup(boolean havePopup) {
            this.havePopup = havePopup;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMiniProgramCover(String miniProgramCover) {
            this.miniProgramCover = miniProgramCover;
        }

        public void setMiniProgramTitle(String miniProgramTitle) {
            this.miniProgramTitle = miniProgramTitle;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelativeWx(boolean relativeWx) {
            this.relativeWx = relativeWx;
        }

        public void setToDoTaskPopup(PopupInfo toDoTaskPopup) {
            this.toDoTaskPopup = toDoTaskPopup;
        }
    }

    /**
     * Minimal identity pair for a user listed under a MemberUserInfo. It holds no link back to the
     * entry that owns it.
     */
    public static class FamilyUser {
        private String userId;
        private String wxNickName;

        public String getUserId() {
            return userId;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }
    }

    /**
     * One member entry's data. Most display values, including bindTimeStr, lastTrainDayStr and
     * ptNums, are kept as strings, so any date or number handling is left to the caller.
     */
    public static class MemberUserInfo {
        private String bindTimeStr;
        private String clsName;
        private List<FamilyUser> familyUsers;
        /**
         * Boxed Integer, so it can be null. Unboxing it into an int while it is null throws
         * NullPointerException, so check it before passing it where an int is expected.
         */
        private Integer lastTrainDayColor;
        private String lastTrainDayStr;
        private String phone;
        private String ptNums;
        private List<String> tips;
        private List<ButtonItem> toDoTaskButtons;
        private String userId;
        private String wxAvatar;
        private String wxNickName;

        public String getBindTimeStr() {
            return bindTimeStr;
        }

        public String getClsName() {
            return clsName;
        }

        public List<FamilyUser> getFamilyUsers() {
            return familyUsers;
        }

        public Integer getLastTrainDayColor() {
            return lastTrainDayColor;
        }

        public String getLastTrainDayStr() {
            return lastTrainDayStr;
        }

        public String getPhone() {
            return phone;
        }

        public String getPtNums() {
            return ptNums;
        }

        public List<String> getTips() {
            return tips;
        }

        public List<ButtonItem> getToDoTaskButtons() {
            return toDoTaskButtons;
        }

        public String getUserId() {
            return userId;
        }

        public String getWxAvatar() {
            return wxAvatar;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public void setBindTimeStr(String bindTimeStr) {
            this.bindTimeStr = bindTimeStr;
        }

        public void setClsName(String clsName) {
            this.clsName = clsName;
        }

        public void setFamilyUsers(List<FamilyUser> familyUsers) {
            this.familyUsers = familyUsers;
        }

        public void setLastTrainDayColor(Integer lastTrainDayColor) {
            this.lastTrainDayColor = lastTrainDayColor;
        }

        public void setLastTrainDayStr(String lastTrainDayStr) {
            this.lastTrainDayStr = lastTrainDayStr;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPtNums(String ptNums) {
            this.ptNums = ptNums;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        public void setToDoTaskButtons(List<ButtonItem> toDoTaskButtons) {
            this.toDoTaskButtons = toDoTaskButtons;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWxAvatar(String wxAvatar) {
            this.wxAvatar = wxAvatar;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }
    }

    /**
     * Top-level payload under HomePageBean.data. memberUserInfos is returned as set, with no
     * empty-list substitute for null, unlike TaskSummaryBean.SummaryData.getLevelNames.
     */
    public static class PageData {
        private List<MemberUserInfo> memberUserInfos;
        private String pageTips;
        private String pageTitle;
        private String sysTaskType;

        public List<MemberUserInfo> getMemberUserInfos() {
            return memberUserInfos;
        }

        public String getPageTips() {
            return pageTips;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public String getSysTaskType() {
            return sysTaskType;
        }

        public void setMemberUserInfos(List<MemberUserInfo> memberUserInfos) {
            this.memberUserInfos = memberUserInfos;
        }

        public void setPageTips(String pageTips) {
            this.pageTips = pageTips;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public void setSysTaskType(String sysTaskType) {
            this.sysTaskType = sysTaskType;
        }
    }
}
