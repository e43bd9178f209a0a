package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Answer to addSpecialPlan: data is the id of the plan just saved (empty when none came back).
 */
public class AddSpecialPlanRsp extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
