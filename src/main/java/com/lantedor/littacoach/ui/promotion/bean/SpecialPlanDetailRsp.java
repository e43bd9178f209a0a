/*
 * Describes one plan in detail across three classes. PlanInfoModel holds a course limit, a
 * platform flag and the plan itself; PlanDetailModel holds the plan's metadata and its course
 * list; PlanCourseModel describes each course. PlanDetailModel is the only class with logic:
 * getCanDelete and getCanEdit derive permissions from two empower flags, and each returns true
 * when isEmpowerPlan is null. Wrapper types are used throughout, so every numeric or boolean field
 * may be null, and several fields are typed Object, which leaves callers to test the runtime type
 * before use.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class SpecialPlanDetailRsp extends BaseResponse {
    private PlanInfoModel data;

    public PlanInfoModel getData() {
        return data;
    }

    public void setData(PlanInfoModel data) {
        this.data = data;
    }

    public static class PlanInfoModel {
        /**
         * This is an Integer rather than an int, so an absent value stays null instead of reading
         * 0. Unboxing it without a null check throws NullPointerException.
         */
        private Integer maxCourseNum;
        /**
         * The field is named isPlatform, but its accessors are getPlatform and setPlatform, so the
         * bean property is platform. Tools that map by field name and tools that map by accessor
         * therefore see different names.
         */
        private Boolean isPlatform;
        private PlanDetailModel specialPlan;

        public Integer getMaxCourseNum() {
            return maxCourseNum;
        }

        public Boolean getPlatform() {
            return isPlatform;
        }

        public PlanDetailModel getSpecialPlan() {
            return specialPlan;
        }

        public void setMaxCourseNum(Integer maxCourseNum) {
            this.maxCourseNum = maxCourseNum;
        }

        public void setPlatform(Boolean platform) {
            isPlatform = platform;
        }

        public void setSpecialPlan(PlanDetailModel specialPlan) {
            this.specialPlan = specialPlan;
        }
    }

    public static class PlanDetailModel {
        private Integer coachId;
        /**
         * courseCount, isCarefulChoose, planPosterBgUrl, priceType, salePriceYuan and skuId are
         * declared as Object, so their getters carry no type. A caller must test with instanceof
         * or cast, and the runtime class depends on whatever filled the field.
         */
        private Object courseCount;
        /**
         * Null until set. getCourseInfos hands out the stored list itself, so edits made through
         * it change this plan.
         */
        private List<PlanCourseModel> courseInfos;
        private String creatorHeadImg;
        private String creatorName;
        /**
         * This is the only public field in these classes and the only one without a getter or
         * setter, so it is read and written directly.
         */
        public String douYinCarLink;
        private String empowerDueTimeDesc;
        /**
         * The field isEmpowerPlan pairs with getEmpowerPlan and setEmpowerPlan, so its bean
         * property name is empowerPlan. Together with empowerPlanOverDue, it drives both
         * getCanDelete and getCanEdit.
         */
        private Boolean isEmpowerPlan;
        private String empowerPlanJumpMiniPath;
        private Boolean empowerPlanOverDue;
        /**
         * havePlanRights is read by neither permission getter; getCanDelete and getCanEdit depend
         * only on the two empower fields.
         */
        private Boolean havePlanRights;
        private Integer id;
        private Object isCarefulChoose;
        private String mediaUrl;
        private String miniPath;
        private String planCover;
        private String planIntro;
        private String planName;
        private Object planPosterBgUrl;
        private Object priceType;
        private Object salePriceYuan;
        private Object skuId;
        private Integer userId;

        // An empowered plan that has not expired yet cannot be deleted
        public Boolean getCanDelete() {
            // A null isEmpowerPlan gives true at once. Otherwise the nested ternary parses as
            // isEmpowerPlan && !empowerPlanOverDue ? false : true, and && skips reading
            // empowerPlanOverDue when isEmpowerPlan is false. Traced: isEmpowerPlan false gives
            // true; true with overdue false gives false; true with overdue true gives true.
            return isEmpowerPlan == null ? true : isEmpowerPlan && !empowerPlanOverDue ? false : true;
        }

        // An empowered plan that has expired cannot be edited
        public Boolean getCanEdit() {
            // A null isEmpowerPlan gives true. For false, && stops at once and the result is true.
            // For true, !isEmpowerPlan is false, so the condition reduces to empowerPlanOverDue:
            // overdue true gives false and overdue false gives true. So for an empowered plan the
            // two getters always give opposite results: a live plan can be edited but not deleted,
            // and an expired plan can be deleted but not edited.
            return isEmpowerPlan == null ? true : isEmpowerPlan && (!isEmpowerPlan || empowerPlanOverDue) ? false : true;
        }

        public Integer getCoachId() {
            return coachId;
        }

        public Object getCourseCount() {
            return courseCount;
        }

        public List<PlanCourseModel> getCourseInfos() {
            return courseInfos;
        }

        public String getCreatorHeadImg() {
            return creatorHeadImg;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getEmpowerDueTimeDesc() {
            return empowerDueTimeDesc;
        }

        public Boolean getEmpowerPlan() {
            return isEmpowerPlan;
        }

        public String getEmpowerPlanJumpMiniPath() {
            return empowerPlanJumpMiniPath;
        }

        public Boolean getEmpowerPlanOverDue() {
            return empowerPlanOverDue;
        }

        public Boolean getHavePlanRights() {
            return havePlanRights;
        }

        public Integer getId() {
            return id;
        }

        public Object getIsCarefulChoose() {
            return isCarefulChoose;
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

        public Object getPlanPosterBgUrl() {
            return planPosterBgUrl;
        }

        public Object getPriceType() {
            return priceType;
        }

        public Object getSalePriceYuan() {
            return salePriceYuan;
        }

        public Object getSkuId() {
            return skuId;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setCoachId(Integer coachId) {
            this.coachId = coachId;
        }

        public void setCourseCount(Object courseCount) {
            this.courseCount = courseCount;
        }

        public void setCourseInfos(List<PlanCourseModel> courseInfos) {
            this.courseInfos = courseInfos;
        }

        public void setCreatorHeadImg(String creatorHeadImg) {
            this.creatorHeadImg = creatorHeadImg;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setEmpowerDueTimeDesc(String empowerDueTimeDesc) {
            this.empowerDueTimeDesc = empowerDueTimeDesc;
        }

        public void setEmpowerPlan(Boolean empowerPlan) {
            isEmpowerPlan = empowerPlan;
        }

        public void setEmpowerPlanJumpMiniPath(String empowerPlanJumpMiniPath) {
            this.empowerPlanJumpMiniPath = empowerPlanJumpMiniPath;
        }

        public void setEmpowerPlanOverDue(Boolean empowerPlanOverDue) {
            this.empowerPlanOverDue = empowerPlanOverDue;
        }

        public void setHavePlanRights(Boolean havePlanRights) {
            this.havePlanRights = havePlanRights;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsCarefulChoose(Object isCarefulChoose) {
            this.isCarefulChoose = isCarefulChoose;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public void setMiniPath(String miniPath) {
            this.miniPath = miniPath;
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

        public void setPlanPosterBgUrl(Object planPosterBgUrl) {
            this.planPosterBgUrl = planPosterBgUrl;
        }

        public void setPriceType(Object priceType) {
            this.priceType = priceType;
        }

        public void setSalePriceYuan(Object salePriceYuan) {
            this.salePriceYuan = salePriceYuan;
        }

        public void setSkuId(Object skuId) {
            this.skuId = skuId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }

    /**
     * Every field is a wrapper or an Object, so a course built from partial data leaves the
     * missing fields null rather than zero or false.
     */
    public static class PlanCourseModel {
        private Integer actionPlanId;
        private Integer courseActions;
        private String courseCover;
        private Integer courseIdent;
        /**
         * courseMinAndActionDesc is kept as its own String next to courseMinutes and
         * courseActions. Nothing here builds it from those two numbers, so the three can drift
         * apart if only some of them are set.
         */
        private String courseMinAndActionDesc;
        private Integer courseMinutes;
        private String courseName;
        private Integer courseType;
        private Integer id;
        /**
         * togetherCourseRoomId and togetherCourseUserId are typed Object, so callers must check
         * their runtime class before treating them as numbers or strings.
         */
        private Object togetherCourseRoomId;
        private Object togetherCourseUserId;

        public Integer getActionPlanId() {
            return actionPlanId;
        }

        public Integer getCourseActions() {
            return courseActions;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public Integer getCourseIdent() {
            return courseIdent;
        }

        public String getCourseMinAndActionDesc() {
            return courseMinAndActionDesc;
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

        public Integer getId() {
            return id;
        }

        public Object getTogetherCourseRoomId() {
            return togetherCourseRoomId;
        }

        public Object getTogetherCourseUserId() {
            return togetherCourseUserId;
        }

        public void setActionPlanId(Integer actionPlanId) {
            this.actionPlanId = actionPlanId;
        }

        public void setCourseActions(Integer courseActions) {
            this.courseActions = courseActions;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public void setCourseIdent(Integer courseIdent) {
            this.courseIdent = courseIdent;
        }

        public void setCourseMinAndActionDesc(String courseMinAndActionDesc) {
            this.courseMinAndActionDesc = courseMinAndActionDesc;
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

        public void setId(Integer id) {
            this.id = id;
        }

        public void setTogetherCourseRoomId(Object togetherCourseRoomId) {
            this.togetherCourseRoomId = togetherCourseRoomId;
        }

        public void setTogetherCourseUserId(Object togetherCourseUserId) {
            this.togetherCourseUserId = togetherCourseUserId;
        }
    }
}
