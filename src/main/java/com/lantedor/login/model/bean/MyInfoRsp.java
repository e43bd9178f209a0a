/*
 * Response bean for personal info whose data object holds gender, avatar URL, nickname and phone,
 * all as strings.
 */
package com.lantedor.login.model.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 个人信息
 */
public class MyInfoRsp extends CommonResponse {

    /**
     * data
     */
    private UserInfo data;

    /**
     * Returns null when the response had no data object, so check it before calling the UserInfo
     * getters.
     */
    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public static class UserInfo {
        /**
         * Gender is a string, so compare it as text rather than as a number.
         */
        private String gender;          //	    性别
        private String headImg;         //	头像url
        private String nickName;        //	    昵称
        private String phone;           //		手机号

        public String getGender() {
            return gender;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
