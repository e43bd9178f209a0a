/*
 * Wraps a list of SpecialPlanListRsp.TrainClassModel entries on top of BaseResponse, reusing that
 * nested type instead of declaring its own. The list is null until setData runs.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class TrainClassListRsp extends BaseResponse {
    private List<SpecialPlanListRsp.TrainClassModel> data;

    public List<SpecialPlanListRsp.TrainClassModel> getData() {
        return data;
    }

    public void setData(List<SpecialPlanListRsp.TrainClassModel> data) {
        this.data = data;
    }
}
