/*
 * Declares the whiteboard contract. It covers setup and teardown, the render view, sync, the
 * callback, tool switching, and settings that return T so calls can be chained on the implementer.
 */
package com.lantedor.core.board

import android.content.Context
import android.view.View

interface BoardApi<T> {

    fun init(context: Context, userId: String, userSig: String, classId: Int)

    fun uninit()
    fun boardRenderView(): View?

    fun dataSyncEnable(isDataSyncEnable: Boolean)

    fun setBoardCallback(boardCallback: BoardCallback)

    fun removeBoardCallback()

    //画笔工具的切换
    fun setPenToolType()

    //橡皮擦工具的切换
    fun setEraserToolType()

    // 自定义切换工具类
    fun setToolType(type: Int)


    // 开启后才能进行白板工具的切换
    fun drawEnable(drawable: Boolean): T

    fun setBackgroundColor(color: Int): T

    // 先清空内容再重新开启

    fun reset(): T


    /**
     * Has no members, so a registered callback receives nothing through this type.
     */
    interface BoardCallback {
    }
}
