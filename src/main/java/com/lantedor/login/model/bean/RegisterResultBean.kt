/*
 * Gson model for the account check response, carrying registered and active flags plus an extra
 * info string alongside the CommonResponse fields.
 */
package com.lantedor.login.model.bean

import com.google.gson.annotations.SerializedName
import com.renmera.net.model.CommonResponse

/**
 * 判断账号是否存在
 */
data class RegisterResultBean(val data: RegisterData) : CommonResponse() {
    data class RegisterData(
            @SerializedName("isRegister") val isRegister:Boolean,
            @SerializedName("isActive") val isActive:Boolean,
            @SerializedName("extInfo") val extInfo:String
    )
}
