/*
 * Models a list response made of a message, a numeric code and a list of class entries. Each entry
 * carries scheduling, status and display-name fields, plus one nested coach record and one nested
 * user record. The outer wrapper is a plain bean, while each entry and both nested records
 * implement Parcelable, so entries can be passed through a Parcel on their own. Each Parcelable
 * writes its fields in a fixed order, and its Parcel constructor reads them back in exactly that
 * order; nested records go through writeParcelable and readParcelable.
 */
package com.renmera.coachsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable itself, so only the entries returned by getData can be put into a Parcel, not the
 * wrapper.
 */
public class ClassListResponse {

    private String msg;
    private int code;
    /**
     * Stays null until setData is called, so callers of getData must handle null as well as an
     * empty list.
     */
    private List<DataDTO> data;

    public String getMsg() {
        return msg;
    }

    /**
     * code and msg are returned as they were set; nothing in this class interprets a code value.
     */
    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * The only constructor takes a Parcel, so outside this package and its subclasses new entries
     * come from CREATOR rather than from new.
     */
    public static class DataDTO implements Parcelable {

        private int classId;
        private String title;
        private int classType;
        private String classTypeName;
        private int lantedorCoachId;
        /**
         * startTime and endTime are kept as raw strings, so this class neither parses them nor
         * checks that the end follows the start.
         */
        private String startTime;
        private String endTime;
        /**
         * Each int code here has a separate String name field, and setting one never updates the
         * other. Int codes default to 0 when absent.
         */
        private int status;
        private String statusName;
        private int confirmStatus;
        private String confirmStatusName;
        private int classStatus;
        private String classStatusName;
        private int evidenceStatus;
        /**
         * canComment is an int, not a boolean, and it is parcelled as an int straight after
         * evidenceStatus.
         */
        private int canComment;
        private String coursewareName;

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public int getCanComment() {
            return canComment;
        }

        public void setCanComment(int canComment) {
            this.canComment = canComment;
        }

        /**
         * Declared after the accessors but written and read last in the Parcel, after
         * coursewareName; either may be null.
         */
        private CoachModelDTO coachModel;
        private UserInfoModelDTO userInfoModel;


        public int getClassId() {
            return classId;
        }

        public String getTitle() {
            return title;
        }

