/*
 * Holds a list of plan items under data, on top of whatever BaseResponse supplies. Each
 * EmpowerPlanItem is a plain holder with a getter and setter per field and no logic, so values
 * pass through unchanged. Every field, including the numeric id, is a reference type and stays
 * null until its setter runs.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class EmpowerPlanListResponse extends BaseResponse {
    /**
     * Null until setData is called, and a missing list is a different state from an empty one, so
     * callers must check for null before iterating.
     */
    private List<EmpowerPlanItem> data;

    public List<EmpowerPlanItem> getData() {
        return data;
    }

    public void setData(List<EmpowerPlanItem> data) {
        this.data = data;
    }

    /**
     * A static nested class, so items can be created without an outer response instance. Compared
     * with EmpowerPlanResponse.EmpowerPlanData, courseCount and userId are String here rather than
     * Integer, empowerDurationType is a plain String rather than a nested object, and there is no
     * miniPath, so values cannot be copied across without conversion.
     */
    public static class EmpowerPlanItem {
        /**
         * Kept as text, so a numeric count must be parsed by the caller; a null or non-numeric
         * value would make Integer.parseInt throw.
         */
        private String courseCount;
        private String courseCountDesc;
        private String creatorHeadImg;
        private String creatorName;
        private String empowerDesc;
        private String empowerDurationType;
        private String empowerExplainPic;
        /**
         * Integer rather than int, so unboxing a missing id into an int throws
         * NullPointerException.
         */
        private Integer id;
        private String planCover;
        private String planId;
        private String planIntro;
        private String planName;
        /**
         * The price is held as a String, so no rounding or currency formatting happens in this
         * class.
         */
        private String salePriceYuan;
        private String skuId;
        private String userId;

        public String getCourseCount() {
            return courseCount;
        }

        public String getCourseCountDesc() {
            return courseCountDesc;
        }

        public String getCreatorHeadImg() {
            return creatorHeadImg;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getEmpowerDesc() {
            return empowerDesc;
        }

        public String getEmpowerDurationType() {
            return empowerDurationType;
        }

        public String getEmpowerExplainPic() {
            return empowerExplainPic;
        }

        public Integer getId() {
            return id;
        }

        public String getPlanCover() {
            return planCover;
        }

        public String getPlanId() {
            return planId;
        }

        public String getPlanIntro() {
            return planIntro;
        }

        public String getPlanName() {
            return planName;
        }

        public String getSalePriceYuan() {
            return salePriceYuan;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getUserId() {
            return userId;
        }

        public void setCourseCount(String courseCount) {
            this.courseCount = courseCount;
        }

        public void setCourseCountDesc(String courseCountDesc) {
            this.courseCountDesc = courseCountDesc;
        }

        public void setCreatorHeadImg(String creatorHeadImg) {
            this.creatorHeadImg = creatorHeadImg;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setEmpowerDesc(String empowerDesc) {
            this.empowerDesc = empowerDesc;
        }

        public void setEmpowerDurationType(String empowerDurationType) {
            this.empowerDurationType = empowerDurationType;
        }

        public void setEmpowerExplainPic(String empowerExplainPic) {
            this.empowerExplainPic = empowerExplainPic;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPlanCover(String planCover) {
            this.planCover = planCover;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setPlanIntro(String planIntro) {
            this.planIntro = planIntro;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setSalePriceYuan(String salePriceYuan) {
            this.salePriceYuan = salePriceYuan;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
