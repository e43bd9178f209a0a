/*
 * Carries one page of time records with paging info; page is a val initialized to null, so Kotlin
 * code cannot reassign it.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class TimeRecordResponse : BaseResponse(){
    var data : MutableList<TimeRecord>? = null


    public val page :PageInfo? = null

    /**
     * Inner, so each record needs an enclosing response.
     */
    inner class TimeRecord{
        /**
         * 会员ID
         */
        var userId:Int? = null

        /**
         * 时间
         */
        var time:String? = null

        /**
         * 类型
         */
        var type:String? = null
    }
}
