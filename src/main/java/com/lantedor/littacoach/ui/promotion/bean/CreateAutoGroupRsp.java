package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Answer to autoCreateGroup: data.desc is the text shown to the coach once the group is made.
 */
public class CreateAutoGroupRsp extends BaseResponse {

    private CreateAutoGroupData data;

    public CreateAutoGroupData getData() {
        return data;
    }

    public void setData(CreateAutoGroupData data) {
        this.data = data;
    }

    public static class CreateAutoGroupData {
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
