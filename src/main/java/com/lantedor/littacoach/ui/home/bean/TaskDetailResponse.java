/*
 * Holds one task's detail as the data of a BaseResponse subclass. TaskDetail carries task strings,
 * a list of picture strings, video fields and a list of TaskButton entries, each holding button
 * text, a jump type and a jump URL. The video direction and jump type are boxed Integers that stay
 * null when unset, so unboxing them without a check throws. Every list setter keeps the reference
 * it is given.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * 任务详情接口返回数据
 */
public class TaskDetailResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private TaskDetail data;

    public TaskDetail getData() {
        return this.data;
    }

    public void setData(TaskDetail taskDetail) {
        this.data = taskDetail;
    }

    public static class TaskDetail {
        /**
         * Setter keeps the passed list reference; may be null when never set.
         */
        private List<String> descPic;
        /**
         * Buttons are kept in the order given; nothing here limits how many there are or checks
         * their fields.
         */
        private List<TaskButton> operatingButton;
        private String taskCode;
        private String taskEventName;
        private String taskTitle;
        private String videoCoverUrl;
        /**
         * Boxed Integer, so an unset direction is null rather than 0.
         */
        private Integer videoDirection;
        private String videoUrl;

        public List<String> getDescPic() {
            return this.descPic;
        }

        public List<TaskButton> getOperatingButton() {
            return this.operatingButton;
        }

        public String getTaskCode() {
            return this.taskCode;
        }

        public String getTaskEventName() {
            return this.taskEventName;
        }

        public String getTaskTitle() {
            return this.taskTitle;
        }

        public String getVideoCoverUrl() {
            return this.videoCoverUrl;
        }

        /**
         * May return null; unboxing it to an int without a check throws NullPointerException.
         */
        public Integer getVideoDirection() {
            return this.videoDirection;
        }

        public String getVideoUrl() {
            return this.videoUrl;
        }

        public void setDescPic(List<String> list) {
            this.descPic = list;
        }

        public void setOperatingButton(List<TaskButton> list) {
            this.operatingButton = list;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTaskEventName(String taskEventName) {
            this.taskEventName = taskEventName;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public void setVideoDirection(Integer videoDirection) {
            this.videoDirection = videoDirection;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * One operating button; jumpType and jumpUrl are stored independently and nothing here
         * checks that they agree.
         */
        public static class TaskButton {
            private String buttonText;
            /**
             * Boxed Integer, null when unset; compare with equals or null-check before unboxing.
             */
            private Integer jumpType;
            private String jumpUrl;

            public String getButtonText() {
                return this.buttonText;
            }

            public Integer getJumpType() {
                return this.jumpType;
            }

            public String getJumpUrl() {
                return this.jumpUrl;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public void setJumpType(Integer jumpType) {
                this.jumpType = jumpType;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }
    }
}
