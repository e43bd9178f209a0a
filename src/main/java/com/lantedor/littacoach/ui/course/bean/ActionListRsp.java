/*
 * Wraps a response whose data is a list of training phase action models, which are borrowed from
 * the promotion package's SpecialPlanListRsp; the list is null until set.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;

import java.util.List;

public class ActionListRsp extends BaseResponse {

    /**
     * Stays null when the response has no list, so callers must check before iterating.
     */
    private List<SpecialPlanListRsp.TrainPhasesActionModel> data;

    public List<SpecialPlanListRsp.TrainPhasesActionModel> getData() {
        return data;
    }

    public void setData(List<SpecialPlanListRsp.TrainPhasesActionModel> data) {
        this.data = data;
    }
}
