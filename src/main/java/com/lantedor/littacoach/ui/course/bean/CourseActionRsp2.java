/*
 * Models a response whose data is a list of equipment groups, each holding an ArrayList of action
 * items and a needMore flag. The three nested classes implement Typed and return distinct
 * constants from type(): 1 for a group, 2 for an action and 3 for an equipment item. Code that
 * holds them side by side in one Typed list can branch on that value. Besides plain accessors,
 * ActionItem defines equality over a subset of its fields and substitutes an empty list for a
 * missing parts list.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.bean.ActionWebpModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CourseActionRsp2 extends BaseResponse {
    /**
     * Stays null until setData is called or a deserializer fills it, and getData returns it as is,
     * so callers must check.
     */
    private List<EquipmentGroup> data;


    public List<EquipmentGroup> getData() {
        return data;
    }

    public void setData(List<EquipmentGroup> data) {
        this.data = data;
    }

    /**
     * Header row type: type() returns 1, which sets it apart from ActionItem (2) and EquipmentItem
     * (3).
     */
    public static class EquipmentGroup implements Typed {
        private String equipment;//器械类型编码
        private String equipmentName;//器械类型名称
        /**
         * Declared as ArrayList rather than List, so setActionList only accepts that concrete
         * type.
         */
        private ArrayList<ActionItem> actionList;
        private boolean needMore;//是否有更多


        public ArrayList<ActionItem> getActionList() {
            return actionList;
        }

        public String getEquipment() {
            return equipment;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public boolean isNeedMore() {
            return needMore;
        }

        public void setActionList(ArrayList<ActionItem> actionList) {
            this.actionList = actionList;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public void setNeedMore(boolean needMore) {
            this.needMore = needMore;
        }

        @Override
        public int type() {
            return 1;
        }

    }

    public static class ActionItem implements Typed {
        private String actionId;//动作id
        private String shortName;//动作名字
        private String cover;//动作封面
        private String actionTypeName;//动作类型
        private List<String> partsNameList;//主要锻炼部位
        /**
         * isLearned and isOpen start false, so an item built without them reads as neither learned
         * nor open.
         */
        private boolean isLearned = false;//已学会
        private boolean isOpen = false;
        private String sideName;
        private boolean isCustom;
        private List<String> equipmentList;
        /**
         * actionWebp, sideName and equipmentList take no part in equals or hashCode, so two items
         * that differ only in these count as equal.
         */
        private ActionWebpModel actionWebp;


        public String getActionId() {
            return actionId;
        }

        public String getActionTypeName() {
            return actionTypeName;
        }

        public ActionWebpModel getActionWebp() {
            return actionWebp;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getEquipmentList() {
            return equipmentList;
        }

        /**
         * Returns a new empty list when the field is null, so callers can iterate without a null
         * check; adding to that fresh list does not store it in the item.
         */
        public List<String> getPartsNameList() {
            return partsNameList == null ? new ArrayList<>() : partsNameList;
        }

        public String getShortName() {
            return shortName;
        }

        public String getSideName() {
            return sideName;
        }

        public boolean isCustom() {
            return isCustom;
        }

        public boolean isLearned() {
            return isLearned;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionTypeName(String actionTypeName) {
            this.actionTypeName = actionTypeName;
        }

        public void setActionWebp(ActionWebpModel actionWebp) {
            this.actionWebp = actionWebp;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }


        public void setCustom(boolean custom) {
            isCustom = custom;
        }

        public void setEquipmentList(List<String> equipmentList) {
            this.equipmentList = equipmentList;
        }

        public void setLearned(boolean learned) {
            isLearned = learned;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public void setPartsNameList(List<String> partsNameList) {
            this.partsNameList = partsNameList;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setSideName(String sideName) {
            this.sideName = sideName;
        }

        @Override
        public int type() {
            return 2;
        }

        /**
         * Compares the three flags, actionId, cover, shortName, actionTypeName and the raw
         * partsNameList field. Because the field is read directly rather than through its getter,
         * a null list and an empty list make two items unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ActionItem that = (ActionItem) o;
            return isLearned == that.isLearned &&
                    isOpen == that.isOpen &&
                    isCustom == that.isCustom &&
                    Objects.equals(actionId, that.actionId) &&
                    Objects.equals(cover, that.cover) &&
                    Objects.equals(shortName, that.shortName) &&
                    Objects.equals(actionTypeName, that.actionTypeName) &&
                    Objects.equals(partsNameList, that.partsNameList);
        }

        /**
         * Hashes exactly the fields equals compares, so equal items always share a hash code.
         */
        @Override
        public int hashCode() {
            return Objects.hash(actionId, cover, shortName, actionTypeName, partsNameList, isLearned, isOpen, isCustom);
        }
    }

    /**
     * Single-name entry whose type() returns 3; it holds no list.
     */
    public static class EquipmentItem implements Typed {
        private String equipment;//器械名字


        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        @Override
        public int type() {
            return 3;
        }
    }

}
