/*
 * Response whose data holds a current period number, the selected instrument type, a list of
 * instrument-type options and a list of plan summaries. Each option has a code, a description and
 * a boxed selected flag. Each plan has a title, cover, creator name and image, a period, a plan id
 * and a course count. All members only store and return values.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CalculatorAdjustDataRsp extends BaseResponse {

    /**
     * Null when the response has no data object.
     */
    private CalculatorAdjustDataModel data;

    public CalculatorAdjustDataModel getData() {
        return data;
    }

    public void setData(CalculatorAdjustDataModel data) {
        this.data = data;
    }

    public static class CalculatorAdjustDataModel implements Serializable {
        /**
         * An int, so it reads 0 when absent.
         */
        private int currentPeriod;
        /**
         * Held as a separate string from each option's isSelected flag; nothing here keeps the two
         * consistent.
         */
        private String selectedInstrumentType;
        /**
         * Both lists are returned as stored and may be null.
         */
        private List<OptionInstrumentModel> optionInstrumentTypeList;
        private List<PlanModel> plans;

        public int getCurrentPeriod() {
            return currentPeriod;
        }

        public List<OptionInstrumentModel> getOptionInstrumentTypeList() {
            return optionInstrumentTypeList;
        }

        public List<PlanModel> getPlans() {
            return plans;
        }

        public String getSelectedInstrumentType() {
            return selectedInstrumentType;
        }

        public void setCurrentPeriod(int currentPeriod) {
            this.currentPeriod = currentPeriod;
        }

        public void setOptionInstrumentTypeList(List<OptionInstrumentModel> optionInstrumentTypeList) {
            this.optionInstrumentTypeList = optionInstrumentTypeList;
        }

        public void setPlans(List<PlanModel> plans) {
            this.plans = plans;
        }

        public void setSelectedInstrumentType(String selectedInstrumentType) {
            this.selectedInstrumentType = selectedInstrumentType;
        }
    }

    /**
     * One selectable instrument type.
     */
    public static class OptionInstrumentModel implements Serializable {
        /**
         * code : string
         * description : string
         * isSelected : true
         */

        private String code;
        private String description;
        /**
         * A boxed Boolean, null when absent. Assigning getSelected() to a boolean would then throw
         * NullPointerException. The accessors are named getSelected and setSelected.
         */
        private Boolean isSelected;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Summary of one plan as listed in the response.
     */
    public static class PlanModel implements Serializable {
        /**
         * courseCount : 0
         * coverUrl : string
         * creatorHeadImg : string
         * creatorName : string
         * period : string
         * specialPlanId : 0
         * title : string
         */

        private int courseCount;
        private String coverUrl;
        private String creatorHeadImg;
        private String creatorName;
        /**
         * A string here, while CalculatorAdjustDataModel keeps currentPeriod as an int, so
         * comparing them needs a conversion.
         */
        private String period;
        /**
         * An int id that reads 0 when absent, just like courseCount.
         */
        private int specialPlanId;
        private String title;

        public int getCourseCount() {
            return courseCount;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreatorHeadImg() {
            return creatorHeadImg;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getPeriod() {
            return period;
        }

        public int getSpecialPlanId() {
            return specialPlanId;
        }

        public String getTitle() {
            return title;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreatorHeadImg(String creatorHeadImg) {
            this.creatorHeadImg = creatorHeadImg;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setSpecialPlanId(int specialPlanId) {
            this.specialPlanId = specialPlanId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
