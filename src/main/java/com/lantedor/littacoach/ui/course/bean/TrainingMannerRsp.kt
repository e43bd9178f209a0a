/*
 * Response bean for training-manner choices. data groups intro lines, a tips text and the list of
 * manners. Each manner carries display texts and a pro flag.
 */
package com.lantedor.littacoach.ui.course.bean

import com.lantedor.littacoach.model.bean.PageInfo

/**
 * 定制化方案集合
 */
class TrainingMannerRsp : PageInfo() {
    var data: MannerData? = null


    class MannerData {
        var intro: ArrayList<String>? = null
        var tips: String? = null
        var trainingMannerList: List<TrainingManner>? = null
    }

    class TrainingManner {
        var trainingManner: String? = null
        var name: String? = null
        var nameTail: String? = null
        var description: String? = null
        var ifPro: Boolean? = null
        var rightsNum: String? = null
        /**
         * Unlike the other fields, isSelect is non-null and starts false.
         */
        var isSelect: Boolean = false
    }
}
