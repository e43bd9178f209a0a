/*
 * Carries an order status response: an int code, a message and an OrderStatus payload whose fields
 * hold an order number, an int status, an amount string, alert text, an extra-data object and ids.
 * All methods are plain getters and setters with no validation, so unset ints read 0 and unset
 * references read null.
 */
package com.renmera.coachsdk.bean;

public class OrderStatusResponse {
    private int code;
    private OrderStatus data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public OrderStatus getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OrderStatus orderStatus) {
        this.data = orderStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class OrderStatus {
        /**
         * action, goodsScene and orderStatus are raw int codes; this class attaches no meaning to
         * any value and does not check ranges.
         */
        private int action;
        /**
         * The amount arrives as text, so callers must parse it before doing arithmetic and must
         * handle null.
         */
        private String actualAmount;
        private String alertText;
        /**
         * Held and returned by reference; null until setExtraData assigns it.
         */
        private ExtraDataBean extraData;
        private int goodsScene;
        /**
         * The order number is a String, so leading zeros or letters are kept exactly as given.
         */
        private String orderNo;
        private int orderStatus;
        private int userId;

        public int getAction() {
            return this.action;
        }

        public String getActualAmount() {
            return this.actualAmount;
        }

        public String getAlertText() {
            return this.alertText;
        }

        public ExtraDataBean getExtraData() {
            return this.extraData;
        }

        public int getGoodsScene() {
            return this.goodsScene;
        }

        public String getOrderNo() {
            return this.orderNo;
        }

        public int getOrderStatus() {
            return this.orderStatus;
        }

        public int getUserId() {
            return this.userId;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public void setAlertText(String alertText) {
            this.alertText = alertText;
        }

        public void setExtraData(ExtraDataBean extraDataBean) {
            this.extraData = extraDataBean;
        }

        public void setGoodsScene(int goodsScene) {
            this.goodsScene = goodsScene;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
