/*
 * Holds a featured-class reply as a list of FeaturedClassModel beans. Each bean describes one
 * course with counts, texts, an instrument list and several flags. Each accessor reads or writes
 * one field and performs no checks. When nothing sets them, the boolean flags read false and the
 * isEmpower Boolean reads null.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class FeaturedClassListRsp extends BaseResponse {

    /**
     * Null until set. getData returns this same list object, so changes made through it affect the
     * reply.
     */
    private List<FeaturedClassModel> data;

    public List<FeaturedClassModel> getData() {
        return data;
    }

    public void setData(List<FeaturedClassModel> data) {
        this.data = data;
    }

    public static class FeaturedClassModel implements Serializable {
        private int id;
        private String coverUrl;
        private int coachId;
        private int courseIdent;
        private String courseName;
        private String trainingMinutes;
        /**
         * trainingActions is a String here, although CourseModel keeps a field of the same name as
         * an int. Values moving between the two models need a conversion that can fail on
         * non-numeric text.
         */
        private String trainingActions;
        private String trainingPartsName;
        private List<String> instrumentsList;
        private String courseIntro;
        /**
         * customActionNum and totalActionNum are separate ints, and no code here relates one to
         * the other.
         */
        private int customActionNum;
        private int totalActionNum;
        private int followTrainingNum;
        private int courseType;
        /**
         * classCourseType is text and is kept apart from the int courseType. Neither setter
         * touches the other.
         */
        private String classCourseType;
        /**
         * Changed through setSelect on the very object held in the data list, so anyone holding
         * that list sees the change.
         */
        private boolean isSelect;
        private boolean ifRights;//是否租赁 true已租赁
        private boolean ifClass; //true为租赁课程 false为官方课程

        public String getClassCourseType() {
            return classCourseType;
        }

        public int getCoachId() {
            return coachId;
        }

        public int getCourseIdent() {
            return courseIdent;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getCustomActionNum() {
            return customActionNum;
        }

        public int getFollowTrainingNum() {
            return followTrainingNum;
        }

        public int getId() {
            return id;
        }

        public List<String> getInstrumentsList() {
            return instrumentsList;
        }

        public int getTotalActionNum() {
            return totalActionNum;
        }

        public String getTrainingActions() {
            return trainingActions;
        }

        public String getTrainingMinutes() {
            return trainingMinutes;
        }

        public String getTrainingPartsName() {
            return trainingPartsName;
        }

        /**
         * getEmpower and setEmpower name the bean property empower while the field is isEmpower.
         * Unboxing a null result into a boolean throws NullPointerException.
         */
        public Boolean getEmpower() {
            return isEmpower;
        }

        public void setEmpower(Boolean empower) {
            isEmpower = empower;
        }

        /**
         * A wrapper Boolean declared among the accessors. A null value means it was never set,
         * which is distinct from false.
         */
        private Boolean isEmpower;

        /**
         * The accessor names add an is prefix to the field names, giving isIfClass and isIfRights.
         */
        public boolean isIfClass() {
            return ifClass;
        }

        public boolean isIfRights() {
            return ifRights;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setClassCourseType(String classCourseType) {
            this.classCourseType = classCourseType;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public void setCourseIdent(int courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCustomActionNum(int customActionNum) {
            this.customActionNum = customActionNum;
        }

        public void setFollowTrainingNum(int followTrainingNum) {
            this.followTrainingNum = followTrainingNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIfClass(boolean ifClass) {
            this.ifClass = ifClass;
        }

        public void setIfRights(boolean ifRights) {
            this.ifRights = ifRights;
        }

        public void setInstrumentsList(List<String> instrumentsList) {
            this.instrumentsList = instrumentsList;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTotalActionNum(int totalActionNum) {
            this.totalActionNum = totalActionNum;
        }

        public void setTrainingActions(String trainingActions) {
            this.trainingActions = trainingActions;
        }

        public void setTrainingMinutes(String trainingMinutes) {
            this.trainingMinutes = trainingMinutes;
        }

        public void setTrainingPartsName(String trainingPartsName) {
            this.trainingPartsName = trainingPartsName;
        }
    }
}
