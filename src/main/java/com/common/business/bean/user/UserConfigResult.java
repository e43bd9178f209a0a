/*
 * Models a response whose data holds one UserConfig, which wraps a UserConfigList of five option
 * lists (education, income, married, profession, sex), each a list of UserCommonConfig. Callers
 * walk getData(), then getConfig_list(), then a per-category getter, and any step may return null
 * if it was never set.
 */
package com.common.business.bean.user;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class UserConfigResult extends CommonBean {

    UserConfig data;

    public UserConfig getData() {
        return data;
    }

    public void setData(UserConfig data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one in plain Java needs an enclosing UserConfigResult,
     * such as result.new UserConfigList(). The setters store the given list reference itself, so
     * later changes to that list show through the getters.
     */
    public class UserConfigList {

        List<UserCommonConfig> education;
        List<UserCommonConfig> income;
        List<UserCommonConfig> married;
        List<UserCommonConfig> profession;
        List<UserCommonConfig> sex;

        public List<UserCommonConfig> getEducation() {
            return education;
        }

        public List<UserCommonConfig> getIncome() {
            return income;
        }

        public List<UserCommonConfig> getMarried() {
            return married;
        }

        public List<UserCommonConfig> getProfession() {
            return profession;
        }

        public List<UserCommonConfig> getSex() {
            return sex;
        }

        public void setEducation(List<UserCommonConfig> education) {
            this.education = education;
        }

        public void setIncome(List<UserCommonConfig> income) {
            this.income = income;
        }

        public void setMarried(List<UserCommonConfig> married) {
            this.married = married;
        }

        public void setProfession(List<UserCommonConfig> profession) {
            this.profession = profession;
        }

        public void setSex(List<UserCommonConfig> sex) {
            this.sex = sex;
        }
    }

    /**
     * Also an inner class, so it too needs an enclosing UserConfigResult to be created directly.
     */
    public class UserConfig {

        UserConfigList config_list;

        public UserConfigList getConfig_list() {
            return config_list;
        }

        public void setConfig_list(UserConfigList config_list) {
            this.config_list = config_list;
        }
    }
}
