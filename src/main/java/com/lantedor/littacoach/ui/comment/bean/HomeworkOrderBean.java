/*
 * Holds one homework order as the app receives it: order, timing and status values, a user record
 * in UserInfoModel, and a CommentActionModelDTO that in turn nests a Problem list and two
 * video-link models. Each class is a mutable bean with field-for-field accessors and no logic.
 * Reading a nested value means walking the nesting with a null check at each level, since nothing
 * here creates a nested object by default. Every class in the chain implements Serializable, so
 * the whole graph can pass through Java serialization together.
 */
package com.lantedor.littacoach.ui.comment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization derives one
 * from the class shape. Adding, removing or retyping a field makes data written under the earlier
 * shape fail to read back with InvalidClassException.
 */
public class HomeworkOrderBean implements Serializable {

    private String title;
    private String mtime;
    private String bindTime;
    private String classType;
    private String bindCoachId;
    private String roomId;
    private String endTime;
    /**
     * status and statusName are separate fields that nothing here keeps in step; setting one
     * leaves the other unchanged.
     */
    private String status;
    /**
     * Number-like values such as this one, classDuration, frequency and maxAnalysisTime are kept
     * as String, so callers parse them. Integer.parseInt throws NumberFormatException on null or
     * on text like "12.5", so guard the parse.
     */
    private String timeoutSeconds;
    private String statusName;
    /**
     * Null until setUserInfoModel is called; no default instance is created, so
     * getUserInfoModel().getUserName() throws NullPointerException when the order carries no user.
     */
    private UserInfoModel userInfoModel;
    private String frequency;
    private String ctime;
    private String classDuration;
    /**
     * Plain text with no uniqueness enforced. equals and hashCode are not overridden, so two beans
     * with the same orderId are still distinct objects.
     */
    private String orderId;
    private String classTypeName;
    private String category;
    private String step;
    private String maxAnalysisTime;
    /**
     * Kept as text rather than a boolean, so compare it with equals against the expected value;
     * null and an empty string are different states to this class.
     */
    private String isDelete;
    private String planName;
    private String commentTime;
    /**
     * The deepest branch. The action model holds problems and two URL models, each of which can
     * also be null, and like userInfoModel it starts null.
     */
    private CommentActionModelDTO commentActionModel;
    /**
     * For Java serialization of this bean to succeed, the list object stored here must itself be
     * serializable. A null list serializes fine, but null and empty stay distinct after a round
     * trip.
     */
    private List<String> unableReasonList;
    private String startTime;

    public String getBindCoachId() {
        return bindCoachId;
    }

    public String getBindTime() {
        return bindTime;
    }

    public String getCategory() {
        return category;
    }

    public String getClassDuration() {
        return classDuration;
    }

