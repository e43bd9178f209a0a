/*
 * Response wrapper that adds one SalesmanInfo under data to the BaseResponse fields. Its getters
 * and setters read and write the stored strings with no checks, so getData returns null until
 * setData is called.
 */
package com.lantedor.littacoach.ui.mine.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class SalesmanInfoRsp extends BaseResponse {

    private SalesmanInfo data;

    public SalesmanInfo getData() {
        return data;
    }

    public void setData(SalesmanInfo data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer instance; both strings stay null until set.
     */
    public static class SalesmanInfo {
        private String bottomImage;
        private String salesmanCode;

        public String getBottomImage() {
            return bottomImage;
        }

        public String getSalesmanCode() {
            return salesmanCode;
        }

        public void setBottomImage(String bottomImage) {
            this.bottomImage = bottomImage;
        }

        public void setSalesmanCode(String salesmanCode) {
            this.salesmanCode = salesmanCode;
        }
    }
}
