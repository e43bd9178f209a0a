/*
 * Models the small-picture entrance response: data is a list of DataBean groups, each with its own
 * id, name, introduction, scene id and a positionList of PositionListBean entries. Each entry
 * carries the link and picture for one entrance spot, its sort number, its recommendation and
 * red-dot flags, and its reminder settings. Gson maps the JSON key code onto codeX at both levels.
 * Every level is Serializable, so the whole tree can be serialized together.
 */
package com.common.business.bean.common;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 小图入口数据
 */
public class SmallPicEntrance extends CommonResponse implements Serializable {

    /**
     * Null when the response carried no data, so callers should check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The JSON key code is read into codeX. Renaming this field does not affect parsing, but
         * dropping the annotation would make Gson look for a key named codeX instead.
         */
        @SerializedName("code")
        private String codeX;
        private String id;
        private String introduce;
        private String name;
        private String sceneId;
        private List<PositionListBean> positionList;

        public String getCodeX() {
            return codeX;
        }

        public String getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getName() {
            return name;
        }

        public List<PositionListBean> getPositionList() {
            return positionList;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPositionList(List<PositionListBean> positionList) {
            this.positionList = positionList;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public static class PositionListBean implements Serializable {
            /**
             * Same key mapping as at the group level: JSON code lands in codeX.
             */
            @SerializedName("code")
            private String codeX;
            private String configId;
            private String id;
            private String introduce;
            /**
             * This flag, like isRedHot and isRepeatRemind, is a string rather than a boolean, so
             * any test must compare text values.
             */
            private String isRecommend;
            private String isRedHot;//1:显示 其他：不显示
            private String isRepeatRemind;
            private String linkUrl;
            private String name;
            private String picUrl;
            private String recommendText;
            /**
             * A boxed Integer, so a missing value stays null; unboxing it into an int throws
             * NullPointerException in that case.
             */
            private Integer remindType;
            /**
             * A primitive int, so it reads 0 when the key is absent, unlike remindType.
             */
            private int sortNum;
            private List<String> remindTimeArray;

            /**
             * Returns an empty string instead of null, so callers may call methods such as equals
             * on the result without a null check. setCodeX(null) still stores null; only this
             * getter hides it.
             */
            public String getCodeX() {
                return codeX == null ? "" : codeX;
            }

            public String getConfigId() {
                return configId;
            }

            public String getId() {
                return id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public String getIsRedHot() {
                return isRedHot;
            }

            public String getIsRepeatRemind() {
                return isRepeatRemind;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            /**
             * Follows the same null-to-empty rule as getCodeX. For example, a spot with no name
             * yields "" here, while getId on the same spot returns null.
             */
            public String getName() {
                return name == null ? "" : name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getRecommendText() {
                return recommendText;
            }

            /**
             * May be null when no reminder times were sent. The list is returned directly, so
             * changes made to it alter this bean.
             */
            public List<String> getRemindTimeArray() {
                return remindTimeArray;
            }

            public Integer getRemindType() {
                return remindType;
            }

            public int getSortNum() {
                return sortNum;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public void setConfigId(String configId) {
                this.configId = configId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public void setIsRedHot(String isRedHot) {
                this.isRedHot = isRedHot;
            }

            public void setIsRepeatRemind(String isRepeatRemind) {
                this.isRepeatRemind = isRepeatRemind;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setRecommendText(String recommendText) {
                this.recommendText = recommendText;
            }

            public void setRemindTimeArray(List<String> remindTimeArray) {
                this.remindTimeArray = remindTimeArray;
            }

            public void setRemindType(Integer remindType) {
                this.remindType = remindType;
            }

            public void setSortNum(int sortNum) {
                this.sortNum = sortNum;
            }
        }
    }
}
