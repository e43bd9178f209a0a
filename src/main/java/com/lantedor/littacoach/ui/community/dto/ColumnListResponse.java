/*
 * Models a column list response as a three-level tree: ColumnListData holds a list of ColumnItem,
 * and each ColumnItem holds its id, its title and a list of CourseItem. All classes are plain
 * holders with getters and setters, so nothing is validated or linked here. The ids in a
 * CourseItem are stored as given, and no check ties trainColumnId to the id of the enclosing
 * ColumnItem.
 */
package com.lantedor.littacoach.ui.community.dto;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class ColumnListResponse  extends BaseResponse {

    /**
     * Null until set, so reading getData().getColumnList() needs a null check at each level.
     */
    private ColumnListData data;

    public ColumnListData getData() {
        return data;
    }

    public void setData(ColumnListData data) {
        this.data = data;
    }

    public static class ColumnListData {
        private List<ColumnItem> columnList;

        public List<ColumnItem> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<ColumnItem> columnList) {
            this.columnList = columnList;
        }
    }

    public static class ColumnItem {
        private String id;
        private String title;
        /**
         * Null when not set; an empty column and a missing list are different cases for callers.
         */
        private List<CourseItem> courseList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CourseItem> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseItem> courseList) {
            this.courseList = courseList;
        }
    }

    /**
     * One course entry with its display title and image, plus three id strings kept separately.
     */
    public static class CourseItem {
        private String title;
        private String titleImg;
        private String id;
        private String trainColumnId;
        private String trainId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        public String getTrainColumnId() {
            return trainColumnId;
        }

        public void setTrainColumnId(String trainColumnId) {
            this.trainColumnId = trainColumnId;
        }

        public String getTrainId() {
            return trainId;
        }

        public void setTrainId(String trainId) {
            this.trainId = trainId;
        }
    }
}
