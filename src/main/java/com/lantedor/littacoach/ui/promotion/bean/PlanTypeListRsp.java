/*
 * Carries a list of plan types on top of BaseResponse, each made of a code, a display name and a
 * selection flag. It mirrors CourseTemplateListRsp field for field.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class PlanTypeListRsp extends BaseResponse {
    private List<PlanTypeModel> data;

    public List<PlanTypeModel> getData() {
        return data;
    }

    public void setData(List<PlanTypeModel> data) {
        this.data = data;
    }

    public static class PlanTypeModel {
        /**
         * This is primitive, so it reads false when never set. setIsSelect writes it in place, so
         * the same entry object carries the selection state for as long as it is held.
         */
        boolean isSelect;
        String planType;
        String planTypeName;

        public boolean getIsSelect() {
            return isSelect;
        }

        public String getPlanType() {
            return planType;
        }

        public String getPlanTypeName() {
            return planTypeName;
        }

        public void setIsSelect(boolean select) {
            isSelect = select;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public void setPlanTypeName(String planTypeName) {
            this.planTypeName = planTypeName;
        }
    }

}
