/*
 * Describes training options per day: a result code and message wrap a list of TrainingDayOptions.
 * Each TrainingDayOptions holds the selected values beside the lists they are picked from. The
 * option and filter types are plain nested classes, so unlike inner classes they need no enclosing
 * instance.
 */
package com.lantedor.littacoach.model.response

import com.lantedor.littacoach.ui.course.bean.CourseItem

class TrainingOptionsResponse3 {

    /**
     * Starts at -1, so an instance whose code is never assigned reads -1 rather than 0.
     */
    var code = -1
    var msg: String? = null
    var data: List<TrainingDayOptions>? = null

    class TrainingDayOptions {
        var type: Int? = null
        var coachId: Int? = null
        var daySeq: String? = null
        var modeName: String? = null
        var dayTitle: String? = null
        /**
         * Defaults to false, while the nullable type and coachId stay null until they are set.
         */
        var status = false
        var selectedTrainingMode: String? = null//训练模式类型
        var selectedTrainingModeType: String? = null//模式id
        var trainingPhaseTips: String? = null//训练阶段提示语
        var strengthNumTips: String? = null//练习强度数量
        var trainingMethodsList: List<CourseItem>? = null//课程动作列表
        var optionTrainingModeList: List<TrainingModeOption>? = null//训练模式类型列表
        var optionTrainingModeTypeList: List<TrainingModeTypeOption>? = null//模式id 列表
        var optionTrainingPhaseList: List<TrainingPhaseOption>? = null//训练阶段列表
        var selectedCustomTrainingModel: CustomTrainingModel? = null//自定义模式选中数据
        var actionDurationFilterModel: ActionDurationFilter? = null//单个动作时长范围控制
        var strengthNumFilterModel: StrengthNumFilter? = null//练习组数范围控制
        var remindTime: String? = null

        /**
         * TrainingPhaseOption, TrainingModeTypeOption and TrainingModeOption have the same four
         * fields but are separate types. A list of one cannot be assigned where another is
         * expected.
         */
        class TrainingPhaseOption {
            var id: String? = null
            var desc //显示字段
                    : String? = null
            var otherDesc //其他描述字段
                    : String? = null
            var tips //描述提示
                    : String? = null
        }

        class TrainingModeTypeOption {
            var id: String? = null
            var desc //显示字段
                    : String? = null
            var otherDesc //其他描述字段
                    : String? = null
            var tips //描述提示
                    : String? = null
        }

        class TrainingModeOption {
            var id: String? = null
            var desc //显示字段
                    : String? = null
            var otherDesc //其他描述字段
                    : String? = null
            var tips //描述提示
                    : String? = null
        }

        /**
         * strengthNum and actionDuration are strings, so they must be parsed before they can be
         * compared with a filter's bounds.
         */
        class CustomTrainingModel {

            //选中的训练阶段
            var trainingPhaseList: List<String>? = null

            //循环数量
            var strengthNum: String? = null

            //训练时长
            var actionDuration: String? = null
        }

        /**
         * Every bound here, granularity included, is a nullable string. ActionDurationFilter and
         * StrengthNumFilter have the same fields but are distinct types.
         */
        class ActionDurationFilter {
            var granularity: String? = null
            var maxValue: String? = null
            var minValue: String? = null
            var tips: String? = null
            var title: String? = null
            var unit: String? = null
        }

        class StrengthNumFilter {
            var granularity: String? = null
            var maxValue: String? = null
            var minValue: String? = null
            var tips: String? = null
            var title: String? = null
            var unit: String? = null
        }
    }
}
