/*
 * Holds a list of actions, each with its own list of problem points, as plain mutable values with
 * no logic beyond accessors and toString. The outer class keeps the action list. Each
 * CourseActionModel keeps identifiers, a name, an operation type and its CourseActionProblemModel
 * list, and each problem carries question, guide, dimension and score text. Both nested models
 * also keep a checked flag that starts false and changes only through setChecked, so selection
 * state lives on the objects themselves.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 获取动作问题列表响应
 */
public class CourseActionListResponse extends BaseResponse{
    /**
     * Public as well as exposed through getData and setData, so callers can read or replace the
     * list either way; it stays null until something assigns it.
     */
    public List<CourseActionModel> data;

    public List<CourseActionModel> getData() {
        return data;
    }

    public void setData(List<CourseActionModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the data list, and each element adds its own toString, so the output nests
        // every action and its problems.
        return "CourseActionListResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * Serializable, and its problem list holds Serializable elements, so a model can be serialized
     * whole as long as the List implementation assigned to it is serializable too.
     */
    public static class CourseActionModel implements Serializable {
        private String feedbackId;
        private String userId;
        private String actionId;
        private String actionName;
        private String optType;
        private List<CourseActionProblemModel> problemPointsModelList;
        /**
         * Defaults to false; the accessors are named isChecked and setChecked rather than after
         * the field itself.
         */
        private boolean isChecked;

        public String getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public String getFeedbackId() {
            return feedbackId;
        }

        public String getOptType() {
            return optType;
        }

        public List<CourseActionProblemModel> getProblemPointsModelList() {
            return problemPointsModelList;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setFeedbackId(String feedbackId) {
            this.feedbackId = feedbackId;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public void setProblemPointsModelList(List<CourseActionProblemModel> problemPointsModelList) {
            this.problemPointsModelList = problemPointsModelList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes even when null, so an unset feedbackId
            // prints as feedbackId='null', while the list and the flag are printed unquoted.
            return "CourseActionModel{" +
                    "feedbackId='" + feedbackId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", actionId='" + actionId + '\'' +
                    ", actionName='" + actionName + '\'' +
                    ", optType='" + optType + '\'' +
                    ", problemPointsModelList=" + problemPointsModelList +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }
    
    public static class CourseActionProblemModel implements Serializable{
        private String question;
        private String guide;
        private String id;
        /**
         * Kept apart from the owning CourseActionModel's actionId; nothing here checks that the
         * two match.
         */
        private String actionId;
        private String dimension;
        /**
         * Stored as text, so a caller must parse a score before doing any arithmetic on it.
         */
        private String score;
        /**
         * Independent of the parent action's flag: checking an action does not check its problems,
         * and checking a problem does not check its action.
         */
        private boolean isChecked;

        public String getActionId() {
            return actionId;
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

        public boolean isChecked() {
            return isChecked;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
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

        @Override
        public String toString() {
            return "CourseActionProblemModel{" +
                    "question='" + question + '\'' +
                    ", guide='" + guide + '\'' +
                    ", id='" + id + '\'' +
                    ", actionId='" + actionId + '\'' +
                    ", dimension='" + dimension + '\'' +
                    ", score='" + score + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }


}
