/*
 * Wraps two nullable counts in data: the number of members online and the number offline.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class OnlineNumResponse: BaseResponse() {

    var data: OnlineNumData? = null

    inner class OnlineNumData {
        var offlineNum: Int? = null
        var onlineNum: Int? = null
    }

}
