/*
 * Describes one class course. ClassCourseInfo is the root and holds a list of ClassPhase, and each
 * phase holds a list of ClassAction, alongside one ShareInfo and a list of FollowedUser. All
 * classes are plain getter/setter holders that store and return the same references they are
 * given, so changing a returned list changes the stored one. Most numeric-looking values, such as
 * ids, counts, indexes and times, are Strings and must be parsed before any arithmetic or
 * ordering.
 */
package com.lantedor.littacoach.model.bean;

import com.lantedor.littacoach.ui.promotion.bean.ActionWebpModel;

import java.util.List;

public class CourseDetailResponse extends BaseResponse {
    /**
     * Null until setData is called, so every nested read should first check it.
     */
    private ClassCourseInfo data;

    public ClassCourseInfo getData() {
        return data;
    }

    public void setData(ClassCourseInfo data) {
        this.data = data;
    }

    /**
     * Three text fields reached through ClassCourseInfo.getShareInfo(), which returns null unless
     * setShareInfo was called.
     */
    public static class ShareInfo {
        private String cover;
        private String path;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Name and user id for one entry of ClassCourseInfo's followedUserList. Both are Strings with
     * no checks.
     */
    public static class FollowedUser {
        private String name;
        private String userId;

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One action inside a phase. All of its identifiers are Strings, so actionId here cannot be
     * compared directly with the int actionId in ActionFeedbackResponse.ActionFeedback.
     */
    public static class ClassAction {
        /**
         * A separate String from actionId, and nothing here relates the two values.
         */
        private String actSeqId;
        private String actionCover;
        private String actionDesc;
        private String actionId;
        private String actionName;
        /**
         * Holds the passed ActionWebpModel reference. It is null unless set, and nothing fills it
         * from actionCover or the other fields.
         */
        private ActionWebpModel actionWebpModel;
        /**
         * shortName and actionName are independent, and neither is derived from the other.
         */
        private String shortName;

        public String getActSeqId() {
            return actSeqId;
        }

        public String getActionCover() {
            return actionCover;
        }

        public String getActionDesc() {
            return actionDesc;
        }

        public String getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public String getShortName() {
            return shortName;
        }

        public void setActSeqId(String actSeqId) {
            this.actSeqId = actSeqId;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }

    /**
     * A phase groups its actions in classPhaseActionModelList. The list order is kept as given,
     * since nothing sorts it by phase or action.
     */
    public static class ClassPhase {
        /**
         * A String that is not derived from the list. For example, a phase holding three
         * ClassAction entries can still report actionNum "5", so count the list when the real
         * number of actions matters.
         */
        private String actionNum;
        /**
         * Null until set. The setter stores the caller's list itself, so later changes the caller
         * makes to that list show up here.
         */
        private List<ClassAction> classPhaseActionModelList;
        private String phaseId;
        /**
         * A String, so sorting phases by it as text puts "10" before "9". Parse it to an int first
         * when phases must be ordered.
         */
        private String phaseIndex;
        private String phaseName;

        public String getActionNum() {
            return actionNum;
        }

        public List<ClassAction> getClassPhaseActionModelList() {
            return classPhaseActionModelList;
        }

        public String getPhaseId() {
            return phaseId;
        }

        public String getPhaseIndex() {
            return phaseIndex;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public void setActionNum(String actionNum) {
            this.actionNum = actionNum;
        }

        public void setClassPhaseActionModelList(List<ClassAction> classPhaseActionModelList) {
            this.classPhaseActionModelList = classPhaseActionModelList;
        }

        public void setPhaseId(String phaseId) {
            this.phaseId = phaseId;
        }

        public void setPhaseIndex(String phaseIndex) {
            this.phaseIndex = phaseIndex;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }
    }

