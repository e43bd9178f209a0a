/*
 * Carries a list of course template entries on top of BaseResponse. Each entry pairs a type code
 * with a display name and a selection flag that setIsSelect can flip in place.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class CourseTemplateListRsp extends BaseResponse {
    private List<CourseTemplateModel> data;

    public List<CourseTemplateModel> getData() {
        return data;
    }

    public void setData(List<CourseTemplateModel> data) {
        this.data = data;
    }

    public static class CourseTemplateModel {
        String courseTemplateType;
        String courseTemplateTypeName;
        /**
         * This is a primitive flag, so an entry built without it reads false rather than null. The
         * accessor pair getIsSelect and setIsSelect keeps the bean property name as isSelect.
         */
        boolean isSelect;

        public String getCourseTemplateType() {
            return courseTemplateType;
        }

        public String getCourseTemplateTypeName() {
            return courseTemplateTypeName;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public void setCourseTemplateType(String courseTemplateType) {
            this.courseTemplateType = courseTemplateType;
        }

        public void setCourseTemplateTypeName(String courseTemplateTypeName) {
            this.courseTemplateTypeName = courseTemplateTypeName;
        }

        public void setIsSelect(boolean select) {
            isSelect = select;
        }
    }
}
