/*
 * Wraps the process-wide TRTCCloud instance behind TRTCLiveBase so callers control camera preview,
 * room entry, remote views, audio and speed tests through one object. The constructor takes the
 * shared instance and sets default render params. enterTRTCRoom reads beauty, encoder, QoS and
 * audio settings from RtcConfigManager, applies them, then registers mTRTCCloudListener and enters
 * the room. The listener reports SDK events through DatamationManager and BusinessLogger and
 * forwards some of them to the single liveListener. mTRTCRenderParams is shared state:
 * setUserMirror changes it, and onUserVideoAvailable reapplies it to each user whose main stream
 * appears.
 */
package com.lantedor.core.trtc

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.lantedor.core.LiveSdkConfig
import com.lantedor.core.config.RtcConfigManager
import com.lantedor.core.util.LogLantedor
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.sensordata.BusinessLogger
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

/**
 * RTC的具体实现类
 */
class TRTCLiveImpl(context: Context) : TRTCLiveBase<TXCloudVideoView?>() {
    //RTC美颜类型
    var beautyStyle = 0
    /**
     * Simple class name used as the tag for both android Log and LogLantedor output.
     */
    private val TAG = TRTCLiveImpl::class.java.simpleName
    private val application: Context
    /**
     * Assigned once in init, but every call goes through ?., so if it were null each method would
     * silently do nothing.
     */
    private var mTRTCCloud: TRTCCloud? = null
    /**
     * One render-params object shared by all remote users; a change made for one user is applied
     * again to every user whose main stream becomes available afterwards.
     */
    var mTRTCRenderParams = TRTCCloudDef.TRTCRenderParams()
    /**
     * Last requested camera side; openCamera and switchCamera set it, and switchCamera compares
     * against it to skip a redundant switch.
     */
    private var mIsUseFrontCamera = false
    /**
     * Cached by enterTRTCRoom and reused by startSpeedTest.
     */
    private var userSig: String? = null
    /**
     * Stays null until enterTRTCRoom runs, so startSpeedTest does nothing before the first room
     * entry.
     */
    private var userId: String? = null
    private var rtcConfig: LRTCConfig? = null
    /**
     * Null until setLiveListener and again after removeLiveListener; every forward uses ?., so
     * events in those periods are only logged and reported.
     */
    private var liveListener: TRTCLiveBase.TRTCLiveListener? = null
    /**
     * Shared count of consecutive remote readings with quality above 4, across all remote users;
     * it is reset to 0 when it passes 2.
     */
    private var remoteNetCount = 0
    /**
     * Count of consecutive local readings with quality above 4; it is reset to 0 when it passes 2
     * or on any better reading.
     */
    private var localNetCount = 0

