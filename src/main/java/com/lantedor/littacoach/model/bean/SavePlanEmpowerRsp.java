package com.lantedor.littacoach.model.bean;

/**
 * The answer to saving a plan authorisation: data is the new authorisation's id.
 */
public class SavePlanEmpowerRsp extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
