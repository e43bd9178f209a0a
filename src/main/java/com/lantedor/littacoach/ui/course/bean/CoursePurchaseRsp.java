/*
 * Carries a list of course purchase records as a response payload; each record keeps its
 * identifiers, counts, prices and sale date as strings with plain accessors.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class CoursePurchaseRsp extends BaseResponse {
    /**
     * getData returns null rather than an empty list when nothing was set.
     */
    private List<CoursePurchaseBean> data;

    public List<CoursePurchaseBean> getData() {
        return data;
    }

    public void setData(List<CoursePurchaseBean> data) {
        this.data = data;
    }

    public static class CoursePurchaseBean {
        /**
         * Counts and prices are Strings, not numbers, so callers must parse them before
         * arithmetic, and nothing here checks that availableCount stays within totalCount.
         */
        private String availableCount;
        private String courseType;
        private String id;
        private String saleDate;
        private String totalCount;
        /**
         * totalPrice is stored as given and is not derived from unitPrice and totalCount, so a
         * record can hold values that do not multiply out.
         */
        private String totalPrice;
        private String unitPrice;
        private String userId;

        public String getAvailableCount() {
            return availableCount;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getId() {
            return id;
        }

        public String getSaleDate() {
            return saleDate;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvailableCount(String availableCount) {
            this.availableCount = availableCount;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSaleDate(String saleDate) {
            this.saleDate = saleDate;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
