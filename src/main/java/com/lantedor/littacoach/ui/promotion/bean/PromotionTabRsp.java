/*
 * Response model for a promotion tab: it extends BaseResponse and adds one data payload. The
 * payload carries a flag about special courses and a MogulTab, which in turn holds profile-style
 * text fields and a list of ModuleItem entries. All three nested types are plain mutable beans
 * with no logic. A reader walks from getData to getMogulTab to getModules, and any link in that
 * chain is null until something sets it.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class PromotionTabRsp extends BaseResponse {

    /**
     * Null until setData runs, so callers check it before reading the nested tab.
     */
    private PromotionTabData data;

    public PromotionTabData getData() {
        return data;
    }

    public void setData(PromotionTabData data) {
        this.data = data;
    }

    /**
     * Inner types are static, so they can be created without a PromotionTabRsp instance.
     */
    public static class PromotionTabData{
        /**
         * Primitive, so it reads false when never set rather than null.
         */
        private boolean includeSpecialCourse;
        private MogulTab mogulTab;

        public boolean getIncludeSpecialCourse() {
            return includeSpecialCourse;
        }

        public void setIncludeSpecialCourse(boolean includeSpecialCourse) {
            this.includeSpecialCourse = includeSpecialCourse;
        }

        public MogulTab getMogulTab() {
            return mogulTab;
        }

        public void setMogulTab(MogulTab mogulTab) {
            this.mogulTab = mogulTab;
        }
    }

    /**
     * Counts such as memberNum and todayVisitNum are held as strings, so any arithmetic needs a
     * parse first and fails on non-numeric text.
     */
    public static class MogulTab{
        private String describe;
        private String headImg;
        private String memberNum;
        /**
         * Null, not empty, when never set; iterate only after a null check.
         */
        private List<ModuleItem> modules;
        private boolean isMogul;
        private String myMogulPath;
        private String name;
        private String sharePath;
        private String thumbData;
        private String todayVisitNum;
        private String userId;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public List<ModuleItem> getModules() {
            return modules;
        }

        public void setModules(List<ModuleItem> modules) {
            this.modules = modules;
        }

        /**
         * Accessors for isMogul are named isMogul and setMogul, unlike the getIsCourseTab and
         * setIsCourseTab pair in ModuleItem; keep each pair's naming when renaming fields.
         */
        public boolean isMogul() {
            return isMogul;
        }

        public void setMogul(boolean mogul) {
            isMogul = mogul;
        }

        public String getMyMogulPath() {
            return myMogulPath;
        }

        public void setMyMogulPath(String myMogulPath) {
            this.myMogulPath = myMogulPath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSharePath() {
            return sharePath;
        }

        public void setSharePath(String sharePath) {
            this.sharePath = sharePath;
        }

        public String getThumbData() {
            return thumbData;
        }

        public void setThumbData(String thumbData) {
            this.thumbData = thumbData;
        }

        public String getTodayVisitNum() {
            return todayVisitNum;
        }

        public void setTodayVisitNum(String todayVisitNum) {
            this.todayVisitNum = todayVisitNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One entry of a MogulTab module list, holding display text, an icon, paths and a route type
     * as strings plus a course-tab flag.
     */
    public static class ModuleItem{
        private String desc;
        private String icon;
        private boolean isCourseTab;
        private String path;
        private String routePath;
        private String routeType;
        private String title;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Returns false for an item whose flag was never set, since the field is a primitive
         * boolean.
         */
        public boolean getIsCourseTab() {
            return isCourseTab;
        }

        public void setIsCourseTab(boolean courseTab) {
            isCourseTab = courseTab;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRoutePath() {
            return routePath;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
