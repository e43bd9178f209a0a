/*
 * Wraps a list of named items, each tagged with an integer outerType. The companion holds string
 * codes for some of those types.
 */
package com.renmera.share.sharepic.bean

import com.renmera.net.model.CommonResponse
import java.io.Serializable

data class ShareGatherPageResponse(val data: List<Data>): CommonResponse() {

    // 0-WEB H5，1-GROUP_GYM 团课，2-CYCLING 单车，3-HIM HIM训练营，4-JOGGING 慢跑，5-NUTRITION 营养餐，6-YOGA 瑜伽 7-翻译证
    data class Data(val itemName: String, val outerType: Int) : Serializable
    companion object {
        /**
         * These codes are strings while Data.outerType is an Int, so comparing them needs a
         * conversion.
         */
        const val Type_JINRIYUNDONG = "0"
        const val Type_TUANKE = "1"
        const val Type_PAOBU = "4"
    }
}
