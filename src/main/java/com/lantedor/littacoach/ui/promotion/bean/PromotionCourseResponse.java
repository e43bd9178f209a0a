/*
 * Models a course payload as a tree of plain data holders with no logic. The outer response
 * carries one CourseData, which holds the course's scalar details plus three lists:
 * ActionInfoModel entries, CoursePhase entries that each nest a PlanAction list, and UserPhase
 * entries that each nest two ActionSummary lists. Each nested type is a static class, so it can be
 * created and filled without an outer instance. Nothing here validates, derives or cross-checks
 * values, and the getters return exactly what was stored.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * Adds one CourseData payload to the members BaseResponse provides; data stays null until setData
 * assigns it.
 */
public class PromotionCourseResponse extends BaseResponse {
    private CourseData data;

    /**
     * Holds one course's details. Every field is a wrapper or reference type, so each one can tell
     * absent (null) from a real value such as 0 or false. A caller that unboxes, for example int m
     * = getCourseMinutes() while the field is null, gets a NullPointerException.
     */
    public static class CourseData {

        /**
         * Typed as Object, so the runtime class depends on what was stored, and reading it needs
         * an instanceof check before any cast. The same holds for every other Object field in this
         * file.
         */
        private Object coachId;
        private String contextId;
        private Integer courseActions;
        private String courseCover;
        private String courseCutCover;
        private Integer courseIdent;
        private String courseIntro;
        /**
         * Calories and minutes are separate counts, and nothing here derives one from another.
         * courseMinutes and trainingMinutes further down are also independent fields, so updating
         * one never changes the other.
         */
        private Integer courseKcal;
        private Integer courseMinutes;
        private String courseName;
        private Integer courseType;
        private String creatorHeadImg;
        private String creatorName;
        private Integer creatorUserId;
        private Object customActionNum;
        /**
         * Boolean flags like this one have three values: true, false or null. Test them with
         * Boolean.TRUE.equals(x) so that a null reads as false instead of throwing on unboxing.
         */
        private Boolean fastStrengthChoose;
        /**
         * The field keeps the is prefix, but its accessors getFavorite and setFavorite drop it.
         * Bean-style tooling therefore sees a property called favorite, while field-based mapping
         * sees isFavorite.
         */
        private Boolean isFavorite;
        private Object followTrainingNum;
        private Boolean havePlanRights;
        private Boolean haveRights;
        private String instruments;
        private Object isCarefulChoose;
        private Object isDeleted;
        private String mediaId;
        private String mediaUrl;
        private Boolean prepareModeChoose;
        private Integer priceType;
        /**
         * The price is kept as text, not as a number, so it must be parsed before any arithmetic
         * or comparison, and it is null when absent.
         */
        private String salePriceYuan;
        private String sharePath;
        private String skuId;
        private Boolean supportEdit;
        private Object tenantId;
        private Object togetherCourseRoomId;
        private Object togetherCourseUserId;
        private Object totalActionNum;
        private Integer trainingMinutes;
        private String trainingParts;
        private String trainingPartsName;
        /**
         * The three lists below model the course's structure at different levels. Nothing here
         * keeps them consistent with each other or with counts such as courseActions, so each has
         * to be treated as its own source.
         */
        private List<ActionInfoModel> actionInfoModelList;
        private Integer actionPlanId;
        /**
         * phases and userCoursePhases use different element types, CoursePhase and UserPhase.
         * Neither type extends the other, so converting between them has to be done field by
         * field.
         */
        private List<CoursePhase> phases;
        private List<UserPhase> userCoursePhases;
        /**
         * This is the only public field in CourseData and the only one with no getter or setter,
         * so callers read and assign it directly.
         */
        public String douYinCarUrl;

        /**
         * Returns the list instance held in the field, so adding or removing entries through it
         * changes this object's data. Copy it first if the caller needs a private snapshot.
         */
        public List<ActionInfoModel> getActionInfoModelList() {
            return actionInfoModelList;
        }

        public Integer getActionPlanId() {
            return actionPlanId;
        }

        public Object getCoachId() {
            return coachId;
        }

        public String getContextId() {
            return contextId;
        }

