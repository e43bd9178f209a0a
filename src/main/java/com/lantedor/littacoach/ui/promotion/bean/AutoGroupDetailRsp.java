/*
 * Carries a response payload as a DataBean holding link, button-text, flag and introduction
 * strings plus a list of description/image pairs. Each accessor only stores or returns the
 * reference, so a list stays shared with whoever set it, and any field left unset reads as null.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AutoGroupDetailRsp extends BaseResponse {
  private DataBean data;
  
  public DataBean getData() {
    return this.data;
  }
  
  public void setData(DataBean data) {
    this.data = data;
  }
  
  /**
   * Neither nested class declares a serialVersionUID, so the runtime derives one from the class
   * structure, and adding or removing a field makes older serialized forms unreadable.
   */
  public static class AutoGroupDesModel implements Serializable {
    private String desc;
    
    private String image;
    
    public String getDesc() {
      return this.desc;
    }
    
    public String getImage() {
      return this.image;
    }
    
    public void setDesc(String desc) {
      this.desc = desc;
    }
    
    public void setImage(String image) {
      this.image = image;
    }
  }
  
  public static class DataBean implements Serializable {
    private String bigBangLink;
    
    private String buttonText;
    
    /**
     * Kept as text rather than a boolean, so callers test its string value and have to handle
     * null.
     */
    private String hasDailyGroup;
    
    private String introduction;
    
    private List<AutoGroupDesModel> introductionList;
    
    public String getBigBangLink() {
      return this.bigBangLink;
    }
    
    public String getButtonText() {
      return this.buttonText;
    }
    
    public String getHasDailyGroup() {
      return this.hasDailyGroup;
    }
    
    public String getIntroduction() {
      return this.introduction;
    }
    
    public List<AutoGroupDesModel> getIntroductionList() {
      return this.introductionList;
    }
    
    public void setBigBangLink(String bigBangLink) {
      this.bigBangLink = bigBangLink;
    }
    
    public void setButtonText(String buttonText) {
      this.buttonText = buttonText;
    }
    
    public void setHasDailyGroup(String hasDailyGroup) {
      this.hasDailyGroup = hasDailyGroup;
    }
    
    public void setIntroduction(String introduction) {
      this.introduction = introduction;
    }
    
    public void setIntroductionList(List<AutoGroupDesModel> introductionList) {
      this.introductionList = introductionList;
    }
  }
}
