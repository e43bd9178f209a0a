/*
 * Holds a response for a page made of PromotionData: background settings with publish entries, a
 * list of goods cards, an admin flag, an AdminModel and an AddRobotInfo. The PromotionData branch
 * uses public fields with no accessors, while AddRobotInfo, MessageInfo and RouteInfo keep private
 * fields behind getters and setters. Reaching a goods name is a chain of field reads,
 * data.goodsList.get(i).goodsName, and any step may be null.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

public class PromotionPageBean extends BaseResponse {

    /**
     * Public field with no getter or setter, read and written directly; null until assigned.
     */
    public PromotionData data;

    public static class PromotionData {
        public BackgroundConfig backgroundConfig;
        public List<GoodsCard> goodsList;
        /**
         * Boxed Boolean, so it can be null; using it in an if or assigning it to a boolean unboxes
         * it and throws NullPointerException when null.
         */
        public Boolean isAdmin;
        public AdminModel adminModel;
        public AddRobotInfo addRobotModel;

        public static class BackgroundConfig {
            public String backgroundImage;
            public String memberGoodsPath;
            public String spGoodsPath;
            public String authorizedPlanPath;
            public List<PublishItem> publishConfigList;

            /**
             * Same seven field names as GoodsCard.GoodsJumpConfig, in a different order, yet a
             * separate type; copying between them must be done field by field.
             */
            public static class PublishItem {
                public String publishName;
                public String publishIcon;
                public String routeType;
                public String routePath;
                public String path;
                public String publishDesc;
                /**
                 * May be null or empty; nothing here checks it against the typeCode of any
                 * GoodsCard.
                 */
                public List<String> typeCodeList;

            }
        }

        public static class GoodsCard {
            public ShareDetail shareModel;
            public GoodsJumpConfig appJumpInfo;
            /**
             * priceText, salePriceInfo and customizedDesc are independent strings; nothing here
             * formats one from another.
             */
            public String salePriceInfo;
            public String goodsName;
            public String customizedDesc;
            public String priceText;
            public String skuId;
            public String typeCode;

            public static class ShareDetail {
                public String miniJumpUrl;
                public String shareImage;
                public String shareName;
            }

            public static class GoodsJumpConfig {
                public String path;
                public String publishName;
                public String publishIcon;
                public String routeType;
                public String routePath;
                public List<String> typeCodeList;
                public String publishDesc;
            }
        }

    }

    /**
     * Declared on PromotionPageBean itself, not inside PromotionData, so the addRobotModel field
     * refers to PromotionPageBean.AddRobotInfo.
     */
    public static class AddRobotInfo {
        /**
         * addRobot is text, not boolean; any yes or no test must compare string values and allow
         * null.
         */
        private String addRobot;
        private MessageInfo showMessage;
        //跳转信息
        private RouteInfo routeInfoBaseModel;
        public String getAddRobot() {
            return addRobot;
        }

        public MessageInfo getShowMessage() {
            return showMessage;
        }

        public RouteInfo getRouteInfoBaseModel() {
            return routeInfoBaseModel;
        }

        public void setAddRobot(String addRobot) {
            this.addRobot = addRobot;
        }

        public void setShowMessage(MessageInfo showMessage) {
            this.showMessage = showMessage;
        }

        public void setRouteInfoBaseModel(RouteInfo routeInfoBaseModel) {
            this.routeInfoBaseModel = routeInfoBaseModel;
        }
    }

    public static class MessageInfo {

        private String messageDesc;
        private String messageTitle;
        private String buttonText;

        public String getMessageDesc() {
            return messageDesc;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setMessageDesc(String messageDesc) {
            this.messageDesc = messageDesc;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }

    /**
     * Holds only routeType, routePath and path, a subset of the fields in PublishItem and
     * GoodsJumpConfig, with accessors instead of public fields.
     */
    public static class RouteInfo {
        private String routeType;
        private String routePath;
        private String path;

        public String getRouteType() {
            return routeType;
        }

        public String getRoutePath() {
            return routePath;
        }

        public String getPath() {
            return path;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
