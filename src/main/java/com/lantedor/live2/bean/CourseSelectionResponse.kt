/*
 * Holds a course-selection reply as plain mutable objects: a status code, a message and an
 * optional data payload. The payload carries the current choices, tip texts, option lists, two
 * range filters and a list of action entries. Every reference field starts as null, so any key
 * that never gets set stays null and readers must null-check each level. The nested types only
 * hold values and have no behavior.
 */
package com.lantedor.live2.bean

/**
 * 课程查询接口实体
 */
class CourseSelectionResponse {

    /**
     * Starts at -1, so an object whose code was never assigned reads -1 rather than 0.
     */
    var code: Int = -1
    var msg: String? = null
    var data: CourseSelectionData? = null

    class CourseSelectionData {
        var selectedTrainingParts: String? = null
        var selectedTrainingType: String? = null
        var selectedTrainingMode: String? = null
        var advancedTips: String? = null
        var selectedTrainingIntensity: String? = null
        var adjustTips: String? = null
        /**
         * Holds the current custom settings; strengthNum and actionDuration are strings, not
         * numbers.
         */
        var selectedCustomTrainingModel: CustomTrainingModel? = null
        var trainingTypeTips: String? = null
        var trainingPartsTips: String? = null
        var actionDurationFilterModel: ActionDurationFilter? = null
        var strengthNumFilterModel: StrengthNumFilter? = null
        var noMatchTips: String? = null
        var courseId: String? = null
        var optionTrainingTypeList: List<TrainingOption>? = null
        var optionTrainingPartsList: List<TrainingOption>? = null
        var optionTrainingIntensityList: List<TrainingOption>? = null
        /**
         * Uses its own type, although the fields match TrainingOption one for one.
         */
        var optionTrainingModeList: List<TrainingModeOption>? = null
        var actionInfoModelList: List<ActionInfo>? = null

        class CustomTrainingModel {
            var strengthNum: String? = null
            var actionDuration: String? = null
            var trainingPhaseList: List<String>? = null
        }

        class TrainingOption {
            var id: String? = null
            var desc: String? = null
            var tips: String? = null
            var otherDesc: String? = null
        }

        class TrainingModeOption {
            var id: String? = null
            var desc: String? = null
            var tips: String? = null
            var otherDesc: String? = null
        }

        /**
         * minValue, maxValue and granularity are strings, so they must be parsed before any range
         * arithmetic.
         */
        class ActionDurationFilter {
            var title: String? = null
            var minValue: String? = null
            var maxValue: String? = null
            var granularity: String? = null
            var unit: String? = null
            var tips: String? = null
        }

        /**
         * Same field layout as ActionDurationFilter, kept as a separate type.
         */
        class StrengthNumFilter {
            var title: String? = null
            var minValue: String? = null
            var maxValue: String? = null
            var granularity: String? = null
            var unit: String? = null
            var tips: String? = null
        }

        class ActionInfo {
            var actionId: String? = null
            var shortName: String? = null
            var actionDesc: String? = null
            var actionGroup: String? = null
            var actionCover: String? = null
            var actionCoverThumbNail: String? = null
            /**
             * The only field here with a non-null default, false; Kotlin exposes it through
             * isNewAction() and setNewAction().
             */
            var isNewAction = false
        }
    }
}
