/*
 * Holds a response whose data is one SpecialPlanListRsp.TrainClassModel, stored and returned by
 * reference through plain accessors.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class TrainClassBean extends BaseResponse {

    private SpecialPlanListRsp.TrainClassModel data;

    public SpecialPlanListRsp.TrainClassModel getData() {
        return data;
    }

    public void setData(SpecialPlanListRsp.TrainClassModel data) {
        this.data = data;
    }
}
