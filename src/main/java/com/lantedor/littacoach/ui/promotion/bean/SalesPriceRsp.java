/*
 * Carries a sales price payload on top of BaseResponse: a lower price, an upper price, a
 * description URL string and a list of PlanPriceModel entries.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class SalesPriceRsp extends BaseResponse {
    private SalesPriceInfo data;

    public SalesPriceInfo getData() {
        return data;
    }

    public void setData(SalesPriceInfo data) {
        this.data = data;
    }

    public static class SalesPriceInfo {
        /**
         * Both bounds are Strings, so any comparison or arithmetic needs parsing first. Nothing
         * here checks that minSalesPrice does not exceed maxSalesPrice.
         */
        private String maxSalesPrice;
        private String minSalesPrice;
        private String salesPriceDescUrl;
        /**
         * Null until set. The getter returns the stored list reference itself, not a copy.
         */
        private List<PlanPriceModel> salesTypes;

        public String getMaxSalesPrice() {
            return maxSalesPrice;
        }

        public String getMinSalesPrice() {
            return minSalesPrice;
        }

        public String getSalesPriceDescUrl() {
            return salesPriceDescUrl;
        }

        public List<PlanPriceModel> getSalesTypes() {
            return salesTypes;
        }

        public void setMaxSalesPrice(String maxSalesPrice) {
            this.maxSalesPrice = maxSalesPrice;
        }

        public void setMinSalesPrice(String minSalesPrice) {
            this.minSalesPrice = minSalesPrice;
        }

        public void setSalesPriceDescUrl(String salesPriceDescUrl) {
            this.salesPriceDescUrl = salesPriceDescUrl;
        }

        public void setSalesTypes(List<PlanPriceModel> salesTypes) {
            this.salesTypes = salesTypes;
        }
    }
}
