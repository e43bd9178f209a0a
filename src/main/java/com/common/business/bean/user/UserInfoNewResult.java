/*
 * Holds a user profile response: the top-level act, page and userId sit beside a DataBean of
 * profile fields, and a DataBean may in turn carry a CoachInfoBean. Every value is a plain field
 * set and read through setters and getters, with no checks or conversion. The outer class,
 * DataBean and CoachInfoBean are all Serializable, so a response can be written out whole as long
 * as every value it reaches is serializable too.
 */
package com.common.business.bean.user;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class UserInfoNewResult extends CommonResponse implements Serializable{

    private String act;
    private DataBean data;
    /**
     * Typed as Object, so any value can be stored here; Java serialization of this response throws
     * NotSerializableException if the runtime value here or in userId is not serializable.
     */
    private Object page;
    /**
     * Separate from DataBean.userId, which is a String; nothing here keeps the two in step.
     */
    private Object userId;

    public String getAct() {
        return act;
    }

    public DataBean getData() {
        return data;
    }

    public Object getPage() {
        return page;
    }

    public Object getUserId() {
        return userId;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    /**
     * Static nested class, so it can be created without an outer instance. Every profile value,
     * including numeric-looking ones such as height, weight and the dates, is kept as a String, so
     * callers parse them and must handle null or malformed text.
     */
    public static class DataBean implements Serializable{
        /**
         * Fixed stream version: changing it makes DataBean data serialized earlier fail to read
         * back, with InvalidClassException.
         */
        private static final long serialVersionUID = 4202420306655455323L;
        private String birthday;
        /**
         * Held as a String rather than a boolean, as is sexEditable; this class does no parsing of
         * it.
         */
        private String birthdayEditable;
        private String city;
        private String coachId;
        /**
         * Null when no coach data was set. Serializing a DataBean also writes this CoachInfoBean
         * and, because that is an inner class, the UserInfoNewResult that encloses it.
         */
        private CoachInfoBean coachInfo;
        private String createdAt;
        /**
         * education and educationName, like the income, married, profession and sex pairs, are
         * independent fields, so setting one does not update its partner.
         */
        private String education;
        private String educationName;
        private String encodeUserName;
        private String height;
        private String income;
        private String incomeName;
        private String married;
        private String marriedName;
        private String phone;
        private String profession;
        private String professionName;
        private String qiniuAvatar;
        private String realName;
        private String sex;
        private String sexEditable;
        private String sexName;
        private String signature;
        private String userId;
        private String userName;
        private String weight;

        public String getBirthday() {
            return birthday;
        }

        public String getBirthdayEditable() {
            return birthdayEditable;
        }

        public String getCity() {
            return city;
        }

        public String getCoachId() {
            return coachId;
        }

        public CoachInfoBean getCoachInfo() {
            return coachInfo;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getEducation() {
            return education;
        }

        public String getEducationName() {
            return educationName;
        }

        public String getEncodeUserName() {
            return encodeUserName;
        }

        public String getHeight() {
            return height;
        }

        public String getIncome() {
            return income;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public String getMarried() {
            return married;
        }

        public String getMarriedName() {
            return marriedName;
        }

        public String getPhone() {
            return phone;
        }

        public String getProfession() {
            return profession;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getQiniuAvatar() {
            return qiniuAvatar;
        }

        public String getRealName() {
            return realName;
        }

        public String getSex() {
            return sex;
        }

        public String getSexEditable() {
            return sexEditable;
        }

        public String getSexName() {
            return sexName;
        }

        public String getSignature() {
            return signature;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getWeight() {
            return weight;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setBirthdayEditable(String birthdayEditable) {
            this.birthdayEditable = birthdayEditable;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setCoachInfo(CoachInfoBean coachInfo) {
            this.coachInfo = coachInfo;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public void setEncodeUserName(String encodeUserName) {
            this.encodeUserName = encodeUserName;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setIncomeName(String incomeName) {
            this.incomeName = incomeName;
        }

        public void setMarried(String married) {
            this.married = married;
        }

        public void setMarriedName(String marriedName) {
            this.marriedName = marriedName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public void setQiniuAvatar(String qiniuAvatar) {
            this.qiniuAvatar = qiniuAvatar;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSexEditable(String sexEditable) {
            this.sexEditable = sexEditable;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing UserInfoNewResult, e.g.
     * response.new CoachInfoBean(). Each instance keeps a hidden reference to that outer object,
     * and Java serialization writes it along with the bean.
     */
    public class CoachInfoBean implements Serializable{
        /**
         * Changing this value stops CoachInfoBean data serialized earlier from being read back.
         */
        private static final long serialVersionUID = -1143418004067652047L;
        private String headImg;
        /**
         * Primitive ints, so id and isActive read 0 when never set rather than null.
         */
        private int id;
        private int isActive;
        private String nickName;

        public String getHeadImg() {
            return headImg;
        }

        public int getId() {
            return id;
        }

        public int getIsActive() {
            return isActive;
        }

        public String getNickName() {
            return nickName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Instance accessor for the static constant, so every CoachInfoBean returns the same
         * value.
         */
        public long getSerialVersionUID() {
            return serialVersionUID;
        }
    }
}
