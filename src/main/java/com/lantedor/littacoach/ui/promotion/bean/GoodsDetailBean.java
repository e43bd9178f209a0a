/*
 * Holds a response whose data is one GoodsSummary: an AdminModel, count and amount texts, a list
 * of mention strings and a list of GoodsItem entries. Each GoodsItem carries names, prices, tags
 * and three share payloads, two typed as GoodsShareBean and one as the nested ShareInfo. All three
 * nested classes are plain holders whose getters return stored references unchanged, so edits to a
 * returned list change the bean.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

public class GoodsDetailBean extends BaseResponse {
    /**
     * Null until set; every read through getData() needs a null check first.
     */
    private GoodsSummary data;

    public GoodsSummary getData() {
        return data;
    }

    public void setData(GoodsSummary data) {
        this.data = data;
    }

    public static class GoodsSummary {
        private AdminModel adminModel;
        /**
         * anticipateAmount, sellCount and verifiedCount are strings, so summing or comparing them
         * needs parsing, and Integer.parseInt on an empty or non-numeric value throws
         * NumberFormatException.
         */
        private String anticipateAmount;
        /**
         * Primitive boolean defaulting to false; hasCustomAbilityDescription is a separate string
         * that nothing here keeps in step with it.
         */
        private boolean hasCustomAbility;
        private String hasCustomAbilityDescription;
        private List<String> mentionList;
        private String sellCount;
        /**
         * List of GoodsItem entries stored as given; it may be null or empty, and no order is
         * imposed here.
         */
        private List<GoodsItem> tenantGoodsCollections;
        private String verifiedCount;

        public AdminModel getAdminModel() {
            return adminModel;
        }

        public String getAnticipateAmount() {
            return anticipateAmount;
        }

        public boolean getHasCustomAbility() {
            return hasCustomAbility;
        }

        public String getHasCustomAbilityDescription() {
            return hasCustomAbilityDescription;
        }

        public List<String> getMentionList() {
            return mentionList;
        }

        public String getSellCount() {
            return sellCount;
        }

        public List<GoodsItem> getTenantGoodsCollections() {
            return tenantGoodsCollections;
        }

        public String getVerifiedCount() {
            return verifiedCount;
        }

        public void setAdminModel(AdminModel adminModel) {
            this.adminModel = adminModel;
        }

        public void setAnticipateAmount(String anticipateAmount) {
            this.anticipateAmount = anticipateAmount;
        }

        public void setHasCustomAbility(boolean hasCustomAbility) {
            this.hasCustomAbility = hasCustomAbility;
        }

        public void setHasCustomAbilityDescription(String hasCustomAbilityDescription) {
            this.hasCustomAbilityDescription = hasCustomAbilityDescription;
        }

        public void setMentionList(List<String> mentionList) {
            this.mentionList = mentionList;
        }

        public void setSellCount(String sellCount) {
            this.sellCount = sellCount;
        }

        public void setTenantGoodsCollections(List<GoodsItem> tenantGoodsCollections) {
            this.tenantGoodsCollections = tenantGoodsCollections;
        }

        public void setVerifiedCount(String verifiedCount) {
            this.verifiedCount = verifiedCount;
        }
    }

    /**
     * One goods entry. It is a static nested class of GoodsDetailBean, not of GoodsSummary, so
     * outside code names it GoodsDetailBean.GoodsItem.
     */
    public static class GoodsItem {
        private GoodsIncomeBean anticipatedEarnings;
        private List<String> appTags;
        private String bigBangPage;
        /**
         * douYinShareModel and marketingInfo share the GoodsShareBean type, while shareModel uses
         * ShareInfo; the types are not interchangeable, so a caller must read the getter that
         * matches the payload it wants.
         */
        private GoodsShareBean douYinShareModel;
        private String goodsName;
        private String id;
        private String introduceDesc;
        /**
         * isValid is text rather than boolean, so a check must compare string values and allow for
         * null.
         */
        private String isValid;
        /**
         * localId and id are separate strings; nothing here links or checks one against the other.
         */
        private String localId;
        private GoodsShareBean marketingInfo;
        private String operateStatus;

        /**
         * priceMax and priceMin are text: compared as strings, "100" sorts before "20", so range
         * checks must parse both first. Nothing here ensures priceMin is not above priceMax.
         */
        private String priceMax;
        private String priceMin;
        /**
         * salePriceInfo is a separate text that nothing here derives from or checks against
         * priceMin and priceMax.
         */
        private String salePriceInfo;
        private ShareInfo shareModel;
        private String tenantGoodsType;

        public GoodsIncomeBean getAnticipatedEarnings() {
            return anticipatedEarnings;
        }

        public List<String> getAppTags() {
            return appTags;
        }

        public String getBigBangPage() {
            return bigBangPage;
        }

        public GoodsShareBean getDouYinShareModel() {
            return douYinShareModel;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getId() {
            return id;
        }

        public String getIntroduceDesc() {
            return introduceDesc;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getLocalId() {
            return localId;
        }

        public GoodsShareBean getMarketingInfo() {
            return marketingInfo;
        }

        public String getOperateStatus() {
            return operateStatus;
        }

        public String getPriceMax() {
            return priceMax;
        }

        public String getPriceMin() {
            return priceMin;
        }

        public String getSalePriceInfo() {
            return salePriceInfo;
        }

        public ShareInfo getShareModel() {
            return shareModel;
        }

        public String getTenantGoodsType() {
            return tenantGoodsType;
        }

        public void setAnticipatedEarnings(GoodsIncomeBean anticipatedEarnings) {
            this.anticipatedEarnings = anticipatedEarnings;
        }

        public void setAppTags(List<String> appTags) {
            this.appTags = appTags;
        }

        public void setBigBangPage(String bigBangPage) {
            this.bigBangPage = bigBangPage;
        }

        public void setDouYinShareModel(GoodsShareBean douYinShareModel) {
            this.douYinShareModel = douYinShareModel;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduceDesc(String introduceDesc) {
            this.introduceDesc = introduceDesc;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public void setMarketingInfo(GoodsShareBean marketingInfo) {
            this.marketingInfo = marketingInfo;
        }

        public void setOperateStatus(String operateStatus) {
            this.operateStatus = operateStatus;
        }

        public void setPriceMax(String priceMax) {
            this.priceMax = priceMax;
        }

        public void setPriceMin(String priceMin) {
            this.priceMin = priceMin;
        }

        public void setSalePriceInfo(String salePriceInfo) {
            this.salePriceInfo = salePriceInfo;
        }

        public void setShareModel(ShareInfo shareModel) {
            this.shareModel = shareModel;
        }

        public void setTenantGoodsType(String tenantGoodsType) {
            this.tenantGoodsType = tenantGoodsType;
        }
    }

    /**
     * Three-string share payload; PromotionPageBean.PromotionData.GoodsCard.ShareDetail has the
     * same three field names but is a different type, so one cannot be assigned to the other.
     */
    public static class ShareInfo {
        private String miniJumpUrl;
        private String shareImage;
        private String shareName;

        public String getMiniJumpUrl() {
            return miniJumpUrl;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getShareName() {
            return shareName;
        }

        public void setMiniJumpUrl(String miniJumpUrl) {
            this.miniJumpUrl = miniJumpUrl;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }
    }
}
