/*
 * Models a response holding a titled list of task groups, a carousel configuration and two boolean
 * flags; each task group wraps a list of CoachTaskPageRsp.CoachTaskModel tasks plus completion and
 * selection flags. Everything is a mutable holder whose setters keep the passed reference.
 * Serializing a DataBean walks its nested objects, so every list instance and element it reaches
 * must itself be serializable.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;

import java.io.Serializable;
import java.util.List;

public class OpenStoreTaskRsp extends BaseResponse {
  private DataBean data;
  
  public DataBean getData() {
    return this.data;
  }
  
  public void setData(DataBean data) {
    this.data = data;
  }
  
  /**
   * No serialVersionUID is declared here or in TaskGroupModel, so the runtime computes one from
   * the class shape, and any field change breaks reading older serialized data.
   */
  public static class CarouselConfigModel implements Serializable {
    private List<String> carouselPictures;
    
    /**
     * A plain int with no range check; when absent it reads as 0.
     */
    private int frequency;
    
    public List<String> getCarouselPictures() {
      return this.carouselPictures;
    }
    
    public int getFrequency() {
      return this.frequency;
    }
    
    public void setCarouselPictures(List<String> carouselPictures) {
      this.carouselPictures = carouselPictures;
    }
    
    public void setFrequency(int frequency) {
      this.frequency = frequency;
    }
  }
  
  public static class DataBean implements Serializable {
    private static final long serialVersionUID = 3221446413106548676L;
    
    /**
     * Despite the field name, this holds the whole carousel configuration object, not a picture
     * list; the pictures themselves sit one level down in CarouselConfigModel.carouselPictures.
     */
    private OpenStoreTaskRsp.CarouselConfigModel carouselPictures;
    
    /**
     * Both click flags default to false when not set, so a missing value reads the same as an
     * explicit false.
     */
    private boolean clickOpenStoreTaskPopup;
    
    private boolean clickStartButton;
    
    private List<OpenStoreTaskRsp.TaskGroupModel> openStoreTaskModels;
    
    private String openStoreTaskTitle;
    
    public OpenStoreTaskRsp.CarouselConfigModel getCarouselPictures() {
      return this.carouselPictures;
    }
    
    public boolean getClickOpenStoreTaskPopup() {
      return this.clickOpenStoreTaskPopup;
    }
    
    public boolean getClickStartButton() {
      return this.clickStartButton;
    }
    
    public List<OpenStoreTaskRsp.TaskGroupModel> getOpenStoreTaskModels() {
      return this.openStoreTaskModels;
    }
    
    public String getOpenStoreTaskTitle() {
      return this.openStoreTaskTitle;
    }
    
    public void setCarouselPictures(OpenStoreTaskRsp.CarouselConfigModel carouselPictures) {
      this.carouselPictures = carouselPictures;
    }
    
    public void setClickOpenStoreTaskPopup(boolean clickOpenStoreTaskPopup) {
      this.clickOpenStoreTaskPopup = clickOpenStoreTaskPopup;
    }
    
    public void setClickStartButton(boolean clickStartButton) {
      this.clickStartButton = clickStartButton;
    }
    
    public void setOpenStoreTaskModels(List<OpenStoreTaskRsp.TaskGroupModel> openStoreTaskModels) {
      this.openStoreTaskModels = openStoreTaskModels;
    }
    
    public void setOpenStoreTaskTitle(String openStoreTaskTitle) {
      this.openStoreTaskTitle = openStoreTaskTitle;
    }
  }
  
  public static class TaskGroupModel implements Serializable {
    /**
     * Stored as given, not computed from tenantTasks, so replacing or editing the task list leaves
     * this flag unchanged.
     */
    private boolean ifAllCompleted;
    
    /**
     * A selection flag local to this group object; the getter isSelected and setter setSelected
     * drop the field's is prefix.
     */
    private boolean isSelected;
    
    private String taskAttribute;
    
    private String taskAttributeName;
    
    private String taskTitle;
    
    private List<CoachTaskPageRsp.CoachTaskModel> tenantTasks;
    
    public boolean getIfAllCompleted() {
      return this.ifAllCompleted;
    }
    
    public String getTaskAttribute() {
      return this.taskAttribute;
    }
    
    public String getTaskAttributeName() {
      return this.taskAttributeName;
    }
    
    public String getTaskTitle() {
      return this.taskTitle;
    }
    
    public List<CoachTaskPageRsp.CoachTaskModel> getTenantTasks() {
      return this.tenantTasks;
    }
    
    public boolean isSelected() {
      return this.isSelected;
    }
    
    public void setIfAllCompleted(boolean ifAllCompleted) {
      this.ifAllCompleted = ifAllCompleted;
    }
    
    public void setSelected(boolean selected) {
      this.isSelected = selected;
    }
    
    public void setTaskAttribute(String taskAttribute) {
      this.taskAttribute = taskAttribute;
    }
    
    public void setTaskAttributeName(String taskAttributeName) {
      this.taskAttributeName = taskAttributeName;
    }
    
    public void setTaskTitle(String taskTitle) {
      this.taskTitle = taskTitle;
    }
    
    public void setTenantTasks(List<CoachTaskPageRsp.CoachTaskModel> tenantTasks) {
      this.tenantTasks = tenantTasks;
    }
  }
}
