/*
 * Wraps a single plan record under data, extending BaseResponse. EmpowerPlanData is a
 * field-for-field holder with no logic. Its empowerDurationType is itself an EmpowerDuration
 * object carrying a default flag, a duration value and a description, so reading the chosen
 * duration takes two getter calls, and either may return null.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class EmpowerPlanResponse extends BaseResponse {
    /**
     * Null until setData runs, so a chain such as getData().getPlanId() needs a null check first.
     */
    private EmpowerPlanData data;

    public EmpowerPlanData getData() {
        return data;
    }

    public void setData(EmpowerPlanData data) {
        this.data = data;
    }

    public static class EmpowerPlanData {
        /**
         * Integer, unlike the String courseCount in EmpowerPlanListResponse; unboxing a null value
         * into int throws NullPointerException.
         */
        private Integer courseCount;
        private String courseCountDesc;
        private String creatorHeadImg;
        private String creatorName;
        private String empowerDesc;
        /**
         * Holds an object, not the String of the same name in the list item, so code that handles
         * both payloads must branch on which type it has.
         */
        private EmpowerDuration empowerDurationType;
        private String empowerExplainPic;
        private Integer id;
        /**
         * Present only in this single-plan form; the list item class has no such field.
         */
        private String miniPath;
        private String planCover;
        private String planId;
        private String planIntro;
        private String planName;
        /**
         * Kept as text, so any arithmetic on the price needs parsing by the caller.
         */
        private String salePriceYuan;
        private String skuId;
        /**
         * Integer here but String in EmpowerPlanListResponse.EmpowerPlanItem, so comparing ids
         * from the two payloads needs a conversion.
         */
        private Integer userId;

        public Integer getCourseCount() {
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

        public EmpowerDuration getEmpowerDurationType() {
            return empowerDurationType;
        }

        public String getEmpowerExplainPic() {
            return empowerExplainPic;
        }

        public Integer getId() {
            return id;
        }

        public String getMiniPath() {
            return miniPath;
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

        public Integer getUserId() {
            return userId;
        }

        public void setCourseCount(Integer courseCount) {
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

        public void setEmpowerDurationType(EmpowerDuration empowerDurationType) {
            this.empowerDurationType = empowerDurationType;
        }

        public void setEmpowerExplainPic(String empowerExplainPic) {
            this.empowerExplainPic = empowerExplainPic;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMiniPath(String miniPath) {
            this.miniPath = miniPath;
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

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        /**
         * Has the same three fields as EmpowerPriceResponse.EmpowerPriceData.EmpowerDurationOption
         * but is a separate class that does not extend WheelItem, so an instance of one cannot be
         * passed where the other is expected.
         */
        public static class EmpowerDuration {
            /**
             * Boolean, so it can be null as well as true or false; handle null explicitly, because
             * unboxing it throws NullPointerException.
             */
            private Boolean isDefault;
            private String empowerDuration;
            private String empowerDurationDesc;

            /**
             * Named getDefault rather than getIsDefault, so bean-property tools see a property
             * called default, while field-based mapping sees isDefault.
             */
            public Boolean getDefault() {
                return isDefault;
            }

            public String getEmpowerDuration() {
                return empowerDuration;
            }

            public String getEmpowerDurationDesc() {
                return empowerDurationDesc;
            }

            public void setDefault(Boolean aDefault) {
                isDefault = aDefault;
            }

            public void setEmpowerDuration(String empowerDuration) {
                this.empowerDuration = empowerDuration;
            }

            public void setEmpowerDurationDesc(String empowerDurationDesc) {
                this.empowerDurationDesc = empowerDurationDesc;
            }
        }
    }
}
