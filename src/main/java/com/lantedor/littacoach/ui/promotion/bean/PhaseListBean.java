/*
 * Holds a response whose data nests three levels: a PhaseListData holding presentPhases, each
 * PhaseInfo holding presentActions, and each ActionInfo holding text fields for one action.
 * Reading an action means walking getData, getPresentPhases, then getPresentActions, and any of
 * these may return null. All classes are plain holders whose getters hand back stored references.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.ArrayList;

public class PhaseListBean extends BaseResponse {
    /**
     * Null until set; check it before calling getPresentPhases.
     */
    private PhaseListData data;

    public PhaseListData getData() {
        return data;
    }

    public void setData(PhaseListData data) {
        this.data = data;
    }

    public static class PhaseListData {
        /**
         * ArrayList-typed, so the setter accepts only an ArrayList; an empty list and null both
         * mean no phases but must be handled separately.
         */
        private ArrayList<PhaseInfo> presentPhases;

        public ArrayList<PhaseInfo> getPresentPhases() {
            return presentPhases;
        }

        public void setPresentPhases(ArrayList<PhaseInfo> presentPhases) {
            this.presentPhases = presentPhases;
        }
    }

    /**
     * Declared directly in PhaseListBean rather than inside PhaseListData, so outside code names
     * it PhaseListBean.PhaseInfo.
     */
    public static class PhaseInfo {
        /**
         * intermission is text, so using it as a time needs parsing; phaseActionNumDesc is
         * likewise a description string and is not kept in step with the size of presentActions.
         */
        private String intermission;
        private String phaseActionNumDesc;
        private String phaseName;
        private String phaseTips;
        private String phaseTrainingMethodDescPlus;
        /**
         * Actions for this phase in the order given to setPresentActions; null when never set.
         */
        private ArrayList<ActionInfo> presentActions;

        public String getIntermission() {
            return intermission;
        }

        public String getPhaseActionNumDesc() {
            return phaseActionNumDesc;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public String getPhaseTips() {
            return phaseTips;
        }

        public String getPhaseTrainingMethodDescPlus() {
            return phaseTrainingMethodDescPlus;
        }

        public ArrayList<ActionInfo> getPresentActions() {
            return presentActions;
        }

        public void setIntermission(String intermission) {
            this.intermission = intermission;
        }

        public void setPhaseActionNumDesc(String phaseActionNumDesc) {
            this.phaseActionNumDesc = phaseActionNumDesc;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }

        public void setPhaseTips(String phaseTips) {
            this.phaseTips = phaseTips;
        }

        public void setPhaseTrainingMethodDescPlus(String phaseTrainingMethodDescPlus) {
            this.phaseTrainingMethodDescPlus = phaseTrainingMethodDescPlus;
        }

        public void setPresentActions(ArrayList<ActionInfo> presentActions) {
            this.presentActions = presentActions;
        }
    }

    public static class ActionInfo {
        private String actionCover;
        /**
         * actionGroup and actionGroupNewPlus are two independent strings; nothing here derives one
         * from the other.
         */
        private String actionGroup;
        private String actionGroupNewPlus;
        private String actionId;
        private String shortName;

        public String getActionCover() {
            return actionCover;
        }

        public String getActionGroup() {
            return actionGroup;
        }

        public String getActionGroupNewPlus() {
            return actionGroupNewPlus;
        }

        public String getActionId() {
            return actionId;
        }

        public String getShortName() {
            return shortName;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionGroup(String actionGroup) {
            this.actionGroup = actionGroup;
        }

        public void setActionGroupNewPlus(String actionGroupNewPlus) {
            this.actionGroupNewPlus = actionGroupNewPlus;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}
