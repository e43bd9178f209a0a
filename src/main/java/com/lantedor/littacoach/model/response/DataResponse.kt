/*
 * Adds a nullable HomeMessage payload to the BaseResponse fields.
 */
package com.lantedor.littacoach.model.response

import com.lantedor.littacoach.model.bean.BaseResponse

class DataResponse : BaseResponse() {
    var data: HomeMessage? = null
}
