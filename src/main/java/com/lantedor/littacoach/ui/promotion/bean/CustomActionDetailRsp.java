/*
 * Models a detailed response about one custom action. DataBean holds the action itself, a map of
 * four option lists and upload limits; the action holds per-view media entries and extra named
 * properties, and each option entry carries its own selection flag. All classes are plain mutable
 * holders whose setters keep the given reference, so a list or entry passed in stays shared with
 * the caller. The only behaviour beyond field access is ActionDictModel.copy, which lets an option
 * be duplicated so its selection can change without touching the entry held in the dictionary
 * lists.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CustomActionDetailRsp extends BaseResponse {
  /**
   * Null until set, so every getData caller has to allow for a response that arrived without a
   * payload.
   */
  private DataBean data;
  
  public DataBean getData() {
    return this.data;
  }
  
  public void setData(DataBean data) {
    this.data = data;
  }
  
  /**
   * Only stores values: progress is whatever the last setUploadProgress call wrote, with no range
   * check, so negative or oversized values pass through unchanged.
   */
  public static class ActionDetailModel implements Serializable {
    private static final long serialVersionUID = 4007744455762925591L;
    
    /**
     * An int code with no named constants here; a field missing from the data stays 0, which
     * cannot be told apart from an explicit 0.
     */
    private int directionType;
    
    private boolean isDefaultView;
    
    private String mediaCover;
    
    private String mediaVideo;
    
    private String sourceContext;
    
    private int uploadProgress;
    
    public int getDirectionType() {
      return this.directionType;
    }
    
    /**
     * Getter and setter are named getIsDefaultView and setIsDefaultView rather than isDefaultView
     * and setDefaultView, so the pair keeps the field's prefix; renaming only one of them breaks
     * the pairing.
     */
    public boolean getIsDefaultView() {
      return this.isDefaultView;
    }
    
    public String getMediaCover() {
      return this.mediaCover;
    }
    
    public String getMediaVideo() {
      return this.mediaVideo;
    }
    
    public String getSourceContext() {
      return this.sourceContext;
    }
    
    public int getUploadProgress() {
      return this.uploadProgress;
    }
    
    public void setDirectionType(int directionType) {
      this.directionType = directionType;
    }
    
    public void setIsDefaultView(boolean defaultView) {
      this.isDefaultView = defaultView;
    }
    
    public void setMediaCover(String mediaCover) {
      this.mediaCover = mediaCover;
    }
    
    public void setMediaVideo(String mediaVideo) {
      this.mediaVideo = mediaVideo;
    }
    
    public void setSourceContext(String sourceContext) {
      this.sourceContext = sourceContext;
    }
    
    public void setUploadProgress(int uploadProgress) {
      this.uploadProgress = uploadProgress;
    }
  }
  
  /**
   * A selectable option entry: order, name and type as strings plus a mutable selection flag that
   * lives on the entry itself, so the same object shown in two places shares one selection state.
   */
  public static class ActionDictModel implements Serializable {
    private static final long serialVersionUID = 7071039129537612146L;
    
    /**
     * Held as text, so any ordering done on it is textual unless parsed: "10" sorts before "9"
     * because '1' precedes '9'.
     */
    private String dictOrder;
    
    private String dictName;
    
    private String dictType;
    
    private boolean isSelected;
    
    /**
     * Builds a new entry from the four current values; the strings are immutable and the flag is a
     * primitive, so calling setSelected on the copy leaves this entry unchanged. For example,
     * copying a selected entry and then calling setSelected(false) on the copy keeps the original
     * true.
     */
    public ActionDictModel copy() {
      return new ActionDictModel(this.dictOrder, this.dictName, this.dictType, this.isSelected);
    }
    
    public String getDictName() {
      return this.dictName;
    }
    
    public String getDictOrder() {
      return this.dictOrder;
    }
    
    public String getDictType() {
      return this.dictType;
    }
    
    public boolean isSelected() {
      return this.isSelected;
    }
    
    public void setDictName(String dictName) {
      this.dictName = dictName;
    }
    
    public void setDictOrder(String dictOrder) {
      this.dictOrder = dictOrder;
    }
    
    public void setDictType(String dictType) {
      this.dictType = dictType;
    }
    
    public void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
    }
    
    /**
     * Declaring this constructor removes Java's implicit no-argument one, which is why the empty
     * constructor below is written out.
     */
    public ActionDictModel(String dictOrder, String dictName, String dictType, boolean isSelected) {
      this.dictOrder = dictOrder;
      this.dictName = dictName;
      this.dictType = dictType;
      this.isSelected = isSelected;
    }
    
    /**
     * Leaves the three strings null and isSelected false, so an entry built this way needs its
     * setters called before its values are read.
     */
    public ActionDictModel() {}
  }
  
  /**
   * The action itself: scalar code and name strings, single and list forms of equipment, two
   * nested lists and an audit flag.
   */
  public static class CustomActionDetailModel implements Serializable {
    private static final long serialVersionUID = -7411160813101081411L;
    
    /**
     * Stored by reference, so adding to the list returned by getActionDetails changes the model's
     * own list, and a null list stays null.
     */
    private List<CustomActionDetailRsp.ActionDetailModel> actionDetails;
    
    private String cover;
    
    private List<CustomActionDetailRsp.DynamicPropsModel> dynamicProps;
    
    /**
     * equipment and equipmentList, and likewise equipmentName and equipmentNameList, are
     * independent fields: setting one form never updates the other, so code that writes one must
     * write both if readers use either.
     */
    private String equipment;
    
    private List<String> equipmentList;
    
    private String equipmentName;
    
    private List<String> equipmentNameList;
    
    /**
     * Read through isInAudit and written through setInAudit, so only the setter drops the field's
     * is prefix.
     */
    private boolean isInAudit;
    
    private List<String> modeList;
    
    /**
     * Each code field here (parts, side, type) has a separate name field, and nothing in this
     * class keeps a code and its name in step.
     */
    private String parts;
    
    private String partsName;
    
    private String shortName;
    
    private String side;
    
    private String sideName;
    
    private String type;
    
    private String typeName;
    
    private String url;
    
    public List<CustomActionDetailRsp.ActionDetailModel> getActionDetails() {
      return this.actionDetails;
    }
    
    public String getCover() {
      return this.cover;
    }
    
    public List<CustomActionDetailRsp.DynamicPropsModel> getDynamicProps() {
      return this.dynamicProps;
    }
    
    public String getEquipment() {
      return this.equipment;
    }
    
    public List<String> getEquipmentList() {
      return this.equipmentList;
    }
    
    public String getEquipmentName() {
      return this.equipmentName;
    }
    
    public List<String> getEquipmentNameList() {
      return this.equipmentNameList;
    }
    
    public List<String> getModeList() {
      return this.modeList;
    }
    
    public String getParts() {
      return this.parts;
    }
    
    public String getPartsName() {
      return this.partsName;
    }
    
    public String getShortName() {
      return this.shortName;
    }
    
    public String getSide() {
      return this.side;
    }
    
    public String getSideName() {
      return this.sideName;
    }
    
    public String getType() {
      return this.type;
    }
    
    public String getTypeName() {
      return this.typeName;
    }
    
    public String getUrl() {
      return this.url;
    }
    
    public boolean isInAudit() {
      return this.isInAudit;
    }
    
    public void setActionDetails(List<CustomActionDetailRsp.ActionDetailModel> actionDetails) {
      this.actionDetails = actionDetails;
    }
    
    public void setCover(String cover) {
      this.cover = cover;
    }
    
    public void setDynamicProps(List<CustomActionDetailRsp.DynamicPropsModel> dynamicProps) {
      this.dynamicProps = dynamicProps;
    }
    
    public void setEquipment(String equipment) {
      this.equipment = equipment;
    }
    
    public void setEquipmentList(List<String> equipmentList) {
      this.equipmentList = equipmentList;
    }
    
    public void setEquipmentName(String equipmentName) {
      this.equipmentName = equipmentName;
    }
    
    public void setEquipmentNameList(List<String> equipmentNameList) {
      this.equipmentNameList = equipmentNameList;
    }
    
    public void setInAudit(boolean inAudit) {
      this.isInAudit = inAudit;
    }
    
    public void setModeList(List<String> modeList) {
      this.modeList = modeList;
    }
    
    public void setParts(String parts) {
      this.parts = parts;
    }
    
    public void setPartsName(String partsName) {
      this.partsName = partsName;
    }
    
    public void setShortName(String shortName) {
      this.shortName = shortName;
    }
    
    public void setSide(String side) {
      this.side = side;
    }
    
    public void setSideName(String sideName) {
      this.sideName = sideName;
    }
    
    public void setType(String type) {
      this.type = type;
    }
    
    public void setTypeName(String typeName) {
      this.typeName = typeName;
    }
    
    public void setUrl(String url) {
      this.url = url;
    }
  }
  
  /**
   * Each upload limit pairs a number with a separate tips string; the text is not derived from the
   * number, so changing one does not change the other.
   */
  public static class DataBean implements Serializable {
    private static final long serialVersionUID = 5759319792190924230L;
    
    private CustomActionDetailRsp.CustomActionDetailModel customAction;
    
    private CustomActionDetailRsp.DictMapModel dictMap;
    
    /**
     * No unit is given here; an absent value reads as 0, and a check such as duration > limit
     * would then reject every non-empty upload.
     */
    private int uploadMaxDuration;
    
    private String uploadMaxDurationTips;
    
    /**
     * An int, so the largest storable size is 2147483647; no unit is stated in this class.
     */
    private int uploadMaxFileSize;
    
    private String uploadMaxFileSizeTips;
    
    private String uploadTips;
    
    public CustomActionDetailRsp.CustomActionDetailModel getCustomAction() {
      return this.customAction;
    }
    
    public CustomActionDetailRsp.DictMapModel getDictMap() {
      return this.dictMap;
    }
    
    public int getUploadMaxDuration() {
      return this.uploadMaxDuration;
    }
    
    public String getUploadMaxDurationTips() {
      return this.uploadMaxDurationTips;
    }
    
    public int getUploadMaxFileSize() {
      return this.uploadMaxFileSize;
    }
    
    public String getUploadMaxFileSizeTips() {
      return this.uploadMaxFileSizeTips;
    }
    
    public String getUploadTips() {
      return this.uploadTips;
    }
    
    public void setCustomAction(CustomActionDetailRsp.CustomActionDetailModel customAction) {
      this.customAction = customAction;
    }
    
    public void setDictMap(CustomActionDetailRsp.DictMapModel dictMap) {
      this.dictMap = dictMap;
    }
    
    public void setUploadMaxDuration(int uploadMaxDuration) {
      this.uploadMaxDuration = uploadMaxDuration;
    }
    
    public void setUploadMaxDurationTips(String uploadMaxDurationTips) {
      this.uploadMaxDurationTips = uploadMaxDurationTips;
    }
    
    public void setUploadMaxFileSize(int uploadMaxFileSize) {
      this.uploadMaxFileSize = uploadMaxFileSize;
    }
    
    public void setUploadMaxFileSizeTips(String uploadMaxFileSizeTips) {
      this.uploadMaxFileSizeTips = uploadMaxFileSizeTips;
    }
    
    public void setUploadTips(String uploadTips) {
      this.uploadTips = uploadTips;
    }
  }
  
  /**
   * Four option lists keyed by category. Their entries carry their own isSelected flags, so
   * marking an entry selected through any reference to it changes it here too; copy() is the way
   * to work on an entry without that effect.
   */
  public static class DictMapModel implements Serializable {
    private static final long serialVersionUID = -126865923337319485L;
    
    private List<CustomActionDetailRsp.ActionDictModel> equipment;
    
    private List<CustomActionDetailRsp.ActionDictModel> parts;
    
    private List<CustomActionDetailRsp.ActionDictModel> side;
    
    private List<CustomActionDetailRsp.ActionDictModel> type;
    
    public List<CustomActionDetailRsp.ActionDictModel> getEquipment() {
      return this.equipment;
    }
    
    public List<CustomActionDetailRsp.ActionDictModel> getParts() {
      return this.parts;
    }
    
    public List<CustomActionDetailRsp.ActionDictModel> getSide() {
      return this.side;
    }
    
    public List<CustomActionDetailRsp.ActionDictModel> getType() {
      return this.type;
    }
    
    public void setEquipment(List<CustomActionDetailRsp.ActionDictModel> equipment) {
      this.equipment = equipment;
    }
    
    public void setParts(List<CustomActionDetailRsp.ActionDictModel> parts) {
      this.parts = parts;
    }
    
    public void setSide(List<CustomActionDetailRsp.ActionDictModel> side) {
      this.side = side;
    }
    
    public void setType(List<CustomActionDetailRsp.ActionDictModel> type) {
      this.type = type;
    }
  }
  
  /**
   * A free-form field/name/content triple of strings attached to an action through dynamicProps;
   * no value is checked or parsed here.
   */
  public static class DynamicPropsModel implements Serializable {
    private static final long serialVersionUID = -1668588812962909753L;
    
    private String propContent;
    
    private String propField;
    
    private String propName;
    
    public String getPropContent() {
      return this.propContent;
    }
    
    public String getPropField() {
      return this.propField;
    }
    
    public String getPropName() {
      return this.propName;
    }
    
    public void setPropContent(String propContent) {
      this.propContent = propContent;
    }
    
    public void setPropField(String propField) {
      this.propField = propField;
    }
    
    public void setPropName(String propName) {
      this.propName = propName;
    }
  }
}
