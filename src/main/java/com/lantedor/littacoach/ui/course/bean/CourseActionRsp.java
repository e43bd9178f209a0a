/*
 * Carries a list of action entries in a reply. Each CourseActionBean holds display strings, a
 * selection flag and an ActionWebpModel. Most fields are public as well as having accessors, so
 * callers can bypass the setters, and the accessors add no logic.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.bean.ActionWebpModel;

import java.io.Serializable;
import java.util.List;

public class CourseActionRsp extends BaseResponse {

    /**
     * Public and has no accessors. It is null until assigned.
     */
    public List<CourseActionBean> data;

    public static class CourseActionBean implements Serializable {

        /**
         * actionId is a String here, unlike the int actionId in the course-list beans, so
         * comparing ids across them needs a conversion.
         */
        public String actionId;
        public String shortName;
        public String group;
        public String coverUrl;
        public String unit;
        public String sideName;
        /**
         * isSelected() and setSelected describe a bean property called selected, while the field
         * itself is named isSelected.
         */
        public boolean isSelected;
        /**
         * Its type comes from the promotion-package import, not the nested ActionWebpModel in
         * CalculatorAdjustPlanCourseListRsp. The two are unrelated types, and one cannot be
         * assigned to the other.
         */
        private ActionWebpModel actionWebpModel;

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getSideName() {
            return sideName;
        }

        public void setSideName(String sideName) {
            this.sideName = sideName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }
    }
}
