/*
 * Models a class-list response: a code, a message and a list of DataBean entries, each with room,
 * time, course, coach, appointment and comment strings plus a nested UserInfoBean. Only DataBean
 * and UserInfoBean are Parcelable, so entries can go into a Bundle while the outer response
 * cannot. Each Parcelable class keeps one field order across writeToParcel, its protected Parcel
 * constructor and readFromParcel. DataBean writes its UserInfoBean with writeParcelable, which
 * calls UserInfoBean's own writeToParcel.
 */
package com.lantedor.littacoach.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeClassListResponse {

    /**
     * code and msg are kept as delivered; nothing here checks code for success.
     */
    private String code;
    private String msg;
    /**
     * May be null; getData returns it as is, unlike getUserInfoModel, which replaces null.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * One class entry, Parcelable so it can travel in Bundles and Intents. The parcel holds 22
     * strings plus one nested UserInfoBean in tenth position, after userId.
     */
    public static class DataBean implements Parcelable {
        /**
         * Fields are declared in the order they are parcelled, so a new field is easiest to add
         * after category in all three parcel methods.
         */
        private String roomId;
        private String roomNo;
        private String title;
        /**
         * Times are plain strings; nothing here parses them or checks that endTime follows
         * startTime.
         */
        private String startTime;
        private String endTime;
        private String courseId;
        private String coachStatus;
        private String coachStatusName;
        private String userId;
        /**
         * Null unless set, or read from a parcel that held a non-null user.
         */
        private UserInfoBean userInfoModel;
        private String classType;
        private String classTypeName;
        private String planName;
        private String countTime;
        private String coachId;
        private String startClassTime;
        private String endClassTime;
        private String appointType;
        private String appointTypeName;
        private String commentStatus;
        private String coachCheck;
        private String coachCheckName;

        private String category;

        /**
         * Getters other than getUserInfoModel return their field unchanged, so any of them may
         * return null.
         */
        public String getAppointType() {
            return appointType;
        }

        public String getAppointTypeName() {
            return appointTypeName;
        }

        public String getCategory() {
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

        public String getEndClassTime() {
            return endClassTime;
        }

        public String getEndTime() {
            return endTime;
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

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public UserInfoBean getUserInfoModel() {
            // When the field is null this returns a new empty UserInfoBean on each call and leaves
            // the field null, so setters called on it are lost. For example,
            // getUserInfoModel().setUserName("a") followed by getUserInfoModel().getUserName()
            // gives null.
            if (userInfoModel == null) {
                return new UserInfoBean();
            }
            return userInfoModel;
        }

        /**
         * Refills this instance in writeToParcel's order: nine strings, the nested UserInfoBean,
         * then thirteen more strings.
         */
        public void readFromParcel(Parcel source) {
            roomId = source.readString();
            roomNo = source.readString();
            title = source.readString();
            startTime = source.readString();
            endTime = source.readString();
            courseId = source.readString();
            coachStatus = source.readString();
            coachStatusName = source.readString();
            userId = source.readString();
            // UserInfoBean's class loader lets the parcel find that class when rebuilding the
            // nested object; a null written by writeParcelable comes back as null.
            userInfoModel = source.readParcelable(UserInfoBean.class.getClassLoader());
            classType = source.readString();
            classTypeName = source.readString();
            planName = source.readString();
            countTime = source.readString();
            coachId = source.readString();
            startClassTime = source.readString();
            endClassTime = source.readString();
            appointType = source.readString();
            appointTypeName = source.readString();
            commentStatus = source.readString();
            coachCheck = source.readString();
            coachCheckName = source.readString();
            category = source.readString();
        }

        public void setAppointType(String appointType) {
            this.appointType = appointType;
        }

        public void setAppointTypeName(String appointTypeName) {
            this.appointTypeName = appointTypeName;
        }

        public void setCategory(String category) {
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

        public void setEndClassTime(String endClassTime) {
            this.endClassTime = endClassTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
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

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserInfoModel(UserInfoBean userInfoModel) {
            this.userInfoModel = userInfoModel;
        }

        /**
         * Leaves every field null, to be filled through setters.
         */
        public DataBean() {

        }

        /**
         * Android looks up this public static field by the name CREATOR when rebuilding a DataBean
         * from a Parcel, for example from a list of entries put in a Bundle.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls for the framework to fill.
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero since no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // roomId starts the parcel; writeString accepts null, and readString returns it as
            // null.
            dest.writeString(this.roomId);
            dest.writeString(this.roomNo);
            dest.writeString(this.title);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeString(this.courseId);
            dest.writeString(this.coachStatus);
            dest.writeString(this.coachStatusName);
            dest.writeString(this.userId);
            // writeParcelable records the class name before calling UserInfoBean.writeToParcel, or
            // writes a null marker when userInfoModel is null; flags are passed down unchanged.
            dest.writeParcelable(this.userInfoModel, flags);
            dest.writeString(this.classType);
            dest.writeString(this.classTypeName);
            dest.writeString(this.planName);
            dest.writeString(this.countTime);
            dest.writeString(this.coachId);
            dest.writeString(this.startClassTime);
            dest.writeString(this.endClassTime);
            dest.writeString(this.appointType);
            dest.writeString(this.appointTypeName);
            dest.writeString(this.commentStatus);
            dest.writeString(this.coachCheck);
            dest.writeString(this.coachCheckName);
            dest.writeString(this.category);
        }

        /**
         * Reached through CREATOR; it must match readFromParcel and writeToParcel field for field.
         */
        protected DataBean(Parcel in) {
            this.roomId = in.readString();
            this.roomNo = in.readString();
            this.title = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.courseId = in.readString();
            this.coachStatus = in.readString();
            this.coachStatusName = in.readString();
            this.userId = in.readString();
            // The tenth slot, between userId and classType, as in writeToParcel.
            this.userInfoModel = in.readParcelable(UserInfoBean.class.getClassLoader());
            this.classType = in.readString();
            this.classTypeName = in.readString();
            this.planName = in.readString();
            this.countTime = in.readString();
            this.coachId = in.readString();
            this.startClassTime = in.readString();
            this.endClassTime = in.readString();
            this.appointType = in.readString();
            this.appointTypeName = in.readString();
            this.commentStatus = in.readString();
            this.coachCheck = in.readString();
            this.coachCheckName = in.readString();
            this.category = in.readString();
        }

        /**
         * Holds four user strings, parcelled in the order userId, userName, phone, headImg. This
         * userId is separate from DataBean.userId, and nothing keeps the two equal.
         */
        public static class UserInfoBean implements Parcelable {

            /**
             * Creates a bean with all four fields null; getUserInfoModel returns one of these when
             * no user is set.
             */
            public UserInfoBean() {

            }

            /**
             * Used by DataBean's readParcelable call to rebuild the nested user.
             */
            public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
                @Override
                public UserInfoBean createFromParcel(Parcel source) {
                    return new UserInfoBean(source);
                }

                @Override
                public UserInfoBean[] newArray(int size) {
                    return new UserInfoBean[size];
                }
            };

            @Override
            public int describeContents() {
                // Zero because only strings are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order must match the Parcel constructor and readFromParcel below.
                dest.writeString(this.userId);
                dest.writeString(this.userName);
                dest.writeString(this.phone);
                dest.writeString(this.headImg);
            }

            private String userId;
            private String userName;
            private String phone;
            private String headImg;

            /**
             * Reads the four strings in writeToParcel's order.
             */
            protected UserInfoBean(Parcel in) {
                this.userId = in.readString();
                this.userName = in.readString();
                this.phone = in.readString();
                this.headImg = in.readString();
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

            /**
             * Refills this instance in the same four-string order.
             */
            public void readFromParcel(Parcel source) {
                userId = source.readString();
                userName = source.readString();
                phone = source.readString();
                headImg = source.readString();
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
        }
    }
}
