/*
 * Holds a task record listing. RecordListBean extends BaseResponse and adds one TaskListData,
 * which names a coach and plan type and carries a list of TaskItem entries. Each TaskItem
 * describes one task with its media references and status, and may carry a list of PlaybackItem
 * entries. All fields are strings or lists with plain getters and setters, so times, durations and
 * statuses are kept unparsed. Any conversion, sorting or filtering happens in the calling code.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class RecordListBean extends BaseResponse {

    /**
     * Null until setData is called. After that, getData returns the same TaskListData instance,
     * not a copy.
     */
    private TaskListData data;

    public TaskListData getData() {
        return data;
    }

    public void setData(TaskListData data) {
        this.data = data;
    }

    /**
     * One playback entry. ctime, playbackDate and playbackTime are separate strings with no
     * parsing or consistency check between them. duration is also text, so whatever format these
     * values hold is kept unchanged.
     */
    public static class PlaybackItem {
        private String ctime;
        private String duration;
        private String img;
        private String playbackDate;
        private String playbackTime;
        private String roomId;
        private String url;

        public String getCtime() {
            return ctime;
        }

        public String getDuration() {
            return duration;
        }

        public String getImg() {
            return img;
        }

        public String getPlaybackDate() {
            return playbackDate;
        }

        public String getPlaybackTime() {
            return playbackTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getUrl() {
            return url;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPlaybackDate(String playbackDate) {
            this.playbackDate = playbackDate;
        }

        public void setPlaybackTime(String playbackTime) {
            this.playbackTime = playbackTime;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One task row. mediaId, fileId, mediaCoverUrl and mediaVideoUrl are independent fields, and
     * setting one does not fill or clear the others.
     */
    public static class TaskItem {
        private String courseName;
        private String duration;
        private String fileId;
        private String mediaCoverUrl;
        private String mediaId;
        private String mediaVideoUrl;
        /**
         * Null when never set. No getter here substitutes an empty list, so code that iterates
         * must handle null separately from an empty list.
         */
        private List<PlaybackItem> playbackModelList;
        /**
         * subsPlanType and subsPlanTypeName also appear on TaskListData. Each TaskItem keeps its
         * own values, and nothing here checks that they match the list-level ones.
         */
        private String subsPlanType;
        private String subsPlanTypeName;
        private String taskId;
        /**
         * taskStatus and taskType are plain strings, so comparisons against expected values must
         * match case and spelling exactly. String.equals treats "a" and "A" as different.
         */
        private String taskStatus;
        private String taskTime;
        private String taskType;

        public String getCourseName() {
            return courseName;
        }

        public String getDuration() {
            return duration;
        }

        public String getFileId() {
            return fileId;
        }

        public String getMediaCoverUrl() {
            return mediaCoverUrl;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaVideoUrl() {
            return mediaVideoUrl;
        }

        public List<PlaybackItem> getPlaybackModelList() {
            return playbackModelList;
        }

        public String getSubsPlanType() {
            return subsPlanType;
        }

        public String getSubsPlanTypeName() {
            return subsPlanTypeName;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public String getTaskTime() {
            return taskTime;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setMediaCoverUrl(String mediaCoverUrl) {
            this.mediaCoverUrl = mediaCoverUrl;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaVideoUrl(String mediaVideoUrl) {
            this.mediaVideoUrl = mediaVideoUrl;
        }

        public void setPlaybackModelList(List<PlaybackItem> playbackModelList) {
            this.playbackModelList = playbackModelList;
        }

        public void setSubsPlanType(String subsPlanType) {
            this.subsPlanType = subsPlanType;
        }

        public void setSubsPlanTypeName(String subsPlanTypeName) {
            this.subsPlanTypeName = subsPlanTypeName;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTaskTime(String taskTime) {
            this.taskTime = taskTime;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }

    /**
     * List-level container. taskModelList is returned as the same list that was set, so sorting or
     * removing items through the getter changes this object's contents.
     */
    public static class TaskListData {
        private String coachId;
        private String subsPlanType;
        private String subsPlanTypeName;
        private List<TaskItem> taskModelList;

        public String getCoachId() {
            return coachId;
        }

        public String getSubsPlanType() {
            return subsPlanType;
        }

        public String getSubsPlanTypeName() {
            return subsPlanTypeName;
        }

        public List<TaskItem> getTaskModelList() {
            return taskModelList;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setSubsPlanType(String subsPlanType) {
            this.subsPlanType = subsPlanType;
        }

        public void setSubsPlanTypeName(String subsPlanTypeName) {
            this.subsPlanTypeName = subsPlanTypeName;
        }

        public void setTaskModelList(List<TaskItem> taskModelList) {
            this.taskModelList = taskModelList;
        }
    }
}
