/*
 * Holds a course-plan list result: the envelope's CoursePlanData pairs one int rankType with a
 * list of CoursePlanItem summaries. Accessors only read and write fields, so callers get back
 * exactly the references they set, with null objects and lists and 0 ints when nothing was set.
 */
package com.renmera.coachsdk.bean;

import java.util.List;

public class CoursePlanResponse {

    private int code;
    private String msg;
    private CoursePlanData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CoursePlanData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(CoursePlanData data) {
        this.data = data;
    }

    public static class CoursePlanData {

        /**
         * A single bare int for the whole list, not per item; no constants or checks here limit
         * its range.
         */
        private int rankType;
        /**
         * The getter returns this list itself, so changes made through it show up here. It is null
         * until setCoursePlanList is called.
         */
        private List<CoursePlanItem> coursePlanList;

        public int getRankType() {
            return rankType;
        }

        public List<CoursePlanItem> getCoursePlanList() {
            return coursePlanList;
        }

        public void setRankType(int rankType) {
            this.rankType = rankType;
        }

        public void setCoursePlanList(List<CoursePlanItem> coursePlanList) {
            this.coursePlanList = coursePlanList;
        }

        /**
         * Same five fields and types as CourseDetailResponse's CoursePlanInfo, but it is a
         * distinct class, so one cannot be assigned to the other without copying fields.
         */
        public static class CoursePlanItem {

            private String content;
            private long courseId;
            private String courseName;
            private int lessonCnt;
            private int ptrainerType;

            public String getContent() {
                return content;
            }

            public long getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getLessonCnt() {
                return lessonCnt;
            }

            public int getPtrainerType() {
                return ptrainerType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setLessonCnt(int lessonCnt) {
                this.lessonCnt = lessonCnt;
            }

            public void setPtrainerType(int ptrainerType) {
                this.ptrainerType = ptrainerType;
            }
        }
    }
}
