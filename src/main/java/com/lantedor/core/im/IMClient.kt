package com.lantedor.core.im

import android.content.Context

/**
 * Contract for the IM layer. Room ids are Int while user ids and signatures are String; all
 * results come back only through the passed callbacks.
 */
interface IMClient {
    /**
     * 初始化IM连接
     *
     * @param roomId Int 直播所属RoomId
     * @param appId Int? 腾讯IM分配的appId
     * @param userId String 用户标识
     * @param userSig String 用户签名
     * @param context Context? 应用的上下文
     * @param onSuccess Function0<[@kotlin.ParameterName] Unit> 连接成功的操作
     * @param onError Function0<[@kotlin.ParameterName] Unit> 连接失败的操作
     */
    fun initRTCIm(
        appId: Int?,
        context: Context?,
        roomId: Int,
        userId: String,
        userSig: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    )

    /**
     * 登录IM
     *
     * @param userId String 用户唯一标识
     * @param userSig String
     */
    fun loginIM(userId: String, userSig: String)

    /**
     * 登出IM
     *
     * @param onSuccess Function0<[@kotlin.ParameterName] Unit> IM登出成功的操作
     * @param onError Function0<[@kotlin.ParameterName] Unit> IM登出失败的操作
     */
    fun logout(onSuccess: () -> Unit, onError: () -> Unit)

    /**
     * 发送消息
     *
     * @param userId String 用户id，没有请传空字符串
     * @param messageType Int 自定义消息类型
     * @param message String 自定义消息
     * @param onError Function0<[@kotlin.ParameterName] Unit> 当发送失败时的操作
     */
    fun sendMessage(userId: String, messageType: Int, message: String, onError: () -> Unit)

    /**
     * 释放IM组件所占用的内存空间
     *
     * @param type Int IM管理器释放类型
     */
    fun releaseIM(type: Int)

    /**
     * 设置IM的消息监听器
     *
     * @param listener Function1<String,  Unit> 自定义的监听器
     */
    fun setIMListener(listener: (String?) -> Unit)

    /**
     * Counterpart of setIMListener. It takes no argument, so it is not tied to a particular
     * listener instance.
     */
    fun removeIMListener()

    /**
     * Unlike logout, this takes no callbacks, so callers get no success or failure signal from it.
     */
    fun unInitSdk()
}
