/*
 * Wraps a fitness-rights reply: one data object with a description and two percentage values, all
 * kept as strings and returned as stored.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class FitnessRightsRsp extends BaseResponse {

    /**
     * Null until a value is stored, so callers check getData before reading the percentages.
     */
    private FitnessRightsData data;

    public FitnessRightsData getData() {
        return data;
    }

    public void setData(FitnessRightsData data) {
        this.data = data;
    }

    public static class FitnessRightsData{
        /**
         * Kept as text, so a caller must parse it before any arithmetic, for example "5" to 5, and
         * a null value breaks that step.
         */
        private String anticipatePercent;//提前申请营销权益的百分比
        private String fitnessRightsDesc;
        private String yearPricePercent;//提现年费的百分比

        public String getAnticipatePercent() {
            return anticipatePercent;
        }

        public String getFitnessRightsDesc() {
            return fitnessRightsDesc;
        }

        public String getYearPricePercent() {
            return yearPricePercent;
        }

        public void setAnticipatePercent(String anticipatePercent) {
            this.anticipatePercent = anticipatePercent;
        }

        public void setFitnessRightsDesc(String fitnessRightsDesc) {
            this.fitnessRightsDesc = fitnessRightsDesc;
        }

        public void setYearPricePercent(String yearPricePercent) {
            this.yearPricePercent = yearPricePercent;
        }
    }
}
