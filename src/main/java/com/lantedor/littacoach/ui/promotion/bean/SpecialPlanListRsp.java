/*
 * Models a plan-list reply as a tree. The reply holds plan entries, each plan holds its courses,
 * each course holds phases, and each phase holds its actions plus one capacity object whose
 * training-method options form the last level. Every level implements Serializable with a fixed
 * serialVersionUID, so a whole plan with its nested courses can be written and read back with Java
 * serialization. Gson's SerializedName is used on one field so it accepts two JSON keys. Apart
 * from that, the classes only store values: selection flags, new-item flags and local ids are
 * written through setters, and nothing here derives or checks one field from another.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.google.gson.annotations.SerializedName;
import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialPlanListRsp extends BaseResponse {

    /**
     * The plan list itself. getData returns this same list, so changes made through it show up in
     * the reply object.
     */
    private List<SpecialPlanModel> data;

    public List<SpecialPlanModel> getData() {
        return data;
    }

    public void setData(List<SpecialPlanModel> data) {
        this.data = data;
    }

    /**
     * One plan entry. Its counts, prices and training attributes are separate fields, and none is
     * computed from another.
     */
    public static class SpecialPlanModel implements Serializable{

        /**
         * An explicit version id, which Java serialization compares when reading. A stream written
         * earlier still loads after fields are added, but changing this number makes earlier
         * streams fail with InvalidClassException.
         */
        private static final long serialVersionUID = -1960888671111315900L;

        private String contextId;
        /**
         * The plan id, separate from contextId. Both are plain strings, and nothing here relates
         * them.
         */
        private String id;
        /**
         * An int, so a plan with no count stays 0. courseNum and courseCountDesc are held
         * separately as text, and nothing keeps the three in step: courseCount 3 beside courseNum
         * "5" is stored as is.
         */
        private int courseCount;
        /**
         * A boxed Boolean with three states: null when never set, then true or false.
         * getEmpowerPlan returns the object, so using it directly in an if condition throws
         * NullPointerException when it is null, while Boolean.TRUE.equals on it does not.
         */
        private Boolean isEmpowerPlan;
        private String planCover;
        private String planIntro;
        private String planName;
        private String mediaId;
        private String mediaUrl;
        /**
         * The price is kept as text and returned as stored. Nothing parses or formats it, so a
         * caller doing arithmetic must parse it first.
         */
        private String salePriceYuan;
        private String priceType;
        /**
         * Stored independently of isEmpowerPlan, so a label can be present while the flag is false
         * or null.
         */
        private String empowerPlanLabel;
        private String planSubTitle;
        private String courseCountDesc;
        private String courseNum;//课程数量
        /**
         * Each training attribute comes as a code and a display name in separate fields (parts,
         * difficulty, target). Nothing here maps a code to its name, so both must be stored.
         */
        private String trainingParts;
        private String trainingPartsName;
        private String trainingDifficulty;
        private String trainingDifficultyName;
        private String trainingTarget;
        private String trainingTargetName;
        private String miniPath;
        /**
         * Boxed like isEmpowerPlan, so null means unset and must be handled before unboxing.
         */
        private Boolean empowerPlanOverDue;
        /**
         * A selection flag that is not derived from the plan's other data. The two setters,
         * setSelect and setIsSelect, and the two getters, isSelect and getIsSelect, all touch this
         * one field, so either pair can be used and they never disagree.
         */
        private boolean isSelect;

        /**
         * Typed as ArrayList, a Serializable class, so the course list is written along with the
         * plan. getCourseInfos returns the stored list itself.
         */
        private ArrayList<TrainClassModel> courseInfos;//培训课程数组

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        /**
         * Gson maps the field by its own name, isEmpowerPlan, while these accessors are named for
         * empowerPlan. Renaming the field changes the JSON key it reads.
         */
        public void setEmpowerPlan(Boolean empowerPlan) {
            isEmpowerPlan = empowerPlan;
        }

        public void setPlanCover(String planCover) {
            this.planCover = planCover;
        }

        public void setPlanIntro(String planIntro) {
            this.planIntro = planIntro;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setSalePriceYuan(String salePriceYuan) {
            this.salePriceYuan = salePriceYuan;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public void setEmpowerPlanLabel(String empowerPlanLabel) {
            this.empowerPlanLabel = empowerPlanLabel;
        }

        public void setPlanSubTitle(String planSubTitle) {
            this.planSubTitle = planSubTitle;
        }

        public void setCourseCountDesc(String courseCountDesc) {
            this.courseCountDesc = courseCountDesc;
        }

        public void setCourseNum(String courseNum) {
            this.courseNum = courseNum;
        }

        public void setTrainingParts(String trainingParts) {
            this.trainingParts = trainingParts;
        }

        public void setTrainingPartsName(String trainingPartsName) {
            this.trainingPartsName = trainingPartsName;
        }

        public void setTrainingDifficulty(String trainingDifficulty) {
            this.trainingDifficulty = trainingDifficulty;
        }

        public void setTrainingDifficultyName(String trainingDifficultyName) {
            this.trainingDifficultyName = trainingDifficultyName;
        }

        public void setTrainingTarget(String trainingTarget) {
            this.trainingTarget = trainingTarget;
        }

        public void setTrainingTargetName(String trainingTargetName) {
            this.trainingTargetName = trainingTargetName;
        }

        public void setMiniPath(String miniPath) {
            this.miniPath = miniPath;
        }

        public void setEmpowerPlanOverDue(Boolean empowerPlanOverDue) {
            this.empowerPlanOverDue = empowerPlanOverDue;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public void setCourseInfos(ArrayList<TrainClassModel> courseInfos) {
            this.courseInfos = courseInfos;
        }

        public String getContextId() {
            return contextId;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public String getCourseCountDesc() {
            return courseCountDesc;
        }

        public ArrayList<TrainClassModel> getCourseInfos() {
            return courseInfos;
        }

        public String getCourseNum() {
            return courseNum;
        }

        public Boolean getEmpowerPlan() {
            return isEmpowerPlan;
        }

        public String getEmpowerPlanLabel() {
            return empowerPlanLabel;
        }

        public Boolean getEmpowerPlanOverDue() {
            return empowerPlanOverDue;
        }

        public String getId() {
            return id;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getMiniPath() {
            return miniPath;
        }

        public String getPlanCover() {
            return planCover;
        }

        public String getPlanIntro() {
            return planIntro;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPlanSubTitle() {
            return planSubTitle;
        }

        public String getPriceType() {
            return priceType;
        }

        public String getSalePriceYuan() {
            return salePriceYuan;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public String getTrainingDifficulty() {
            return trainingDifficulty;
        }

        public String getTrainingDifficultyName() {
            return trainingDifficultyName;
        }

        public String getTrainingParts() {
            return trainingParts;
        }

        public String getTrainingPartsName() {
            return trainingPartsName;
        }

        public String getTrainingTarget() {
            return trainingTarget;
        }

        public String getTrainingTargetName() {
            return trainingTargetName;
        }
    }

    /**
     * 训练课程 -【课程】
     */
    public static class TrainClassModel implements Serializable{

        /**
         * Each nested class carries its own serialization id and is checked on its own, so
         * changing this one does not affect reading the plan or phase classes.
         */
        private static final long serialVersionUID = 4854074402761200531L;

        /**
         * One course inside a plan. id, contextId and actionPlanId are three separate fields, each
         * filled on its own, and nothing here copies one into another.
         */
        private String id;
        private String courseActions;
        private String courseCover;
        /**
         * courseDuration, courseMinutes and trainingMinutes are text stored independently. Totals
         * need parsing, and nothing keeps these values equal.
         */
        private String courseDuration;
        private String courseIdent;
        private String courseIntro;
        private String courseMinutes;
        private String courseName;
        private String courseSubTitle;
        /**
         * An int, so an absent course type reads as 0, and a caller cannot tell a missing value
         * from a real 0.
         */
        private int courseType;
        private String mediaId;
        private String mediaUrl;
        private String priceType;
        /**
         * Course price and price type are stored per course, apart from the plan's own
         * salePriceYuan and priceType. Nothing sums course prices into the plan.
         */
        private String salePriceYuan;
        private String trainingActions;
        private String trainingMinutes;
        private String trainingParts;
        private String trainingPartsName;
        /**
         * coverUrl and courseCover are two separate image fields, and neither falls back to the
         * other here.
         */
        private String coverUrl;
        /**
         * The two setters, setNewAdd and setIsNewAdd, and the two getters, isNewAdd and
         * getIsNewAdd, all write and read this one flag.
         */
        private boolean isNewAdd;//是否是新增数据

        /**
         * 培训计划ID
         */
        private String contextId;
        /**
         * 带私密参数
         */
        private String miniPath;
        /**
         * 培训计划ID
         */
        private String actionPlanId;
        /**
         * The phases of this course, in list order. This is null until stored, and getPhases
         * shares the list with the caller rather than copying it.
         */
        private ArrayList<TrainPhasesModel> phases;

        /**
         * A plain flag with one setter, setSelected, and one getter, isSelected. For Gson, the
         * JSON key that fills it is the field name isSelected.
         */
        private boolean isSelected;

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public void setPhases(ArrayList<TrainPhasesModel> phases) {
            this.phases = phases;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCourseActions(String courseActions) {
            this.courseActions = courseActions;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public void setCourseDuration(String courseDuration) {
            this.courseDuration = courseDuration;
        }

        public void setCourseIdent(String courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public void setCourseMinutes(String courseMinutes) {
            this.courseMinutes = courseMinutes;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseSubTitle(String courseSubTitle) {
            this.courseSubTitle = courseSubTitle;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public void setSalePriceYuan(String salePriceYuan) {
            this.salePriceYuan = salePriceYuan;
        }

        public void setTrainingActions(String trainingActions) {
            this.trainingActions = trainingActions;
        }

        public void setTrainingMinutes(String trainingMinutes) {
            this.trainingMinutes = trainingMinutes;
        }

        public void setTrainingParts(String trainingParts) {
            this.trainingParts = trainingParts;
        }

        public void setTrainingPartsName(String trainingPartsName) {
            this.trainingPartsName = trainingPartsName;
        }

        public void setNewAdd(boolean newAdd) {
            isNewAdd = newAdd;
        }

        public void setIsNewAdd(boolean isNewAdd) {
            this.isNewAdd = isNewAdd;
        }

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public void setMiniPath(String miniPath) {
            this.miniPath = miniPath;
        }

        public void setActionPlanId(String actionPlanId) {
            this.actionPlanId = actionPlanId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getId() {
            return id;
        }

        public String getCourseActions() {
            return courseActions;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getCourseDuration() {
            return courseDuration;
        }

        public String getCourseIdent() {
            return courseIdent;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public String getCourseMinutes() {
            return courseMinutes;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseSubTitle() {
            return courseSubTitle;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getPriceType() {
            return priceType;
        }

        public String getSalePriceYuan() {
            return salePriceYuan;
        }

        public String getTrainingActions() {
            return trainingActions;
        }

        public String getTrainingMinutes() {
            return trainingMinutes;
        }

        public String getTrainingParts() {
            return trainingParts;
        }

        public String getTrainingPartsName() {
            return trainingPartsName;
        }

        public boolean isNewAdd() {
            return isNewAdd;
        }

        public boolean getIsNewAdd() {
            return isNewAdd;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public ArrayList<TrainPhasesModel> getPhases() {
            return phases;
        }

        public String getContextId() {
            return contextId;
        }

        public String getMiniPath() {
            return miniPath;
        }

        public String getActionPlanId() {
            return actionPlanId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }

    /**
     * 训练课程 - 【课程】- 【分段数据】
     */
    public static class TrainPhasesModel implements Serializable{

        private static final long serialVersionUID = -627828135037690030L;

        /**
         * The ordered action list for this phase. Actions and capacity are separate objects, so
         * changing the capacity's actionDuration or actionRepeat leaves each action's own duration
         * and repeat unchanged.
         */
        private ArrayList<TrainPhasesActionModel> actions;
        /**
         * May be null when absent, so callers using getCapacity() need a null check.
         */
        private TrainPhasesCapacityModel capacity;

        private String phaseName;
        private String phaseDesc;
        /**
         * An int type code, 0 when absent. It is stored as given and not interpreted in this
         * class.
         */
        private int phaseType;
        //本地生产ID
        private String localId;

        /**
         * Only stored here: nothing in this class works out which phase comes first, so the code
         * that builds the phase list sets it through setIsFirstPowerPhase.
         */
        private boolean isFirstPowerPhase;//是否为第一个有力量的分段

        /**
         * localId is only set through this method, and the class never generates one, so two
         * phases hold the same id if the caller gives them the same value.
         */
        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public void setCapacity(TrainPhasesCapacityModel capacity) {
            this.capacity = capacity;
        }

        public void setActions(ArrayList<TrainPhasesActionModel> actions) {
            this.actions = actions;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }

        public void setPhaseDesc(String phaseDesc) {
            this.phaseDesc = phaseDesc;
        }

        public void setPhaseType(int phaseType) {
            this.phaseType = phaseType;
        }

        public void setIsFirstPowerPhase(boolean isFirstPowerPhase) {
            this.isFirstPowerPhase = isFirstPowerPhase;
        }

        public ArrayList<TrainPhasesActionModel> getActions() {
            return actions;
        }

        public TrainPhasesCapacityModel getCapacity() {
            return capacity;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public String getPhaseDesc() {
            return phaseDesc;
        }

        public int getPhaseType() {
            return phaseType;
        }

        public String getLocalId() {
            return localId;
        }

        public boolean getIsFirstPowerPhase() {
            return isFirstPowerPhase;
        }
    }


    /**
     * 训练课程 - 【课程】- 【分段数据】- 【分段动作】
     */
    public static class TrainPhasesActionModel implements Serializable{

        private static final long serialVersionUID = -2292393976201421111L;

        /**
         * Gson fills this field from either the key actionCover or the key cover, so
         * {"cover":"a.png"} and {"actionCover":"a.png"} both make getActionCover() return "a.png".
         * When writing JSON, Gson uses actionCover.
         */
        @SerializedName(value = "actionCover", alternate = {"cover"})
        private String actionCover;

        private String actionId;

        /**
         * Whole-number duration and repeat count for this action. Both default to 0 when absent,
         * and nothing here checks them against the phase's capacity bounds.
         */
        private int actionDuration;

        private int actionRepeat;

        private String capacityType;

        private String shortName;

        private String sideName;

        /**
         * A selection flag with setSelected and isSelected, separate from the selection flags on
         * capacity training methods.
         */
        private boolean isSelected;

        /**
         * Because the action is Serializable, this object is written along with it. Its class must
         * also be Serializable, or writing the action throws NotSerializableException.
         */
        private ActionWebpModel actionWebpModel;//动作webp信息


        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionDuration(int actionDuration) {
            this.actionDuration = actionDuration;
        }

        public void setActionRepeat(int actionRepeat) {
            this.actionRepeat = actionRepeat;
        }

        public void setCapacityType(String capacityType) {
            this.capacityType = capacityType;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setSideName(String sideName) {
            this.sideName = sideName;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        public String getActionCover() {
            return actionCover;
        }

        public String getActionId() {
            return actionId;
        }

        public int getActionDuration() {
            return actionDuration;
        }

        public int getActionRepeat() {
            return actionRepeat;
        }

        public String getCapacityType() {
            return capacityType;
        }

        public String getShortName() {
            return shortName;
        }

        public String getSideName() {
            return sideName;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }

    /**
     * 训练课程 - 【课程】- 【分段数据】 - 【能力指标】
     */
    public static class TrainPhasesCapacityModel implements Serializable{

        private static final long serialVersionUID = -6016555267822185297L;

        /**
         * Current values for a phase's training settings, each paired below with a min and a max
         * bound.
         */
        private String capacityType;
        private String trainingMethod;
        private int actionDuration;
        private int actionRestDuration;
        private int actionRepeat;
        private int containRounds;
        private int intermission;
        /**
         * A plain flag: setting actionRepeat does not consult it.
         */
        private boolean supportRepeat;

        /**
         * The bounds are only stored, and no setter clamps a current value to them. With
         * minActionDuration 10 and maxActionDuration 60, setActionDuration(90) still stores 90, so
         * range checks belong to the caller. Bounds missing from the data both read 0.
         */
        private int minActionDuration;
        private int maxActionDuration;
        private int minActionRestDuration;
        private int maxActionRestDuration;
        private int minActionRepeat;
        private int maxActionRepeat;
        private int minContainRounds;
        private int maxContainRounds;
        private int minIntermission;
        private int maxIntermission;

        /**
         * Options for the training method. trainingMethod above is a separate string, and nothing
         * here ties it to whichever item has isSelected set.
         */
        private ArrayList<TrainingMethodModel> trainingMethodItems;


        public void setCapacityType(String capacityType) {
            this.capacityType = capacityType;
        }

        public void setTrainingMethod(String trainingMethod) {
            this.trainingMethod = trainingMethod;
        }

        public void setActionDuration(int actionDuration) {
            this.actionDuration = actionDuration;
        }

        public void setActionRestDuration(int actionRestDuration) {
            this.actionRestDuration = actionRestDuration;
        }

        public void setActionRepeat(int actionRepeat) {
            this.actionRepeat = actionRepeat;
        }

        public void setContainRounds(int containRounds) {
            this.containRounds = containRounds;
        }

        public void setIntermission(int intermission) {
            this.intermission = intermission;
        }

        public void setSupportRepeat(boolean supportRepeat) {
            this.supportRepeat = supportRepeat;
        }

        public void setMinActionDuration(int minActionDuration) {
            this.minActionDuration = minActionDuration;
        }

        public void setMaxActionDuration(int maxActionDuration) {
            this.maxActionDuration = maxActionDuration;
        }

        public void setMinActionRestDuration(int minActionRestDuration) {
            this.minActionRestDuration = minActionRestDuration;
        }

        public void setMaxActionRestDuration(int maxActionRestDuration) {
            this.maxActionRestDuration = maxActionRestDuration;
        }

        public void setMinActionRepeat(int minActionRepeat) {
            this.minActionRepeat = minActionRepeat;
        }

        public void setMaxActionRepeat(int maxActionRepeat) {
            this.maxActionRepeat = maxActionRepeat;
        }

        public void setMinContainRounds(int minContainRounds) {
            this.minContainRounds = minContainRounds;
        }

        public void setMaxContainRounds(int maxContainRounds) {
            this.maxContainRounds = maxContainRounds;
        }

        public void setMinIntermission(int minIntermission) {
            this.minIntermission = minIntermission;
        }

        public void setMaxIntermission(int maxIntermission) {
            this.maxIntermission = maxIntermission;
        }

        public void setTrainingMethodItems(ArrayList<TrainingMethodModel> trainingMethodItems) {
            this.trainingMethodItems = trainingMethodItems;
        }

        public String getCapacityType() {
            return capacityType;
        }

        public String getTrainingMethod() {
            return trainingMethod;
        }

        public int getActionDuration() {
            return actionDuration;
        }

        public int getActionRestDuration() {
            return actionRestDuration;
        }

        public int getActionRepeat() {
            return actionRepeat;
        }

        public int getContainRounds() {
            return containRounds;
        }

        public int getIntermission() {
            return intermission;
        }

        public boolean getSupportRepeat() {
            return supportRepeat;
        }

        public int getMinActionDuration() {
            return minActionDuration;
        }

        public int getMaxActionDuration() {
            return maxActionDuration;
        }

        public int getMinActionRestDuration() {
            return minActionRestDuration;
        }

        public int getMaxActionRestDuration() {
            return maxActionRestDuration;
        }

        public int getMinActionRepeat() {
            return minActionRepeat;
        }

        public int getMaxActionRepeat() {
            return maxActionRepeat;
        }

        public int getMinContainRounds() {
            return minContainRounds;
        }

        public int getMaxContainRounds() {
            return maxContainRounds;
        }

        public int getMinIntermission() {
            return minIntermission;
        }

        public int getMaxIntermission() {
            return maxIntermission;
        }

        /**
         * Returns the stored list itself, so marking an item through it changes this capacity
         * object.
         */
        public ArrayList<TrainingMethodModel> getTrainingMethodItems() {
            return trainingMethodItems;
        }
    }

    /**
     * 训练课程 - 【课程】- 【分段数据】 - 【能力指标】 - 【训练方式】
     */
    public static class TrainingMethodModel implements Serializable{

        private static final long serialVersionUID = 2005586063362833199L;

        /**
         * One selectable training method with an id, a description and a selection flag. Nothing
         * here stops several items in a list from being marked at once, so a caller wanting a
         * single choice clears the others.
         */
        private String desc;
        private boolean isSelected;
        private String id;

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Writes isSelected. For Gson, the JSON key for this flag is the field name isSelected,
         * not selected.
         */
        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
