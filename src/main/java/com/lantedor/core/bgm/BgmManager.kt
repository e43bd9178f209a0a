/*
 * Plays a list of background tracks one after another through a TXAudioEffectManager, wrapping
 * back to the first track when the list runs out. startPlayBackgroundMusic stores the list and
 * error callback, registers a PlaybackObserver and calls playNextBackgroundMusic, which advances a
 * shared iterator and hands each track to playSingleBackgroundMusic. Two paths lead to the next
 * track: the observer's onComplete, and a delayed Handler message set to the track length plus
 * delayHandleMs that runs delayPlayNextBGM. User play/pause and page focus changes share isPlaying
 * and isUserPause. Every player call is skipped while setTxAudioEffectManagerImpl has not been
 * called.
 */
package com.lantedor.core.bgm

import android.os.Handler
import android.os.Message
import android.util.Log
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.sensordata.BusinessArgs
import com.lantedor.sensordata.BusinessLogger
import com.tencent.liteav.audio.TXAudioEffectManager
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object BgmManager : BackgroundMusicController {

    /**
     * Defaults to 4 when nothing is stored; saved by setBackgroundMusicVolume and applied after
     * each track starts.
     */
    var volume = SharedPreferencesManager.getInstance().getIntegerDefault("bgm_volume", 4)

    /**
     * Gates delayPlayNextBGM, so a delayed message that arrives after a pause does not start a
     * track.
     */
    var isPlaying = false

    internal var TAG = "BgmManager"
    private var onBgmError: ((String) -> Unit)? = null


    /**
     * Kept between calls so each playNextBackgroundMusic continues from the last track; setting it
     * to null restarts from the first.
     */
    private var bgmIterator: ListIterator<BgmTrack>? = null

    private var txAudioEffectManagerImpl: TXAudioEffectManager? = null
    private var paths: List<BgmTrack>? = null
    /**
     * One fixed id is used for every start, stop, pause and observer registration, so starting a
     * track replaces the previous one.
     */
    private var bgmId: Int = 8001
    /**
     * Extra wait added to the track length before the delayed message fires.
     */
    private var delayHandleMs = 2000
    private var currBgmModel: BgmTrack? = null
    private var demonsBgmHandler: PlayNextHandler? = null
    /**
     * Set only by setBackgroundMusicIsPlay; while true, setBackgroundMusicIsResume pauses instead
     * of restarting.
     */
    var isUserPause: Boolean = false

    private fun delayPlayNextBGM() {
        DatamationManager.sendMessageAsync(ActionType.BGM_HANDLER, null)
        BusinessLogger.logBusiness("class_room_bgm_info", "e", linkedMapOf<String, Any?>("msg" to "BGM守护Handler触发"))
        if (isPlaying) {
            DatamationManager.sendMessageAsync(ActionType.BGM_PLAY_NEXT_AUTO, null)
            playNextBackgroundMusic()
        }
    }

    private fun playSingleBackgroundMusic(currBgmModel: BgmTrack) {
        this.currBgmModel = currBgmModel
        // Returns without stopping the current track or arming the delayed message, so nothing
        // moves on to the next track from here.
        if (currBgmModel.path.isEmpty()) {
            onBgmError?.invoke("背景音乐路径为空")
            return
        }
        DatamationManager.sendMessageAsync(ActionType.BGM_PLAY, linkedMapOf<String, Any?>("url" to currBgmModel.path))
        val audioMusicParam = TXAudioEffectManager.AudioMusicParam(bgmId, currBgmModel.path)
        Log.i(TAG, "startPlayBackgroundMusic: ${this.currBgmModel!!.path}")


        Log.i(TAG, "playSingleBackgroundMusic: 音量   ------- ${volume}")


        audioMusicParam.publish = true
        // 停止背景音乐的播放
        txAudioEffectManagerImpl?.stopPlayMusic(bgmId)

        // Result is null when no manager is set, which fails the result == true check below and
        // reports an error.
        val result = txAudioEffectManagerImpl?.startPlayMusic(audioMusicParam)

        isPlaying = true
        // GlobalScope runs this on Dispatchers.Default; for a 180000 ms track the next-track
        // message is posted 182000 ms later, while a zero or missing duration reports an error
        // instead.
        GlobalScope.launch {
            val duration = GlobalScope.async {
                suspendCoroutine<Long> { continuation ->
                    continuation.resume(txAudioEffectManagerImpl?.getMusicDurationInMS(currBgmModel.path) ?: 0L)
                }
            }.await()

            BusinessLogger.logBusiness(
                "class_room_bgm_info",
                "i",
                linkedMapOf<String, Any?>(
                    "msg" to "播放单曲开始",
                    "result" to result,
                    "bgmModel" to currBgmModel,
                    "isMute" to volume,
                    "duration" to duration,
                    "publish" to audioMusicParam.publish
                )
            )
            if (result == true && duration > 0) {
                // Clearing earlier messages keeps at most one pending next-track message.
                demonsBgmHandler?.removeCallbacksAndMessages(null)
                demonsBgmHandler?.sendEmptyMessageDelayed(MSG_PLAY_BGM, duration + delayHandleMs)
            } else {
                onBgmError?.invoke("播放音乐失败result=false或者时长为0")
            }
        }

        txAudioEffectManagerImpl?.setAllMusicVolume(volume)

    }

    /**
     * Cancels the pending message first, so a normal onComplete and the delayed message do not
     * both advance the list.
     */
    fun playNextBackgroundMusic() {
        demonsBgmHandler?.removeCallbacksAndMessages(null)
        if (bgmIterator != null && bgmIterator!!.hasNext()) {
            // There is a next item
        } else {
            // List is exhausted or not started yet, create a new iterator
            BusinessLogger.logBusiness("class_room_bgm_info", "i", "", "列表从头播放")

            // Wraps around: with three tracks, after the third hasNext is false and the first
            // plays again; a null list leaves nextItem null and reports an error.
            bgmIterator = paths?.listIterator()
        }
        val nextItem = if (bgmIterator?.hasNext() == true) bgmIterator?.next() else null
        if (nextItem == null) {
            onBgmError?.invoke("音乐对象为空")
        }
        nextItem?.let {
            BusinessLogger.logBusiness("class_room_bgm_info", "i", BusinessArgs("", "循环播放 单曲信息", it))
            playSingleBackgroundMusic(it)
        }
    }

    /**
     * Play calls playNextBackgroundMusic, so it starts the following track rather than resuming
     * the paused one.
     */
    fun setBackgroundMusicIsPlay(isUserPlay: Boolean) {
        BusinessLogger.logBusiness("class_room_bgm_info", "i", "", "用户控制是否播放 $isUserPlay")

        if (isUserPlay) {
            isUserPause = false
            isPlaying = true
            DatamationManager.sendMessageAsync(ActionType.BGM_START, null)
            playNextBackgroundMusic()
        } else {
            isUserPause = true
            isPlaying = false
            DatamationManager.sendMessageAsync(ActionType.BGM_PAUSE, null)
            txAudioEffectManagerImpl?.pausePlayMusic(bgmId)
        }

    }


    /**
     * Any focus change other than a resume without a user pause pauses the player.
     */
    override fun setBackgroundMusicIsResume(isResume: Boolean) {
        BusinessLogger.logBusiness("class_room_bgm_info", "i", "", "页面焦点变化isResume $isResume")

        if (isResume && !isUserPause) {
            DatamationManager.sendMessageAsync(ActionType.BGM_START_AUTO, null)
            playNextBackgroundMusic()
            isPlaying = true

        } else {
            DatamationManager.sendMessageAsync(ActionType.BGM_PAUSE_AUTO, null)
            txAudioEffectManagerImpl?.pausePlayMusic(bgmId)
            isPlaying = false
        }
    }

    /**
     * Updates the field, the stored preference and the live player volume together.
     */
    override fun setBackgroundMusicVolume(volume: Int) {
        DatamationManager.sendMessageAsync(ActionType.BGM_SEEK, linkedMapOf<String, Any?>("volume" to volume))
        BusinessLogger.logBusiness("class_room_bgm_info", "i", "", "设置音量 $volume")

        BgmManager.volume = volume
        SharedPreferencesManager.getInstance().setInteger("bgm_volume", volume)
        txAudioEffectManagerImpl?.setAllMusicVolume(volume)
    }

    fun setTxAudioEffectManagerImpl(txAudioEffectManagerImpl: TXAudioEffectManager) {
        this.txAudioEffectManagerImpl = txAudioEffectManagerImpl
    }

    /**
     * The handler uses the no-argument Handler constructor, which binds it to the calling thread's
     * Looper; it is created once and recreated only after stopPlayBackgroundMusic clears it.
     */
    override fun startPlayBackgroundMusic(bgmList: List<BgmTrack>, onError: (String) -> Unit) {
        if (demonsBgmHandler == null) {
            demonsBgmHandler = PlayNextHandler(this)
        }
        this.paths = bgmList
        this.onBgmError = onError
        Log.i(TAG, "startPlayBackgroundMusic: $paths")
        // An empty list reports an error and returns before any observer is registered or track
        // started.
        if (paths != null && paths!!.isEmpty()) {
            BusinessLogger.logBusiness("class_room_bgm_info", "e", "音乐列表为空不做播放处理")
            onBgmError?.invoke("背景音乐列表为空")
            return
        }

        BusinessLogger.logBusiness("class_room_bgm_info", "i", BusinessArgs("", "音乐列表不空", this.paths))

        txAudioEffectManagerImpl?.setMusicObserver(bgmId, PlaybackObserver())
        // 从列表开头重新播放
        bgmIterator = null
        DatamationManager.sendMessageAsync(ActionType.BGM_PLAY_NEXT_AUTO, null)
        playNextBackgroundMusic()
    }


    /**
     * Keeps the list, iterator and isPlaying; only the delayed message, handler, player and error
     * callback are cleared.
     */
    override fun stopPlayBackgroundMusic() {
        BusinessLogger.logBusiness("class_room_bgm_info", "i", "", "页面退出停止所有BGM")
        demonsBgmHandler?.removeCallbacksAndMessages(null)
        demonsBgmHandler = null
        txAudioEffectManagerImpl?.stopPlayMusic(bgmId)
        onBgmError = null
    }

    private const val MSG_PLAY_BGM = 0x001

    //    循环添加消息
    private class PlayNextHandler(handle: BgmManager) :
        Handler() {
        private val activityWeakReference: WeakReference<BgmManager> = WeakReference<BgmManager>(handle)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val handle: BgmManager? = activityWeakReference.get()
            // Messages with any other code are ignored.
            if (handle != null && msg.what == MSG_PLAY_BGM) {
                handle.delayPlayNextBGM()
            }
        }
    }


}
