/*
 * Response wrapper for one promotion page. It holds the page settings, an optional promo video, a
 * retention offer and the goods on sale. All fields are public and have no accessors, so callers
 * read and write them directly. Nothing is checked or defaulted here, so object and list fields
 * stay null until filled.
 */
package com.lantedor.littacoach.ui.mine.bean;

import java.util.List;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class PromotionInfoRsp extends BaseResponse {

    /**
     * Null until assigned; check it before reading nested fields.
     */
    public PromotionData data;


    public static class PromotionData {

        public String id;
        public String ruleId;
        public String jumpType;
        public String pageName;
        public boolean isVersion;
        public int status;
        public PromotionVideo promotionVideo;
        /**
         * Named remainTime but typed RetainTimeInfo, so it carries the retention image and goods
         * as well as the remaining time.
         */
        public RetainTimeInfo remainTime;
        public List<PromotionGoods> lantedorGoodsInfoList;

        public static class PromotionGoods {

            public String id;// 商品id
            public String skuId;// 规格id
            public String goodsName;// 商品名
            public String salesUnit;// 规格单位
            public String salePrice;// 规格销售价
            public String marketPriceInfo;
            public String salePriceInfo;
            /**
             * This field and proposalSku are ints; no values for them are defined in this class.
             */
            public int defaultSku;
            public int proposalSku;
            public String proposalSkuText;// 推荐标签文本
            public String aliPayHalfYearText;// 支付宝半年文本
            /**
             * May be null or empty; nothing here guarantees any images.
             */
            public List<String> dmImageList;
            public String trialHintMsg;// 试用文本
            public int trialFirst;
            public String renewAgreementTemplateId;
            public int status;
        }
    }

    public static class PromotionVideo {

        public String remoteVideoUrl;// 远程视频链接
    }

    public static class RetainTimeInfo {

        public String retainDmId;// 挽留DM id
        public String retainImage;// 挽留DM url
        /**
         * A long, so millisecond spans past the int range still fit.
         */
        public long remainingTimeStamp;// 剩余多长时间毫秒
        /**
         * Reuses PromotionData.PromotionGoods, so retention goods have the same fields as the main
         * goods list.
         */
        public List<PromotionData.PromotionGoods> lantedorGoodsInfoList;// 挽留商品列表
    }

}
