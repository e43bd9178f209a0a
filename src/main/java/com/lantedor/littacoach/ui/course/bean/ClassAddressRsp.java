/*
 * Carries a ClassAddressInfoBean as the data payload of a response, on top of whatever
 * BaseResponse already holds.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class ClassAddressRsp extends BaseResponse {

    private ClassAddressInfoBean data;

    public ClassAddressInfoBean getData() {
        return data;
    }

    public void setData(ClassAddressInfoBean data) {
        this.data = data;
    }


}