        public Integer getCourseActions() {
            return courseActions;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getCourseCutCover() {
            return courseCutCover;
        }

        /**
         * courseIdent and courseType are plain Integers with no mapping to named values in this
         * file. Compare them with equals, not ==, because == compares Integer references and only
         * happens to work for small cached values.
         */
        public Integer getCourseIdent() {
            return courseIdent;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public Integer getCourseKcal() {
            return courseKcal;
        }

        public Integer getCourseMinutes() {
            return courseMinutes;
        }

        public String getCourseName() {
            return courseName;
        }

        public Integer getCourseType() {
            return courseType;
        }

        public String getCreatorHeadImg() {
            return creatorHeadImg;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public Integer getCreatorUserId() {
            return creatorUserId;
        }

        public Object getCustomActionNum() {
            return customActionNum;
        }

        public Boolean getFastStrengthChoose() {
            return fastStrengthChoose;
        }

        /**
         * Reads the isFavorite field and may return null when the payload omitted it.
         */
        public Boolean getFavorite() {
            return isFavorite;
        }

        public Object getFollowTrainingNum() {
            return followTrainingNum;
        }

        public Boolean getHavePlanRights() {
            return havePlanRights;
        }

        public Boolean getHaveRights() {
            return haveRights;
        }

        public String getInstruments() {
            return instruments;
        }

        public Object getIsCarefulChoose() {
            return isCarefulChoose;
        }

        public Object getIsDeleted() {
            return isDeleted;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        /**
         * Returns the stored CoursePhase list, or null if none was set. An empty list and null are
         * different states, so callers should check for both.
         */
        public List<CoursePhase> getPhases() {
            return phases;
        }

        public Boolean getPrepareModeChoose() {
            return prepareModeChoose;
        }

        public Integer getPriceType() {
            return priceType;
        }

        public String getSalePriceYuan() {
            return salePriceYuan;
        }

        public String getSharePath() {
            return sharePath;
        }

        public String getSkuId() {
            return skuId;
        }

        public Boolean getSupportEdit() {
            return supportEdit;
        }

        public Object getTenantId() {
            return tenantId;
        }

        public Object getTogetherCourseRoomId() {
            return togetherCourseRoomId;
        }

        public Object getTogetherCourseUserId() {
            return togetherCourseUserId;
        }

        public Object getTotalActionNum() {
            return totalActionNum;
        }

        public Integer getTrainingMinutes() {
            return trainingMinutes;
        }

        public String getTrainingParts() {
            return trainingParts;
        }

        public String getTrainingPartsName() {
            return trainingPartsName;
        }

        /**
         * Returns the stored UserPhase list. Each entry carries its own ActionSummary lists, so
         * edits made at any depth show up through this reference.
         */
        public List<UserPhase> getUserCoursePhases() {
            return userCoursePhases;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * are visible here. Passing null clears the field.
         */
        public void setActionInfoModelList(List<ActionInfoModel> actionInfoModelList) {
            this.actionInfoModelList = actionInfoModelList;
        }

        public void setActionPlanId(Integer actionPlanId) {
            this.actionPlanId = actionPlanId;
        }

        public void setCoachId(Object coachId) {
            this.coachId = coachId;
        }

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public void setCourseActions(Integer courseActions) {
            this.courseActions = courseActions;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public void setCourseCutCover(String courseCutCover) {
            this.courseCutCover = courseCutCover;
        }

        public void setCourseIdent(Integer courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseIntro(String courseIntro) {
            this.courseIntro = courseIntro;
        }

        public void setCourseKcal(Integer courseKcal) {
            this.courseKcal = courseKcal;
        }

        public void setCourseMinutes(Integer courseMinutes) {
            this.courseMinutes = courseMinutes;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseType(Integer courseType) {
            this.courseType = courseType;
        }

        public void setCreatorHeadImg(String creatorHeadImg) {
            this.creatorHeadImg = creatorHeadImg;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setCreatorUserId(Integer creatorUserId) {
            this.creatorUserId = creatorUserId;
        }

        public void setCustomActionNum(Object customActionNum) {
            this.customActionNum = customActionNum;
        }

        public void setFastStrengthChoose(Boolean fastStrengthChoose) {
            this.fastStrengthChoose = fastStrengthChoose;
        }

        /**
         * Assigns through the bare field name because the parameter is named favorite, not
         * isFavorite, so there is no shadowing to resolve with this.
         */
        public void setFavorite(Boolean favorite) {
            isFavorite = favorite;
        }

        public void setFollowTrainingNum(Object followTrainingNum) {
            this.followTrainingNum = followTrainingNum;
        }

        public void setHavePlanRights(Boolean havePlanRights) {
            this.havePlanRights = havePlanRights;
        }

        public void setHaveRights(Boolean haveRights) {
            this.haveRights = haveRights;
        }

        public void setInstruments(String instruments) {
            this.instruments = instruments;
        }

        public void setIsCarefulChoose(Object isCarefulChoose) {
            this.isCarefulChoose = isCarefulChoose;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        /**
         * Replaces the whole phase list; it does not merge with or touch userCoursePhases.
         */
        public void setPhases(List<CoursePhase> phases) {
            this.phases = phases;
        }

        public void setPrepareModeChoose(Boolean prepareModeChoose) {
            this.prepareModeChoose = prepareModeChoose;
        }

        public void setPriceType(Integer priceType) {
            this.priceType = priceType;
        }

        public void setSalePriceYuan(String salePriceYuan) {
            this.salePriceYuan = salePriceYuan;
        }

        public void setSharePath(String sharePath) {
            this.sharePath = sharePath;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSupportEdit(Boolean supportEdit) {
            this.supportEdit = supportEdit;
        }

        public void setTenantId(Object tenantId) {
            this.tenantId = tenantId;
        }

        public void setTogetherCourseRoomId(Object togetherCourseRoomId) {
            this.togetherCourseRoomId = togetherCourseRoomId;
        }

        public void setTogetherCourseUserId(Object togetherCourseUserId) {
            this.togetherCourseUserId = togetherCourseUserId;
        }

        public void setTotalActionNum(Object totalActionNum) {
            this.totalActionNum = totalActionNum;
        }

        public void setTrainingMinutes(Integer trainingMinutes) {
            this.trainingMinutes = trainingMinutes;
        }

        public void setTrainingParts(String trainingParts) {
            this.trainingParts = trainingParts;
        }

        public void setTrainingPartsName(String trainingPartsName) {
            this.trainingPartsName = trainingPartsName;
        }

        /**
         * Like the other list setters, it keeps the reference as given, so the same list may end
         * up shared by several CourseData objects.
         */
        public void setUserCoursePhases(List<UserPhase> userCoursePhases) {
            this.userCoursePhases = userCoursePhases;
        }


    }

    /**
     * Per-action summary used as the element type of both UserPhase lists. It holds one
     * ActionWebpModel reference and keeps durations as nullable Integers.
     */
    public static class ActionSummary {

        private String actionCover;
        private String actionCoverThumbNail;
        /**
         * actionDuration and afterRestSeconds are separate fields, and no total is derived here. A
         * caller that unboxes either one while it is null, for example int rest =
         * getAfterRestSeconds(), throws NullPointerException.
         */
        private Integer actionDuration;
        private Integer actionId;
        private String actionName;
        /**
         * actionSeqId is only stored. The class neither sorts by it nor checks it for duplicates,
         * so list order and this value can disagree.
         */
        private Integer actionSeqId;
        private String actionVolumePlus;
        /**
         * A single nested object, not a list, and null when the payload had none.
         */
        private ActionWebpModel actionWebpModel;
        private Integer afterRestSeconds;

        public String getActionCover() {
            return actionCover;
        }

        public String getActionCoverThumbNail() {
            return actionCoverThumbNail;
        }

        public Integer getActionDuration() {
            return actionDuration;
        }

        public Integer getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public Integer getActionSeqId() {
            return actionSeqId;
        }

        public String getActionVolumePlus() {
            return actionVolumePlus;
        }

        /**
         * Returns the same instance the field holds, so changes made through it affect this
         * summary.
         */
        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public Integer getAfterRestSeconds() {
            return afterRestSeconds;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionCoverThumbNail(String actionCoverThumbNail) {
            this.actionCoverThumbNail = actionCoverThumbNail;
        }

        public void setActionDuration(Integer actionDuration) {
            this.actionDuration = actionDuration;
        }

        public void setActionId(Integer actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setActionSeqId(Integer actionSeqId) {
            this.actionSeqId = actionSeqId;
        }

        public void setActionVolumePlus(String actionVolumePlus) {
            this.actionVolumePlus = actionVolumePlus;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        public void setAfterRestSeconds(Integer afterRestSeconds) {
            this.afterRestSeconds = afterRestSeconds;
        }
    }

    /**
     * Descriptive entry for one action, used as the element type of
     * CourseData.actionInfoModelList. Its actionUrl is an Object while its cover fields are
     * Strings, so only the cover fields can be used as text without a type check.
     */
    public static class ActionInfoModel {
        private String actionCover;
        private String actionCoverThumbNail;
        private String actionDesc;
        private String actionGroup;
        private Integer actionId;
        private Object actionUrl;
        /**
         * The field is named isNewAction, but its accessors are getNewAction and setNewAction. As
         * with isFavorite, the property name seen through the accessors lacks the is prefix.
         */
        private Boolean isNewAction;
        private String shortName;

        public String getActionCover() {
            return actionCover;
        }

        public String getActionCoverThumbNail() {
            return actionCoverThumbNail;
        }

        public String getActionDesc() {
            return actionDesc;
        }

        public String getActionGroup() {
            return actionGroup;
        }

        /**
         * Integer id; comparing two of them with == compares references, so use equals or
         * Objects.equals, which also handles null.
         */
        public Integer getActionId() {
            return actionId;
        }

        public Object getActionUrl() {
            return actionUrl;
        }

        public Boolean getNewAction() {
            return isNewAction;
        }

        public String getShortName() {
            return shortName;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionCoverThumbNail(String actionCoverThumbNail) {
            this.actionCoverThumbNail = actionCoverThumbNail;
        }

        public void setActionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
        }

        public void setActionGroup(String actionGroup) {
            this.actionGroup = actionGroup;
        }

        public void setActionId(Integer actionId) {
            this.actionId = actionId;
        }

        public void setActionUrl(Object actionUrl) {
            this.actionUrl = actionUrl;
        }

        /**
         * Assigns without this because the parameter name newAction differs from the field name.
         */
        public void setNewAction(Boolean newAction) {
            isNewAction = newAction;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }

    /**
     * One phase of the course plan, used as the element type of CourseData.phases. Each phase
     * nests its own PlanAction list in baseHealthPlanSnapshots.
     */
    public static class CoursePhase {


        /**
         * actInfos is an untyped Object, unlike the typed PlanAction list below, and nothing in
         * this class converts it.
         */
        private Object actInfos;
        private Integer actPlanPhaseRelId;
        /**
         * actionDuration, actionRepeat and phaseInterval are independent Integers, and no phase
         * total is derived from them in this class.
         */
        private Integer actionDuration;
        private Integer actionRepeat;
        private List<PlanAction> baseHealthPlanSnapshots;
        private String capacityType;
        private Integer id;
        private Integer phaseInterval;
        private String phaseName;
        private Integer phaseType;
        private String trainingMethod;
        /**
         * This field is an Integer here, but PlanAction declares a field of the same name as
         * Object. Copying a value from a PlanAction into this field therefore needs a cast.
         */
        private Integer trainingPhasePriority;

        public Object getActInfos() {
            return actInfos;
        }

        public Integer getActPlanPhaseRelId() {
            return actPlanPhaseRelId;
        }

        public Integer getActionDuration() {
            return actionDuration;
        }

        public Integer getActionRepeat() {
            return actionRepeat;
        }

        /**
         * Returns the stored PlanAction list itself rather than a copy, and null when absent.
         */
        public List<PlanAction> getBaseHealthPlanSnapshots() {
            return baseHealthPlanSnapshots;
        }

        public String getCapacityType() {
            return capacityType;
        }

        public Integer getId() {
            return id;
        }

        public Integer getPhaseInterval() {
            return phaseInterval;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public Integer getPhaseType() {
            return phaseType;
        }

        public String getTrainingMethod() {
            return trainingMethod;
        }

        public Integer getTrainingPhasePriority() {
            return trainingPhasePriority;
        }

        public void setActInfos(Object actInfos) {
            this.actInfos = actInfos;
        }

        public void setActPlanPhaseRelId(Integer actPlanPhaseRelId) {
            this.actPlanPhaseRelId = actPlanPhaseRelId;
        }

        public void setActionDuration(Integer actionDuration) {
            this.actionDuration = actionDuration;
        }

        public void setActionRepeat(Integer actionRepeat) {
            this.actionRepeat = actionRepeat;
        }

        /**
         * Stores the list reference as given; passing null clears it.
         */
        public void setBaseHealthPlanSnapshots(List<PlanAction> baseHealthPlanSnapshots) {
            this.baseHealthPlanSnapshots = baseHealthPlanSnapshots;
        }

        public void setCapacityType(String capacityType) {
            this.capacityType = capacityType;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPhaseInterval(Integer phaseInterval) {
            this.phaseInterval = phaseInterval;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }

        public void setPhaseType(Integer phaseType) {
            this.phaseType = phaseType;
        }

        public void setTrainingMethod(String trainingMethod) {
            this.trainingMethod = trainingMethod;
        }

        public void setTrainingPhasePriority(Integer trainingPhasePriority) {
            this.trainingPhasePriority = trainingPhasePriority;
        }


    }

    /**
     * One planned action inside a CoursePhase's baseHealthPlanSnapshots list, mixing typed Integer
     * and String fields with many untyped Object fields.
     */
    public static class PlanAction {


        private String actionCover;
        private String actionCoverThumbNail;
        /**
         * actionGroup (Object) and actionGroups (Integer) are separate fields whose names differ
         * only by a trailing s. Setting one leaves the other unchanged.
         */
        private Object actionGroup;
        private Integer actionGroups;
        private Integer actionId;
        private Object actionLoad;
        private String actionName;
        /**
         * actionPlanId is an Object here, while CourseData declares an Integer of the same name,
         * so moving a value between them needs a type check.
         */
        private Object actionPlanId;

        public String getActionCover() {
            return actionCover;
        }

        public String getActionCoverThumbNail() {
            return actionCoverThumbNail;
        }

        public Object getActionGroup() {
            return actionGroup;
        }

        public Integer getActionGroups() {
            return actionGroups;
        }

        public Integer getActionId() {
            return actionId;
        }

        public Object getActionLoad() {
            return actionLoad;
        }

        public String getActionName() {
            return actionName;
        }

        public Object getActionPlanId() {
            return actionPlanId;
        }

        public Integer getActionSeqId() {
            return actionSeqId;
        }

        public Integer getActionSeqPriority() {
            return actionSeqPriority;
        }

        public Integer getAfterRestDuration() {
            return afterRestDuration;
        }

        public Object getCourseId() {
            return courseId;
        }

        public Integer getDuration() {
            return duration;
        }

        public Object getEncourage() {
            return encourage;
        }

        public Object getHealthPlanTemplateId() {
            return healthPlanTemplateId;
        }

        public Integer getId() {
            return id;
        }

        public Object getIntermission() {
            return intermission;
        }

        public Object getIntroduction() {
            return introduction;
        }

        public Object getKeypoint() {
            return keypoint;
        }

        public Object getRepeatTimes() {
            return repeatTimes;
        }

        public String getShortName() {
            return shortName;
        }

        public Object getTrainingPhaseId() {
            return trainingPhaseId;
        }

        public Object getTrainingPhaseName() {
            return trainingPhaseName;
        }

        /**
         * Returns Object, not Integer as CoursePhase.getTrainingPhasePriority does, so callers
         * comparing priorities across the two types must cast or convert.
         */
        public Object getTrainingPhasePriority() {
            return trainingPhasePriority;
        }

        public Object getTrainingTargetId() {
            return trainingTargetId;
        }

        /**
         * The fields from here down are read by the getters above; Java resolves members
         * regardless of declaration order, so the split layout has no effect on behaviour.
         */
        private Integer actionSeqId;
        private Integer actionSeqPriority;
        private Integer afterRestDuration;
        private Object courseId;
        /**
         * duration and afterRestDuration are distinct Integers, and nothing in this class adds or
         * checks them.
         */
        private Integer duration;
        private Object encourage;
        private Object healthPlanTemplateId;
        private Integer id;
        private Object intermission;
        private Object introduction;
        private Object keypoint;
        private Object repeatTimes;
        private String shortName;
        private Object trainingPhaseId;
        private Object trainingPhaseName;
        private Object trainingPhasePriority;
        private Object trainingTargetId;

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionCoverThumbNail(String actionCoverThumbNail) {
            this.actionCoverThumbNail = actionCoverThumbNail;
        }

        public void setActionGroup(Object actionGroup) {
            this.actionGroup = actionGroup;
        }

        public void setActionGroups(Integer actionGroups) {
            this.actionGroups = actionGroups;
        }

        public void setActionId(Integer actionId) {
            this.actionId = actionId;
        }

        public void setActionLoad(Object actionLoad) {
            this.actionLoad = actionLoad;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setActionPlanId(Object actionPlanId) {
            this.actionPlanId = actionPlanId;
        }

        public void setActionSeqId(Integer actionSeqId) {
            this.actionSeqId = actionSeqId;
        }

        public void setActionSeqPriority(Integer actionSeqPriority) {
            this.actionSeqPriority = actionSeqPriority;
        }

        public void setAfterRestDuration(Integer afterRestDuration) {
            this.afterRestDuration = afterRestDuration;
        }

        public void setCourseId(Object courseId) {
            this.courseId = courseId;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setEncourage(Object encourage) {
            this.encourage = encourage;
        }

        public void setHealthPlanTemplateId(Object healthPlanTemplateId) {
            this.healthPlanTemplateId = healthPlanTemplateId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIntermission(Object intermission) {
            this.intermission = intermission;
        }

        public void setIntroduction(Object introduction) {
            this.introduction = introduction;
        }

        public void setKeypoint(Object keypoint) {
            this.keypoint = keypoint;
        }

        public void setRepeatTimes(Object repeatTimes) {
            this.repeatTimes = repeatTimes;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTrainingPhaseId(Object trainingPhaseId) {
            this.trainingPhaseId = trainingPhaseId;
        }

        public void setTrainingPhaseName(Object trainingPhaseName) {
            this.trainingPhaseName = trainingPhaseName;
        }

        public void setTrainingPhasePriority(Object trainingPhasePriority) {
            this.trainingPhasePriority = trainingPhasePriority;
        }

        public void setTrainingTargetId(Object trainingTargetId) {
            this.trainingTargetId = trainingTargetId;
        }
    }

    /**
     * Per-user view of one phase, used as the element type of CourseData.userCoursePhases. It
     * holds two ActionSummary lists and the phase's counts.
     */
    public static class UserPhase {
        private static final long serialVersionUID = -627828135037690030L;

        private Integer actionsNum;
        private Integer phaseId;
        private Integer phaseIntervalSeconds;
        private String phaseName;
        private Integer phaseOrder;
        private String phaseTrainingMethodDescPlus;
        private Integer phaseType;
        private Integer rounds;
        private SpecialPlanListRsp.TrainPhasesCapacityModel capacity;
        /**
         * This is the only primitive instance field in UserPhase, so it starts false and can never
         * be null, unlike its boxed neighbours.
         */
        private boolean isFirstPowerPhase = false;
        /**
         * actionList and actions have the same element type but are kept separately. Their setters
         * are independent, so one can be null while the other is filled.
         */
        private List<ActionSummary> actionList;
        private List<ActionSummary> actions;
        private String phaseDesc;

        /**
         * Returns the stored list itself; getActions reads the other ActionSummary list.
         */
        public List<ActionSummary> getActionList() {
            return actionList;
        }

        public List<ActionSummary> getActions() {
            return actions;
        }


        /**
         * actionsNum is stored as given and is not computed from either list, so it can differ
         * from their sizes.
         */
        public Integer getActionsNum() {
            return actionsNum;
        }

        public Integer getPhaseId() {
            return phaseId;
        }

        /**
         * phaseIntervalSeconds, phaseOrder and rounds are nullable Integers returned unchanged,
         * and unboxing a null one throws NullPointerException.
         */
        public Integer getPhaseIntervalSeconds() {
            return phaseIntervalSeconds;
        }

        public String getPhaseName() {
            return phaseName;
        }

        public Integer getPhaseOrder() {
            return phaseOrder;
        }

        public String getPhaseTrainingMethodDescPlus() {
            return phaseTrainingMethodDescPlus;
        }

        public Integer getPhaseType() {
            return phaseType;
        }

        public Integer getRounds() {
            return rounds;
        }

        /**
         * Stores the list reference without copying and does not touch the actions list.
         */
        public void setActionList(List<ActionSummary> actionList) {
            this.actionList = actionList;
        }

        public void setActions(List<ActionSummary> actions) {
            this.actions = actions;
        }

        public void setActionsNum(Integer actionsNum) {
            this.actionsNum = actionsNum;
        }

        public void setPhaseId(Integer phaseId) {
            this.phaseId = phaseId;
        }

        public void setPhaseIntervalSeconds(Integer phaseIntervalSeconds) {
            this.phaseIntervalSeconds = phaseIntervalSeconds;
        }

        public void setPhaseName(String phaseName) {
            this.phaseName = phaseName;
        }

        public void setPhaseOrder(Integer phaseOrder) {
            this.phaseOrder = phaseOrder;
        }

        public void setPhaseTrainingMethodDescPlus(String phaseTrainingMethodDescPlus) {
            this.phaseTrainingMethodDescPlus = phaseTrainingMethodDescPlus;
        }

        public void setPhaseType(Integer phaseType) {
            this.phaseType = phaseType;
        }

        public void setRounds(Integer rounds) {
            this.rounds = rounds;
        }

    }
    /**
     * Returns the payload reference held by this response, so callers should null-check it before
     * reaching into the course fields.
     */
    public CourseData getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference and leaves the previous CourseData unmodified.
     */
    public void setData(CourseData data) {
        this.data = data;
    }
}
