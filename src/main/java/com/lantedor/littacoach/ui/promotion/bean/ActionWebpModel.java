/*
 * Holds six URL strings in separate fields, with nothing linking one to another, as a serializable
 * value object; each setter stores the reference unchanged with no checks, and any field never set
 * reads as null.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import java.io.Serializable;

public class ActionWebpModel implements Serializable {
  /**
   * Fixed stream version, so serialized instances stay readable after compatible changes to the
   * class shape.
   */
  private static final long serialVersionUID = 4170790398651192181L;
  private String fhdUrl;
  private String hdUrl;
  private String lsdUrl;
  private String qcifUrl;
  private String qvgaUrl;
  private String sdUrl;
  
  public String getFhdUrl() {
    return fhdUrl;
  }
  
  public String getHdUrl() {
    return hdUrl;
  }
  
  public String getLsdUrl() {
    return lsdUrl;
  }
  
  public String getQcifUrl() {
    return qcifUrl;
  }
  
  public String getQvgaUrl() {
    return qvgaUrl;
  }
  
  public String getSdUrl() {
    return sdUrl;
  }
  
  public void setFhdUrl(String fhdUrl) {
    this.fhdUrl = fhdUrl;
  }
  
  public void setHdUrl(String hdUrl) {
    this.hdUrl = hdUrl;
  }
  
  public void setLsdUrl(String lsdUrl) {
    this.lsdUrl = lsdUrl;
  }
  
  public void setQcifUrl(String qcifUrl) {
    this.qcifUrl = qcifUrl;
  }
  
  public void setQvgaUrl(String qvgaUrl) {
    this.qvgaUrl = qvgaUrl;
  }
  
  public void setSdUrl(String sdUrl) {
    this.sdUrl = sdUrl;
  }
}
