/*
 * Wraps a boolean flag as a nullable Boolean; isData can return null, and unboxing that in a
 * condition throws NullPointerException.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class FlagRsp extends BaseResponse {

    public Boolean isData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    Boolean data;
}
