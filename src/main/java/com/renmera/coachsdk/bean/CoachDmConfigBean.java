/*
 * Serializable holder for a channel string, four int identifiers and a button label, read and
 * written only through plain getters and setters with no checks.
 */
package com.renmera.coachsdk.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, changing the fields changes the default one, so copies
 * serialized earlier fail to load.
 */
public class CoachDmConfigBean implements Serializable {

    private String orderChannel;
    /**
     * The int fields default to 0 when never set, so a 0 sku, source, promotion type or id reads
     * the same as an unset one.
     */
    private int skuId;
    private int signSource;
    private int promotionType;
    private int promotionId;
    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public int getSignSource() {
        return signSource;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setSignSource(int signSource) {
        this.signSource = signSource;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}
