/*
 * Wraps the base response around a mutable, nullable list of CoachItem rows.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class CoachItemResponse : BaseResponse(){
    var data : MutableList<CoachItem>?=null
}
