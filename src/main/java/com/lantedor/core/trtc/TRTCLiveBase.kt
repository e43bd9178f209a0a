package com.lantedor.core.trtc

import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

import java.util.ArrayList

/**
 * T is the render view type taken by startRemoteView, openCamera and startRemoteSubStreamView;
 * LRTCLiveManager binds it to TXCloudVideoView. getTRTC returns Any?, so callers must cast the
 * result and handle null. remoteUserName starts as an empty string until an implementation sets
 * it.
 */
abstract class TRTCLiveBase<T> {
    /**
     * 1. 获取远程主用户名称
     */
    var remoteUserName:String="";

    /**
     * 2-1. 创建 TRTCCloud 实例 获取trtcRoom
     *
     * @return
     */
    abstract fun getTRTC(): Any?

    /**
     * 2-2. 销毁 TRTCCloud 实例
     */
    abstract fun destroySharedInstance()

    /**
     * 3. 进入TRTC房间 创建引擎（Create Engine） 设置回调（Set Callback）
     *
     * @param appId      IMSDK APPId，从 trtc 控制台前往 im 控制台查看
     * @param userId      用户Id，保证一间房不重复即可，建议做法是数字+字母
     * @param userSig     用户签名
     * @param roomId      房间Id
     */
    abstract fun enterTRTCRoom(
        appId:Int?,
        userId: String,
        userSig: String,
        roomId:Int
    )

    /**
     * 4-1. 设置直播间回调监听
     *
     * @param listener
     */
    abstract fun setLiveListener(listener: TRTCLiveListener)

    /**
     * 4-2. 移除回调
     */
    abstract fun removeLiveListener()

    /**
     * 5-1. 设置用户画面
     *
     * @param userId
     * @param txCloudVideoView
     */
    abstract fun startRemoteView(userId: String?, txCloudVideoView: T?)

    /**
     * 5-2.取消用户画面
     *
     * @param userId
     */
    abstract fun stopRemoteView(userId: String?)
    /**
     * 6. 为 TRTC SDK 设置视频数据的自定义渲染回调
     *
     * @param userId
     * @param remoteRenderListener
     */
    abstract fun setRemoteVideoRenderListener(userId: String?, remoteRenderListener: TRTCCloudListener.TRTCVideoRenderListener?): Int?

    /**
     * 7-1. 打开摄像头 可添加标志位是否为前摄像头
     *
     */
    abstract fun openCamera(isFrontCamera: Boolean, txCloudVideoView: T?)

    /**
     * 7-2. 关闭摄像头
     */
    abstract fun closeCamera()

    /**
     * 8-1. 设置美颜，美白，红润 [0-9]
     *    2. 滤镜组、美颜风格、滤镜、绿幕、动效挂件、素材挂件等
     *    3. 曝光、焦距、调整分辨率等等 使用 MobileVideoSettings
     * [0-9] 0 代表关闭效果，1 - 9值越大，效果越明显
     */
    abstract fun beautyLevel(level: Float)

    /**
     * 8-2. 配置直播推流参数
     */
    abstract fun setConfig(config: LRTCConfig)


    /**
     * 9-1. 执行摄像头切换，可添加标志位是否为前摄像头
     *
     * @param isFrontCamera
     */
    abstract fun switchCamera(isFrontCamera: Boolean)

    /**
     * 10. 执行 TRTC SDK 截图功能
     *
     * @param type： 0：截取主屏流，1：截取辅流
     */
    abstract fun snapshotVideo(userId: String?, type: Int, listener: TRTCCloudListener.TRTCSnapshotListener)

    /**
     * 11-1. 调节其他用户的音量
     *
     * @param userId
     * @param volume
     */
    abstract fun setUserVolume(userId: String?, volume: Int);
    /**
     * 11-2. 调节教练的声音
     *
     */
    abstract fun setCoachVolume(volume: Int);

    /**
     * 12. 操作用户画面是否镜像，针对小屏
     *
     * @param userId
     * @param mirror
     */
    abstract fun setUserMirror(userId: String?, mirror: Boolean)

    /**
     * 13-1. 退出 TRTC 房间 [TRTCCloud.exitRoom]
     */
    abstract fun exitRoom()

    /**
     * 14-1. 辅流: 设置其他用户视图
     *
     * @param userId
     * @param txCloudVideoView
     */
    abstract fun startRemoteSubStreamView(userId: String?, txCloudVideoView: T?)

    /**
     * 14-2. 辅流: 停止其他用户视图
     *
     * @param userId
     */
    abstract fun stopRemoteSubStreamView(userId: String?)


    /**
     * 15-1. 设置本地旋转角度
     *
     * @param rotation
     */
    abstract fun setCameraRotation(rotation: Int)

    /**
     * 16-1. 设置混流数据，处理直播阶段推流出现问题，进行TRTC直播混流的设置
     *
     * @param config
     */
    abstract fun setMixTranscodingConfig(config: TRTCCloudDef.TRTCTranscodingConfig)

    /**
     * 17-1. 切换选择测速
     *
     * @param appId
     */
    abstract fun startSpeedTest(appId: Int?)

    /**
     * 屏蔽或恢复指定用户的远端视频流
     */
    abstract fun muteRemoteVideoStream(userId: String, mute: Boolean)

    /**
     * Every member here has no body, so the abstract modifier adds nothing. onUserVoiceVolume is
     * abstract too even without the keyword, and every implementer must override all nine
     * callbacks.
     */
    interface TRTCLiveListener {
        /**
         * 2-1. 收到房间成功进入的回调
         */
        abstract fun onEnterRoom(result: Long)

        /**
         * 3-1. 当房间成员发生切换时通知，用于接收流提示来自该用户 有新成员加入房间
         *
         * @param userId
         */
        abstract fun onRemoteUserEnterRoom(userId: String)

        /**
         * 3-2. 退出房间的通知 有成员离开房间
         *
         * @param userId
         */
        abstract fun onRemoteUserLeaveRoom(userId: String)

        /**
         * 4-1. 当有远程主路的视频接入(或断开)时会收到此通知
         *
         * @param userId
         * @param available
         */
        abstract fun onUserVideoAvailable(userId: String, available: Boolean)

        /**
         * 4-1. 当有远程辅路的视频加入(或断开)时收到此通知
         *
         * @param userId
         * @param available
         */
        abstract fun onUserSubStreamAvailable(userId: String, available: Boolean)

        /**
         * 6. 连接状态统计数据,成功连接在进入房间后执行一次
         *
         * @param statistics
         */
        abstract fun onStatistics(statistics: TRTCStatistics?)

        /**
         * 6. 网络状态统计数据,远端发送数据变化之后就会执行一次
         *
         * @param localQuality
         * @param remoteQuality
         */
        abstract fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?)

        /**
         * 7. 音量大小变化回调
         *
         * @param userVolumes  userVolume的值代表音量大小，取值为0 - 100之间
         * @param totalVolume  userVolume的值代表房间内总音量和
         */
        fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int)

        // Unlike the other per-user callbacks, userId is nullable here, so implementers must
        // handle null. streamType tells main and sub streams apart, and width and height give the
        // frame size.
        abstract fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int)
    }
}
