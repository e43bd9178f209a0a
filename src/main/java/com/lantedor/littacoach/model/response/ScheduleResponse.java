/*
 * Models a schedule response: a status code, a message and a list of weeks, each holding its
 * courses. The week type and the course type both extend WheelItem and override getDisplayNameAb,
 * so a wheel picker shows the week name at one level and the course name at the next.
 */
package com.lantedor.littacoach.model.response;

import androidx.annotation.Nullable;

import com.lantedor.widget.wheelview.WheelItem;

import java.util.List;

/**
 * 数据模型
 */
public class ScheduleResponse {

    private int code;
    private String msg;
    /**
     * This field has no initializer, so getData returns null until setData is called or a value is
     * filled in.
     */
    private List<WeekCourses> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<WeekCourses> getData() {
        return data;
    }

    public void setData(List<WeekCourses> data) {
        this.data = data;
    }

    /**
     * Each week carries a number, a display name and its own course list, which the picker uses as
     * the second level.
     */
    public static class WeekCourses extends WheelItem {

        private int weekNo;
        private String weekNoName;
        private List<CourseItem> weekCourseModelList;

        public int getWeekNo() {
            return weekNo;
        }

        public String getWeekNoName() {
            return weekNoName;
        }

        public List<CourseItem> getWeekCourseModelList() {
            return weekCourseModelList;
        }

        /**
         * The label is the raw weekNoName, so an unset name gives a null label, as the annotation
         * allows.
         */
        @Nullable
        @Override
        public String getDisplayNameAb() {
            return weekNoName;
        }

        public void setWeekNo(int weekNo) {
            this.weekNo = weekNo;
        }

        public void setWeekNoName(String weekNoName) {
            this.weekNoName = weekNoName;
        }

        public void setWeekCourseModelList(List<CourseItem> weekCourseModelList) {
            this.weekCourseModelList = weekCourseModelList;
        }

        /**
         * Represents one course within a week. Its number and name come from the schedule data.
         */
        public static class CourseItem extends WheelItem {

            private int courseNo;
            private String courseName;

            public int getCourseNo() {
                return courseNo;
            }

            public String getCourseName() {
                return courseName;
            }

            @Nullable
            @Override
            public String getDisplayNameAb() {
                // The picker shows courseName directly. It is null if the name was never set.
                return courseName;
            }

            public void setCourseNo(int courseNo) {
                this.courseNo = courseNo;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
        }
    }
}
