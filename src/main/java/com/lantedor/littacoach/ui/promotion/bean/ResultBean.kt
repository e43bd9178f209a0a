/*
 * Generic response whose data holds a result string and its description text.
 */
package com.lantedor.littacoach.ui.promotion.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class ResultBean : BaseResponse() {
    var data: ResultData? = null

    class ResultData {
        var result: String? = null
        var resultDesc: String? = null
    }
}