    /**
     * The root record of a course. Its paired fields, such as coachStatus and coachStatusName or
     * userStatus and userStatusName, are stored separately, so each half must be set on its own.
     */
    public static class ClassCourseInfo {
        /**
         * A String, not a boolean, so testing it means comparing text and handling null.
         */
        private String canCancel;
        /**
         * A String here but an int in ClassReservationResponse.ReservationInfo.
         */
        private String category;
        /**
         * classCourseType and formalType are ints that read 0 when unset, so an unset value looks
         * like an explicit 0.
         */
        private int classCourseType;
        private List<ClassPhase> classPhaseModelList;
        private String classType;
        private String classTypeName;
        /**
         * coachCheck and coachCheckName are independent, so setting the code does not refresh the
         * name.
         */
        private String coachCheck;
        private String coachCheckName;
        private String coachId;
        private String coachStatus;
        private String coachStatusName;
        private String commentStatus;
        /**
         * countTime is a String like the other times, with no link to startTime or endTime.
         */
        private String countTime;
        private String courseId;
        private String courseIdent;
        /**
         * endClassTime and endTime, like startClassTime and startTime, are four separate Strings.
         * Nothing keeps them in step or checks that a start comes before its end.
         */
        private String endClassTime;
        private String endTime;
        /**
         * Null until set. The getter returns the stored list itself rather than a copy.
         */
        private List<FollowedUser> followedUserList;
        private int formalType;
        /**
         * instrumentList and instruments hold the same topic in two forms, but neither setter
         * updates the other, so they can disagree.
         */
        private List<String> instrumentList;
        private String instruments;
        private String planName;
        /**
         * roomId and roomNo are independent Strings.
         */
        private String roomId;
        private String roomNo;
        private ShareInfo shareInfo;
        private String startClassTime;
        private String startTime;
        /**
         * A String flag, so callers compare its text, and null means it was never set.
         */
        private String submitWeekPlan;
        private String title;
        private String trainingManner;
        private String userId;
        /**
         * userStatus and userStatusName are set separately, so both must be updated to stay
         * consistent.
         */
        private String userStatus;
        private String userStatusName;

        public String getCanCancel() {
            return canCancel;
        }

        public String getCategory() {
            return category;
        }

        public int getClassCourseType() {
            return classCourseType;
        }

        public List<ClassPhase> getClassPhaseModelList() {
            return classPhaseModelList;
        }

        public String getClassType() {
            return classType;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public String getCoachCheck() {
            return coachCheck;
        }

        public String getCoachCheckName() {
            return coachCheckName;
        }

        public String getCoachId() {
            return coachId;
        }

        public String getCoachStatus() {
            return coachStatus;
        }

        public String getCoachStatusName() {
            return coachStatusName;
        }

        public String getCommentStatus() {
            return commentStatus;
        }

        public String getCountTime() {
            return countTime;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseIdent() {
            return courseIdent;
        }

        public String getEndClassTime() {
            return endClassTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<FollowedUser> getFollowedUserList() {
            return followedUserList;
        }

        public int getFormalType() {
            return formalType;
        }

        public List<String> getInstrumentList() {
            return instrumentList;
        }

        public String getInstruments() {
            return instruments;
        }

        public String getPlanName() {
            return planName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public String getStartClassTime() {
            return startClassTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getSubmitWeekPlan() {
            return submitWeekPlan;
        }

        public String getTitle() {
            return title;
        }

        public String getTrainingManner() {
            return trainingManner;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUserStatusName() {
            return userStatusName;
        }

        public void setCanCancel(String canCancel) {
            this.canCancel = canCancel;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClassCourseType(int classCourseType) {
            this.classCourseType = classCourseType;
        }

        /**
         * Stores the list reference without copying it or checking for null.
         */
        public void setClassPhaseModelList(List<ClassPhase> classPhaseModelList) {
            this.classPhaseModelList = classPhaseModelList;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public void setCoachCheck(String coachCheck) {
            this.coachCheck = coachCheck;
        }

        public void setCoachCheckName(String coachCheckName) {
            this.coachCheckName = coachCheckName;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setCoachStatus(String coachStatus) {
            this.coachStatus = coachStatus;
        }

        public void setCoachStatusName(String coachStatusName) {
            this.coachStatusName = coachStatusName;
        }

        public void setCommentStatus(String commentStatus) {
            this.commentStatus = commentStatus;
        }

        public void setCountTime(String countTime) {
            this.countTime = countTime;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseIdent(String courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setEndClassTime(String endClassTime) {
            this.endClassTime = endClassTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFollowedUserList(List<FollowedUser> followedUserList) {
            this.followedUserList = followedUserList;
        }

        /**
         * Accepts any int. No range of allowed values is checked here.
         */
        public void setFormalType(int formalType) {
            this.formalType = formalType;
        }

        /**
         * Leaves instruments unchanged, so update both fields when they must match.
         */
        public void setInstrumentList(List<String> instrumentList) {
            this.instrumentList = instrumentList;
        }

        public void setInstruments(String instruments) {
            this.instruments = instruments;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public void setStartClassTime(String startClassTime) {
            this.startClassTime = startClassTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSubmitWeekPlan(String submitWeekPlan) {
            this.submitWeekPlan = submitWeekPlan;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrainingManner(String trainingManner) {
            this.trainingManner = trainingManner;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Changes only the status code. Call setUserStatusName as well to keep the displayed name
         * in step.
         */
        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserStatusName(String userStatusName) {
            this.userStatusName = userStatusName;
        }
    }
}
