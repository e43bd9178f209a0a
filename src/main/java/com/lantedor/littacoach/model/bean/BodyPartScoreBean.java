/*
 * Serializable holder with getters and setters for seven fields. Two are ints,
 * bodyPartNameRecourse and bodyPartPicRecourse, and five are strings, two of them scores. Nothing
 * is validated or derived, so ints start at 0 and strings at null until set.
 */
package com.lantedor.littacoach.model.bean;

import java.io.Serializable;

public class BodyPartScoreBean implements Serializable {

  /**
   * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
   * changes; changing this value makes them fail to deserialize.
   */
  private static final long serialVersionUID = 4871917746829560700L;

  private int bodyPartNameRecourse;
  private int bodyPartPicRecourse;
  /**
   * Kept as a string, so no numeric range or format is enforced.
   */
  private String bodyPartScore;

  public int getBodyPartNameRecourse() {
    return bodyPartNameRecourse;
  }

  public int getBodyPartPicRecourse() {
    return bodyPartPicRecourse;
  }

  public String getBodyPartScore() {
    return bodyPartScore;
  }

  public String getDimension() {
    return dimension;
  }

  public String getDimensionName() {
    return dimensionName;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getScore() {
    return score;
  }

  public void setBodyPartNameRecourse(int bodyPartNameRecourse) {
    this.bodyPartNameRecourse = bodyPartNameRecourse;
  }

  public void setBodyPartPicRecourse(int bodyPartPicRecourse) {
    this.bodyPartPicRecourse = bodyPartPicRecourse;
  }

  public void setBodyPartScore(String bodyPartScore) {
    this.bodyPartScore = bodyPartScore;
  }

  public void setDimension(String dimension) {
    this.dimension = dimension;
  }

  public void setDimensionName(String dimensionName) {
    this.dimensionName = dimensionName;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setScore(String score) {
    this.score = score;
  }

  private String dimension;
  private String dimensionName;
  private String iconUrl;

  /**
   * Set independently of bodyPartScore; neither score is derived from the other.
   */
  private String score;
}
