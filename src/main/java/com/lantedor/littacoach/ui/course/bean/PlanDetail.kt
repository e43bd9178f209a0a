/*
 * Holds one training plan: ids, description texts, weekly frequency values and the course models
 * it contains. Every field is nullable and starts as null.
 */
package com.lantedor.littacoach.ui.course.bean

import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp.FeaturedClassModel

class PlanDetail {
    var planId: String? = null
    var userId: String? = null
    var trainingPlanId: String? = null
    var planName: String? = null
    var basedPlanType: Int? = null
    var basedPlanId: Int? = null
    var topDesc: String? = null
    var processDesc: String? = null
    var trainingFrequencyList: ArrayList<Int>? = null
    var courseCount: String? = null
    var courseCountDesc: String? = null
    var adjustDesc: String? = null
    var trainingFrequencyDesc: String? = null
    /**
     * These are the same model type that PersonalizedScheduleDayAdapter displays.
     */
    var courseInfos: List<FeaturedClassModel>? = null
}
