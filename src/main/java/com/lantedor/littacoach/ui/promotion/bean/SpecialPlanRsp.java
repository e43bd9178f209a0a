/*
 * Response model whose data holds a maximum course count and one special plan, reusing the plan
 * model nested in SpecialPlanListRsp rather than defining its own.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class SpecialPlanRsp extends BaseResponse {

    /**
     * Null until setData runs.
     */
    private SpecialPlanData data;

    public SpecialPlanData getData() {
        return data;
    }

    public void setData(SpecialPlanData data) {
        this.data = data;
    }

    public static class SpecialPlanData{

        /**
         * Primitive int, so it reads 0 when the response leaves it unset.
         */
        private int maxCourseNum;
        private SpecialPlanListRsp.SpecialPlanModel specialPlan;

        public int getMaxCourseNum() {
            return maxCourseNum;
        }

        public void setMaxCourseNum(int maxCourseNum) {
            this.maxCourseNum = maxCourseNum;
        }

        public SpecialPlanListRsp.SpecialPlanModel getSpecialPlan() {
            return specialPlan;
        }

        public void setSpecialPlan(SpecialPlanListRsp.SpecialPlanModel specialPlan) {
            this.specialPlan = specialPlan;
        }

    }
}
