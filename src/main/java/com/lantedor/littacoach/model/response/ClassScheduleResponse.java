package com.lantedor.littacoach.model.response;

import java.util.List;

public class ClassScheduleResponse {
        private int code;
        private List<DaySchedule> data;
        private String msg;

        public int getCode() {
                return code;
        }

        public List<DaySchedule> getData() {
                return data;
        }

        public String getMsg() {
                return msg;
        }

        public void setCode(int code) {
                this.code = code;
        }

        public void setData(List<DaySchedule> data) {
                this.data = data;
        }

        public void setMsg(String msg) {
                this.msg = msg;
        }

        public static class DaySchedule {
                private int classCount;
                private List<ClassRoomItem> classRoomList;
                private long dateIndex;

                public int getClassCount() {
                        return classCount;
                }

                public List<ClassRoomItem> getClassRoomList() {
                        return classRoomList;
                }

                public long getDateIndex() {
                        return dateIndex;
                }

                public void setClassCount(int classCount) {
                        this.classCount = classCount;
                }

                public void setClassRoomList(List<ClassRoomItem> classRoomList) {
                        this.classRoomList = classRoomList;
                }

                public void setDateIndex(long dateIndex) {
                        this.dateIndex = dateIndex;
                }

                public static class ClassRoomItem {
                        private String appointType;
                        private String appointTypeName;
                        private int category;
                        private String classType;
                        private String classTypeName;
                        private String coachCheck;
                        private String coachCheckName;
                        private String coachId;
                        private String coachModel;
                        private String coachStatus;
                        private String coachStatusName;
                        private String commentStatus;
                        private String countTime;
                        private String courseId;
                        private int courseIdent;
                        private long dateIndex;
                        private String endClassTime;
                        private int endPlayTime;
                        private int estimateMinutes;
                        private int formalType;
                        private String planName;
                        private String roomId;
                        private String roomNo;
                        private String startClassTime;
                        private long startPlayTime;
                        private String title;
                        private String trainingManner;
                        private String userId;
                        private StudentInfo userInfoModel;

                        public String getAppointType() {
                                return appointType;
                        }

                        public String getAppointTypeName() {
                                return appointTypeName;
                        }

                        public int getCategory() {
                                return category;
                        }

                        public String getClassType() {
                                return classType;
                        }

                        public String getClassTypeName() {
                                return classTypeName;
                        }

                        public String getCoachCheck() {
                                return coachCheck;
                        }

                        public String getCoachCheckName() {
                                return coachCheckName;
                        }

                        public String getCoachId() {
                                return coachId;
                        }

                        public String getCoachModel() {
                                return coachModel;
                        }

                        public String getCoachStatus() {
                                return coachStatus;
                        }

                        public String getCoachStatusName() {
                                return coachStatusName;
                        }

                        public String getCommentStatus() {
                                return commentStatus;
                        }

                        public String getCountTime() {
                                return countTime;
                        }

                        public String getCourseId() {
                                return courseId;
                        }

                        public int getCourseIdent() {
                                return courseIdent;
                        }

                        public long getDateIndex() {
                                return dateIndex;
                        }

                        public String getEndClassTime() {
                                return endClassTime;
                        }

                        public int getEndPlayTime() {
                                return endPlayTime;
                        }

                        public int getEstimateMinutes() {
                                return estimateMinutes;
                        }

                        public int getFormalType() {
                                return formalType;
                        }

                        public String getPlanName() {
                                return planName;
                        }

                        public String getRoomId() {
                                return roomId;
                        }

                        public String getRoomNo() {
                                return roomNo;
                        }

                        public String getStartClassTime() {
                                return startClassTime;
                        }

                        public long getStartPlayTime() {
                                return startPlayTime;
                        }

                        public String getTitle() {
                                return title;
                        }

                        public String getTrainingManner() {
                                return trainingManner;
                        }

                        public String getUserId() {
                                return userId;
                        }

                        public StudentInfo getUserInfoModel() {
                                return userInfoModel;
                        }

                        public void setAppointType(String appointType) {
                                this.appointType = appointType;
                        }

