package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class ToDoTaskBean extends BaseResponse {

    private ToDoSection data;

    public ToDoSection getData() {
        return data;
    }

    public void setData(ToDoSection data) {
        this.data = data;
    }

    public static class ToDoTask {
        /**
         * num and numStr are set independently and never kept in step. For example, setNum(5)
         * leaves numStr unchanged, so code showing numStr may display a different value than num
         * holds. num is a primitive int and reads 0 when never set.
         */
        private int num;
        private String numStr;
        /**
         * routePath and routeType are stored as given. Nothing here checks that a path is present
         * when a type is set.
         */
        private String routePath;
        private String routeType;
        private String sysTaskType;
        private String taskCode;
        private String title;
        private String unit;

        public int getNum() {
            return num;
        }

        public String getNumStr() {
            return numStr;
        }

        public String getRoutePath() {
            return routePath;
        }

        public String getRouteType() {
            return routeType;
        }

        public String getSysTaskType() {
            return sysTaskType;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setNumStr(String numStr) {
            this.numStr = numStr;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setSysTaskType(String sysTaskType) {
            this.sysTaskType = sysTaskType;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    public static class ToDoSection {
        private String title;
        /**
         * Null when never set. The getter returns the list instance that was set, not a copy.
         */
        private List<ToDoTask> toDoTasks;

        public String getTitle() {
            return title;
        }

        public List<ToDoTask> getToDoTasks() {
            return toDoTasks;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToDoTasks(List<ToDoTask> toDoTasks) {
            this.toDoTasks = toDoTasks;
        }
    }
}
