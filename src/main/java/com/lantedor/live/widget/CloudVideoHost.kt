/*
 * Declares the callbacks a host provides while a live lesson is in progress, generic over the
 * video view type T. They cover refreshing the header and timer, looking up video views, and
 * openWb and closeWb.
 */
package com.lantedor.live.widget

import com.lantedor.core.trtc.RTCViewType
import com.lantedor.live.bean.response.UserLiveInfoRsp

/**
 * 用于回调
 * 当前课程进行中
 */
interface CloudVideoHost<T> {
    fun updateTime()

    fun visibleHeadView()
    fun refreshVideoHeadView(dataDTO: UserLiveInfoRsp.UserLiveInfoData)
    /**
     * Views are keyed by user id and RTCViewType. The tag may be null, and any lookup may return
     * null.
     */
    fun allocCloudVideoView(userId: String, rtcViewType: RTCViewType, tag: String?): T?
    fun findCloudViewViewByUserId(userId: String, rtcViewType: RTCViewType, tag: String?): T?
    fun findLocalCloudView(tag: String?): T?
    fun findRemoteCloudView(userId: String, tag: String?): T?
    fun playVideo(): T?
    fun findPlayVideo(): T?
    fun removeVideo()
    fun findNormalCloudView(tag: String?)
    fun convert(uri: String?)
    fun closeWb()
    fun openWb()
    fun release()

}
