/*
 * Holds the home screen layout as the data of a BaseResponse subclass. HomeTabConfig groups three
 * lists of HomeEntry (images, tabs and sTabs) with one boolean flag. HomeEntry is a flat holder of
 * strings, int flags and one boxed Integer, ifPop, whose getter maps an unset value to 0. Every
 * list setter keeps the reference passed in, so the caller and this object share the same list.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * 首页tab配置信息
 */
public class HomeConfigResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private HomeTabConfig data;

    public HomeTabConfig getData() {
        return data;
    }

    public void setData(HomeTabConfig data) {
        this.data = data;
    }

    /**
     * All three lists use the same HomeEntry type, so one entry shape serves images, tabs and
     * sTabs alike.
     */
    public static class HomeTabConfig {
        /**
         * These fields are package-private, so other code in this package can read or assign them
         * directly without the accessors.
         */
        List<HomeEntry> images;
        List<HomeEntry> tabs;
        List<HomeEntry> sTabs;
        /**
         * Primitive boolean, so it reads false when never set.
         */
        boolean incompleteInformation;

        public List<HomeEntry> getImages() {
            return images;
        }

        /**
         * Boolean getter uses the get- prefix rather than is-, paired with
         * setIncompleteInformation.
         */
        public boolean getIncompleteInformation() {
            return incompleteInformation;
        }

        public List<HomeEntry> getTabs() {
            return tabs;
        }

        /**
         * Accessor pair for sTabs is named getsTabs and setsTabs.
         */
        public List<HomeEntry> getsTabs() {
            return sTabs;
        }

        public void setImages(List<HomeEntry> images) {
            this.images = images;
        }

        public void setIncompleteInformation(boolean incompleteInformation) {
            this.incompleteInformation = incompleteInformation;
        }

        public void setTabs(List<HomeEntry> tabs) {
            this.tabs = tabs;
        }

        public void setsTabs(List<HomeEntry> sTabs) {
            this.sTabs = sTabs;
        }
    }

    /**
     * Flat holder for one home entry; every field has a plain getter and setter, and only ifPop
     * gets special handling.
     */
    public static class HomeEntry {
        private String configPic;
        private String icon;
        private String id;
        /**
         * ifCoachOn and ifPro are primitive ints, so each reads 0 when never set.
         */
        private int ifCoachOn;
        /**
         * Boxed Integer so that absence can be held as null, unlike the other two int flags.
         */
        private Integer ifPop;
        private int ifPro;
        private String popDesc;
        /**
         * Setter keeps the given list reference; may be null when never set.
         */
        private List<String> popPicList;
        private String popTitle;
        private String routePath;
        private String routeType;
        private String statusPic;
        private String superscript;
        private String tabDesc;
        private String title;
        private String type;

        public String getConfigPic() {
            return configPic;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public int getIfCoachOn() {
            return ifCoachOn;
        }

        /**
         * Maps null to 0, so an unset ifPop and an explicit 0 look the same to callers; a fresh
         * HomeEntry returns 0, and after setIfPop(1) it returns 1.
         */
        public int getIfPop() {
            // ifPop may be absent from the response
            return ifPop == null ? 0 : ifPop;
        }

        public int getIfPro() {
            return ifPro;
        }


        public String getPopDesc() {
            return popDesc;
        }

        public List<String> getPopPicList() {
            return popPicList;
        }


        public String getPopTitle() {
            return popTitle;
        }

        public String getRoutePath() {
            return routePath;
        }

        public String getRouteType() {
            return routeType;
        }

        public String getStatusPic() {
            return statusPic;
        }

        public String getSuperscript() {
            return superscript;
        }

        public String getTabDesc() {
            return tabDesc;
        }


        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setConfigPic(String configPic) {
            this.configPic = configPic;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIfCoachOn(int ifCoachOn) {
            this.ifCoachOn = ifCoachOn;
        }

        /**
         * Takes a primitive int that is autoboxed into the Integer field, so after any call ifPop
         * is non-null and this setter cannot reset it to null.
         */
        public void setIfPop(int ifPop) {
            this.ifPop = ifPop;
        }

        public void setIfPro(int ifPro) {
            this.ifPro = ifPro;
        }

        public void setPopDesc(String popDesc) {
            this.popDesc = popDesc;
        }

        public void setPopPicList(List<String> popPicList) {
            this.popPicList = popPicList;
        }

        public void setPopTitle(String popTitle) {
            this.popTitle = popTitle;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setStatusPic(String statusPic) {
            this.statusPic = statusPic;
        }

        public void setSuperscript(String superscript) {
            this.superscript = superscript;
        }

        public void setTabDesc(String tabDesc) {
            this.tabDesc = tabDesc;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
