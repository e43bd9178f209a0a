/*
 * Wraps the Tencent VOD player so it runs on the TRTC object from LRTCLiveManager and reports
 * playback to one PlayListener. init attaches that TRTC object and registers the internal event
 * listener. The listener turns prepared, first-frame, progress and end events into PlayListener
 * calls. release unregisters it, stops playback and drops the PlayListener. publishStream and
 * unPublishStream switch audio and video publishing together.
 */
package com.lantedor.core.video

import android.content.Context
import android.os.Bundle
import com.lantedor.core.trtc.LRTCLiveManager
import com.lantedor.core.util.LogLantedor
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

/**
 * 腾讯云直播拉流器
 */
class TXPlayer(val context: Context) : TXVodPlayer(context) {

    private val TAG = TXPlayer::class.java.simpleName
    private var playListener: PlayListener? = null

    interface PlayListener {
        fun firstFrame()
        fun playEnd()
        fun playProgress(progress: Int, duration: Int)
        fun prepared()
    }

    private val vodPlayerListener = object : ITXVodPlayListener {
        override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
            // Progress events arrive repeatedly, so only other events get the detailed message
            // log.
            if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                LogLantedor.d(TAG, "TXVodPlayer onPlayEvent event: $event, ${param?.getString("EVT_MSG")}")
            }
            LogLantedor.d(TAG, "event -- $event")
            when (event) {
                TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                    playListener?.prepared()
                    LogLantedor.d(TAG, "PLAY_EVT_VOD_PLAY_PREPARED")
                }
                TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                    LogLantedor.d(TAG, "PLAY_EVT_RCV_FIRST_I_FRAME")
                    playListener?.firstFrame()
                }
                TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                    // A missing bundle gives 0 for both values. Integer division by 1000 in the
                    // log turns, for example, 65400 ms into 65.
                    val progress = param?.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) ?: 0
                    val duration = param?.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) ?: 0
                    playListener?.playProgress(progress,duration)
                    LogLantedor.d(TAG, "progress:${progress / 1000}    duration:${duration / 1000}")
                }
                TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> LogLantedor.d(TAG, "PLAY_EVT_PLAY_BEGIN")
                TXLiveConstants.PLAY_EVT_PLAY_END -> {
                    playListener?.playEnd()
                    LogLantedor.d(TAG, "PLAY_EVT_PLAY_END")
                }
            }
        }

        override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {

        }

    }

    /**
     * Must run before playback events can reach a PlayListener, because the event listener is
     * registered only here.
     */
    fun init() {
        attachTRTC(LRTCLiveManager.instance(context).getTRTC())
        setVodListener(vodPlayerListener)
    }

    /**
     * Detaches the event listener before stopping, then clears the PlayListener. init and
     * setPlayListener must be called again before events are forwarded.
     */
    fun release() {
        setVodListener(null)
        stopPlay(true);
        playListener = null
    }

    /**
     * Audio is published first, then video; unPublishStream follows the same order.
     */
    fun publishStream() {
        publishAudio()
        publishVideo()
    }

    fun unPublishStream() {
        unpublishAudio()
        unpublishVideo()
    }

    fun setPlayListener(playListener: PlayListener) {
        this.playListener = playListener
    }
}
