/*
 * Carries a list of action beans as a response payload. Each ActionBean exposes public fields
 * together with matching getters and setters, so it can be read and written either way. It
 * implements Serializable, so a bean can be serialized on its own. Besides data from the response,
 * a bean holds selection and saved flags, local and copied URLs, and an index, and its toString
 * prints a subset of these fields.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TakeSameActionRsp extends BaseResponse {


    /**
     * Public with no accessors; may be null until filled, and a null list is not replaced by an
     * empty one.
     */
    public List<ActionBean> data;

    public static class ActionBean implements Serializable {

        /**
         * isSelected and isSaved are declared together and both start false; the setters drop the
         * is prefix, so bean tools see them as selected and saved.
         */
        public boolean isSelected, isSaved;
        public String actionId;
        public String shortName;
        public String coverUrl;
        public String videoUrl;
        /**
         * localUrl, copyUrl and copyCover sit beside videoUrl and coverUrl as separate strings;
         * nothing here keeps them in step.
         */
        public String localUrl;
        public String copyUrl;
        public String copyCover;
        public String sourceContext;
        public String sideName;
        public String group;
        public String unit;
        /**
         * replaceActionId is a separate string from actionId; nothing here checks that it differs
         * or refers to a listed action.
         */
        public String replaceActionId;
        /**
         * actionIndex is a primitive int and reads 0 when unset, which cannot be told apart from a
         * real index of 0.
         */
        public int actionIndex;
        /**
         * equList is typed as List, which is not Serializable by itself, so serializing a bean
         * needs a serializable list implementation here.
         */
        public List<String> equList;

        public String getActionId() {
            return actionId;
        }

        public int getActionIndex() {
            return actionIndex;
        }

        public String getCopyCover() {
            return copyCover;
        }

        public String getCopyUrl() {
            return copyUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public List<String> getEquList() {
            return equList;
        }

        public String getGroup() {
            return group;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public String getReplaceActionId() {
            return replaceActionId;
        }

        public String getShortName() {
            return shortName;
        }

        public String getSideName() {
            return sideName;
        }

        public String getSourceContext() {
            return sourceContext;
        }

        public String getUnit() {
            return unit;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isSaved() {
            return isSaved;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionIndex(int actionIndex) {
            this.actionIndex = actionIndex;
        }

        public void setCopyCover(String copyCover) {
            this.copyCover = copyCover;
        }

        public void setCopyUrl(String copyUrl) {
            this.copyUrl = copyUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setEquList(List<String> equList) {
            this.equList = equList;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public void setReplaceActionId(String replaceActionId) {
            this.replaceActionId = replaceActionId;
        }

        public void setSaved(boolean saved) {
            isSaved = saved;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setSideName(String sideName) {
            this.sideName = sideName;
        }

        public void setSourceContext(String sourceContext) {
            this.sourceContext = sourceContext;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Lists actionId, the URLs except copyCover, the names, group, unit and both flags;
         * replaceActionId, actionIndex, equList and copyCover are left out, and a null string
         * field prints as 'null' inside its quotes.
         */
        @Override
        public String toString() {
            return "ActionBean{" +
                    "actionId='" + actionId + '\'' +
                    ", shortName='" + shortName + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", localUrl='" + localUrl + '\'' +
                    ", copyUrl='" + copyUrl + '\'' +
                    ", sourceContext='" + sourceContext + '\'' +
                    ", sideName='" + sideName + '\'' +
                    ", group='" + group + '\'' +
                    ", unit='" + unit + '\'' +
                    ", isSelected=" + isSelected +
                    ", isSaved=" + isSaved +
                    '}';
        }
    }
}
