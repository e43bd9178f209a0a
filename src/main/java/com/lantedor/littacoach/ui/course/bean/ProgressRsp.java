/*
 * Reports training progress as a response payload holding one ProgressBean of counts, a percentage
 * and two flags.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class ProgressRsp extends BaseResponse {


    /**
     * Null until set; getData returns it unchanged.
     */
    private ProgressBean data;

    public ProgressBean getData() {
        return data;
    }

    public void setData(ProgressBean data) {
        this.data = data;
    }

    public static class ProgressBean {

        /**
         * currentProgress, percentage and planCourses are ints that default to 0; percentage is
         * stored as sent, not computed from the other two here.
         */
        private int currentProgress;
        /**
         * hasProgress and success are Boolean objects and may be null, so compare with
         * Boolean.TRUE.equals or check before unboxing.
         */
        private Boolean hasProgress;
        private int percentage;
        private int planCourses;
        private Boolean success;

        public int getCurrentProgress() {
            return currentProgress;
        }

        public Boolean getHasProgress() {
            return hasProgress;
        }

        public int getPercentage() {
            return percentage;
        }

        public int getPlanCourses() {
            return planCourses;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setCurrentProgress(int currentProgress) {
            this.currentProgress = currentProgress;
        }

        public void setHasProgress(Boolean hasProgress) {
            this.hasProgress = hasProgress;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public void setPlanCourses(int planCourses) {
            this.planCourses = planCourses;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }
    }

}
