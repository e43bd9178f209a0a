package com.lantedor.littacoach.model.bean;

import java.util.List;

/**
 * An envelope whose data is a list of texts (the job and expertise options).
 */
public class StringListResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
