/*
 * Gson-mapped model of a signed-in user with three levels: top-level login flags and tokens, a
 * UserInfoStatus of membership and payment flags, and a UserInfoDetail profile that nests a
 * CoachInfoBean. @SerializedName maps the JSON's camelCase keys onto snake_case fields.
 * Unannotated fields use their own names as keys under Gson's default naming policy. Every class
 * implements Serializable with a fixed serialVersionUID, so the whole graph can be written out as
 * one object and read back.
 */
package com.common.business.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class UserInfoBean implements Serializable {

    /**
     * Fixed so that serialized copies still read back after compatible edits to the class.
     * Changing it makes previously written instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3596226109544686980L;

    String phone;

    /**
     * These are primitive flags, so when the key is missing they keep Java's default of false. An
     * absent key reads the same as an explicit false.
     */
    @SerializedName("needCodeLogin")
    boolean need_code_login;

    @SerializedName("needFillInfo")
    boolean need_fill_info;

    @SerializedName("needFillWechat")
    boolean need_fill_wechat;

    /**
     * The annotation strings must match the server keys exactly. Renaming the Java field is
     * harmless, but changing the string silently leaves the field at its default.
     */
    @SerializedName("ssoToken")
    String sso_token;
    @SerializedName("userId")
    String user_id;

    /**
     * Nothing here ties need_alert to alert_detail, so a true flag can arrive with a null detail.
     */
    @SerializedName("needAlert")
    boolean need_alert;
    @SerializedName("alertDetail")
    String alert_detail;
    /**
     * Null when the JSON lacks userInfoStatus, so callers reaching into it need a null check
     * first.
     */
    UserInfoStatus userInfoStatus;

    /**
     * Likewise null when absent. As a static nested class, it can also be built and serialized on
     * its own without an enclosing bean.
     */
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

    public void setAlert_detail(String alert_detail) {
        this.alert_detail = alert_detail;
    }

    public void setNeed_alert(boolean need_alert) {
        this.need_alert = need_alert;
    }

    public void setNeed_code_login(boolean need_code_login) {
        this.need_code_login = need_code_login;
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
     * Unlike UserInfoDetail, this is an inner class, so every instance keeps a hidden reference to
     * an enclosing UserInfoBean. Outside the bean, Java code creates it as bean.new
     * UserInfoStatus(), and Java serialization writes the enclosing bean along with it.
     */
    public class UserInfoStatus implements Serializable {

        /**
         * Has its own fixed version id, kept apart from the outer one, so each class's serialized
         * form is checked separately.
         */
        private static final long serialVersionUID = 5524777331715123970L;
        /**
         * The getter hands back this list itself, not a copy, so changes made by a caller show up
         * in the bean. It is null when the key is absent.
         */
        private List<Integer> groupIdArr;

        /**
         * Membership and payment states are ints, not booleans, so callers compare numbers. A
         * missing key leaves 0, which cannot be told apart from a 0 that was sent.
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
     * Static nested profile record. Most values, including height, weight and birthday, are kept
     * as raw strings, so any parsing or unit handling is left to callers.
     */
    public static class UserInfoDetail implements Serializable {

        private static final long serialVersionUID = 4202420306655455323L;
        /**
         * Fields mix package-private and private access. Gson reads and writes both alike, so the
         * modifier only changes direct access from the package.
         */
        String id;
        private String origin_avatar;
        String phone;
        String qiniu_avatar;
        String created_at;
        String user_name;
        String signature;
        String sex;
        /**
         * These private fields have no JSON renaming, so keys such as base_user_name and
         * sexEditable must appear in the payload exactly as spelled here.
         */
        private String base_user_name;
        private String real_name;
        /**
         * The editability flags are strings, not booleans, and callers decide which string values
         * count as editable.
         */
        private String sexEditable;
        private String birthdayEditable;
        String sex_name;
        String height;
        String weight;
        String birthday;
        String city;
        /**
         * An int, so a missing key leaves 0 rather than null. Nothing here keeps coach_id equal to
         * coach_info's id.
         */
        private int coach_id;
        /**
         * Several values come in pairs of a raw field and a matching _name field, such as married
         * and married_name. The two are stored separately and never derived from each other here.
         */
        String married;
        String income;
        String profession;
        String education;
        String married_name;
        String income_name;
        String profession_name;
        String education_name;
        /**
         * Null when the JSON has no coach_info object.
         */
        private CoachInfoBean coach_info;

        public String getBase_user_name() {
            return base_user_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getBirthdayEditable() {
            return birthdayEditable;
        }

        public String getCity() {
            return city;
        }

        /**
         * A 0 here can mean the key was absent from the payload.
         */
        public int getCoach_id() {
            return coach_id;
        }

        /**
         * May return null, so callers reading the coach's fields check it first.
         */
        public CoachInfoBean getCoach_info() {
            return coach_info;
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

        public String getOrigin_avatar() {
            return origin_avatar;
        }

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

        public String getReal_name() {
            return real_name;
        }

        public String getSex() {
            return sex;
        }

        public String getSexEditable() {
            return sexEditable;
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

        public String getWeight() {
            return weight;
        }

        public void setBase_user_name(String base_user_name) {
            this.base_user_name = base_user_name;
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

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public void setCoach_info(CoachInfoBean coach_info) {
            this.coach_info = coach_info;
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

        public void setOrigin_avatar(String origin_avatar) {
            this.origin_avatar = origin_avatar;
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

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSexEditable(String sexEditable) {
            this.sexEditable = sexEditable;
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

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Static nested coach summary. id and is_active are ints that read 0 when their keys are
         * missing, while head_img and nickname stay null.
         */
        public static class CoachInfoBean implements Serializable {
            /**
             * A negative value is a valid version id. It only has to stay the same across builds
             * that share serialized data.
             */
            private static final long serialVersionUID = -1143418004067652047L;
            private String head_img;
            private int id;
            private int is_active;
            private String nickname;

            public String getHead_img() {
                return head_img;
            }

            public int getId() {
                return id;
            }

            /**
             * Returns the raw int, and the bean gives no meaning to particular values.
             */
            public int getIs_active() {
                return is_active;
            }

            public String getNickname() {
                return nickname;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_active(int is_active) {
                this.is_active = is_active;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
