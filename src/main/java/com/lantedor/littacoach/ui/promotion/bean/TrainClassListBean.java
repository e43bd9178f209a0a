/*
 * Holds a response whose data is an ArrayList of SpecialPlanListRsp.TrainClassModel; the setter
 * accepts only an ArrayList and stores it as given.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.ArrayList;

public class TrainClassListBean extends BaseResponse {

    private ArrayList<SpecialPlanListRsp.TrainClassModel> data;

    public ArrayList<SpecialPlanListRsp.TrainClassModel> getData() {
        return data;
    }

    public void setData(ArrayList<SpecialPlanListRsp.TrainClassModel> data) {
        this.data = data;
    }
}