        public int getClassType() {
            return classType;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public int getLantedorCoachId() {
            return lantedorCoachId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public int getConfirmStatus() {
            return confirmStatus;
        }

        public String getConfirmStatusName() {
            return confirmStatusName;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public String getClassStatusName() {
            return classStatusName;
        }

        public int getEvidenceStatus() {
            return evidenceStatus;
        }

        public CoachModelDTO getCoachModel() {
            return coachModel;
        }

        public UserInfoModelDTO getUserInfoModel() {
            return userInfoModel;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public void setLantedorCoachId(int lantedorCoachId) {
            this.lantedorCoachId = lantedorCoachId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setConfirmStatus(int confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public void setConfirmStatusName(String confirmStatusName) {
            this.confirmStatusName = confirmStatusName;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public void setClassStatusName(String classStatusName) {
            this.classStatusName = classStatusName;
        }

        public void setEvidenceStatus(int evidenceStatus) {
            this.evidenceStatus = evidenceStatus;
        }

        public void setCoachModel(CoachModelDTO coachModel) {
            this.coachModel = coachModel;
        }

        public void setUserInfoModel(UserInfoModelDTO userInfoModel) {
            this.userInfoModel = userInfoModel;
        }

        /**
         * Reads fields by position in the same order writeToParcel writes them: ints with readInt,
         * strings with readString, nested records with readParcelable. Moving or adding a read
         * without the matching write shifts every later field. For example, reading canComment
         * before evidenceStatus would swap their values.
         */
        protected DataDTO(Parcel in) {
            classId = in.readInt();
            title = in.readString();
            classType = in.readInt();
            classTypeName = in.readString();
            lantedorCoachId = in.readInt();
            startTime = in.readString();
            endTime = in.readString();
            status = in.readInt();
            statusName = in.readString();
            confirmStatus = in.readInt();
            confirmStatusName = in.readString();
            classStatus = in.readInt();
            classStatusName = in.readString();
            evidenceStatus = in.readInt();
            canComment = in.readInt();
            coursewareName = in.readString();
            // The nested type's class loader lets readParcelable resolve the class name that
            // writeParcelable stored; a record written as null reads back as null.
            coachModel = in.readParcelable(CoachModelDTO.class.getClassLoader());
            userInfoModel = in.readParcelable(UserInfoModelDTO.class.getClassLoader());
        }

        /**
         * Writes the sixteen scalar fields first, then the two nested records, mirroring the
         * Parcel constructor. A new field must go in the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(classId);
            dest.writeString(title);
            dest.writeInt(classType);
            dest.writeString(classTypeName);
            dest.writeInt(lantedorCoachId);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeInt(status);
            dest.writeString(statusName);
            dest.writeInt(confirmStatus);
            dest.writeString(confirmStatusName);
            dest.writeInt(classStatus);
            dest.writeString(classStatusName);
            dest.writeInt(evidenceStatus);
            dest.writeInt(canComment);
            dest.writeString(coursewareName);
            // flags is forwarded so the nested records write with the same options as the entry;
            // writeParcelable also records the class name ahead of the contents.
            dest.writeParcelable(coachModel, flags);
            dest.writeParcelable(userInfoModel, flags);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel uses this to rebuild entries, including when reading typed arrays or lists of
         * entries; newArray only allocates an array of nulls of the given size.
         */
        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel in) {
                return new DataDTO(in);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        /**
         * Coach details nested in each entry; all eight fields go through the Parcel in the order
         * given by the constructor comment below.
         */
        public static class CoachModelDTO implements Parcelable {

            private int coachId;
            private String phone;
            private String realName;
            private String nickName;
            /**
             * gender and lantedorLevel are int codes stored apart from genderName; nothing here
             * derives one from the other.
             */
            private int gender;
            private String genderName;
            private int lantedorLevel;
            private String headImg;

            public int getCoachId() {
                return coachId;
            }

            public String getPhone() {
                return phone;
            }

            public String getRealName() {
                return realName;
            }

            public String getNickName() {
                return nickName;
            }

            public int getGender() {
                return gender;
            }

            public String getGenderName() {
                return genderName;
            }

            public int getLantedorLevel() {
                return lantedorLevel;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setCoachId(int coachId) {
                this.coachId = coachId;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setGenderName(String genderName) {
                this.genderName = genderName;
            }

            public void setLantedorLevel(int lantedorLevel) {
                this.lantedorLevel = lantedorLevel;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            /**
             * Order: coachId, phone, realName, nickName, gender, genderName, lantedorLevel, headImg.
             * It must match writeToParcel.
             */
            protected CoachModelDTO(Parcel in) {
                coachId = in.readInt();
                phone = in.readString();
                realName = in.readString();
                nickName = in.readString();
                gender = in.readInt();
                genderName = in.readString();
                lantedorLevel = in.readInt();
                headImg = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(coachId);
                dest.writeString(phone);
                dest.writeString(realName);
                dest.writeString(nickName);
                dest.writeInt(gender);
                dest.writeString(genderName);
                dest.writeInt(lantedorLevel);
                dest.writeString(headImg);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The entry's Parcel constructor reaches this through readParcelable, which finds the
             * CREATOR from the class name written before the record.
             */
            public static final Creator<CoachModelDTO> CREATOR = new Creator<CoachModelDTO>() {
                @Override
                public CoachModelDTO createFromParcel(Parcel in) {
                    return new CoachModelDTO(in);
                }

                @Override
                public CoachModelDTO[] newArray(int size) {
                    return new CoachModelDTO[size];
                }
            };
        }

        /**
         * User details nested in each entry: one int id followed by three strings, written and
         * read in that same order.
         */
        public static class UserInfoModelDTO implements Parcelable {

            private int userId;
            private String userName;
            private String phone;
            private String headImg;

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            /**
             * Reads userId, userName, phone and headImg by position. Swapping two string reads
             * here without doing the same in writeToParcel would silently swap their values,
             * because both are strings and no error is raised.
             */
            protected UserInfoModelDTO(Parcel in) {
                userId = in.readInt();
                userName = in.readString();
                phone = in.readString();
                headImg = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(userId);
                dest.writeString(userName);
                dest.writeString(phone);
                dest.writeString(headImg);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * readParcelable looks this up by name from the stored class, so it must stay a public
             * static final field called CREATOR.
             */
            public static final Creator<UserInfoModelDTO> CREATOR = new Creator<UserInfoModelDTO>() {
                @Override
                public UserInfoModelDTO createFromParcel(Parcel in) {
                    return new UserInfoModelDTO(in);
                }

                @Override
                public UserInfoModelDTO[] newArray(int size) {
                    return new UserInfoModelDTO[size];
                }
            };
        }

    }
}