    init {
        application = context.applicationContext
        // sharedInstance gives the process-wide singleton, so settings made here also affect any
        // other holder of that instance.
        mTRTCCloud = TRTCCloud.sharedInstance(context)
        //设置重力感应模式
        mTRTCCloud?.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT)
        // Defaults for remote rendering: no rotation, fit mode, no mirror. They stay until
        // setUserMirror changes mirrorType.
        mTRTCRenderParams.rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        mTRTCRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        mTRTCRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
    }

    /**
     * 停止所有远端画面
     */
    override fun destroySharedInstance() {
        // Only remote views are stopped. Local preview and audio are left to closeCamera and
        // exitRoom, and the shared instance is kept.
        mTRTCCloud?.stopAllRemoteView()
    }

    /**
     * 开启摄像头
     * @param isFrontCamera Boolean 是否是前置摄像头 true-是 false-后置摄像头
     * @param txCloudVideoView TXCloudVideoView 渲染摄像头预览界面
     */
    override fun openCamera(isFrontCamera: Boolean, txCloudVideoView: TXCloudVideoView?) {
        // With a null view the call is ignored and mIsUseFrontCamera keeps its previous value.
        if (txCloudVideoView == null) {
            return
        }
        // Recorded before preview starts so a later switchCamera compares against the side
        // actually opened.
        mIsUseFrontCamera = isFrontCamera
        mTRTCCloud?.startLocalPreview(isFrontCamera, txCloudVideoView)
    }

    /**
     * 设置美颜级别
     */
    override fun beautyLevel(level: Float) {
        // enterTRTCRoom overwrites this level with RtcConfigManager.trtcBeautyLevel on every room
        // entry.
        mTRTCCloud?.beautyManager?.setBeautyLevel(level)
    }

    /**
     * 设置本地画面旋转角度
     */
    override fun setCameraRotation(rotation: Int) {
        mTRTCCloud?.setLocalViewRotation(rotation)
    }

    /**
     * 设置本地采集音量
     */
    override fun setCoachVolume(volume: Int) {
        mTRTCCloud?.setAudioCaptureVolume(volume)
    }

    /**
     * 切换摄像头
     */
    override fun switchCamera(isFrontCamera: Boolean) {
        // Asking for the side already in use returns at once, so repeated calls do not restart the
        // camera.
        if (mIsUseFrontCamera == isFrontCamera) {
            return;
        }
        mIsUseFrontCamera = isFrontCamera
        // The flag is updated first, so even if deviceManager is null the next call treats this
        // side as current.
        mTRTCCloud?.deviceManager?.switchCamera(isFrontCamera)
        // Encoder mirroring is turned off for either side here, replacing the true set in
        // enterTRTCRoom.
        if (isFrontCamera) {
            mTRTCCloud?.setVideoEncoderMirror(false)
        } else {
            mTRTCCloud?.setVideoEncoderMirror(false)
        }
    }

    /**
     * 关闭摄像头
     */
    override fun closeCamera() {
        // Only the preview stops; mIsUseFrontCamera keeps its value for the next openCamera or
        // switchCamera.
        mTRTCCloud?.stopLocalPreview()
    }

    /**
     * 进入房间
     * @param appId 应用ID，为空时使用默认配置
     * @param roomId 房间ID
     * @param userId 用户ID
     */
    override fun enterTRTCRoom(appId: Int?,
        userId: String,
        userSig: String,
        roomId: Int) {
        // Both values are kept so startSpeedTest can reuse them without new arguments.
        this.userId = userId
        this.userSig = userSig
        val beautyManager = mTRTCCloud?.beautyManager
        // beautyStyle is read only here, so it must be set before enterTRTCRoom to take effect.
        beautyManager!!.setBeautyStyle(beautyStyle)
        beautyManager.setBeautyLevel(RtcConfigManager.trtcBeautyLevel.toFloat())
        //主流视频编码参数，主要用于控制视频输出的分辨率、帧率、码率等信息，这些设置将决定远端用户看到的画面质量
        val trtcVideoEncParam = TRTCCloudDef.TRTCVideoEncParam()
        // Encoder values are read from RtcConfigManager at call time; later changes there apply
        // only on the next enterTRTCRoom.
        trtcVideoEncParam.videoResolution = RtcConfigManager.mainVideoResolution
        trtcVideoEncParam.videoFps = RtcConfigManager.mainVideoFps
        trtcVideoEncParam.videoBitrate = RtcConfigManager.mainVideoBitrate
        // Landscape mode is fixed for both streams, regardless of the configured values.
        trtcVideoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE
        trtcVideoEncParam.enableAdjustRes = RtcConfigManager.isMainEnableAdjustRes
        // 最小码率
        trtcVideoEncParam.minVideoBitrate = RtcConfigManager.mainMinVideoBitrate // 最小码率
        //辅流画面编码参数
        val trtcVideoEncSubParam = TRTCCloudDef.TRTCVideoEncParam()
        // The sub stream gets its own encoder settings, applied below with
        // setSubStreamEncoderParam.
        trtcVideoEncSubParam.videoResolution = RtcConfigManager.subVideoResolution
        trtcVideoEncSubParam.videoFps = RtcConfigManager.subVideoFps
        trtcVideoEncSubParam.videoBitrate = RtcConfigManager.subVideoBitrate
        trtcVideoEncSubParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE
        // 是否开启视频分辨率调整
        trtcVideoEncSubParam.enableAdjustRes = RtcConfigManager.isSubEnableAdjustRes
        // 最小码率
        trtcVideoEncSubParam.minVideoBitrate = RtcConfigManager.subMinVideoBitrate // 最小码率
        //mTRTC配置
        mTRTCCloud?.let { mTRTCCloud ->
            mTRTCCloud.setVideoEncoderParam(trtcVideoEncParam)
            mTRTCCloud.setSubStreamEncoderParam(trtcVideoEncSubParam)
            // Built here but applied just before setListener. The room params that follow fall
            // back to LiveSdkConfig.sdkAppId() when appId is null, and the anchor role lets this
            // client publish.
            val trtcNetworkQosParam = TRTCCloudDef.TRTCNetworkQosParam()
            //弱网下是画面清晰优先还是流畅优先
            trtcNetworkQosParam.preference = RtcConfigManager.trtcNetworkQosPreference
            //进入房间参数
            val trtcParams = TRTCCloudDef.TRTCParams(
                appId ?: LiveSdkConfig.sdkAppId(),
                userId,
                userSig,
                roomId,  //房间 ID
                "",  //不用填写
                ""
            )
            //指定角色
            trtcParams.role = TRTCCloudDef.TRTCRoleAnchor
            // Volume reports every 300 ms feed onUserVoiceVolume. Audio route and capture start
            // before entry, and the listener is registered before enterRoom so onEnterRoom and
            // early events reach it.
            mTRTCCloud.enableAudioVolumeEvaluation(300)
            mTRTCCloud.setAudioRoute(RtcConfigManager.trtcAudioRoute)
            mTRTCCloud.startLocalAudio(RtcConfigManager.trtcAudioQuality)
            //翻转
            mTRTCCloud.setVideoEncoderMirror(true)
            //这里要注意，必须在enterRoom前设置
            mTRTCCloud.setNetworkQosParam(trtcNetworkQosParam)
            //1、设置TRTC的事件回调接口
            mTRTCCloud.setListener(mTRTCCloudListener)
            // 2、进入音视频通话房间
            mTRTCCloud.enterRoom(trtcParams, RtcConfigManager.trtcAppScene)
        }
    }


    /**
     * 退出房间
     */
    override fun exitRoom() {
        // Preview and audio stop before leaving. The listener stays registered, so onExitRoom is
        // still reported when the SDK fires it.
        mTRTCCloud?.stopLocalPreview()
        mTRTCCloud?.stopLocalAudio()
        mTRTCCloud?.exitRoom()
    }

    /**
     * 获取TRTCCloud实例
     */
    override fun getTRTC(): Any? {
        // Returned as Any?, so callers must cast it to TRTCCloud.
        return mTRTCCloud
    }

    /**
     * 是否屏蔽对方视图
     * @param userId
     * @param mute true-屏蔽  false-显示
     */
    override fun muteRemoteVideoStream(userId: String, mute: Boolean) {
        mTRTCCloud?.muteRemoteVideoStream(userId, mute)
    }

    /**
     * 移除监听
     */
    override fun removeLiveListener() {
        // Clearing only stops forwarding; the SDK listener stays registered, so logging and
        // reporting go on.
        if (liveListener != null) {
            liveListener = null
        }
    }

    /*
     * 设置云端混流转码参数
     */
    override fun setMixTranscodingConfig(config: TRTCCloudDef.TRTCTranscodingConfig) {
        mTRTCCloud?.setMixTranscodingConfig(config)
    }

    /**
     * 设置远端视频自定义渲染回调
     */
    override fun setRemoteVideoRenderListener(userId: String?,
        remoteRenderListener: TRTCCloudListener.TRTCVideoRenderListener?): Int? {
        // Logs at error level before and after the call; returns null when mTRTCCloud is null,
        // otherwise the SDK's return value.
        LogLantedor.e(TAG, "setRemoteVideoRenderListener-userId：$userId")
        var value = mTRTCCloud?.setRemoteVideoRenderListener(
            userId,
            5,
            2,
            remoteRenderListener
        )
        LogLantedor.e(TAG, "setRemoteVideoRenderListener-value：$value")
        return value
    }

    /**
     * Only positive ids overwrite the LiveSdkConfig globals, so 0 or negative keeps the existing
     * value; e.g. IMId = 0 and rtcAppId = 12345 change only SDK_APP_ID_RELEASE.
     */
    override fun setConfig(lrtcConfig: LRTCConfig) {
        rtcConfig = lrtcConfig
        if (lrtcConfig.IMId > 0) {
            LiveSdkConfig.IM_SDK_APP_ID_RELEASE = lrtcConfig.IMId
        }
        if (lrtcConfig.IMIdDev > 0) {
            LiveSdkConfig.IM_SDK_APP_ID_DEV = lrtcConfig.IMIdDev
        }
        if (lrtcConfig.rtcAppId > 0) {
            LiveSdkConfig.SDK_APP_ID_RELEASE = lrtcConfig.rtcAppId
        }
        if (lrtcConfig.rtcAppIdDev > 0) {
            LiveSdkConfig.SDK_APP_ID_DEV = lrtcConfig.rtcAppIdDev
        }
        // The debug flag reconfigures LogLantedor for all later log calls.
        LogLantedor.config(LogLantedor.LogConfig(lrtcConfig.isDebug))
    }

    /**
     * 直播监听
     */
    override fun setLiveListener(liveListener: TRTCLiveBase.TRTCLiveListener) {
        // Replaces any earlier listener; only one receives the forwarded events.
        this.liveListener = liveListener
    }

    /**
     * 设置单个远端的渲染模式
     */
    override fun setUserMirror(userId: String?, mirror: Boolean) {
        // This changes the shared params, so the mirror choice also applies to users whose video
        // appears later; fill mode is reset to fit each time.
        if (mirror) {
            mTRTCRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE
        } else {
            mTRTCRenderParams.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE
        }
        mTRTCRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
        // Applied to the main (BIG) stream only; sub-stream rendering is unaffected.
        mTRTCCloud?.setRemoteRenderParams(
            userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mTRTCRenderParams
        )
    }

    /**
     * 设置远端用户的播放音量
     */
    override fun setUserVolume(userId: String?, volume: Int) {
        mTRTCCloud?.setRemoteAudioVolume(userId, volume)
    }

    /**
     * 截屏
     */
    override fun snapshotVideo(userId: String?,
        type: Int,
        listener: TRTCCloudListener.TRTCSnapshotListener) {
        mTRTCCloud?.snapshotVideo(userId, type, listener)
    }

    /**
     * 网络测速，appId为空时使用默认配置
     */
    override fun startSpeedTest(appId: Int?) {
        // Silently skipped before enterTRTCRoom; otherwise uses the cached userId and userSig with
        // the given appId or the default one.
        if (userId != null) {
            mTRTCCloud?.startSpeedTest(appId ?: LiveSdkConfig.sdkAppId(), userId, userSig)
        }
    }

    /**
     * 关闭远端辅流画面
     */
    override fun stopRemoteSubStreamView(userId: String?) {
        // SUB stream type closes only the sub view, leaving the main view running.
        mTRTCCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)
    }

    /**
     * 关闭远端主流画面
     */
    override fun stopRemoteView(userId: String?) {
        // BIG stream type closes only the main view, leaving any sub view running.
        mTRTCCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
    }

    /**
     * 开启远端辅流画面
     */
    override fun startRemoteSubStreamView(userId: String?, txCloudVideoView: TXCloudVideoView?) {
        // A null view is ignored, matching startRemoteView and openCamera.
        if (txCloudVideoView == null) {
            return
        }
        mTRTCCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, txCloudVideoView)
    }

    /**
     * 开启远端主流画面
     */
    override fun startRemoteView(userId: String?, txCloudVideoView: TXCloudVideoView?) {
        if (txCloudVideoView == null) {
            return
        }
        mTRTCCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, txCloudVideoView)
    }


    /**
     * Declared after the init block, so it is initialized after init runs; it is used only from
     * enterTRTCRoom, which can run only after construction.
     */
    private val mTRTCCloudListener: TRTCCloudListener = object : TRTCCloudListener() {
        // Errors are reported with code and message, and logged with the remote user name, but
        // they are not forwarded to liveListener.
        override fun onError(errorCode: Int, errorMsg: String, extraInfo: Bundle?) {
            Log.e(TAG, "onError: " + errorCode + " " + errorMsg)
            val map = LinkedHashMap<String, Any?>()
            map["errorCode"] = errorCode
            map["errorMsg"] = errorMsg
            DatamationManager.sendMessageAsync(ActionType.RTC_ERROR, map)
            val logMap = LinkedHashMap<String, Any?>()
            logMap["msg"] = "RTC出错了onError"
            logMap["errCode"] = errorCode
            logMap["errMsg"] = errorMsg
            logMap["userName"] = remoteUserName
            BusinessLogger.logBusiness("rtc_error", "e", logMap)
        }

        // The same code and message map goes to both DatamationManager and BusinessLogger.
        override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
            super.onWarning(warningCode, warningMsg, extraInfo)
            val map = LinkedHashMap<String, Any?>()
            map["warningCode"] = warningCode
            map["warningMsg"] = warningMsg
            DatamationManager.sendMessageAsync(ActionType.RTC_WARNING, map)
            BusinessLogger.logBusiness("rtc_warning", "i", map)
        }

        // Every statistics callback is logged whole and then forwarded.
        override fun onStatistics(statistics: TRTCStatistics?) {
            super.onStatistics(statistics)
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "房间状态onStatistics"
            map["result"] = statistics
            BusinessLogger.logBusiness("rtc_statistics", "i", map)
            liveListener?.onStatistics(statistics)
        }

        // Connection lost, recovery and reconnect events are only logged and reported with no
        // payload; liveListener is not told.
        override fun onConnectionLost() {
            super.onConnectionLost()
            BusinessLogger.logBusiness("rtc_connection_lost", "i", "", "RTC与云端连接断开")
            DatamationManager.sendMessageAsync(ActionType.RTC_LOST, null)
        }

        override fun onConnectionRecovery() {
            super.onConnectionRecovery()
            BusinessLogger.logBusiness("rtc_connection_recovery", "i", "", "RTC与云端的连接已经恢复")
            DatamationManager.sendMessageAsync(ActionType.RTC_RECOVERY, null)
        }

        override fun onTryToReconnect() {
            super.onTryToReconnect()
            BusinessLogger.logBusiness("rtc_try_to_reconnect", "i", "", "RTC正在尝试重新连接到云端")
            DatamationManager.sendMessageAsync(ActionType.RTC_TRY_RECONNECT, null)
        }

        // The result is forwarded unchanged; in TRTC a positive value is the time taken to enter
        // and a negative one is an error code.
        override fun onEnterRoom(result: Long) {
            Log.d(TAG, "onEnterRoom result:$result")
            val map = LinkedHashMap<String, Any?>()
            map["result"] = result
            DatamationManager.sendMessageAsync(ActionType.RTC_ENTER_ROOM, map)
            val logMap = LinkedHashMap<String, Any?>()
            logMap["msg"] = "RTC进入房间onEnterRoom"
            logMap["result"] = result
            BusinessLogger.logBusiness("rtc_enter_room", "i", logMap)
            liveListener?.onEnterRoom(result)
        }

        // Reported and logged only; liveListener gets no exit callback.
        override fun onExitRoom(reason: Int) {
            Log.d(TAG, "onExitRoom reason:$reason")
            DatamationManager.sendMessageAsync(ActionType.RTC_EXIT_ROOM, null)
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC退出房间onExitRoom"
            map["reason"] = reason
            BusinessLogger.logBusiness("rtc_exit_room", "i", map)
        }

        //拉流
        override fun onRemoteUserEnterRoom(userId: String) {
            // The user is logged before the listener is told, so a listener failure does not lose
            // the log.
            Log.d(TAG, "onRemoteUserEnterRoom userId:$userId")
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC远程用户进入房间onRemoteUserEnterRoom"
            map["userId"] = userId
            BusinessLogger.logBusiness("rtc_remote_user_enter_room", "i", map)
            liveListener?.onRemoteUserEnterRoom(userId)
        }

        //拉流
        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            Log.d(TAG, "onRemoteUserLeaveRoom userId:$userId, reason:$reason")
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC用户离开房间onRemoteUserLeaveRoom"
            map["userId"] = userId
            map["reason"] = reason
            BusinessLogger.logBusiness("rtc_remote_user_leave_room", "i", map)
            liveListener?.onRemoteUserLeaveRoom(userId)
        }

        //用户音量回调
        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>,
            totalVolume: Int) {
            // Arrives at the 300 ms interval set in enterTRTCRoom, so it is forwarded without
            // logging.
            liveListener?.onUserVoiceVolume(userVolumes, totalVolume)
        }

        //远端主流可用状态变化
        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            Log.d(TAG, "onUserVideoAvailable userId:$userId, available:$available")
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC用户视频状态变化onUserVideoAvailable"
            map["userId"] = userId
            map["available"] = available
            BusinessLogger.logBusiness("rtc_user_video_available", "i", map)
            liveListener?.onUserVideoAvailable(userId, available)
            // When a main stream appears, the shared mTRTCRenderParams are applied to that user;
            // when it disappears nothing changes.
            if (available) {
                mTRTCCloud?.setRemoteRenderParams(
                    userId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                    mTRTCRenderParams
                )
            }

        }

        //远端辅流可用状态变化
        override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
            Log.d(TAG, "onUserSubStreamAvailable userId:$userId, available:$available")
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC用户辅流状态变化onUserSubStreamAvailable"
            map["userId"] = userId
            map["available"] = available
            BusinessLogger.logBusiness("rtc_user_substream_available", "i", map)
            // Forwarded only; no render params are applied to sub streams.
            liveListener?.onUserSubStreamAvailable(userId, available)
        }

        //拉流
        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            // Audio availability is logged but not forwarded to liveListener.
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC用户音频状态变化onUserAudioAvailable"
            map["userId"] = userId
            map["available"] = available
            BusinessLogger.logBusiness("rtc_user_audio_available", "i", map)
        }

        //拉流
        override fun onFirstVideoFrame(userId: String?,
            streamType: Int,
            width: Int,
            height: Int) {
            super.onFirstVideoFrame(userId, streamType, width, height)
            // Forwarded with the stream type, so the listener can tell main frames from sub
            // frames.
            liveListener?.onFirstVideoFrame(userId, streamType, width, height)
        }

        //网络质量：本地与远端
        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
            // Logged and forwarded before the counters below are updated.
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC网络质量"
            map["localQuality"] = localQuality
            map["remoteQuality"] = remoteQuality
            BusinessLogger.logBusiness("rtc_network_quality", "i", map)
            super.onNetworkQuality(localQuality, remoteQuality)
            liveListener?.onNetworkQuality(localQuality, remoteQuality)
            // Trace with local quality 5 three times: localNetCount goes 1, 2, then 3 and is reset
            // to 0; any reading of 4 or lower resets it. Each bad local reading also zeroes
            // remoteNetCount.
            if (localQuality != null) {
                if (localQuality.quality > 4) {
                    localNetCount++
                    remoteNetCount = 0
                    if (localNetCount > 2) {
                        localNetCount = 0
                    }
                } else
                    localNetCount = 0
            }

            if (remoteQuality != null) {
                for (quality in remoteQuality) {
                    // Entries with the local userId are skipped. Each bad reading from another
                    // user adds to the one shared counter, so two bad users in one report add 2,
                    // and a good reading from any other user resets it.
                    if (!TextUtils.equals(quality.userId, localQuality?.userId) && quality.quality > 4) {
                        remoteNetCount++
                        if (remoteNetCount > 2) {
                            remoteNetCount = 0
                        }
                    } else {
                        if (!TextUtils.equals(quality.userId, localQuality?.userId))
                            remoteNetCount = 0
                    }

                }
            }

            // Each remote entry's user and quality are logged, followed by the local quality.
            for (quality in remoteQuality!!) {
                Log.d(
                    TAG,
                    "onNetworkQuality userid:" + quality?.userId + ", quality:" + quality?.quality
                )
            }
            Log.d(TAG, "onNetworkQuality localQuality:" + localQuality?.quality)
        }

        //推流 RTC麦克风准备就绪
        override fun onMicDidReady() {
            super.onMicDidReady()
            // Logging only; nothing is reported or forwarded when the microphone is ready.
            BusinessLogger.logBusiness("rtc_mic_did_ready", "i", "", "RTC本地麦克风准备就绪")
        }

        //推流 RTC摄像头准备就绪
        override fun onCameraDidReady() {
            super.onCameraDidReady()
            // Logging only, as with the microphone callback.
            BusinessLogger.logBusiness("rtc_camera_did_ready", "i", "", "RTC本地摄像头准备就绪")
        }

        //RTC网络测速
        override fun onSpeedTest(currentResult: TRTCCloudDef.TRTCSpeedTestResult?,
            finishedCount: Int,
            totalCount: Int) {
            // Called once per tested server; finishedCount against totalCount shows progress, and
            // every partial result is logged.
            super.onSpeedTest(currentResult, finishedCount, totalCount)
            val map = LinkedHashMap<String, Any?>()
            map["msg"] = "RTC速度测试"
            map["currentResult"] = currentResult
            map["finishedCount"] = finishedCount
            map["totalCount"] = totalCount
            BusinessLogger.logBusiness("rtc_speed_test", "i", map)
            Log.d(
                TAG,
                "onSpeedTest currentResult:" + currentResult?.quality + ",downLostRate:" + currentResult?.downLostRate + ", " + " upLostRate:" + currentResult?.upLostRate + ", finishedCount:" + finishedCount + ", totalCount:" + totalCount
            )
        }
    }
}
