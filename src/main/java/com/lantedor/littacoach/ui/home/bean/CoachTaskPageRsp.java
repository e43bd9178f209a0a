/*
 * Holds the coach task page reply: CoachTaskPageRsp extends BaseResponse and carries one
 * CoachTaskDataModel. That model pairs an optional CoachTaskPopupModel, with its
 * CoachTaskPopupBtnModel buttons, with a list of CoachTaskPageModel groups, and each group holds
 * its own CoachTaskModel entries. Every class here is a plain mutable holder: setters store what
 * they are given, and getters return the same reference with no checks, copies or defaults beyond
 * Java's own. HomeTaskCombineRsp and HomeTipListRsp also reuse CoachTaskModel, so changing its
 * fields changes those replies too.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the payload on top of BaseResponse. data stays null until setData is called, so
 * callers should check getData() before reading popupTips or tenantTaskV2s.
 */
public class CoachTaskPageRsp extends BaseResponse {
    private CoachTaskDataModel data;
    public CoachTaskDataModel getData() {
        return data;
    }
    public void setData(CoachTaskDataModel data) {
        this.data = data;
    }

    /**
     * Top level of the payload; popupTips and tenantTaskV2s are each null until set. A null list
     * and an empty list both mean no task groups, but only the null one throws when iterated.
     */
    public static class CoachTaskDataModel implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized copies readable after compatible edits such as
         * adding a field. Changing the number makes every older copy fail with
         * InvalidClassException.
         */
        private static final long serialVersionUID = 8381282711898678542L;
        private CoachTaskPopupModel popupTips;
        private List<CoachTaskPageModel> tenantTaskV2s;

        public CoachTaskPopupModel getPopupTips() {
            return popupTips;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this model.
         */
        public List<CoachTaskPageModel> getTenantTaskV2s() {
            return tenantTaskV2s;
        }

        public void setPopupTips(CoachTaskPopupModel popupTips) {
            this.popupTips = popupTips;
        }

        public void setTenantTaskV2s(List<CoachTaskPageModel> tenantTaskV2s) {
            this.tenantTaskV2s = tenantTaskV2s;
        }
    }

    /**
     * alreadyClick is a primitive, so a value that was never set reads false, the same as an
     * explicit false. buttons may be null or empty.
     */
    public static class CoachTaskPopupModel implements Serializable{
        private static final long serialVersionUID = 1630486853757435477L;
        private boolean alreadyClick;
        private List<CoachTaskPopupBtnModel> buttons;
        private String desc;
        private String taskCode;
        private String title;

        /**
         * Named get rather than is; JavaBeans introspection accepts either form for a primitive
         * boolean, so the property is still alreadyClick.
         */
        public boolean getAlreadyClick() {
            return alreadyClick;
        }

        public List<CoachTaskPopupBtnModel> getButtons() {
            return buttons;
        }

