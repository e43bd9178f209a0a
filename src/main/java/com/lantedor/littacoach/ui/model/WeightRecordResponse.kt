/*
 * Carries one page of weight records plus paging info; data is mutable while page is read-only
 * from Kotlin.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class WeightRecordResponse : BaseResponse(){

    var data : MutableList<WeightRecord>? = null


    public val page :PageInfo? = null

    /**
     * Weight is stored as a String, so it must be parsed before any numeric use.
     */
    inner class WeightRecord{


        /**
         * 会员id
         */
        var userId:Int? = null

        /**
         * 记录日期
         */
        var date:String? = null

        /**
         * 体重
         */
        var weight:String? = null
    }
}
