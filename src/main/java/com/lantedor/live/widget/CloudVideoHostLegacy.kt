/*
 * Offers the same callbacks as CloudVideoHost, generic over T, but views are looked up by user id
 * and RTCViewType only, with no tag parameter.
 */
package com.lantedor.live.widget

import com.lantedor.core.trtc.RTCViewType
import com.lantedor.live.bean.response.UserLiveInfoRsp

/**
 * 用于回调
 * 当前课程进行中
 */
interface CloudVideoHostLegacy<T> {
    fun updateTime()

    fun visibleHeadView()
    fun refreshVideoHeadView(dataDTO: UserLiveInfoRsp.UserLiveInfoData)
    /**
     * Each nullable T result means callers must handle a missing view.
     */
    fun allocCloudVideoView(userId: String, rtcViewType: RTCViewType): T?
    fun findCloudViewView(userId: String, rtcViewType: RTCViewType): T?
    fun findLocalCloudView(): T?
    fun findRemoteCloudView(userId: String): T?
    fun playVideo(): T?
    fun findPlayVideo(): T?
    fun removeVideo()
    fun findNormalCloudView()
    fun convert(uri: String?)
    fun closeWb()
    fun openWb()
    fun release()

}
