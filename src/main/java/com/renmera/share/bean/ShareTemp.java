/*
 * Holds the settings for one share action as public fields, plus a private local image path with
 * accessors. isValidShare accepts it only when both a title and a share URL are present. inBottom
 * starts true, and only the seven-argument constructor can change it. The nested bean carries the
 * extra fields for a WeChat mini-program share.
 */
package com.renmera.share.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 分享配置
 */
public class ShareTemp {

  public boolean inBottom = true;
  public String imageUrl;
  public String shareUrl;
  public String shareTitle;
  public String content;
  public String ruleUrl;
  public String promptInfo;
  public String webUrl;
  public String pageTitle;
  public String pageName;
  public String activityText;
  public WXMINIProgramParamsBean wxminiProgramParamsBean;

  // 分享的图片路径
  private String imagePth;

  public String getImagePth() {
    return imagePth;
  }

  public void setImagePth(String imagePth) {
    this.imagePth = imagePth;
  }


  /**
   * 无参构造函数
   */
  public ShareTemp() {
  }

  /**
   * TextUtils.isEmpty treats both null and "" as empty, so either missing field makes the share
   * invalid.
   */
  public boolean isValidShare() {
    return !TextUtils.isEmpty(this.shareTitle) && !TextUtils.isEmpty(this.shareUrl);
  }

  /**
   * The share URL is the second argument here but the fifth in the longer constructor, so check
   * argument order when switching between them.
   */
  public ShareTemp(String imgUrl, String shareUrl, String shareTitle, String shareContent) {
    this.imageUrl = imgUrl;
    this.shareTitle = shareTitle;
    this.content = shareContent;
    this.shareUrl = shareUrl;
  }

  public ShareTemp(boolean inBottom, String imgUrl, String shareTitle, String shareContent, String shareUrl, String pageTitle, String pageName) {
    this.inBottom = inBottom;
    this.imageUrl = imgUrl;
    this.shareTitle = shareTitle;
    this.content = shareContent;
    this.shareUrl = shareUrl;
    this.pageTitle = pageTitle;
    this.pageName = pageName;
  }

  /**
   * Serializable only for this nested bean; its fields are read directly by whoever builds the
   * mini-program share.
   */
  public static class WXMINIProgramParamsBean implements Serializable {

    public String wxMiniProPath;
    public String wxMiniProUserName;
    public String wxMiniProImageUrl;
    public int wxMiniProType;
    public boolean wxMiniProShareTicket;
    public String wxMiniProWebPageUrl;

  }
}
