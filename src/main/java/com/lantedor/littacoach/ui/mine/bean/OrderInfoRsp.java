/*
 * Response wrapper whose data field carries one order's details. It inherits the shared response
 * fields from BaseResponse and adds only the nested OrderInfo holder. Reading an order means
 * calling getData and then the OrderInfo getters. No method validates, converts or derives
 * anything, so every value arrives exactly as it was set.
 */
package com.lantedor.littacoach.ui.mine.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class OrderInfoRsp extends BaseResponse {

    /**
     * Stays null until setData is called, and getData returns it as is, so callers must check it
     * before reading order fields.
     */
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing OrderInfoRsp
     * instance.
     */
    public static class OrderInfo {

        private String assetsId;
        private String contractId;// 合同id
        private String extMsg;
        private String goodsRedeemModel;
        /**
         * Flags such as this one, hasRedeem and isTrial are held as strings, not booleans, so
         * callers compare text and must handle null.
         */
        private String hasGoods;
        /**
         * A primitive boolean, so it reads false both when set to false and when never set; the
         * accessor is isHasPlan, not getHasPlan.
         */
        private boolean hasPlan;
        private String hasRedeem;
        private String isTrial;// 是否为试用
        private String jumpType;
        private String jumpUrl;// 跳转链接
        private String message;
        private String orderChannel;
        private String orderNo;// 订单号
        /**
         * Also a primitive boolean, read through isOrderStatus; an unset value cannot be told
         * apart from false.
         */
        private boolean orderStatus;
        private String ruleId;
        private String salesmanCode;
        /**
         * A primitive int that defaults to 0 when unset, unlike ruleId, which is a String and
         * defaults to null.
         */
        private int scheduleRuleId;
        private String userId;

        public String getAssetsId() {
            return assetsId;
        }

        public String getContractId() {
            return contractId;
        }

        public String getExtMsg() {
            return extMsg;
        }

        public String getGoodsRedeemModel() {
            return goodsRedeemModel;
        }

        public String getHasGoods() {
            return hasGoods;
        }

        public String getHasRedeem() {
            return hasRedeem;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMessage() {
            return message;
        }

        public String getOrderChannel() {
            return orderChannel;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getRuleId() {
            return ruleId;
        }

        public String getSalesmanCode() {
            return salesmanCode;
        }

        public int getScheduleRuleId() {
            return scheduleRuleId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Boolean accessors use the is-prefix naming, so both names map to the hasPlan and
         * orderStatus fields.
         */
        public boolean isHasPlan() {
            return hasPlan;
        }

        /**
         * Returns the stored flag with no conversion.
         */
        public boolean isOrderStatus() {
            return orderStatus;
        }

        public void setAssetsId(String assetsId) {
            this.assetsId = assetsId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public void setExtMsg(String extMsg) {
            this.extMsg = extMsg;
        }

        public void setGoodsRedeemModel(String goodsRedeemModel) {
            this.goodsRedeemModel = goodsRedeemModel;
        }

        public void setHasGoods(String hasGoods) {
            this.hasGoods = hasGoods;
        }

        public void setHasPlan(boolean hasPlan) {
            this.hasPlan = hasPlan;
        }

        public void setHasRedeem(String hasRedeem) {
            this.hasRedeem = hasRedeem;
        }

        public void setIsTrial(String isTrial) {
            this.isTrial = isTrial;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOrderChannel(String orderChannel) {
            this.orderChannel = orderChannel;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(boolean orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public void setSalesmanCode(String salesmanCode) {
            this.salesmanCode = salesmanCode;
        }

        public void setScheduleRuleId(int scheduleRuleId) {
            this.scheduleRuleId = scheduleRuleId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
