package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * 任务详情接口返回数据
 */
public class TaskDetailResponse extends BaseResponse {
    /**
     * Task detail payload; null until set.
     */
    private TaskDetail data;

    public TaskDetail getData() {
        return this.data;
    }

    public void setData(TaskDetail taskDetail) {
        this.data = taskDetail;
    }

    /**
     * descPic and operatingButton are returned as the stored list references and may be null.
     * videoDirection is an Integer, so it can be null as well.
     */
    public static class TaskDetail {
        private List<String> descPic;
        private List<TaskButton> operatingButton;
        private String taskCode;
        private String taskEventName;
        private String taskTitle;
        private String videoCoverUrl;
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
         * May return null. Null-check before unboxing into an int.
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

        public void setTaskCode(String str) {
            this.taskCode = str;
        }

        public void setTaskEventName(String str) {
            this.taskEventName = str;
        }

        public void setTaskTitle(String str) {
            this.taskTitle = str;
        }

        public void setVideoCoverUrl(String str) {
            this.videoCoverUrl = str;
        }

        public void setVideoDirection(Integer num) {
            this.videoDirection = num;
        }

        public void setVideoUrl(String str) {
            this.videoUrl = str;
        }

        /**
         * A static nested class, so a TaskButton can exist without any TaskDetail instance.
         */
        public static class TaskButton {
            private String buttonText;
            private Integer jumpType;
            private String jumpUrl;

            public String getButtonText() {
                return this.buttonText;
            }

            /**
             * May return null. Switching on a null Integer throws NullPointerException, so check
             * first.
             */
            public Integer getJumpType() {
                return this.jumpType;
            }

            public String getJumpUrl() {
                return this.jumpUrl;
            }

            public void setButtonText(String str) {
                this.buttonText = str;
            }

            public void setJumpType(Integer num) {
                this.jumpType = num;
            }

            public void setJumpUrl(String str) {
                this.jumpUrl = str;
            }
        }
    }
}
