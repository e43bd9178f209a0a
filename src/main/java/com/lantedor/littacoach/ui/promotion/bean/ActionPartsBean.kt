/*
 * Response wrapper whose data carries the mode dictionary plus the part and equipment groups, both
 * built from ActionGroupBean.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class ActionPartsBean : BaseResponse() {
    var data: ActionPartsData? = null

    class ActionPartsData {
        var mode: List<CustomActionDetailRsp.ActionDictModel>? = null
        var partsList: MutableList<ActionGroupBean>? = null
        var equipmentList: MutableList<ActionGroupBean>? = null
    }
}
