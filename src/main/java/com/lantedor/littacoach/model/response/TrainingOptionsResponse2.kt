/*
 * Holds training options: the choosable intensity, mode, part and type lists, the current
 * selections, action details, and range filters for action duration and strength count. Every
 * field starts null unless set, except code, which starts at -1, and isNewAction, which starts
 * false.
 */
package com.lantedor.littacoach.model.response

class TrainingOptionsResponse2 {
    /**
     * If no code is ever assigned, this reads -1 rather than 0.
     */
    var code = -1
    var data: TrainingOptions? = null
    var msg: String? = null

    class TrainingOptions {
        var actionDurationFilterModel: ActionDurationFilter? = null
        var actionInfoModelList: List<ActionInfo>? = null
        var adjustTips: String? = null
        var advancedTips: String? = null
        var courseId: String? = null
        var noMatchTips: String? = null
        /**
         * The intensity, parts and type lists share TrainingOption, while the mode list uses
         * TrainingModeOption, which has the same four fields.
         */
        var optionTrainingIntensityList: List<TrainingOption>? = null
        var optionTrainingModeList: List<TrainingModeOption>? = null
        var optionTrainingPartsList: List<TrainingOption>? = null
        var optionTrainingTypeList: List<TrainingOption>? = null
        var selectedCustomTrainingModel: CustomTrainingModel? = null
        var selectedTrainingIntensity: String? = null
        var selectedTrainingMode: String? = null
        var selectedTrainingParts: String? = null
        var selectedTrainingType: String? = null
        var strengthNumFilterModel: StrengthNumFilter? = null
        var trainingPartsTips: String? = null
        var trainingTypeTips: String? = null

        /**
         * Bounds and step are strings, so parse them before use: minValue "10", maxValue "60" and
         * granularity "5" give 10, 15, … 60.
         */
        class ActionDurationFilter {
            var granularity: String? = null
            var maxValue: String? = null
            var minValue: String? = null
            var tips: String? = null
            var title: String? = null
            var unit: String? = null
        }

        class ActionInfo {
            var actionCover: String? = null
            var actionCoverThumbNail: String? = null
            var actionDesc: String? = null
            var actionGroup: String? = null
            var actionId: String? = null
            var isNewAction: Boolean = false
            var shortName: String? = null
        }

        /**
         * Holds the chosen custom duration, strength count and phase list, all kept as strings.
         */
        class CustomTrainingModel {
            var actionDuration: String? = null
            var strengthNum: String? = null
            var trainingPhaseList: List<String>? = null
        }

        /**
         * Has the same shape as ActionDurationFilter, but is a separate type for the strength
         * count range.
         */
        class StrengthNumFilter {
            var granularity: String? = null
            var maxValue: String? = null
            var minValue: String? = null
            var tips: String? = null
            var title: String? = null
            var unit: String? = null
        }

        class TrainingModeOption {
            var desc: String? = null
            var id: String? = null
            var otherDesc: String? = null
            var tips: String? = null
        }

        class TrainingOption {
            var desc: String? = null
            var id: String? = null
            var otherDesc: String? = null
            var tips: String? = null
        }
    }
}
