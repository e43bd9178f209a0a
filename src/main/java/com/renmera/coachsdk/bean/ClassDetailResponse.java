/*
 * Carries a response made of an int code, a message string and one ClassDetail payload, which in
 * turn nests a CoachInfo, a CommentModel holding a list of CommentMedia, and a UserInfo. Each
 * method in the file is a plain getter or setter that stores or returns a field as given, with no
 * validation, copying or derived values, so setter order never matters. A field that no setter has
 * touched keeps its Java default: 0 for int, 0L for long and null for every String, list and
 * nested object. Callers reach nested data by chaining getters, for example
 * getData().getCoachModel().getNickName(), and each link of such a chain can be null.
 */
package com.renmera.coachsdk.bean;

import java.util.List;

public class ClassDetailResponse {
    /**
     * The code is returned exactly as stored, and nothing here gives any value a meaning, so a
     * response whose code was never set reads 0, the same as one explicitly set to 0.
     */
    private int code;
    /**
     * Null until setData runs, so getData() must be checked before chaining into ClassDetail
     * getters.
     */
    private ClassDetail data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public ClassDetail getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ClassDetail classDetail) {
        this.data = classDetail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload for a single class. Its int status fields each sit beside a String name field
     * (classStatus and classStatusName, classType and classTypeName, confirmStatus and
     * confirmStatusName, status and statusName). The two halves of each pair are set
     * independently, so nothing keeps the name in step with the number.
     */
    public static class ClassDetail {
        /**
         * Held as an int rather than a boolean, so the setter keeps whatever int it receives;
         * nothing here limits it to two values.
         */
        private int canComment;
        /**
         * A long, so ids up to 9223372036854775807 fit; an unset id reads 0L.
         */
        private long classId;
        private int classStatus;
        private String classStatusName;
        private int classType;
        private String classTypeName;
        /**
         * Coach data for the class, null until setCoachModel assigns it.
         */
        private CoachInfo coachModel;
        private CommentModel commentModel;
        private int confirmStatus;
        private String confirmStatusName;
        private String coursewareName;
        /**
         * Start and end times are kept as raw strings with no parsing or ordering check, so an end
         * earlier than the start is stored without complaint.
         */
        private String endTime;
        /**
         * Kept apart from coachModel.coachId; no code here compares the two or copies one into the
         * other, so they can differ.
         */
        private long lantedorCoachId;
        private String startTime;
        private int status;
        private String statusName;
        private String title;
        private UserInfo userInfoModel;

        /**
         * Coach fields; gender is an int code with genderName as a separate text label, set
         * independently like the status pairs of ClassDetail.
         */
        public static class CoachInfo {
            private long coachId;
            private int gender;
            private String genderName;
            private String headImg;
            private int lantedorLevel;
            private String nickName;
            private String phone;
            private String realName;

            public long getCoachId() {
                return this.coachId;
            }

            public int getGender() {
                return this.gender;
            }

            public String getGenderName() {
                return this.genderName;
            }

            public String getHeadImg() {
                return this.headImg;
            }

            public int getLantedorLevel() {
                return this.lantedorLevel;
            }

            public String getNickName() {
                return this.nickName;
            }

            public String getPhone() {
                return this.phone;
            }

            public String getRealName() {
                return this.realName;
            }

            public void setCoachId(long coachId) {
                this.coachId = coachId;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setGenderName(String genderName) {
                this.genderName = genderName;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public void setLantedorLevel(int lantedorLevel) {
                this.lantedorLevel = lantedorLevel;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }
        }

        /**
         * Comment left on the class, with its text, id, creation-time string and attached media;
         * null until setCommentModel assigns it.
         */
        public static class CommentModel {
            private String commentContent;
            private long commentId;
            private String ctime;
            /**
             * Null and empty are different states here: an unset list reads null, so callers
             * iterating getMediaModelList() need a null check before the loop.
             */
            private List<CommentMedia> mediaModelList;

            /**
             * One media entry carries both an image URL and a video URL beside an int mediaType.
             * Nothing here requires that the URL matching the type is the one filled in, or that
             * the other URL is null.
             */
            public static class CommentMedia {
                private String imgUrl;
                private int mediaType;
                private String videoUrl;

                public String getImgUrl() {
                    return this.imgUrl;
                }

                public int getMediaType() {
                    return this.mediaType;
                }

                public String getVideoUrl() {
                    return this.videoUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setMediaType(int mediaType) {
                    this.mediaType = mediaType;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }
            }

            public String getCommentContent() {
                return this.commentContent;
            }

            public long getCommentId() {
                return this.commentId;
            }

            public String getCtime() {
                return this.ctime;
            }

            /**
             * Returns the stored list itself, not a copy, so adding to or removing from the result
             * changes this CommentModel.
             */
            public List<CommentMedia> getMediaModelList() {
                return this.mediaModelList;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public void setCommentId(long commentId) {
                this.commentId = commentId;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            /**
             * Keeps the caller's list reference, so later changes the caller makes to that list
             * show through getMediaModelList().
             */
            public void setMediaModelList(List<CommentMedia> mediaModelList) {
                this.mediaModelList = mediaModelList;
            }
        }

        /**
         * User data for the class, reached through getUserInfoModel(); its userId is a long like
         * the ids in ClassDetail.
         */
        public static class UserInfo {
            private String headImg;
            private String phone;
            private long userId;
            private String userName;

            public String getHeadImg() {
                return this.headImg;
            }

            public String getPhone() {
                return this.phone;
            }

            public long getUserId() {
                return this.userId;
            }

            public String getUserName() {
                return this.userName;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }

        public int getCanComment() {
            return this.canComment;
        }

        public long getClassId() {
            return this.classId;
        }

        public int getClassStatus() {
            return this.classStatus;
        }

        public String getClassStatusName() {
            return this.classStatusName;
        }

        public int getClassType() {
            return this.classType;
        }

        public String getClassTypeName() {
            return this.classTypeName;
        }

        public CoachInfo getCoachModel() {
            return this.coachModel;
        }

        /**
         * Returns null when no comment has been set, so test the result before reading comment
         * fields.
         */
        public CommentModel getCommentModel() {
            return this.commentModel;
        }

        public int getConfirmStatus() {
            return this.confirmStatus;
        }

        public String getConfirmStatusName() {
            return this.confirmStatusName;
        }

        public String getCoursewareName() {
            return this.coursewareName;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public long getLantedorCoachId() {
            return this.lantedorCoachId;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public int getStatus() {
            return this.status;
        }

        public String getStatusName() {
            return this.statusName;
        }

        public String getTitle() {
            return this.title;
        }

        public UserInfo getUserInfoModel() {
            return this.userInfoModel;
        }

        public void setCanComment(int canComment) {
            this.canComment = canComment;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public void setClassStatusName(String classStatusName) {
            this.classStatusName = classStatusName;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public void setCoachModel(CoachInfo coachInfo) {
            this.coachModel = coachInfo;
        }

        public void setCommentModel(CommentModel commentModel) {
            this.commentModel = commentModel;
        }

        public void setConfirmStatus(int confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public void setConfirmStatusName(String confirmStatusName) {
            this.confirmStatusName = confirmStatusName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLantedorCoachId(long lantedorCoachId) {
            this.lantedorCoachId = lantedorCoachId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserInfoModel(UserInfo userInfo) {
            this.userInfoModel = userInfo;
        }
    }
}