                        public void setAppointTypeName(String appointTypeName) {
                                this.appointTypeName = appointTypeName;
                        }

                        public void setCategory(int category) {
                                this.category = category;
                        }

                        public void setClassType(String classType) {
                                this.classType = classType;
                        }

                        public void setClassTypeName(String classTypeName) {
                                this.classTypeName = classTypeName;
                        }

                        public void setCoachCheck(String coachCheck) {
                                this.coachCheck = coachCheck;
                        }

                        public void setCoachCheckName(String coachCheckName) {
                                this.coachCheckName = coachCheckName;
                        }

                        public void setCoachId(String coachId) {
                                this.coachId = coachId;
                        }

                        public void setCoachModel(String coachModel) {
                                this.coachModel = coachModel;
                        }

                        public void setCoachStatus(String coachStatus) {
                                this.coachStatus = coachStatus;
                        }

                        public void setCoachStatusName(String coachStatusName) {
                                this.coachStatusName = coachStatusName;
                        }

                        public void setCommentStatus(String commentStatus) {
                                this.commentStatus = commentStatus;
                        }

                        public void setCountTime(String countTime) {
                                this.countTime = countTime;
                        }

                        public void setCourseId(String courseId) {
                                this.courseId = courseId;
                        }

                        public void setCourseIdent(int courseIdent) {
                                this.courseIdent = courseIdent;
                        }

                        public void setDateIndex(long dateIndex) {
                                this.dateIndex = dateIndex;
                        }

                        public void setEndClassTime(String endClassTime) {
                                this.endClassTime = endClassTime;
                        }

                        public void setEndPlayTime(int endPlayTime) {
                                this.endPlayTime = endPlayTime;
                        }

                        public void setEstimateMinutes(int estimateMinutes) {
                                this.estimateMinutes = estimateMinutes;
                        }

                        public void setFormalType(int formalType) {
                                this.formalType = formalType;
                        }

                        public void setPlanName(String planName) {
                                this.planName = planName;
                        }

                        public void setRoomId(String roomId) {
                                this.roomId = roomId;
                        }

                        public void setRoomNo(String roomNo) {
                                this.roomNo = roomNo;
                        }

                        public void setStartClassTime(String startClassTime) {
                                this.startClassTime = startClassTime;
                        }

                        public void setStartPlayTime(long startPlayTime) {
                                this.startPlayTime = startPlayTime;
                        }

                        public void setTitle(String title) {
                                this.title = title;
                        }

                        public void setTrainingManner(String trainingManner) {
                                this.trainingManner = trainingManner;
                        }

                        public void setUserId(String userId) {
                                this.userId = userId;
                        }

                        public void setUserInfoModel(StudentInfo userInfoModel) {
                                this.userInfoModel = userInfoModel;
                        }

                        public static class StudentInfo {
                                private String clsName;
                                private String headImg;
                                private String phone;
                                private String userId;
                                private String userName;
                                private String wxAvatar;
                                private String wxNickName;

                                public String getClsName() {
                                        return clsName;
                                }

                                public String getHeadImg() {
                                        return headImg;
                                }

                                public String getPhone() {
                                        return phone;
                                }

                                public String getUserId() {
                                        return userId;
                                }

                                public String getUserName() {
                                        return userName;
                                }

                                public String getWxAvatar() {
                                        return wxAvatar;
                                }

                                public String getWxNickName() {
                                        return wxNickName;
                                }

                                public void setClsName(String clsName) {
                                        this.clsName = clsName;
                                }

                                public void setHeadImg(String headImg) {
                                        this.headImg = headImg;
                                }

                                public void setPhone(String phone) {
                                        this.phone = phone;
                                }

                                public void setUserId(String userId) {
                                        this.userId = userId;
                                }

                                public void setUserName(String userName) {
                                        this.userName = userName;
                                }

                                public void setWxAvatar(String wxAvatar) {
                                        this.wxAvatar = wxAvatar;
                                }

                                public void setWxNickName(String wxNickName) {
                                        this.wxNickName = wxNickName;
                                }
                        }
                }
        }
}
