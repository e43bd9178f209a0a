/*
 * Holds a response whose data is a list of DataDTO entries, each describing one action by name,
 * id, a prepare text, an execute text and five pairs of string lists whose names end in List and
 * NameList. Getters and setters only store and return references, so a caller that edits a
 * returned list edits the bean itself. The nested toString, which turns each list into bracketed
 * text, is the only method here with any logic.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.Arrays;
import java.util.List;

public class ActionListBean extends BaseResponse {

    /**
     * Null until set, and an empty list is not the same as null, so callers iterating over getData
     * must check for null first.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference; passing null clears it.
     */
    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One action entry. Nothing here ties a code list to its NameList twin: partsList and
     * partsNameList, for example, may differ in length or order, so any pairing by index must be
     * checked by the caller.
     */
    public static class DataDTO {
        private String actionName;
        private List<String> equipmentList;
        private String id;
        private List<String> sideList;
        private List<String> modeList;
        private List<String> equipmentNameList;
        private List<String> modeNameList;
        private List<String> partsNameList;
        private List<String> sideNameList;
        private List<String> partsList;
        /**
         * Step texts are kept as single strings, not lists, and nothing here splits them.
         */
        private String stepsPrepare;
        private String stepsExecute;

        public String getActionName() {
            return actionName;
        }

        public List<String> getEquipmentList() {
            return equipmentList;
        }

        public List<String> getEquipmentNameList() {
            return equipmentNameList;
        }

        public String getId() {
            return id;
        }

        public List<String> getModeList() {
            return modeList;
        }

        public List<String> getModeNameList() {
            return modeNameList;
        }

        public List<String> getPartsList() {
            return partsList;
        }

        public List<String> getPartsNameList() {
            return partsNameList;
        }

        public List<String> getSideList() {
            return sideList;
        }

        public List<String> getSideNameList() {
            return sideNameList;
        }

        public String getStepsExecute() {
            return stepsExecute;
        }

        public String getStepsPrepare() {
            return stepsPrepare;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setEquipmentList(List<String> equipmentList) {
            this.equipmentList = equipmentList;
        }

        public void setEquipmentNameList(List<String> equipmentNameList) {
            this.equipmentNameList = equipmentNameList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModeList(List<String> modeList) {
            this.modeList = modeList;
        }

        public void setModeNameList(List<String> modeNameList) {
            this.modeNameList = modeNameList;
        }

        public void setPartsList(List<String> partsList) {
            this.partsList = partsList;
        }

        public void setPartsNameList(List<String> partsNameList) {
            this.partsNameList = partsNameList;
        }

        public void setSideList(List<String> sideList) {
            this.sideList = sideList;
        }

        public void setSideNameList(List<String> sideNameList) {
            this.sideNameList = sideNameList;
        }

        public void setStepsExecute(String stepsExecute) {
            this.stepsExecute = stepsExecute;
        }

        public void setStepsPrepare(String stepsPrepare) {
            this.stepsPrepare = stepsPrepare;
        }

        /**
         * Builds a debug string whose field order differs from the declarations. A null list
         * prints as bare null, while a list such as modeNameList holding "a" and "b" prints as
         * modeNameList=[a, b] through toArray and Arrays.toString. String fields are wrapped in
         * single quotes, so a null id shows as id='null', which sets it apart from a null list.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "modeNameList=" + (modeNameList == null ? null : Arrays.toString(modeNameList.toArray())) +
                    ", sideList=" + (sideList == null ? null : Arrays.toString(sideList.toArray())) +
                    ", modeList=" + (modeList == null ? null : Arrays.toString(modeList.toArray())) +
                    ", equipmentNameList=" + (equipmentNameList == null ? null : Arrays.toString(equipmentNameList.toArray())) +
                    ", id='" + id + '\'' +
                    ", sideNameList=" + (sideNameList == null ? null : Arrays.toString(sideNameList.toArray())) +
                    ", partsList=" + (partsList == null ? null : Arrays.toString(partsList.toArray())) +
                    ", equipmentList=" + (equipmentList == null ? null : Arrays.toString(equipmentList.toArray())) +
                    ", stepsPrepare='" + stepsPrepare + '\'' +
                    ", partsNameList=" + (partsNameList == null ? null : Arrays.toString(partsNameList.toArray())) +
                    ", stepsExecute='" + stepsExecute + '\'' +
                    ", actionName='" + actionName + '\'' +
                    '}';
        }
    }
}