    public String getClassType() {
        return classType;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public CommentActionModelDTO getCommentActionModel() {
        return commentActionModel;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getMaxAnalysisTime() {
        return maxAnalysisTime;
    }

    public String getMtime() {
        return mtime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStep() {
        return step;
    }

    public String getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean.
     */
    public List<String> getUnableReasonList() {
        return unableReasonList;
    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setBindCoachId(String bindCoachId) {
        this.bindCoachId = bindCoachId;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassDuration(String classDuration) {
        this.classDuration = classDuration;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public void setCommentActionModel(CommentActionModelDTO commentActionModel) {
        this.commentActionModel = commentActionModel;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setMaxAnalysisTime(String maxAnalysisTime) {
        this.maxAnalysisTime = maxAnalysisTime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTimeoutSeconds(String timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnableReasonList(List<String> unableReasonList) {
        // Keeps the caller's list by reference; later changes the caller makes to that list show
        // through this bean.
        this.unableReasonList = unableReasonList;
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    /**
     * Its fields have no access modifier, so other classes in this package can read and write them
     * directly, bypassing the setters; the getters return whatever was last written either way.
     */
    public static class UserInfoModel implements Serializable {

        String headImg;
        String phone;
        String userId;
        String userName;

        public String getHeadImg() {
            return headImg;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Describes one action and the comment on it: naming, phase and muscle text, scores, the
     * problem list and two video-link models. All scalar values, including score, subScore and
     * count, are Strings. markType is a String here while CommentDetailResponse.CommentDetail
     * types it as Integer, so moving it between them needs a parse or String.valueOf.
     */
    public static class CommentActionModelDTO implements Serializable {

        private String muscle;
        private String markType;
        private String actionId;
        private String actionIdent;
        private String actSeqId;
        private String phaseName;
        private String shortName;
        private String muscleName;
        private String basePhaseType;
        private String actionDesc;
        private String actionNameDetail;
        /**
         * This replay model and actionUrlModel carry the same field names but differ in the type
         * of videoDuration: String in the replay model, Double in ActionUrlModelDTO. They are not
         * interchangeable without converting that field.
         */
        private ActionReplayUrlModelDTO actionReplayUrlModel;
        private String actionName;
        /**
         * The action carries a single unableReason while the enclosing order holds
         * unableReasonList; nothing here keeps the two in step.
         */
        private String unableReason;
        private String actionNo;
        private String count;
        private String phaseId;
        private String dimension;
        private String urls;
        private String actionCover;
        private ActionUrlModelDTO actionUrlModel;
        /**
         * score and subScore are text, so parse them before comparing numerically; as Strings, "9"
         * sorts after "10".
         */
        private String score;
        private String subScore;
        private String actionType;
        /**
         * The accessors for this field are getProblemPointsRule and setProblemPointsRule, not
         * names derived from problemPointsForCommentModels. A mapping that goes by field name and
         * one that goes by getter and setter name therefore see different property names, and
         * renaming either side changes which name is used.
         */
        private List<Problem> problemPointsForCommentModels;
        /**
         * The element type is left open, so getActionScoreModels gives no type help and callers
         * must check and cast each element. For serialization of the enclosing bean, every element
         * must also be serializable.
         */
        private List<?> actionScoreModels;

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

        public String getActionIdent() {
            return actionIdent;
        }

        public String getActionName() {
            return actionName;
        }

        public String getActionNameDetail() {
            return actionNameDetail;
        }

        public String getActionNo() {
            return actionNo;
        }

        public List<?> getActionScoreModels() {
            return actionScoreModels;
        }

        public String getActionType() {
            return actionType;
        }

        public String getBasePhaseType() {
            return basePhaseType;
        }

        public String getCount() {
            return count;
        }

        public String getDimension() {
            return dimension;
        }

        public String getMarkType() {
            return markType;
        }

        public String getMuscle() {
            return muscle;
        }

        public String getMuscleName() {
            return muscleName;
        }

        public String getPhaseId() {
            return phaseId;
        }

        public String getPhaseName() {
            return phaseName;
        }

        /**
         * Returns the problemPointsForCommentModels list itself, not a copy, or null if it was
         * never set.
         */
        public List<Problem> getProblemPointsRule() {
            return problemPointsForCommentModels;
        }

        public String getScore() {
            return score;
        }

        public String getShortName() {
            return shortName;
        }

        public String getSubScore() {
            return subScore;
        }

        public String getUrls() {
            return urls;
        }

        public String getUnableReason() {
            return unableReason;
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

        public void setActionIdent(String actionIdent) {
            this.actionIdent = actionIdent;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setActionNameDetail(String actionNameDetail) {
            this.actionNameDetail = actionNameDetail;
        }

        public void setActionNo(String actionNo) {
            this.actionNo = actionNo;
        }

        public void setActionScoreModels(List<?> actionScoreModels) {
            this.actionScoreModels = actionScoreModels;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setBasePhaseType(String basePhaseType) {
            this.basePhaseType = basePhaseType;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDimension(String dimension) {
            this.dimension = dimension;
        }

        public void setMarkType(String markType) {
            this.markType = markType;
        }

        public void setMuscle(String muscle) {
            this.muscle = muscle;
        }

        public void setMuscleName(String muscleName) {
            this.muscleName = muscleName;
        }

        public void setPhaseId(String phaseId) {
            this.phaseId = phaseId;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }

        public void setProblemPointsRule(List<Problem> problemPointsForCommentModels) {
            this.problemPointsForCommentModels = problemPointsForCommentModels;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setSubScore(String subScore) {
            this.subScore = subScore;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }

        public void setUnableReason(String unableReason) {
            this.unableReason = unableReason;
        }

        public ActionUrlModelDTO getActionUrlModel() {
            return actionUrlModel;
        }

        public ActionReplayUrlModelDTO getActionReplayUrlModel() {
            return actionReplayUrlModel;
        }

        /**
         * Stores the reference given; the DTO is shared with the caller, not copied.
         */
        public void setActionUrlModel(ActionUrlModelDTO actionUrlModel) {
            this.actionUrlModel = actionUrlModel;
        }

        public void setActionReplayUrlModel(ActionReplayUrlModelDTO actionReplayUrlModel) {
            this.actionReplayUrlModel = actionReplayUrlModel;
        }

        /**
         * One problem point tied to an action. sortValue is a String, so ordering by it with
         * String.compareTo is lexicographic and "10" comes before "9". Parse it to a number first
         * when sorting numerically, and expect NumberFormatException on non-numeric text.
         */
        public static class Problem implements Serializable {

            private String id;
            private String question;
            private String guide;
            private String color;
            private String sortValue;
            private String dimension;
            private String score;
            private String actionId;

            public String getActionId() {
                return actionId;
            }

            public String getColor() {
                return color;
            }

            public String getDimension() {
                return dimension;
            }

            public String getGuide() {
                return guide;
            }

            public String getId() {
                return id;
            }

            public String getQuestion() {
                return question;
            }

            public String getScore() {
                return score;
            }

            public String getSortValue() {
                return sortValue;
            }

            public void setActionId(String actionId) {
                this.actionId = actionId;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setDimension(String dimension) {
                this.dimension = dimension;
            }

            public void setGuide(String guide) {
                this.guide = guide;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSortValue(String sortValue) {
                this.sortValue = sortValue;
            }
        }

        /**
         * Same shape as VideoUrlBean plus videoDuration, but without its normalizing: every getter
         * here, url and cover included, returns null when the value was never set.
         */
        public static class ActionReplayUrlModelDTO implements Serializable {

            private String url;
            private String cover;
            private String duration;
            private String des;
            private String tcFlag;
            private String def;
            private String videoDuration;

            public String getCover() {
                return cover;
            }

            public String getDef() {
                return def;
            }

            public String getDes() {
                return des;
            }

            public String getDuration() {
                return duration;
            }

            public String getTcFlag() {
                return tcFlag;
            }

            public String getUrl() {
                return url;
            }

            public String getVideoDuration() {
                return videoDuration;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDef(String def) {
                this.def = def;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setTcFlag(String tcFlag) {
                this.tcFlag = tcFlag;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVideoDuration(String videoDuration) {
                this.videoDuration = videoDuration;
            }
        }

        /**
         * Link model with videoDuration as a boxed Double; the other fields are text, as in the
         * replay model.
         */
        public static class ActionUrlModelDTO implements Serializable {

            private String url;
            private String cover;
            /**
             * duration stays text even though videoDuration in the same class is a Double; nothing
             * here derives one from the other.
             */
            private String duration;
            private String des;
            private String tcFlag;
            private String def;
            private Double videoDuration;

            public String getCover() {
                return cover;
            }

            public String getDef() {
                return def;
            }

            public String getDes() {
                return des;
            }

            public String getDuration() {
                return duration;
            }

            public String getTcFlag() {
                return tcFlag;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Returns null when unset, so assigning the result to a primitive double throws
             * NullPointerException; check for null first.
             */
            public Double getVideoDuration() {
                return videoDuration;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDef(String def) {
                this.def = def;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setTcFlag(String tcFlag) {
                this.tcFlag = tcFlag;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVideoDuration(Double videoDuration) {
                this.videoDuration = videoDuration;
            }
        }
    }
}
