/*
 * Describes the body of a course-list reply as a tree of plain beans. The reply holds a list of
 * CourseModel, and each course holds a flat list of CourseActionPreviewModel and a list of
 * UserCoursePhaseModel. Each phase holds ActionListDTO entries, and both kinds of action entry may
 * point to an ActionWebpModel carrying six URL strings. None of the types compute or check
 * anything: every accessor reads or writes one field, so any agreement between parallel fields, or
 * between a count and a list, depends on whoever fills them. The nested types are static and
 * Serializable, so each can be passed on without the outer reply.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data list to what BaseResponse declares.
 */
public class CalculatorAdjustPlanCourseListRsp extends BaseResponse {

    /**
     * Null until set. An empty list and a null list are separate states, and readers must handle
     * each one.
     */
    private List<CourseModel> data;

    /**
     * Returns the stored list itself, so adding or removing through the result changes this reply.
     */
    public List<CourseModel> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setData(List<CourseModel> data) {
        this.data = data;
    }

    /**
     * One course. As a static nested class it holds no link to the enclosing reply, so it can be
     * serialized or kept on its own. Its list fields serialize only if the list objects put in
     * them are themselves serializable, because List is just an interface.
     */
    public static class CourseModel implements Serializable {
        /**
         * Primitive ints here default to 0, so a value that was never set reads the same as a real
         * 0.
         */
        private int id;
        private String courseName;
        private int actionPlanId;
        private int courseIdent;
        private int courseSeq;
        private int courseType;
        /**
         * trainingParts and trainingPartsName are stored separately, and neither setter updates
         * the other.
         */
        private String trainingParts;
        private String coverUrl;
        private String trainingPartsName;
        private String trainingPartsBodyImg;
        /**
         * A flat list kept apart from userCoursePhases. Nothing here keeps the two lists in step.
         */
        private List<CourseActionPreviewModel> courseActionPreviewModels;
        private int trainingActions;//训练动作数量
        /**
         * Minutes are kept as text while trainingActions above is an int, so doing arithmetic on
         * the duration needs a parse step, which fails on non-numeric text.
         */
        private String trainingMinutes;//训练时长
        private String instruments;//训练器材
        /**
         * Independent of the instruments string. Setting one leaves the other unchanged.
         */
        private List<String> instrumentsList;//训练器材

        public int getActionPlanId() {
            return actionPlanId;
        }

        /**
         * Returns the stored list object rather than a copy.
         */
        public List<CourseActionPreviewModel> getCourseActionPreviewModels() {
            return courseActionPreviewModels;
        }

