/*
 * Holds one training day's mutable settings; only daySeq and dayTitle come from the constructor,
 * and the rest start null, false or "1".
 */
package com.lantedor.live2.bean

class TrainingDay(daySeq: String?, dayTitle: String?) {

    var selectedTrainingModeType = "1"

    var selectedTrainingMode: String? = null

    var classDuration: String? = null

    var coachId: String? = null

    var modeName: String? = null

    var status = false

    var isGuidClass = false

    var daySeq: String? = daySeq

    var dayTitle: String? = dayTitle

    var remindTime: String? = null
}
