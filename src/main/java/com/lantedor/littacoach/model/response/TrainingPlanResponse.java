package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class TrainingPlanResponse extends BaseResponse {

    private List<TrainingDayModel> data;

    public List<TrainingDayModel> getData() {
        return data;
    }

    public void setData(List<TrainingDayModel> data) {
        this.data = data;
    }

    public static class TrainingDayModel {
        private ActionDurationFilterModel actionDurationFilterModel;
        private String coachId;
        private int daySeq;
        private String dayTitle;
        private String modeName;
        private List<TrainingModeOption> optionTrainingModeList;
        private List<TrainingModeTypeOption> optionTrainingModeTypeList;
        private List<TrainingPhaseOption> optionTrainingPhaseList;
        private String remindTime;
        private SelectedCourse selectedCustomCharacteristic;
        private SelectedCustomTrainingModel selectedCustomTrainingModel;
        private String selectedTrainingMode;
        private String selectedTrainingModeType;
        private boolean status;
        private StrengthNumFilterModel strengthNumFilterModel;
        private String strengthNumTips;
        private String trainingPhaseTips;
        private int type;

        public ActionDurationFilterModel getActionDurationFilterModel() {
            return actionDurationFilterModel;
        }

        public String getCoachId() {
            return coachId;
        }

        public int getDaySeq() {
            return daySeq;
        }

        public String getDayTitle() {
            return dayTitle;
        }

        public String getModeName() {
            return modeName;
        }

        public List<TrainingModeOption> getOptionTrainingModeList() {
            return optionTrainingModeList;
        }

        public List<TrainingModeTypeOption> getOptionTrainingModeTypeList() {
            return optionTrainingModeTypeList;
        }

        public List<TrainingPhaseOption> getOptionTrainingPhaseList() {
            return optionTrainingPhaseList;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public SelectedCourse getSelectedCustomCharacteristic() {
            return selectedCustomCharacteristic;
        }

        public SelectedCustomTrainingModel getSelectedCustomTrainingModel() {
            return selectedCustomTrainingModel;
        }

        public String getSelectedTrainingMode() {
            return selectedTrainingMode;
        }

        public String getSelectedTrainingModeType() {
            return selectedTrainingModeType;
        }

        public boolean getStatus() {
            return status;
        }

        public StrengthNumFilterModel getStrengthNumFilterModel() {
            return strengthNumFilterModel;
        }

        public String getStrengthNumTips() {
            return strengthNumTips;
        }

        public String getTrainingPhaseTips() {
            return trainingPhaseTips;
        }

        public int getType() {
            return type;
        }

        public void setActionDurationFilterModel(ActionDurationFilterModel actionDurationFilterModel) {
            this.actionDurationFilterModel = actionDurationFilterModel;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setDaySeq(int daySeq) {
            this.daySeq = daySeq;
        }

        public void setDayTitle(String dayTitle) {
            this.dayTitle = dayTitle;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public void setOptionTrainingModeList(List<TrainingModeOption> optionTrainingModeList) {
            this.optionTrainingModeList = optionTrainingModeList;
        }

        public void setOptionTrainingModeTypeList(List<TrainingModeTypeOption> optionTrainingModeTypeList) {
            this.optionTrainingModeTypeList = optionTrainingModeTypeList;
        }

        public void setOptionTrainingPhaseList(List<TrainingPhaseOption> optionTrainingPhaseList) {
            this.optionTrainingPhaseList = optionTrainingPhaseList;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public void setSelectedCustomCharacteristic(SelectedCourse selectedCustomCharacteristic) {
            this.selectedCustomCharacteristic = selectedCustomCharacteristic;
        }

        public void setSelectedCustomTrainingModel(SelectedCustomTrainingModel selectedCustomTrainingModel) {
            this.selectedCustomTrainingModel = selectedCustomTrainingModel;
        }

        public void setSelectedTrainingMode(String selectedTrainingMode) {
            this.selectedTrainingMode = selectedTrainingMode;
        }

        public void setSelectedTrainingModeType(String selectedTrainingModeType) {
            this.selectedTrainingModeType = selectedTrainingModeType;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setStrengthNumFilterModel(StrengthNumFilterModel strengthNumFilterModel) {
            this.strengthNumFilterModel = strengthNumFilterModel;
        }

        public void setStrengthNumTips(String strengthNumTips) {
            this.strengthNumTips = strengthNumTips;
        }

        public void setTrainingPhaseTips(String trainingPhaseTips) {
            this.trainingPhaseTips = trainingPhaseTips;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class SelectedCustomTrainingModel {
        private int actionDuration;
        private int strengthNum;
        private List<String> trainingPhaseList;

        public int getActionDuration() {
            return actionDuration;
        }

        public int getStrengthNum() {
            return strengthNum;
        }

        public List<String> getTrainingPhaseList() {
            return trainingPhaseList;
        }

        public void setActionDuration(int actionDuration) {
            this.actionDuration = actionDuration;
        }

        public void setStrengthNum(int strengthNum) {
            this.strengthNum = strengthNum;
        }

        public void setTrainingPhaseList(List<String> trainingPhaseList) {
            this.trainingPhaseList = trainingPhaseList;
        }
    }

    public static class SelectedCourse {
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

        public String getCourseName() {
            return courseName;
        }

        public String getCourseType() {
            return courseType;
        }

        public int getIsAutoRecommend() {
            return isAutoRecommend;
        }

        public String getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getSpecialPlanCourseId() {
            return specialPlanCourseId;
        }

        public void setCourseIdent(String courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setIsAutoRecommend(int isAutoRecommend) {
            this.isAutoRecommend = isAutoRecommend;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setSpecialPlanCourseId(String specialPlanCourseId) {
            this.specialPlanCourseId = specialPlanCourseId;
        }
    }

    public static class TrainingModeOption {
        private String desc;
        private String id;
        private String otherDesc;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getOtherDesc() {
            return otherDesc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOtherDesc(String otherDesc) {
            this.otherDesc = otherDesc;
        }
    }

    public static class TrainingModeTypeOption {
        private String desc;
        private String id;

        public TrainingModeTypeOption() {
        }

        public TrainingModeTypeOption(String id,String desc) {
            this.id = id;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class TrainingPhaseOption {
        private String desc;
        private String id;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class ActionDurationFilterModel {
        private int granularity;
        private int maxValue;
        private int minValue;
        private String unit;

        public int getGranularity() {
            return granularity;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setGranularity(int granularity) {
            this.granularity = granularity;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    public static class StrengthNumFilterModel {
        private int granularity;
        private int maxValue;
        private int minValue;
        private String unit;

        public int getGranularity() {
            return granularity;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setGranularity(int granularity) {
            this.granularity = granularity;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
