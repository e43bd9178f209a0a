package com.common.business.bean.user;

import java.io.Serializable;

/**
 * One option of a user profile category (education, income, married, profession, sex): its code
 * and the name shown.
 */
public class UserCommonConfig implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