        public int getCourseIdent() {
            return courseIdent;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCourseSeq() {
            return courseSeq;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getId() {
            return id;
        }

        public String getInstruments() {
            return instruments;
        }

        public List<String> getInstrumentsList() {
            return instrumentsList;
        }

        public int getTrainingActions() {
            return trainingActions;
        }

        public String getTrainingMinutes() {
            return trainingMinutes;
        }

        public String getTrainingParts() {
            return trainingParts;
        }

        public String getTrainingPartsBodyImg() {
            return trainingPartsBodyImg;
        }

        public String getTrainingPartsName() {
            return trainingPartsName;
        }

        /**
         * Declared among the accessors, but it is an ordinary instance field like the ones above.
         * It holds the course's phases, and each phase carries its own action list.
         */
        private List<UserCoursePhaseModel>  userCoursePhases;

        public List<UserCoursePhaseModel> getUserCoursePhases() {
            return userCoursePhases;
        }

        public void setActionPlanId(int actionPlanId) {
            this.actionPlanId = actionPlanId;
        }

        public void setCourseActionPreviewModels(List<CourseActionPreviewModel> courseActionPreviewModels) {
            this.courseActionPreviewModels = courseActionPreviewModels;
        }

        public void setCourseIdent(int courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseSeq(int courseSeq) {
            this.courseSeq = courseSeq;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInstruments(String instruments) {
            this.instruments = instruments;
        }

        public void setInstrumentsList(List<String> instrumentsList) {
            this.instrumentsList = instrumentsList;
        }

        public void setTrainingActions(int trainingActions) {
            this.trainingActions = trainingActions;
        }

        public void setTrainingMinutes(String trainingMinutes) {
            this.trainingMinutes = trainingMinutes;
        }

        public void setTrainingParts(String trainingParts) {
            this.trainingParts = trainingParts;
        }

        public void setTrainingPartsBodyImg(String trainingPartsBodyImg) {
            this.trainingPartsBodyImg = trainingPartsBodyImg;
        }

        public void setTrainingPartsName(String trainingPartsName) {
            this.trainingPartsName = trainingPartsName;
        }

        public void setUserCoursePhases(List<UserCoursePhaseModel> userCoursePhases) {
            this.userCoursePhases = userCoursePhases;
        }
    }



    /**
     * One action inside a phase's actionList. Each field is plain and has one getter and one
     * setter. A few fields, such as afterRestSeconds and isCustom, are declared between the
     * accessors, which does not change behaviour.
     */
    public static  class ActionListDTO implements Serializable {


        private String actionCover;
        private String actionCoverThumbNail;
        /**
         * Duration, repeat count, sequence id and serial number are plain ints. None is validated,
         * so negative or zero values pass through as given.
         */
        private int actionDuration;
        private int actionId;
        private String actionName;
        private int actionRepeatTimes;
        private int actionSeqId;
        private String actionVolume;
        /**
         * actionVolume and actionVolumePlus are two independent strings, and neither is derived
         * from the other.
         */
        private String actionVolumePlus;

        public String getActionCover() {
            return actionCover;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public String getActionCoverThumbNail() {
            return actionCoverThumbNail;
        }

        public void setActionCoverThumbNail(String actionCoverThumbNail) {
            this.actionCoverThumbNail = actionCoverThumbNail;
        }

        public int getActionDuration() {
            return actionDuration;
        }

        public void setActionDuration(int actionDuration) {
            this.actionDuration = actionDuration;
        }

        public int getActionId() {
            return actionId;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public int getActionRepeatTimes() {
            return actionRepeatTimes;
        }

        public void setActionRepeatTimes(int actionRepeatTimes) {
            this.actionRepeatTimes = actionRepeatTimes;
        }

        public int getActionSeqId() {
            return actionSeqId;
        }

        public void setActionSeqId(int actionSeqId) {
            this.actionSeqId = actionSeqId;
        }

        public String getActionVolume() {
            return actionVolume;
        }

        public void setActionVolume(String actionVolume) {
            this.actionVolume = actionVolume;
        }

        public String getActionVolumePlus() {
            return actionVolumePlus;
        }

        public void setActionVolumePlus(String actionVolumePlus) {
            this.actionVolumePlus = actionVolumePlus;
        }


        /**
         * Returns the ActionWebpModel nested in this file. It is a different type from the
         * promotion-package ActionWebpModel that CourseActionRsp uses.
         */
        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        private ActionWebpModel actionWebpModel;

        public int getAfterRestSeconds() {
            return afterRestSeconds;
        }

        public void setAfterRestSeconds(int afterRestSeconds) {
            this.afterRestSeconds = afterRestSeconds;
        }

        /**
         * Reads 0 when unset, which cannot be told apart from an explicit zero.
         */
        private int afterRestSeconds;

        private String equipmentName;// "器材名称",
        private String partsName;// "所属部位",
        private int serialNo;// "序号",
        private String side;// "左右类型",
        private String sideName;// "左右类型名称"

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }

        public int getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(int serialNo) {
            this.serialNo = serialNo;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public String getSideName() {
            return sideName;
        }

        public void setSideName(String sideName) {
            this.sideName = sideName;
        }




        /**
         * The accessor is named getCustom rather than getIsCustom, so under JavaBeans naming the
         * property is called custom while the field is called isCustom. Tools that bind by field
         * name and tools that bind by accessor therefore see different names.
         */
        public Boolean getCustom() {
            return isCustom;
        }

        public void setCustom(Boolean custom) {
            isCustom = custom;
        }

        /**
         * A Boolean wrapper, so it can be null as well as true or false. Unboxing it into a
         * boolean, for example in an if condition, throws NullPointerException when it is null.
         */
        private Boolean isCustom;


    }

    /**
     * Six URL strings held side by side. Each is set on its own and may be null, and this class
     * chooses no fallback among them.
     */
    public static  class ActionWebpModel implements Serializable {
        private String fhdUrl;
        private String hdUrl;
        private String lsdUrl;
        private String qcifUrl;
        private String qvgaUrl;
        private String sdUrl;

        public String getFhdUrl() {
            return fhdUrl;
        }

        public void setFhdUrl(String fhdUrl) {
            this.fhdUrl = fhdUrl;
        }

        public String getHdUrl() {
            return hdUrl;
        }

        public void setHdUrl(String hdUrl) {
            this.hdUrl = hdUrl;
        }

        public String getLsdUrl() {
            return lsdUrl;
        }

        public void setLsdUrl(String lsdUrl) {
            this.lsdUrl = lsdUrl;
        }

        public String getQcifUrl() {
            return qcifUrl;
        }

        public void setQcifUrl(String qcifUrl) {
            this.qcifUrl = qcifUrl;
        }

        public String getQvgaUrl() {
            return qvgaUrl;
        }

        public void setQvgaUrl(String qvgaUrl) {
            this.qvgaUrl = qvgaUrl;
        }

        public String getSdUrl() {
            return sdUrl;
        }

        public void setSdUrl(String sdUrl) {
            this.sdUrl = sdUrl;
        }
    }


    /**
     * A preview entry listed in CourseModel.courseActionPreviewModels. Some of its fields look
     * like ActionListDTO fields under other names, such as cover against actionCover and actSeqId
     * against actionSeqId. No code copies values between the two types.
     */
    public static  class CourseActionPreviewModel implements Serializable {

        private int actSeqId;

        private String actionCoverThumbNail;

        private String actionGroup;



        private int actionId;

        private String actionIntensity;

        private String actionName;

        /**
         * The same nested ActionWebpModel type that ActionListDTO uses, so one instance can be
         * referenced from both.
         */
        private ActionWebpModel actionWebpModel;

        private String cover;

        /**
         * A wrapper Boolean, so null, true and false are three distinct states. Auto-unboxing a
         * null value throws NullPointerException.
         */
        private Boolean isNewAction;

        /**
         * Has the same name and int type as UserCoursePhaseModel.phaseId, but nothing in these
         * classes matches a preview entry to a phase. Any grouping is done by a caller comparing
         * the two values.
         */
        private int phaseId;

        private String phaseName;

        public int getActSeqId() {
            return actSeqId;
        }

        public String getActionCoverThumbNail() {
            return actionCoverThumbNail;
        }

        public String getActionGroup() {
            return actionGroup;
        }

        public int getActionId() {
            return actionId;
        }

        public String getActionIntensity() {
            return actionIntensity;
        }

        public String getActionName() {
            return actionName;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public String getCover() {
            return cover;
        }

        /**
         * The getNewAction/setNewAction pair names the bean property newAction, while the field is
         * isNewAction.
         */
        public Boolean getNewAction() {
            return isNewAction;
        }

        public int getPhaseId() {
            return phaseId;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public void setActSeqId(int actSeqId) {
            this.actSeqId = actSeqId;
        }

        public void setActionCoverThumbNail(String actionCoverThumbNail) {
            this.actionCoverThumbNail = actionCoverThumbNail;
        }

        public void setActionGroup(String actionGroup) {
            this.actionGroup = actionGroup;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public void setActionIntensity(String actionIntensity) {
            this.actionIntensity = actionIntensity;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setNewAction(Boolean newAction) {
            isNewAction = newAction;
        }

        public void setPhaseId(int phaseId) {
            this.phaseId = phaseId;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }
    }

    /**
     * One phase of a course, holding its action list and phase-level settings. Fields are declared
     * next to their accessors rather than at the top, which has no effect on behaviour.
     */
    public static  class UserCoursePhaseModel implements Serializable {


        /**
         * The order of this list is the only order kept. Nothing here sorts it by actionSeqId or
         * serialNo.
         */
        private List<ActionListDTO>  actionList;

        public List<ActionListDTO> getActionList() {
            return actionList;
        }

        public void setActionList(List<ActionListDTO> actionList) {
            this.actionList = actionList;
        }

        /**
         * Returns the stored count. It is not computed from the size of actionList, so the two can
         * differ.
         */
        public int getActionsNum() {
            return actionsNum;
        }

        public void setActionsNum(int actionsNum) {
            this.actionsNum = actionsNum;
        }

        // * 非组数为动作数量（分钟），组数为组数，循环为循环次数
        private int actionsNum;

        /**
         * What this number means depends on the kind of phase, but this class never reads
         * phaseType or phaseTrainingMethod to tell which reading applies. Callers must make that
         * choice themselves.
         */
        public int getPhaseDiffOrCircuitCount() {
            return phaseDiffOrCircuitCount;
        }

        public void setPhaseDiffOrCircuitCount(int phaseDiffOrCircuitCount) {
            this.phaseDiffOrCircuitCount = phaseDiffOrCircuitCount;
        }

        // * 阶段部位（非组数）或循环动作数量（循环）
        private int phaseDiffOrCircuitCount;

        public int getPhaseId() {
            return phaseId;
        }

        public void setPhaseId(int phaseId) {
            this.phaseId = phaseId;
        }

        /**
         * A plain int id that reads 0 when unset.
         */
        private int phaseId;
        public int getPhaseIntervalSeconds() {
            return phaseIntervalSeconds;
        }

        public void setPhaseIntervalSeconds(int phaseIntervalSeconds) {
            this.phaseIntervalSeconds = phaseIntervalSeconds;
        }

        //阶段休息
        private int phaseIntervalSeconds;

        public String getPhaseName() {
            return phaseName;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }





        private String phaseName;
        /**
         * Stored apart from this phase's position in userCoursePhases. Nothing here sorts the list
         * by this value.
         */
        public int getPhaseOrder() {
            return phaseOrder;
        }

        public void setPhaseOrder(int phaseOrder) {
            this.phaseOrder = phaseOrder;
        }

        private int phaseOrder;
        public String getPhaseTrainingMethod() {
            return phaseTrainingMethod;
        }

        public void setPhaseTrainingMethod(String phaseTrainingMethod) {
            this.phaseTrainingMethod = phaseTrainingMethod;
        }

        /**
         * The method text and its desc and descPlus strings are three separate fields, and none is
         * derived from another.
         */
        private String phaseTrainingMethod;

        public String getPhaseTrainingMethodDesc() {
            return phaseTrainingMethodDesc;
        }

        public void setPhaseTrainingMethodDesc(String phaseTrainingMethodDesc) {
            this.phaseTrainingMethodDesc = phaseTrainingMethodDesc;
        }

        private String phaseTrainingMethodDesc;

        public String getPhaseTrainingMethodDescPlus() {
            return phaseTrainingMethodDescPlus;
        }

        public void setPhaseTrainingMethodDescPlus(String phaseTrainingMethodDescPlus) {
            this.phaseTrainingMethodDescPlus = phaseTrainingMethodDescPlus;
        }

        private String phaseTrainingMethodDescPlus;

        public int getPhaseType() {
            return phaseType;
        }

        public void setPhaseType(int phaseType) {
            this.phaseType = phaseType;
        }

        /**
         * An int tag. No constants for its values are defined in this file.
         */
        private int phaseType;

        public int getRounds() {
            return rounds;
        }

        public void setRounds(int rounds) {
            this.rounds = rounds;
        }

        /**
         * A plain int that reads 0 when unset. No code here ties it to actionsNum or
         * phaseDiffOrCircuitCount.
         */
        private int rounds;

    }
}
