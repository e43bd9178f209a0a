/*
 * Lazily builds one TRTCLiveImpl, caches it as a shared TRTCLiveBase and guards it with a lock on
 * the TRTCLiveBase class. After destroy clears the cache, the next call to instance builds a new
 * one.
 */
package com.lantedor.core.trtc

import android.content.Context

import com.tencent.rtmp.ui.TXCloudVideoView

object LRTCLiveManager {

    private var lrtcLive: TRTCLiveBase<TXCloudVideoView?>? = null

    fun instance(context: Context): TRTCLiveBase<TXCloudVideoView?> {
        synchronized(TRTCLiveBase::class.java) {
            if (lrtcLive == null) {
                // Only the first call's context reaches TRTCLiveImpl. Later contexts are ignored
                // until destroy runs.
                lrtcLive = TRTCLiveImpl(context)
            }
            return (lrtcLive)!!
        }
    }

    fun destroy() {
        synchronized(TRTCLiveBase::class.java) {
            lrtcLive = null
        }
    }
}
