/*
 * Carries eleven score strings and passes them between Android components as a Parcelable. The
 * public constructor sets all eleven at once. writeToParcel writes them in one fixed order, which
 * both the protected Parcel constructor (reached through CREATOR) and readFromParcel read back, so
 * these three lists must change together. Getters and setters only expose the fields, with no
 * parsing or range checks, and the fields are package-private, so same-package code can bypass
 * them.
 */
package com.lantedor.littacoach.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentScoreBean implements Parcelable {

  /**
   * 本节课效果评分
   */
  String rpeScore;

  /**
   * 心肺
   */
  String heartLung;

  /**
   * 协调
   */
  String coordinate;

  /**
   * 上肢柔软度
   */
  String flexibleUpperlimb;

  /**
   * 下肢柔软度
   */
  String flexibleLowerlimb;

  /**
   * 胸椎柔软度
   */
  String flexibleThoracic;

  /**
   * 上肢稳定度
   */
  String stableUpperlimb;

  /**
   * 下肢稳定度
   */
  String stableLowerlimb;

  /**
   * 躯干稳定度
   */
  String stableTrunk;

  /**
   * 上肢爆发力
   */
  String powerUpperlimb;

  /**
   * 下肢爆发力
   */
  String powerLowerlimb;

  /**
   * Arguments follow the field order, and all eleven are Strings, so swapping two of them, such as
   * powerUpperlimb and powerLowerlimb, still compiles.
   */
  public CommentScoreBean(String rpeScore, String heartLung, String coordinate,
      String flexibleUpperlimb, String flexibleLowerlimb, String flexibleThoracic,
      String stableUpperlimb, String stableLowerlimb, String stableTrunk, String powerUpperlimb,
      String powerLowerlimb) {
    this.rpeScore = rpeScore;
    this.heartLung = heartLung;
    this.coordinate = coordinate;
    this.flexibleUpperlimb = flexibleUpperlimb;
    this.flexibleLowerlimb = flexibleLowerlimb;
    this.flexibleThoracic = flexibleThoracic;
    this.stableUpperlimb = stableUpperlimb;
    this.stableLowerlimb = stableLowerlimb;
    this.stableTrunk = stableTrunk;
    this.powerUpperlimb = powerUpperlimb;
    this.powerLowerlimb = powerLowerlimb;
  }

  public String getCoordinate() {
    return coordinate;
  }

  public String getFlexibleLowerlimb() {
    return flexibleLowerlimb;
  }

  public String getFlexibleThoracic() {
    return flexibleThoracic;
  }

  public String getFlexibleUpperlimb() {
    return flexibleUpperlimb;
  }

  public String getHeartLung() {
    return heartLung;
  }

  public String getPowerLowerlimb() {
    return powerLowerlimb;
  }

  public String getPowerUpperlimb() {
    return powerUpperlimb;
  }

  public String getRpeScore() {
    return rpeScore;
  }

  public String getStableLowerlimb() {
    return stableLowerlimb;
  }

  public String getStableTrunk() {
    return stableTrunk;
  }

  public String getStableUpperlimb() {
    return stableUpperlimb;
  }

  /**
   * Refills this existing instance; it must read in the same order as writeToParcel, or each value
   * lands in the wrong field.
   */
  public void readFromParcel(Parcel source) {
    rpeScore = source.readString();
    heartLung = source.readString();
    coordinate = source.readString();
    flexibleUpperlimb = source.readString();
    flexibleLowerlimb = source.readString();
    flexibleThoracic = source.readString();
    stableUpperlimb = source.readString();
    stableLowerlimb = source.readString();
    stableTrunk = source.readString();
    powerUpperlimb = source.readString();
    powerLowerlimb = source.readString();
  }

  public void setCoordinate(String coordinate) {
    this.coordinate = coordinate;
  }

  public void setFlexibleLowerlimb(String flexibleLowerlimb) {
    this.flexibleLowerlimb = flexibleLowerlimb;
  }

  public void setFlexibleThoracic(String flexibleThoracic) {
    this.flexibleThoracic = flexibleThoracic;
  }

  public void setFlexibleUpperlimb(String flexibleUpperlimb) {
    this.flexibleUpperlimb = flexibleUpperlimb;
  }

  public void setHeartLung(String heartLung) {
    this.heartLung = heartLung;
  }

  public void setPowerLowerlimb(String powerLowerlimb) {
    this.powerLowerlimb = powerLowerlimb;
  }

  public void setPowerUpperlimb(String powerUpperlimb) {
    this.powerUpperlimb = powerUpperlimb;
  }

  public void setRpeScore(String rpeScore) {
    this.rpeScore = rpeScore;
  }

  public void setStableLowerlimb(String stableLowerlimb) {
    this.stableLowerlimb = stableLowerlimb;
  }

  public void setStableTrunk(String stableTrunk) {
    this.stableTrunk = stableTrunk;
  }

  public void setStableUpperlimb(String stableUpperlimb) {
    this.stableUpperlimb = stableUpperlimb;
  }

  /**
   * Android finds this public static field by the name CREATOR to rebuild instances from a Parcel.
   */
  public static final Creator<CommentScoreBean> CREATOR = new Creator<CommentScoreBean>() {
    @Override
    public CommentScoreBean createFromParcel(Parcel source) {
      return new CommentScoreBean(source);
    }

    @Override
    public CommentScoreBean[] newArray(int size) {
      // Returns an array of nulls for the framework to fill.
      return new CommentScoreBean[size];
    }
  };

  @Override
  public int describeContents() {
    // Zero because the parcel holds only strings and no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.rpeScore);
    dest.writeString(this.heartLung);
    dest.writeString(this.coordinate);
    dest.writeString(this.flexibleUpperlimb);
    dest.writeString(this.flexibleLowerlimb);
    dest.writeString(this.flexibleThoracic);
    dest.writeString(this.stableUpperlimb);
    dest.writeString(this.stableLowerlimb);
    dest.writeString(this.stableTrunk);
    dest.writeString(this.powerUpperlimb);
    dest.writeString(this.powerLowerlimb);
  }

  /**
   * Reached through CREATOR; it keeps the same read order as readFromParcel.
   */
  protected CommentScoreBean(Parcel in) {
    this.rpeScore = in.readString();
    this.heartLung = in.readString();
    this.coordinate = in.readString();
    this.flexibleUpperlimb = in.readString();
    this.flexibleLowerlimb = in.readString();
    this.flexibleThoracic = in.readString();
    this.stableUpperlimb = in.readString();
    this.stableLowerlimb = in.readString();
    this.stableTrunk = in.readString();
    this.powerUpperlimb = in.readString();
    this.powerLowerlimb = in.readString();
  }
}
