/*
 * Models a home payload for one user: profile fields (name, head image, user id, role type and a
 * path string) plus a list of tab entries. Each MogulTabModel carries display text, an icon, image
 * URLs, route fields and three boolean flags. The tab type is also reused as the module entry of
 * PromotionListRsp, so changing its fields affects both responses. Both nested classes are plain
 * holders with no logic, and every value passes unchanged from setter to getter.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class MogulPromotionRsp extends BaseResponse {
    private MogulHomeData data;

    public MogulHomeData getData() {
        return data;
    }

    public void setData(MogulHomeData data) {
        this.data = data;
    }

    public static class MogulHomeData {
        private String headImg;
        /**
         * Null until set. getMogulTabList hands out this same list reference, so edits made
         * through it change the payload itself.
         */
        private List<MogulTabModel> mogulTabList;
        private String myMogulPath;
        private String name;
        /**
         * This is a primitive int, so a payload without a role type reads 0. That cannot be told
         * apart from a role type actually set to 0.
         */
        private int roleType;
        private String userId;

        public String getHeadImg() {
            return this.headImg;
        }

        public List<MogulTabModel> getMogulTabList() {
            return this.mogulTabList;
        }

        public String getMyMogulPath() {
            return this.myMogulPath;
        }

        public String getName() {
            return this.name;
        }

        public int getRoleType() {
            return this.roleType;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setMogulTabList(List<MogulTabModel> mogulTabList) {
            this.mogulTabList = mogulTabList;
        }

        public void setMyMogulPath(String myMogulPath) {
            this.myMogulPath = myMogulPath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }



    public static class MogulTabModel {
        /**
         * button and proButton are separate strings, and nothing here picks between them based on
         * ifPro; any such choice is left to callers.
         */
        private String button;
        private String code;
        private String desc;
        private String icon;
        /**
         * ifPro, isCourseTab and isOpen are primitive booleans, so each reads false when never
         * set. Their accessors keep the Is or If prefix in the bean property name; for example,
         * getIsOpen maps to the property isOpen.
         */
        private boolean ifPro;
        private boolean isCourseTab;
        private boolean isOpen;
        private String path;
        /**
         * setPicUrls stores the given list reference without copying it, and getPicUrls returns
         * that same reference. The field is null until set.
         */
        private List<String> picUrls;
        private String proButton;
        /**
         * routePath and routeType are stored as two independent strings; nothing here checks that
         * one is set whenever the other is.
         */
        private String routePath;
        private String routeType;
        private String title;

        public String getButton() {
            return this.button;
        }

        public String getCode() {
            return this.code;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getIcon() {
            return this.icon;
        }

        public boolean getIfPro() {
            return this.ifPro;
        }

        public boolean getIsCourseTab() {
            return this.isCourseTab;
        }

        public boolean getIsOpen() {
            return this.isOpen;
        }

        public String getPath() {
            return this.path;
        }

        public List<String> getPicUrls() {
            return this.picUrls;
        }

        public String getProButton() {
            return this.proButton;
        }

        public String getRoutePath() {
            return this.routePath;
        }

        public String getRouteType() {
            return this.routeType;
        }

        public String getTitle() {
            return this.title;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIfPro(boolean ifPro) {
            this.ifPro = ifPro;
        }

        public void setIsCourseTab(boolean isCourseTab) {
            this.isCourseTab = isCourseTab;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public void setProButton(String proButton) {
            this.proButton = proButton;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
