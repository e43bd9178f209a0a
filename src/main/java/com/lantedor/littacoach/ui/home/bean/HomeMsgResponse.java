/*
 * Wraps one HomeListResponse-side HomeMsgModel, typed as HomeMsgListResponse.HomeMsgModel, as the
 * data of a BaseResponse subclass instead of declaring its own model; data stays null until
 * setData is called.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.HomeMsgListResponse;

public class HomeMsgResponse extends BaseResponse {
    private HomeMsgListResponse.HomeMsgModel data;

    public HomeMsgListResponse.HomeMsgModel getData() {
        return this.data;
    }

    public void setData(HomeMsgListResponse.HomeMsgModel homeMsgModel) {
        this.data = homeMsgModel;
    }
}
