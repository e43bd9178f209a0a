/*
 * Models a single banner payload, carried in data alongside the fields inherited from
 * BaseResponse.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class CoachBannerResponse :BaseResponse() {

    var data: BannerData? = null

    inner class BannerData {
        /**
         * Each field is nullable and starts as null, so a missing key stays null.
         */
        var type: Int? = null
        var name: String? = null
        var desc: String? = null
        var tag: String? = null
        var jumpUrl: String? = null
        var routeType: Int? = null
    }

}
