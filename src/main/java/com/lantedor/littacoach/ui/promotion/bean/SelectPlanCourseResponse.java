/*
 * Carries a list of plan entries, each combining wrapper-typed id, plan id, course count and
 * isEmpower values with a primitive selection flag, a cover string and a name.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SelectPlanCourseResponse extends BaseResponse {
  private List<PlanModel> data;
  
  public List<PlanModel> getData() {
    return this.data;
  }
  
  public void setData(List<PlanModel> data) {
    this.data = data;
  }
  
  /**
   * No serialVersionUID is declared, so the runtime computes one from the class structure.
   */
  public static class PlanModel implements Serializable {
    /**
     * Integer and Boolean fields can be null when absent, and unboxing one throws
     * NullPointerException; for example, int n = getCourseCount() with no count set fails.
     * isSelect is primitive and reads false instead.
     */
    private Integer courseCount;
    
    private Integer id;
    
    private Boolean isEmpower;
    
    private boolean isSelect;
    
    private String planCover;
    
    private Integer planId;
    
    private String planName;
    
    public Integer getCourseCount() {
      return this.courseCount;
    }
    
    /**
     * The getter and setter are getEmpower and setEmpower, dropping the field's is prefix.
     */
    public Boolean getEmpower() {
      return this.isEmpower;
    }
    
    public Integer getId() {
      return this.id;
    }
    
    public String getPlanCover() {
      return this.planCover;
    }
    
    public Integer getPlanId() {
      return this.planId;
    }
    
    public String getPlanName() {
      return this.planName;
    }
    
    public boolean isSelect() {
      return this.isSelect;
    }
    
    public void setCourseCount(Integer courseCount) {
      this.courseCount = courseCount;
    }
    
    public void setEmpower(Boolean isEmpower) {
      this.isEmpower = isEmpower;
    }
    
    public void setId(Integer id) {
      this.id = id;
    }
    
    public void setPlanCover(String planCover) {
      this.planCover = planCover;
    }
    
    public void setPlanId(Integer planId) {
      this.planId = planId;
    }
    
    public void setPlanName(String planName) {
      this.planName = planName;
    }
    
    public void setSelect(boolean select) {
      this.isSelect = select;
    }
  }
}
