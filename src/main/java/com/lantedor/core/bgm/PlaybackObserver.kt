package com.lantedor.core.bgm

import android.util.Log
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.sensordata.BusinessLogger
import com.tencent.liteav.audio.TXAudioEffectManager

/**
 * Registered for the shared id on each start; onStart only logs.
 */
class PlaybackObserver internal constructor() : TXAudioEffectManager.TXMusicPlayObserver {
    override fun onComplete(p0: Int, p1: Int) {
        BusinessLogger.logBusiness(
            "class_room_bgm_info",
            "i",
            linkedMapOf<String, Any?>("msg" to "播放完成回调onComplete", "p0" to p0, "p1" to p1)
        )
        Log.i(BgmManager.TAG, "bgm---------onComplete: ")
        //播放下一首背景音乐
        DatamationManager.sendMessageAsync(ActionType.BGM_PLAY_NEXT_AUTO, null)
        // playNextBackgroundMusic cancels the watchdog, so only this call advances the list.
        BgmManager.playNextBackgroundMusic()
    }

    override fun onPlayProgress(p0: Int, p1: Long, p2: Long) {
        Log.i(BgmManager.TAG, "onPlayProgress: p0$p0    p1$p1     p2$p2")
        val interval = 1000L

        // Logs only the first and last second, e.g. p1=500, or p1=179500 with p2=180000.
        if ((1L <= p1 && p1 <= interval) || (p2 - p1 < interval)) {
            BusinessLogger.logBusiness(
                "class_room_bgm_info",
                "i",
                linkedMapOf<String, Any?>("msg" to "BGM播放中----onPlayProgress", "p0" to p0, "p1" to p1, "p2" to p2)
            )

        }
    }

    override fun onStart(p0: Int, p1: Int) {
        BusinessLogger.logBusiness(
            "class_room_bgm_info",
            "i",
            linkedMapOf<String, Any?>("msg" to "开始播放回调onStart", "p0" to p0, "p1" to p1)
        )
    }
}
