/*
 * Carries a response of an int code, a message and one ClassEvidenceDetail payload, which nests a
 * coach record, an evidence record with a media list and review fields, and a user record. Every
 * method is a plain getter or setter that stores or returns its field unchanged, without
 * validation or copying, so setter order never matters and untouched fields keep their Java
 * defaults of 0 or null. The nested types are separate from the look-alike types in
 * ClassDetailResponse, so objects cannot be shared between the two and values must be copied field
 * by field.
 */
package com.renmera.coachsdk.bean;

import java.util.List;

/**
 * Same envelope shape as the other responses: code and msg are returned as stored, and data stays
 * null until setData runs.
 */
public class ClassEvidenceResponse {
    private int code;
    private ClassEvidenceDetail data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    /**
     * Returns null when no payload was set, so check it before chaining into getClassId() or other
     * fields.
     */
    public ClassEvidenceDetail getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ClassEvidenceDetail classEvidenceDetail) {
        this.data = classEvidenceDetail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload for one class's evidence. Like ClassDetail, it pairs int statuses with String names
     * (classStatus, classType, confirmStatus, status), but it adds evidenceStatus and
     * evidenceModel and has no canComment or commentModel.
     */
    public static class ClassEvidenceDetail {
        /**
         * Ids here are int (classId, lantedorCoachId, coachId, userId, evidenceId), whereas
         * ClassDetailResponse uses long for the same names. An id above 2147483647 cannot be held
         * here.
         */
        private int classId;
        /**
         * Each int status and its name string are set separately, and nothing here keeps them in
         * agreement, so a caller updating one must update the other itself.
         */
        private int classStatus;
        private String classStatusName;
        private int classType;
        private String classTypeName;
        /**
         * Typed as EvidenceCoachInfo; null until setCoachModel assigns it.
         */
        private EvidenceCoachInfo coachModel;
        private int confirmStatus;
        private String confirmStatusName;
        private String coursewareName;
        private String endTime;
        /**
         * Holds the evidence itself and its review state; null until setEvidenceModel runs, so
         * check getEvidenceModel() before reading reviewStatus or the media list.
         */
        private EvidenceModel evidenceModel;
        /**
         * Stored apart from evidenceModel.reviewStatus; no code here derives either one from the
         * other, so the two may disagree.
         */
        private int evidenceStatus;
        /**
         * Not linked to coachModel.coachId by any code here; both are set and read independently.
         */
        private int lantedorCoachId;
        /**
         * Start and end are raw strings with no parsing or ordering check.
         */
        private String startTime;
        private int status;
        private String statusName;
        private String title;
        private EvidenceUserInfo userInfoModel;

        public int getClassId() {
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

        public EvidenceCoachInfo getCoachModel() {
            return this.coachModel;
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

        public EvidenceModel getEvidenceModel() {
            return this.evidenceModel;
        }

        public int getEvidenceStatus() {
            return this.evidenceStatus;
        }

        public int getLantedorCoachId() {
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

        public EvidenceUserInfo getUserInfoModel() {
            return this.userInfoModel;
        }

        /**
         * Takes an int, so a caller holding a long id must narrow it; a cast such as (int)
         * 3000000000L wraps to -1294967296 rather than failing.
         */
        public void setClassId(int classId) {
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

        public void setCoachModel(EvidenceCoachInfo evidenceCoachInfo) {
            this.coachModel = evidenceCoachInfo;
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

        public void setEvidenceModel(EvidenceModel evidenceModel) {
            this.evidenceModel = evidenceModel;
        }

        public void setEvidenceStatus(int evidenceStatus) {
            this.evidenceStatus = evidenceStatus;
        }

        public void setLantedorCoachId(int lantedorCoachId) {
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

        public void setUserInfoModel(EvidenceUserInfo evidenceUserInfo) {
            this.userInfoModel = evidenceUserInfo;
        }

        /**
         * Coach record for the evidence view. It has the same field names as CoachInfo in
         * ClassDetailResponse but is a separate type, and gender is an int kept beside a
         * separately set genderName.
         */
        public static class EvidenceCoachInfo {
            private int coachId;
            private int gender;
            private String genderName;
            private String headImg;
            private int lantedorLevel;
            private String nickName;
            private String phone;
            private String realName;

            public int getCoachId() {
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

            public void setCoachId(int coachId) {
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
         * Groups the evidence text, its id and int type, its media and the review result.
         * reviewStatus and reviewDesc are independent fields, so a status can be set with no
         * description, and the other way round.
         */
        public static class EvidenceModel {
            private String evidenceContent;
            private int evidenceId;
            private int evidenceType;
            /**
             * An unset list reads null rather than empty, so loops over getMediaModelList() need a
             * null check first.
             */
            private List<EvidenceMedia> mediaModelList;
            private String reviewDesc;
            private int reviewStatus;

            /**
             * Each entry holds an image URL, a video URL and an int mediaType side by side;
             * nothing here ties which URL is filled to the mediaType value.
             */
            public static class EvidenceMedia {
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

            public String getEvidenceContent() {
                return this.evidenceContent;
            }

            public int getEvidenceId() {
                return this.evidenceId;
            }

            public int getEvidenceType() {
                return this.evidenceType;
            }

            /**
             * Returns the stored list, not a copy; changes made through the result change this
             * EvidenceModel.
             */
            public List<EvidenceMedia> getMediaModelList() {
                return this.mediaModelList;
            }

            public String getReviewDesc() {
                return this.reviewDesc;
            }

            public int getReviewStatus() {
                return this.reviewStatus;
            }

            public void setEvidenceContent(String evidenceContent) {
                this.evidenceContent = evidenceContent;
            }

            public void setEvidenceId(int evidenceId) {
                this.evidenceId = evidenceId;
            }

            public void setEvidenceType(int evidenceType) {
                this.evidenceType = evidenceType;
            }

            /**
             * Stores the caller's list reference as is, so the caller and this object share one
             * list.
             */
            public void setMediaModelList(List<EvidenceMedia> mediaModelList) {
                this.mediaModelList = mediaModelList;
            }

            public void setReviewDesc(String reviewDesc) {
                this.reviewDesc = reviewDesc;
            }

            public void setReviewStatus(int reviewStatus) {
                this.reviewStatus = reviewStatus;
            }
        }

        /**
         * User record for the evidence view, with an int userId; headImg, phone and userName are
         * plain strings with no format check.
         */
        public static class EvidenceUserInfo {
            private String headImg;
            private String phone;
            private int userId;
            private String userName;

            public String getHeadImg() {
                return this.headImg;
            }

            public String getPhone() {
                return this.phone;
            }

            public int getUserId() {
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

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
