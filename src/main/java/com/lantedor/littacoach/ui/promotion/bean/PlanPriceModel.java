/*
 * Describes one price option with a boolean flag and three text fields, as a mutable serializable
 * holder.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import java.io.Serializable;

public class PlanPriceModel implements Serializable {
  private static final long serialVersionUID = -8459476595213578617L;
  
  private boolean ifPro;
  
  /**
   * Held as text rather than a boolean, so a default check compares strings and must allow for
   * null; ifPro, by contrast, is a primitive that reads false when unset.
   */
  private String isDefault;
  
  private String priceDesc;
  
  private String priceType;
  
  public boolean getIfPro() {
    return this.ifPro;
  }
  
  public String getIsDefault() {
    return this.isDefault;
  }
  
  public String getPriceDesc() {
    return this.priceDesc;
  }
  
  public String getPriceType() {
    return this.priceType;
  }
  
  public void setIfPro(boolean ifPro) {
    this.ifPro = ifPro;
  }
  
  public void setIsDefault(String isDefault) {
    this.isDefault = isDefault;
  }
  
  public void setPriceDesc(String priceDesc) {
    this.priceDesc = priceDesc;
  }
  
  public void setPriceType(String priceType) {
    this.priceType = priceType;
  }
}
