/*
 * Describes per-day training options as a list of TrainingDay beans under BaseResponse. Each day
 * carries the choices offered: phase, mode and mode-type option lists, plus range models for
 * strength count and action duration. Next to these it holds the current selections: mode and
 * mode-type ids as strings, a custom training model and a course characteristic. All classes are
 * plain mutable beans whose accessors store and return references unchanged. Unlike the other
 * nested types, TrainingDay has no no-argument constructor, so code must build it with a status, a
 * title and a sequence number.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class TrainingOptionsResponse extends BaseResponse {
    /**
     * One entry per day, or null when unset. The list keeps the order it was given in; daySeq is
     * stored separately, and nothing here sorts by it or checks it for duplicates.
     */
    private List<TrainingDay> data;

    public List<TrainingDay> getData() {
        return data;
    }

    public void setData(List<TrainingDay> data) {
        this.data = data;
    }

    public static class TrainingDay {

        /**
         * Primitive, so it is false until set; its getter is named getStatus rather than isStatus.
         */
        private boolean status;
        private String dayTitle;
        private int daySeq;
        /**
         * A plain int with no values defined here; it reads 0 unless setType is called, because
         * the constructor leaves it alone.
         */
        private int type;
        private String trainingPhaseTips;
        private List<TrainingPhaseOption> optionTrainingPhaseList;
        private List<TrainingModeOption> optionTrainingModeList;
        private List<TrainingModeTypeOption> optionTrainingModeTypeList;
        /**
         * Range descriptors for strength count and action duration. They have the same four fields
         * but are separate types, so one cannot be passed where the other is expected.
         */
        private StrengthNumFilterModel strengthNumFilterModel;
        private String strengthNumTips;
        /**
         * Both selections are Strings, matching the String ids of TrainingModeOption and
         * TrainingModeTypeOption. Nothing here checks that a selected id actually appears in the
         * matching option list.
         */
        private String selectedTrainingMode;
        private String selectedTrainingModeType;
        private String remindTime;
        private String coachId;
        private ActionDurationFilterModel actionDurationFilterModel;
        private String modeName;
        /**
         * Holds the custom values chosen for the day; nothing ties its ints to the ranges in the
         * two filter models above.
         */
        private CustomTrainingModel selectedCustomTrainingModel;
        private CourseCharacteristic selectedCustomCharacteristic;

        /**
         * Sets only status, dayTitle and daySeq; every other field starts at null or 0 and must be
         * filled through setters. For example, new TrainingDay(true, "Day 1", 1) leaves all three
         * option lists null and type at 0.
         */
        public TrainingDay(boolean status, String dayTitle, int daySeq) {
            this.status = status;
            this.dayTitle = dayTitle;
            this.daySeq = daySeq;
        }

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getDayTitle() {
            return dayTitle;
        }

        public void setDayTitle(String dayTitle) {
            this.dayTitle = dayTitle;
        }

        public int getDaySeq() {
            return daySeq;
        }

        public void setDaySeq(int daySeq) {
            this.daySeq = daySeq;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTrainingPhaseTips() {
            return trainingPhaseTips;
        }

        public void setTrainingPhaseTips(String trainingPhaseTips) {
            this.trainingPhaseTips = trainingPhaseTips;
        }

        public List<TrainingPhaseOption> getOptionTrainingPhaseList() {
            return optionTrainingPhaseList;
        }

        public void setOptionTrainingPhaseList(List<TrainingPhaseOption> optionTrainingPhaseList) {
            this.optionTrainingPhaseList = optionTrainingPhaseList;
        }

        public List<TrainingModeOption> getOptionTrainingModeList() {
            return optionTrainingModeList;
        }

        public void setOptionTrainingModeList(List<TrainingModeOption> optionTrainingModeList) {
            this.optionTrainingModeList = optionTrainingModeList;
        }

        public List<TrainingModeTypeOption> getOptionTrainingModeTypeList() {
            return optionTrainingModeTypeList;
        }

        public void setOptionTrainingModeTypeList(List<TrainingModeTypeOption> optionTrainingModeTypeList) {
            this.optionTrainingModeTypeList = optionTrainingModeTypeList;
        }

        public StrengthNumFilterModel getStrengthNumFilterModel() {
            return strengthNumFilterModel;
        }

        public void setStrengthNumFilterModel(StrengthNumFilterModel strengthNumFilterModel) {
            this.strengthNumFilterModel = strengthNumFilterModel;
        }

        public String getStrengthNumTips() {
            return strengthNumTips;
        }

        public void setStrengthNumTips(String strengthNumTips) {
            this.strengthNumTips = strengthNumTips;
        }

        public String getSelectedTrainingMode() {
            return selectedTrainingMode;
        }

        public void setSelectedTrainingMode(String selectedTrainingMode) {
            this.selectedTrainingMode = selectedTrainingMode;
        }

        public String getSelectedTrainingModeType() {
            return selectedTrainingModeType;
        }

        public void setSelectedTrainingModeType(String selectedTrainingModeType) {
            this.selectedTrainingModeType = selectedTrainingModeType;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public ActionDurationFilterModel getActionDurationFilterModel() {
            return actionDurationFilterModel;
        }

        public void setActionDurationFilterModel(ActionDurationFilterModel actionDurationFilterModel) {
            this.actionDurationFilterModel = actionDurationFilterModel;
        }

        public String getModeName() {
            return modeName;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public CustomTrainingModel getSelectedCustomTrainingModel() {
            return selectedCustomTrainingModel;
        }

        public void setSelectedCustomTrainingModel(CustomTrainingModel selectedCustomTrainingModel) {
            this.selectedCustomTrainingModel = selectedCustomTrainingModel;
        }

        public CourseCharacteristic getSelectedCustomCharacteristic() {
            return selectedCustomCharacteristic;
        }

        public void setSelectedCustomCharacteristic(CourseCharacteristic selectedCustomCharacteristic) {
            this.selectedCustomCharacteristic = selectedCustomCharacteristic;
        }
    }

    /**
     * An id-description pair whose id is a String, the same type as the entries of
     * CustomTrainingModel.trainingPhaseList.
     */
    public static class TrainingPhaseOption {
        private String desc;
        private String id;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Like TrainingPhaseOption with an extra otherDesc string, which is independent of desc and
     * may be null.
     */
    public static class TrainingModeOption {
        private String desc;
        private String id;
        private String otherDesc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOtherDesc() {
            return otherDesc;
        }

        public void setOtherDesc(String otherDesc) {
            this.otherDesc = otherDesc;
        }
    }

    public static class TrainingModeTypeOption {
        private String desc;
        private String id;

        /**
         * Takes id first and desc second, the reverse of the field declaration order, so new
         * TrainingModeTypeOption("2", "Label") sets id to "2" and desc to "Label".
         */
        public TrainingModeTypeOption(String id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        /**
         * Gives an empty instance with both fields null, for callers that fill it through setters.
         */
        public TrainingModeTypeOption() {}

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Describes a range with minValue, maxValue, granularity and a unit string. Nothing checks
     * that minValue <= maxValue or that granularity is positive. Stepping from 10 to 30 by 5 would
     * give 10, 15, 20, 25 and 30, but a granularity of 0 would never advance.
     */
    public static class StrengthNumFilterModel {
        private int granularity;
        private int maxValue;
        private int minValue;
        private String unit;

        public int getGranularity() {
            return granularity;
        }

        public void setGranularity(int granularity) {
            this.granularity = granularity;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Same four fields as StrengthNumFilterModel, with the same lack of checks, defined as a
     * separate type.
     */
    public static class ActionDurationFilterModel {
        private int granularity;
        private int maxValue;
        private int minValue;
        private String unit;

        public int getGranularity() {
            return granularity;
        }

        public void setGranularity(int granularity) {
            this.granularity = granularity;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * actionDuration and strengthNum read 0 and trainingPhaseList reads null until their setters
     * are called.
     */
    public static class CustomTrainingModel {
        private int actionDuration;
        private List<String> trainingPhaseList;
        private int strengthNum;

        public int getActionDuration() {
            return actionDuration;
        }

        public void setActionDuration(int actionDuration) {
            this.actionDuration = actionDuration;
        }

        public List<String> getTrainingPhaseList() {
            return trainingPhaseList;
        }

        public void setTrainingPhaseList(List<String> trainingPhaseList) {
            this.trainingPhaseList = trainingPhaseList;
        }

        public int getStrengthNum() {
            return strengthNum;
        }

        public void setStrengthNum(int strengthNum) {
            this.strengthNum = strengthNum;
        }
    }

    /**
     * Course and plan identifiers and names are all Strings. isAutoRecommend is an int rather than
     * a boolean, so it accepts any int value and reads 0 when unset.
     */
    public static class CourseCharacteristic {
        private String courseIdent;
        private String courseName;
        private String courseType;
        private int isAutoRecommend;
        private String planId;
        private String planName;
        private String specialPlanCourseId;

        public String getCourseIdent() {
            return courseIdent;
        }

        public void setCourseIdent(String courseIdent) {
            this.courseIdent = courseIdent;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public int getIsAutoRecommend() {
            return isAutoRecommend;
        }

        public void setIsAutoRecommend(int isAutoRecommend) {
            this.isAutoRecommend = isAutoRecommend;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getSpecialPlanCourseId() {
            return specialPlanCourseId;
        }

        public void setSpecialPlanCourseId(String specialPlanCourseId) {
            this.specialPlanCourseId = specialPlanCourseId;
        }
    }
}
