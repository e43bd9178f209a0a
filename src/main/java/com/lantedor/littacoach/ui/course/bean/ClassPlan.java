/*
 * Holds a class plan as phases, each with actions, each with recorded sets, and turns it into rows
 * for a list UI. getListData walks phases and actions in order into one flat list of mixed row
 * objects. It expands the one action whose ident matches into its sets followed by an add-row
 * holder, and stamps each expanded set with a 1-based index and an "ident_index" key. getNewGroups
 * and removeGroup find a set by rebuilding that key from its position, so they rely on getListData
 * having stamped the sets first. AddGroup finds its action by ident instead. AddGroup,
 * getListData, getNewGroups and removeGroup all read getData() and throw NullPointerException
 * while it is null.
 */
package com.lantedor.littacoach.ui.course.bean;

import android.text.TextUtils;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassPlan extends BaseResponse {

    /**
     * Null until setData runs; the lookup and list methods dereference it without a check.
     */
    private ClassPlanData data;

    public ClassPlan() {
    }

    /**
     * Assigns no data, so getData() on the result returns null until setData is called.
     */
    public static ClassPlan mockData() {
        ClassPlan classPlan = new ClassPlan();

        return classPlan;
    }

    /**
     * Scans phases, then actions, in order, and works on the first action whose ident equals the
     * argument. It returns that action, or null when none matches. An action with a null ident
     * throws here. The new set has no index or groupIdent until getListData runs again.
     */
    public ClassAction AddGroup(String ident) {
        for (ClassPhase phase : getData().getPhases()) {
            for (ClassAction action : phase.getActions()) {
                if (action.getIdent().equals(ident)) {
                    // Copies weight, reps, rest and type from the current last set and resets
                    // status to 0. Example: last set weight "20", num "12", intermission 60 gives
                    // a new set of "20", "12", status 0, rest 60.
                    if (action.getRecordModelList().size() > 0) {
                        ActionGroup lastOne = action.getRecordModelList().get(action.getRecordModelList().size() - 1);
                        action.addGroup(new ActionGroup(lastOne.getWeight(), lastOne.getNum(), 0,
                                lastOne.getIntermission(), lastOne.getType()));
                    } else {
                        action.addGroup(new ActionGroup("0", "0", 0, 0, 0));
                    }

                    return action;
                }
            }
        }

        return null;
    }

    public ClassPlanData getData() {
        return data;
    }

    /**
     * Builds the rows in display order. Example: phase P with action A (ident "a", two sets) and
     * action B, with expandIdent "a", gives [P, A, set a_1, set a_2, holder a, B].
     */
    public List<Object> getListData(String expandIdent) {
        List<Object> listData = new ArrayList<>();

        for (ClassPhase iClassPhase : getData().getPhases()) {
            //动作阶段
            listData.add(iClassPhase);
            for (ClassAction iClassAction : iClassPhase.getActions()) {
                //动作名称
                listData.add(iClassAction);
                // Every action needs a non-null ident or this throws. A null expandIdent matches
                // nothing, so every action is collapsed.
                if (iClassAction.getIdent().equals(expandIdent)) {
                    //展开动作编码
                    iClassAction.setOpen(true);

                    // Starts at 1, so the first set's key is ident + "_1". getNewGroups and
                    // removeGroup rebuild the same numbering.
                    int index = 1;
                    for (ActionGroup iGroup : iClassAction.getRecordModelList()) {
                        //动作记录组
                        iGroup.setIndex(index);
                        iGroup.setGroupIdent(iClassAction.getIdent() + "_" + index);
                        //增加序号,用于加减
                        index++;
                        listData.add(iGroup);
                    }

                    //增加添加按钮
                    ActionIdentHolder addHolder = new ActionIdentHolder();
                    addHolder.setIdent(iClassAction.getIdent());
                    listData.add(addHolder);

                } else {
                    iClassAction.setOpen(false);
                }
            }
        }

        return listData;
    }

    /**
     * Rebuilds each set's key as ident + "_" + 1-based position and returns the action owning the
     * first set whose stored groupIdent matches. It returns null on no match, including when
     * groupIdent is still null, because String.equals(null) is false.
     */
    public ClassAction getNewGroups(ActionGroup actionGroup) {
        for (ClassPhase phase : getData().getPhases()) {
            for (ClassAction action : phase.getActions()) {
                int index = 1;
                for (ActionGroup group : action.getRecordModelList()) {
                    if ((action.getIdent() + "_" + index).equals(actionGroup.getGroupIdent())) {
                        return action;
                    }
                    index++;
                }
            }
        }
        return null;
    }

    /**
     * Matches sets the same way as getNewGroups. When an action has only one set, nothing is
     * removed but the action is still returned. It returns null when nothing matches. Later sets
     * keep their old keys until getListData runs again: removing a_2 from a_1, a_2, a_3 leaves
     * keys a_1 and a_3.
     */
    public ClassAction removeGroup(ActionGroup actionGroup) {
        for (ClassPhase phase : getData().getPhases()) {
            for (ClassAction action : phase.getActions()) {
                int index = 1;
                for (ActionGroup group : action.getRecordModelList()) {
                    if ((action.getIdent() + "_" + index).equals(actionGroup.getGroupIdent())) {
                        if (action.getRecordModelList().size() > 1) {
                            // ActionGroup does not override equals, so remove(Object) drops this
                            // very instance. The return right after keeps the for-each from going
                            // on over a changed list, which would throw
                            // ConcurrentModificationException.
                            action.getRecordModelList().remove(group);
                        }
                        return action;
                    }
                    index++;
                }
            }
        }
        return null;
    }

    public void setData(ClassPlanData data) {
        this.data = data;
    }


    /**
     * Marker row placed after an expanded action's sets; it carries only the action ident.
     */
    public static class ActionIdentHolder {
        String ident;

        public String getIdent() {
            return ident;
        }

        public void setIdent(String ident) {
            this.ident = ident;
        }
    }

    /**
     * One recorded set of an action; weight and reps are kept as text.
     */
    public static class ActionGroup {

        private int type;

        private String num;//该组次数
        private String weight;//重量
        private int status;
        private int intermission;

        /**
         * Written by getListData and 1-based; it is 0 until the set has been part of an expanded
         * action.
         */
        private int index;//界面展示顺序

        /**
         * Key of the form ident + "_" + index, written by getListData; getNewGroups and
         * removeGroup compare against it.
         */
        private String groupIdent;

        public ActionGroup(String weight, String num, int status, int intermission, int type) {
            this.weight = weight;
            // The concatenation gives the same text, except that a null num is stored as the
            // string "null".
            this.num = num + "";
            this.status = status;
            this.type = type;
            this.intermission = intermission;
        }

        public String getGroupIdent() {
            return groupIdent;
        }

        public int getIndex() {
            return index;
        }

        public int getIntermission() {
            return intermission;
        }

        public String getNum() {
            return num;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getWeight() {
            return weight;
        }

        public void setGroupIdent(String groupIdent) {
            this.groupIdent = groupIdent;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIntermission(int intermission) {
            this.intermission = intermission;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * One action in a phase, with its recorded sets and the fields shown on its row.
     */
    public static class ClassAction {

        private String actionId;
        private String shortName;//动作名称
        private String actionCover;//动作封面

        private String ident; //训练动作一级唯一编号
        private int actionSeqPriority;
        /**
         * Written by getListData on each rebuild to mark whether this action's sets are shown.
         */
        private boolean isOpen = false;//是否显开了
        private String partsName;//训练部位
        private String equipmentName;//器械名称

        /**
         * Starts as an empty list so addGroup and size checks work before any data is set; a null
         * passed to setRecordModelList would make those calls throw.
         */
        private List<ActionGroup> recordModelList = new ArrayList<>();//记录

        /**
         * Stored as given; no code here keeps it or completeGroupNum in step with recordModelList.
         */
        private int groupNum;//组数
        private int completeGroupNum;//完成组数

        public ClassAction(String actionId, String shortName, String actionCover) {
            this.actionId = actionId;
            this.shortName = shortName;
            this.actionCover = actionCover;
        }

        public void addGroup(ActionGroup record) {
            recordModelList.add(record);
        }

        public String getActionCover() {
            return actionCover;
        }

        public String getActionId() {
            return actionId;
        }

        public int getActionSeqPriority() {
            return actionSeqPriority;
        }

        public int getCompleteGroupNum() {
            return completeGroupNum;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public String getIdent() {
            return ident;
        }

        public String getPartsName() {
            return partsName;
        }

        public List<ActionGroup> getRecordModelList() {
            return recordModelList;
        }

        public String getShortName() {
            return shortName;
        }

        /**
         * Splits partsName, then equipmentName, on "、" and joins the pieces in that order.
         * Example: parts "A、B" and equipment "C" give [A, B, C]. Empty or null names add nothing,
         * so the result may be empty but never null.
         */
        public List<String> getTags() {
            List<String> result = new ArrayList<>();
            if (!TextUtils.isEmpty(partsName)) {
                result.addAll(Arrays.asList(partsName.split("、")));
            }
            if (!TextUtils.isEmpty(equipmentName)) {
                result.addAll(Arrays.asList(equipmentName.split("、")));
            }
            return result;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionSeqPriority(int actionSeqPriority) {
            this.actionSeqPriority = actionSeqPriority;
        }

        public void setCompleteGroupNum(int completeGroupNum) {
            this.completeGroupNum = completeGroupNum;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public void setIdent(String ident) {
            this.ident = ident;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }

        public void setRecordModelList(List<ActionGroup> recordModelList) {
            this.recordModelList = recordModelList;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }

    /**
     * A named phase of the plan, holding its actions in display order.
     */
    public static class ClassPhase {

        private String phaseId;//阶段id
        private String phaseName;//阶段名称
        private String phaseOrder;//阶段顺序

        private List<ClassAction> classPhaseActionModelList = new ArrayList<>();//动作列表

        /**
         * phaseOrder is not set here and has no getter or setter, so it stays null in objects
         * built by this constructor.
         */
        public ClassPhase(String phaseId, String phaseName) {
            this.phaseId = phaseId;
            this.phaseName = phaseName;
        }

        public void addAction(ClassAction action) {
            classPhaseActionModelList.add(action);
        }

        public List<ClassAction> getActions() {
            return classPhaseActionModelList;
        }

        public String getPhaseId() {
            return phaseId;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public void setActions(List<ClassAction> classPhaseActionModelList) {
            this.classPhaseActionModelList = classPhaseActionModelList;
        }

        public void setPhaseId(String phaseId) {
            this.phaseId = phaseId;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }
    }

    /**
     * Root of the plan: a start time and the phases in order.
     */
    public static class ClassPlanData {
        private long realStartTime;//课程开始时间
        /**
         * Starts empty, so a plan built with addPhase needs no setPhases call; setPhases(null)
         * would make the plan walks throw.
         */
        private List<ClassPhase> classPhaseModelList = new ArrayList<>();//阶段列表

        public void addPhase(ClassPhase phase) {
            classPhaseModelList.add(phase);
        }

        public List<ClassPhase> getPhases() {
            return classPhaseModelList;
        }

        public long getRealStartTime() {
            return realStartTime;
        }

        public void setPhases(List<ClassPhase> classPhaseModelList) {
            this.classPhaseModelList = classPhaseModelList;
        }

        public void setRealStartTime(long realStartTime) {
            this.realStartTime = realStartTime;
        }
    }
}
