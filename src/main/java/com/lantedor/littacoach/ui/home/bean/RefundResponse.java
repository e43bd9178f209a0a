/*
 * Holds refund details as the data of a BaseResponse subclass. RefundDetail carries order,
 * payment, applicant and status fields together with a list of RefundGoods, each holding a goods
 * name and price. Countdown and status use boxed types, so they can be null when unset, and
 * unboxing a null one throws. Prices and times are kept as strings and never parsed here.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * 退款详情接口响应实体
 */
public class RefundResponse extends BaseResponse {

    /**
     * Null until setData is called.
     */
    private RefundDetail data;

    public RefundDetail getData() {
        return data;
    }

    public void setData(RefundDetail data) {
        this.data = data;
    }

    /**
     * Plain holder; every setter stores its argument as is, including null.
     */
    public static class RefundDetail {
        /** 售后类型 */
        private String afterSalesType;
        /** 申请售后备注 */
        private String applyRemark;
        /** 申请售后时间 */
        private String applyTimeStr;
        /** 自动同意倒计时 */
        private Long autoAgreeCountdown;
        /** 商品信息 */
        private List<RefundGoods> goodsInfos;
        /** 订单编号 */
        private String orderNo;
        /** 支付渠道名称 */
        private String payChannelName;
        /** 支付时间 */
        private String payTime;
        /** 手机号 */
        private String phone;
        /** 退款审核状态 */
        private Integer refundStatus;
        /** 退款审核状态文本 */
        private String refundStatusText;
        /** 用户ID */
        private String userId;
        /** 用户微信昵称 */
        private String userWxNickName;

        public String getAfterSalesType() {
            return afterSalesType;
        }

        public String getApplyRemark() {
            return applyRemark;
        }

        /**
         * applyTimeStr and payTime are raw strings with no parsing, so comparing or formatting
         * them is up to the caller.
         */
        public String getApplyTimeStr() {
            return applyTimeStr;
        }

        /**
         * Returns the boxed Long as stored, possibly null; assigning it straight to a long unboxes
         * it and throws NullPointerException when null.
         */
        public Long getAutoAgreeCountdown() {
            return autoAgreeCountdown;
        }

        /**
         * Returns the stored list reference, which may be null; edits to it change this object's
         * goods.
         */
        public List<RefundGoods> getGoodsInfos() {
            return goodsInfos;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayChannelName() {
            return payChannelName;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Boxed Integer that may be null; compare with equals or null-check first, because
         * unboxing a null throws NullPointerException.
         */
        public Integer getRefundStatus() {
            return refundStatus;
        }

        public String getRefundStatusText() {
            return refundStatusText;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserWxNickName() {
            return userWxNickName;
        }

        public void setAfterSalesType(String afterSalesType) {
            this.afterSalesType = afterSalesType;
        }

        public void setApplyRemark(String applyRemark) {
            this.applyRemark = applyRemark;
        }

        public void setApplyTimeStr(String applyTimeStr) {
            this.applyTimeStr = applyTimeStr;
        }

        public void setAutoAgreeCountdown(Long autoAgreeCountdown) {
            this.autoAgreeCountdown = autoAgreeCountdown;
        }

        public void setGoodsInfos(List<RefundGoods> goodsInfos) {
            this.goodsInfos = goodsInfos;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayChannelName(String payChannelName) {
            this.payChannelName = payChannelName;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRefundStatus(Integer refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundStatusText(String refundStatusText) {
            this.refundStatusText = refundStatusText;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserWxNickName(String userWxNickName) {
            this.userWxNickName = userWxNickName;
        }
    }

    /**
     * One refund goods line; the setters accept any string, including null.
     */
    public static class RefundGoods {
        /** 商品名称 */
        private String goodsName;
        /** 商品价格 */
        private String goodsPrice;

        public String getGoodsName() {
            return goodsName;
        }

        /**
         * Price is a string, so any numeric use needs parsing by the caller, and nothing here
         * checks its format.
         */
        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }
}
