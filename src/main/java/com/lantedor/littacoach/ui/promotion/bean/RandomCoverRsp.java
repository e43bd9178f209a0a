package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Answer to getRandomClassCover / getRandomPlanCover: data is the URL of a cover other than the
 * one sent.
 */
public class RandomCoverRsp extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
