/*
 * Wraps a list of named groups, each holding its plans as SpecialPlanListRsp.SpecialPlanModel
 * entries. The accessors only store and return the lists, so changes through a returned list alter
 * the held one, and an unset list is null.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PlanListRsp extends BaseResponse {
  /**
   * Null until setData is called.
   */
  private List<PlanListModel> data;
  
  public List<PlanListModel> getData() {
    return this.data;
  }
  
  public void setData(List<PlanListModel> data) {
    this.data = data;
  }
  
  public static class PlanListModel implements Serializable {
    private static final long serialVersionUID = 4685895234708309313L;
    
    private String name;
    
    private List<SpecialPlanListRsp.SpecialPlanModel> plans;
    
    public String getName() {
      return this.name;
    }
    
    public List<SpecialPlanListRsp.SpecialPlanModel> getPlans() {
      return this.plans;
    }
    
    public void setName(String name) {
      this.name = name;
    }
    
    public void setPlans(List<SpecialPlanListRsp.SpecialPlanModel> plans) {
      this.plans = plans;
    }
  }
}
