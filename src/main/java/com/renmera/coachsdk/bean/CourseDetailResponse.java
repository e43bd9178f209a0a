/*
 * Models a course-detail result as a three-level tree. The envelope's CourseDetail pairs one
 * CoursePlanInfo summary with a list of ClassDetailInfo entries, and each of those carries its own
 * list of ActionInfo items. Callers walk it downward through getters, from getData to
 * getClassDetailInfoList to getActionList, and any level can be null when it was never set.
 * Nothing here computes, sorts or checks values: each setter stores the reference it is given, and
 * each getter hands that same reference back.
 */
package com.renmera.coachsdk.bean;

import java.util.List;

public class CourseDetailResponse {

    private int code;
    private String msg;
    /**
     * Null until setData is called, so check it before walking into the course plan or class list.
     */
    private CourseDetail data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CourseDetail getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(CourseDetail data) {
        this.data = data;
    }

    public static class CourseDetail {

        private CoursePlanInfo coursePlanInfo;
        /**
         * The getter returns this same list object, not a copy, so adding or removing entries
         * through it changes what this CourseDetail holds. The field is null, not empty, until
         * setClassDetailInfoList is called.
         */
        private List<ClassDetailInfo> classDetailInfoList;

        public CoursePlanInfo getCoursePlanInfo() {
            return coursePlanInfo;
        }

        public List<ClassDetailInfo> getClassDetailInfoList() {
            return classDetailInfoList;
        }

        public void setCoursePlanInfo(CoursePlanInfo coursePlanInfo) {
            this.coursePlanInfo = coursePlanInfo;
        }

        public void setClassDetailInfoList(List<ClassDetailInfo> classDetailInfoList) {
            this.classDetailInfoList = classDetailInfoList;
        }

        /**
         * Declares the same five fields with the same types as
         * CoursePlanResponse.CoursePlanData.CoursePlanItem, but it is a separate class, so a field
         * added to one is not carried by the other.
         */
        public static class CoursePlanInfo {

            /**
             * lessonCnt is stored as given and is not tied to the size of classDetailInfoList;
             * nothing here makes the two agree.
             */
            private int lessonCnt;
            private String courseName;
            private String content;
            /**
             * courseId is a long while ptrainerType is an int, so copying courseId into an int
             * field would need a cast that truncates values beyond the int range.
             */
            private long courseId;
            private int ptrainerType;

            public int getLessonCnt() {
                return lessonCnt;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getContent() {
                return content;
            }

            public long getCourseId() {
                return courseId;
            }

            public int getPtrainerType() {
                return ptrainerType;
            }

            public void setLessonCnt(int lessonCnt) {
                this.lessonCnt = lessonCnt;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public void setPtrainerType(int ptrainerType) {
                this.ptrainerType = ptrainerType;
            }
        }

        public static class ClassDetailInfo {

            /**
             * actionCnt and coursewareIndex sit beside actionList with no link to it. actionCnt is
             * not updated when the list changes, and neither coursewareIndex nor the list order is
             * checked for gaps or duplicates.
             */
            private long coursewareId;
            private int actionCnt;
            private int coursewareIndex;
            private String coursewareName;
            /**
             * Shared by reference through getActionList, so edits to the returned list change this
             * object; it is null until set.
             */
            private List<ActionInfo> actionList;

            public long getCoursewareId() {
                return coursewareId;
            }

            public int getActionCnt() {
                return actionCnt;
            }

            public int getCoursewareIndex() {
                return coursewareIndex;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public List<ActionInfo> getActionList() {
                return actionList;
            }

            public void setCoursewareId(long coursewareId) {
                this.coursewareId = coursewareId;
            }

            public void setActionCnt(int actionCnt) {
                this.actionCnt = actionCnt;
            }

            public void setCoursewareIndex(int coursewareIndex) {
                this.coursewareIndex = coursewareIndex;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public void setActionList(List<ActionInfo> actionList) {
                this.actionList = actionList;
            }

            /**
             * titleImg and playUrl are raw strings; nothing here checks their form, so code that
             * loads them must handle null or malformed values.
             */
            public static class ActionInfo {

                private long actionId;
                private String titleImg;
                private String playUrl;
                private String actionName;
                private String points;
                /**
                 * actionIndex is not compared with the item's position in actionList, so the two
                 * orders can differ.
                 */
                private int actionIndex;

                public long getActionId() {
                    return actionId;
                }

                public String getTitleImg() {
                    return titleImg;
                }

                public String getPlayUrl() {
                    return playUrl;
                }

                public String getActionName() {
                    return actionName;
                }

                public String getPoints() {
                    return points;
                }

                public int getActionIndex() {
                    return actionIndex;
                }

                public void setActionId(long actionId) {
                    this.actionId = actionId;
                }

                public void setTitleImg(String titleImg) {
                    this.titleImg = titleImg;
                }

                public void setPlayUrl(String playUrl) {
                    this.playUrl = playUrl;
                }

                public void setActionName(String actionName) {
                    this.actionName = actionName;
                }

                public void setPoints(String points) {
                    this.points = points;
                }

                public void setActionIndex(int actionIndex) {
                    this.actionIndex = actionIndex;
                }
            }
        }
    }
}