        public String getDesc() {
            return desc;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTitle() {
            return title;
        }

        public void setAlreadyClick(boolean alreadyClick) {
            this.alreadyClick = alreadyClick;
        }

        public void setButtons(List<CoachTaskPopupBtnModel> buttons) {
            this.buttons = buttons;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Unlike its siblings, this class declares no serialVersionUID, so Java computes one from the
     * class shape. Adding, removing or renaming a member changes that value, and popups serialized
     * earlier with buttons then fail to read back.
     */
    public static class CoachTaskPopupBtnModel implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One task group. taskAttribute is an int here and in CoachTaskModel but a String in
     * HomeTipListRsp.HomeTipModel, so matching a group to tips needs a conversion, for example
     * Integer.parseInt on the tip side, which throws on null or non-numeric text.
     */
    public static class CoachTaskPageModel implements Serializable{
        private static final long serialVersionUID = 5508796273897502221L;
        /**
         * Primitive, so an unset value reads false. The scene-task model in HomeTaskCombineRsp
         * keeps its ifAllCompleted as a nullable Boolean instead.
         */
        private boolean ifAllCompleted;
        private int taskAttribute;
        private String taskAttributeName;
        private String taskTitle;
        /**
         * Entries of this group; the list may be null, and nothing here checks that each entry's
         * taskAttribute equals the group's.
         */
        private List<CoachTaskModel> tenantTasks;

        public boolean getIfAllCompleted() {
            return ifAllCompleted;
        }

        public int getTaskAttribute() {
            return taskAttribute;
        }

        public String getTaskAttributeName() {
            return taskAttributeName;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public List<CoachTaskModel> getTenantTasks() {
            return tenantTasks;
        }

        public void setIfAllCompleted(boolean ifAllCompleted) {
            this.ifAllCompleted = ifAllCompleted;
        }

        public void setTaskAttribute(int taskAttribute) {
            this.taskAttribute = taskAttribute;
        }

        public void setTaskAttributeName(String taskAttributeName) {
            this.taskAttributeName = taskAttributeName;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setTenantTasks(List<CoachTaskModel> tenantTasks) {
            this.tenantTasks = tenantTasks;
        }
    }

    /**
     * One task entry, shared by the task page, the combined home reply and the tip list. Its flags
     * are split by type: currentTask, isCoach, isPlay and taskCompleted are primitives that read
     * false when unset, while disable is a String, so testing it means comparing text. The int
     * fields promotionMemNum, taskAttribute, taskDescPage and taskIndex read 0 when unset, which
     * can't be told apart from a real 0.
     */
    public static class CoachTaskModel implements Serializable {
        private static final long serialVersionUID = 6865939134200139143L;
        private String buttonText;
        private String coverImg;
        private boolean currentTask;
        private String disable;
        private String icon;
        private String iconText;
        private String id;
        /**
         * With accessors getIsCoach and setIsCoach, the bean property name is isCoach, not coach;
         * the same holds for isPlay.
         */
        private boolean isCoach;
        private boolean isPlay;
        /**
         * jumpType and jumpUrl are separate strings, and nothing here checks that a URL is present
         * for a given type.
         */
        private String jumpType;
        private String jumpUrl;
        /**
         * Kept as text, so a numeric progress needs parsing, and nothing bounds its range.
         */
        private String progress;
        private int promotionMemNum;
        private String redPacket;
        private int taskAttribute;
        private String taskCode;
        private boolean taskCompleted;
        private String taskDesc;
        private int taskDescPage;
        private String taskEventName;
        private int taskIndex;
        private String taskTitle;
        private String unCompleteButtonText;
        private String videoIntro;

        public String getButtonText() {
            return buttonText;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public boolean getCurrentTask() {
            return currentTask;
        }

        public String getDisable() {
            return disable;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconText() {
            return iconText;
        }

        public String getId() {
            return id;
        }

        public boolean getIsCoach() {
            return isCoach;
        }

        public boolean getIsPlay() {
            return isPlay;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getProgress() {
            return progress;
        }

        public int getPromotionMemNum() {
            return promotionMemNum;
        }

        public String getRedPacket() {
            return redPacket;
        }

        public int getTaskAttribute() {
            return taskAttribute;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public boolean getTaskCompleted() {
            return taskCompleted;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public int getTaskDescPage() {
            return taskDescPage;
        }

        public String getTaskEventName() {
            return taskEventName;
        }

        public int getTaskIndex() {
            return taskIndex;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getUnCompleteButtonText() {
            return unCompleteButtonText;
        }

        public String getVideoIntro() {
            return videoIntro;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setCurrentTask(boolean currentTask) {
            this.currentTask = currentTask;
        }

        public void setDisable(String disable) {
            this.disable = disable;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCoach(boolean isCoach) {
            this.isCoach = isCoach;
        }

        public void setIsPlay(boolean isPlay) {
            this.isPlay = isPlay;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setPromotionMemNum(int promotionMemNum) {
            this.promotionMemNum = promotionMemNum;
        }

        public void setRedPacket(String redPacket) {
            this.redPacket = redPacket;
        }

        public void setTaskAttribute(int taskAttribute) {
            this.taskAttribute = taskAttribute;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTaskCompleted(boolean taskCompleted) {
            this.taskCompleted = taskCompleted;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskDescPage(int taskDescPage) {
            this.taskDescPage = taskDescPage;
        }

        public void setTaskEventName(String taskEventName) {
            this.taskEventName = taskEventName;
        }

        public void setTaskIndex(int taskIndex) {
            this.taskIndex = taskIndex;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setUnCompleteButtonText(String unCompleteButtonText) {
            this.unCompleteButtonText = unCompleteButtonText;
        }

        public void setVideoIntro(String videoIntro) {
            this.videoIntro = videoIntro;
        }
    }
}
