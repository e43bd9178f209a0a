package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The answer of copyAction: data is the id of the coach's own copy of the action.
 */
public class CopyActionRsp extends BaseResponse {
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
