/*
 * Uses the SpecialPlanModel type nested in SpecialPlanListRsp as the single data payload of this
 * response.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;

public class SpecialPlanRsp extends BaseResponse {

    private SpecialPlanListRsp.SpecialPlanModel data;

    public SpecialPlanListRsp.SpecialPlanModel getData() {
        return data;
    }

    public void setData(SpecialPlanListRsp.SpecialPlanModel data) {
        this.data = data;
    }
}
