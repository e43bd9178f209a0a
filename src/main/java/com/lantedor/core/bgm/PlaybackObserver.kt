/*
 * Receives player callbacks for the music id that BgmManager.startPlayBackgroundMusic registers it
 * under and passes them back to BgmManager. A finished track starts the next one through the same
 * path that BgmManager's handler uses, and start and progress events are only logged.
 */
package com.lantedor.core.bgm

import android.util.Log
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.sensordata.BusinessLogger
import com.tencent.liteav.audio.TXAudioEffectManager

class PlaybackObserver internal constructor() : TXAudioEffectManager.TXMusicPlayObserver {
    /**
     * errCode is logged but not checked, so the list advances whether the track ended normally or
     * with an error.
     */
    override fun onComplete(id: Int, errCode: Int) {
        BusinessLogger.logBusiness(
            "class_room_bgm_info",
            "i",
            linkedMapOf<String, Any?>("msg" to "播放完成回调onComplete", "p0" to id, "p1" to errCode)
        )
        Log.i(BgmManager.TAG, "bgm---------onComplete: ")
        //播放下一首背景音乐
        DatamationManager.sendMessageAsync(ActionType.BGM_PLAY_NEXT_AUTO, null)
        BgmManager.playNextBackgroundMusic()
    }

    override fun onPlayProgress(id: Int, curPtsMs: Long, durationMs: Long) {
        Log.i(BgmManager.TAG, "onPlayProgress: p0$id    p1$curPtsMs     p2$durationMs")
        // One-second window used by the check below; a curPtsMs of 0 is outside the first window.
        val interval = 1000L

        // Logs only the first and last second, e.g. curPtsMs=500, or curPtsMs=179500 with durationMs=180000.
        if ((1L <= curPtsMs && curPtsMs <= interval) || (durationMs - curPtsMs < interval)) {
            BusinessLogger.logBusiness(
                "class_room_bgm_info",
                "i",
                linkedMapOf<String, Any?>("msg" to "BGM播放中----onPlayProgress", "p0" to id, "p1" to curPtsMs, "p2" to durationMs)
            )

        }
    }

    override fun onStart(id: Int, errCode: Int) {
        BusinessLogger.logBusiness(
            "class_room_bgm_info",
            "i",
            linkedMapOf<String, Any?>("msg" to "开始播放回调onStart", "p0" to id, "p1" to errCode)
        )
    }
}
