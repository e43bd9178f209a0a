/*
 * Holds one group of actions: a selectable primary entry plus its secondary dictionary list, with
 * a helper that builds a detached copy of another group.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.utils.StringUtils

class ActionGroupBean {
    var primarySelected: Boolean? = null
    var primaryName: String? = null
    var secondaryDict: List<CustomActionDetailRsp.ActionDictModel>? = null

    /**
     * Ignores the receiver and builds a new group from other; a null other yields primarySelected
     * false, a null name and an empty list.
     */
    fun copyParent(other: ActionGroupBean?): ActionGroupBean {
        val result = ActionGroupBean()
        // == true turns a null flag into false.
        result.primarySelected = other?.primarySelected == true
        result.primaryName = other?.primaryName
        val secondary = mutableListOf<CustomActionDetailRsp.ActionDictModel>()
        if (StringUtils.isNotNullOrZeroSize(other?.secondaryDict)) {
            other?.secondaryDict!!.forEach() {
                // Calls copy() on each element, so the result never shares the old list object.
                secondary.add(it.copy())
            }
        }
        result.secondaryDict = secondary
        return result
    }
}
