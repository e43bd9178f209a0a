/*
 * Response with three option lists, for plan parts, difficulty and target, used to filter plans.
 * Each option is an id with display text and a selection flag.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class PlanFilterBean : BaseResponse() {
    var data: PlanFilterData? = null

    class PlanFilterData {
        var planParts: MutableList<PlanFilterOption>? = null
        var planDifficulty: MutableList<PlanFilterOption>? = null
        var planTarget: MutableList<PlanFilterOption>? = null
    }

    class PlanFilterOption() {
        /**
         * Fills only id and desc; neither constructor sets isSelected, so every new option starts
         * unselected.
         */
        constructor(id: String?, desc: String?) : this() {
            this.id = id
            this.desc = desc
        }

        var id: String? = null
        var desc: String? = null
        var isSelected: Boolean = false
    }
}
