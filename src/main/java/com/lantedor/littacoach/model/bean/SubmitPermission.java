package com.lantedor.littacoach.model.bean;

/**
 * Whether the coach may post community notes (data true or false; absent reads false).
 */
public class SubmitPermission extends BaseResponse {
    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
