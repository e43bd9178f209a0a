/*
 * Plain data holder for a lesson plan with public fields. Its constructors fill two separate
 * subsets: id and name in one; content, homework, remark and appointment link in the other. Fields
 * a constructor does not take stay null.
 */
package com.common.business.model;

/**
 * 课件实体
 */

public class LessonPlan {
    /**
     * 课程ID
     **/
    public String lessonPlanId;
    /**
     * 课程名
     **/
    public String lessonPlanName;
    /**
     * 课程内容id
     **/
    public String lessonContentUnitId;
    /**
     * 课练习id
     **/
    public String homeworkUnitId;
    /**
     * 课备注
     **/
    public String remark;
    /**
     * 预约计划关联id
     **/
    public String appointPlanAssociatedId;

    public LessonPlan(String lessonPlanId, String lessonPlanName) {
        this.lessonPlanId = lessonPlanId;
        this.lessonPlanName = lessonPlanName;
    }

    /**
     * Leaves lessonPlanId and lessonPlanName null; since both filling constructors take only
     * Strings, the argument count alone picks which subset is set.
     */
    public LessonPlan(String lessonContentUnitId, String homeworkUnitId, String remark, String appointPlanAssociatedId) {
        this.lessonContentUnitId = lessonContentUnitId;
        this.homeworkUnitId = homeworkUnitId;
        this.remark = remark;
        this.appointPlanAssociatedId = appointPlanAssociatedId;
    }

    public LessonPlan() {
    }
}
