/*
 * Reuses ConfigResponse.StringOptionGroup, a title plus a list of strings, as the sole data of a
 * BaseResponse subclass; data stays null until set.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class StringOptionGroupResponse extends BaseResponse {
    private ConfigResponse.StringOptionGroup data;

    public ConfigResponse.StringOptionGroup getData() {
        return this.data;
    }

    public void setData(ConfigResponse.StringOptionGroup stringOptionGroup) {
        this.data = stringOptionGroup;
    }
}
