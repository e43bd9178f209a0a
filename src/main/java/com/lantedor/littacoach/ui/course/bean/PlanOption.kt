/*
 * Plan choice with nullable descriptive fields. isSelect defaults to false.
 */
package com.lantedor.littacoach.ui.course.bean

class PlanOption {
    var planMethodName: String? = null
    var trainingPlanId: String? = null
    var courseCountDesc: String? = null
    var ifPro: Boolean? = null
    var isSelect: Boolean = false
}
