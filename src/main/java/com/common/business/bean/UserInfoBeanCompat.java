/*
 * Gson-mapped user model with the same top-level login fields as UserInfoBean plus a
 * needFillAlipay flag, along with slimmer UserInfoStatus and UserInfoDetail classes.
 * @SerializedName maps camelCase JSON keys onto snake_case fields, while unannotated fields use
 * their own names. Everything is Serializable, but no class here declares a serialVersionUID, so
 * the JVM computes one from each class's structure, and any field change alters it.
 */
package com.common.business.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class UserInfoBeanCompat implements Serializable {


    /**
     * Keyed as phone in the JSON. The nested UserInfoDetail has a separate phone field that is set
     * independently.
     */
    String phone;

    /**
     * The need… flags are primitives that stay false when their key is missing, so an absent flag
     * and an explicit false look the same.
     */
    @SerializedName("needCodeLogin")
    boolean need_code_login;

    @SerializedName("needFillInfo")
    boolean need_fill_info;

    @SerializedName("needFillWechat")
    boolean need_fill_wechat;

    /**
     * Present here but not in UserInfoBean. It maps the needFillAlipay key and is read through
     * isNeed_fill_alipay.
     */
    @SerializedName("needFillAlipay")
    boolean need_fill_alipay;

    /**
     * The annotation strings must match the server keys exactly; a mismatch leaves the field null
     * without any error.
     */
    @SerializedName("ssoToken")
    String sso_token;
    @SerializedName("userId")
    String user_id;

    /**
     * A true need_alert can arrive with a null alert_detail, because nothing here links the two.
     */
    @SerializedName("needAlert")
    boolean need_alert;
    @SerializedName("alertDetail")
    String alert_detail;
    /**
     * Both nested objects are null when their keys are absent from the JSON.
     */
    UserInfoStatus userInfoStatus;

    UserInfoDetail userInfoDetail;

    public String getAlert_detail() {
        return alert_detail;
    }

    public String getPhone() {
        return phone;
    }

    public String getSso_token() {
        return sso_token;
    }

    /**
     * Returns the stored object itself, or null when the JSON had no userInfoDetail.
     */
    public UserInfoDetail getUserInfoDetail() {
        return userInfoDetail;
    }

    public UserInfoStatus getUserInfoStatus() {
        return userInfoStatus;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isNeed_alert() {
        return need_alert;
    }

    public boolean isNeed_code_login() {
        return need_code_login;
    }

    public boolean isNeed_fill_info() {
        return need_fill_info;
    }

    public boolean isNeed_fill_wechat() {
        return need_fill_wechat;
    }

    /**
     * Getter for the one flag this class adds. It also returns false when the payload omitted the
     * flag.
     */
    public boolean isNeed_fill_alipay() {
        return need_fill_alipay;
    }

    public void setAlert_detail(String alert_detail) {
        this.alert_detail = alert_detail;
    }

    public void setNeed_alert(boolean need_alert) {
        this.need_alert = need_alert;
    }

    public void setNeed_code_login(boolean need_code_login) {
        this.need_code_login = need_code_login;
    }

    public void setNeed_fill_alipay(boolean need_fill_alipay) {
        this.need_fill_alipay = need_fill_alipay;
    }

    public void setNeed_fill_info(boolean need_fill_info) {
        this.need_fill_info = need_fill_info;
    }

    public void setNeed_fill_wechat(boolean need_fill_wechat) {
        this.need_fill_wechat = need_fill_wechat;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSso_token(String sso_token) {
        this.sso_token = sso_token;
    }

    public void setUserInfoDetail(UserInfoDetail userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    public void setUserInfoStatus(UserInfoStatus userInfoStatus) {
        this.userInfoStatus = userInfoStatus;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * An inner class, not static, so each instance holds a hidden reference to an enclosing
     * UserInfoBeanCompat. Java code creates it as bean.new UserInfoStatus(), and Java
     * serialization writes the enclosing bean along with it.
     */
    public class UserInfoStatus implements Serializable {
        /**
         * Stored and returned by reference, so a caller changing the list changes the bean. It is
         * null when the key is absent.
         */
        private List<Integer> groupIdArr;

        /**
         * Status values are ints that read 0 when missing, so callers compare numbers rather than
         * test booleans.
         */
        private int isCurrentMember;
        private int isExperienceMember;
        private int isPaid;
        private int isPaidBike;
        private int isPaidCrossFit;
        private int isPaidExcellentTeam;
        private int isPaidPrivateTeach;
        private int isPaidYoga;
        private int isRegisted;

        public List<Integer> getGroupIdArr() {
            return groupIdArr;
        }

        public int getIsCurrentMember() {
            return isCurrentMember;
        }

        public int getIsExperienceMember() {
            return isExperienceMember;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public int getIsPaidBike() {
            return isPaidBike;
        }

        public int getIsPaidCrossFit() {
            return isPaidCrossFit;
        }

        public int getIsPaidExcellentTeam() {
            return isPaidExcellentTeam;
        }

        public int getIsPaidPrivateTeach() {
            return isPaidPrivateTeach;
        }

        public int getIsPaidYoga() {
            return isPaidYoga;
        }

        /**
         * Returns the raw int with no interpretation, and 0 also stands for a missing key.
         */
        public int getIsRegisted() {
            return isRegisted;
        }

        public void setGroupIdArr(List<Integer> groupIdArr) {
            this.groupIdArr = groupIdArr;
        }

        public void setIsCurrentMember(int isCurrentMember) {
            this.isCurrentMember = isCurrentMember;
        }

        public void setIsExperienceMember(int isExperienceMember) {
            this.isExperienceMember = isExperienceMember;
        }

        public void setIsPaid(int isPaid) {
            this.isPaid = isPaid;
        }

        public void setIsPaidBike(int isPaidBike) {
            this.isPaidBike = isPaidBike;
        }

        public void setIsPaidCrossFit(int isPaidCrossFit) {
            this.isPaidCrossFit = isPaidCrossFit;
        }

        public void setIsPaidExcellentTeam(int isPaidExcellentTeam) {
            this.isPaidExcellentTeam = isPaidExcellentTeam;
        }

        public void setIsPaidPrivateTeach(int isPaidPrivateTeach) {
            this.isPaidPrivateTeach = isPaidPrivateTeach;
        }

        public void setIsPaidYoga(int isPaidYoga) {
            this.isPaidYoga = isPaidYoga;
        }

        public void setIsRegisted(int isRegisted) {
            this.isRegisted = isRegisted;
        }
    }

    /**
     * Also an inner class, tied to an enclosing UserInfoBeanCompat. Its profile lacks the weight,
     * origin_avatar, real_name, editability and coach fields of UserInfoBean.UserInfoDetail.
     */
    public class UserInfoDetail implements Serializable {

        /**
         * All fields are package-private strings, so Gson fills them directly and same-package
         * code can read them without the getters.
         */
        String id;
        String phone;
        String qiniu_avatar;
        String created_at;
        String user_name;
        String signature;
        String sex;
        String sex_name;
        /**
         * Height and birthday stay raw strings, leaving parsing and units to callers.
         */
        String height;
        String birthday;
        String city;
        /**
         * Raw values and their _name counterparts, such as married and married_name, are separate
         * fields that nothing here keeps in step.
         */
        String married;
        String income;
        String profession;
        String education;
        String married_name;
        String income_name;
        String profession_name;
        String education_name;

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEducation() {
            return education;
        }

        public String getEducation_name() {
            return education_name;
        }

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getIncome() {
            return income;
        }

        public String getIncome_name() {
            return income_name;
        }

        public String getMarried() {
            return married;
        }

        public String getMarried_name() {
            return married_name;
        }

        /**
         * This phone is independent of the top-level phone, and either can differ from the other
         * or be null.
         */
        public String getPhone() {
            return phone;
        }

        public String getProfession() {
            return profession;
        }

        public String getProfession_name() {
            return profession_name;
        }

        public String getQiniu_avatar() {
            return qiniu_avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getSex_name() {
            return sex_name;
        }

        public String getSignature() {
            return signature;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * Each of the 19 fields has a matching getter and setter, so a detail can be filled by
         * hand as well as by Gson.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setEducation_name(String education_name) {
            this.education_name = education_name;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setIncome_name(String income_name) {
            this.income_name = income_name;
        }

        public void setMarried(String married) {
            this.married = married;
        }

        public void setMarried_name(String married_name) {
            this.married_name = married_name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setProfession_name(String profession_name) {
            this.profession_name = profession_name;
        }

        public void setQiniu_avatar(String qiniu_avatar) {
            this.qiniu_avatar = qiniu_avatar;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
