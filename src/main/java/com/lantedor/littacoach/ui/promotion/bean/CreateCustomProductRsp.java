package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * Answer to createOfflineProduct (TenantGoodsApi.createTenantGoods): data is the id of the goods
 * created; callers only check that it is present.
 */
public class CreateCustomProductRsp extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
