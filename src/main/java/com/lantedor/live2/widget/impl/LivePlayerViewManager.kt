/*
 * Shows a live class screen: it joins a real-time room through trtcLive, shows the local camera
 * and a courseware video played by TXPlayer, and draws the remote user's frames onto a
 * SurfaceView. refreshPlayerViewLayout places the cards from three flags (full-screen read area,
 * courseware present, coach-lesson avatar mode), and every setter or click that changes a flag
 * calls it again. Remote frames come in through RemoteVideoRenderListener, are turned into a
 * Bitmap, cached in userBitmap for doCapture, optionally run through the pose estimator under
 * lock, and painted by visualize. Callers construct the view, call initLivePlayerView, drive
 * courseware with playCourseWare or stopCourseWare, and finish with release, which closes the
 * room, the player and the detector.
 */
package com.lantedor.live2.widget.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.renmera.commonui.view.CircleImageView
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.ToastUtils
import com.lantedor.core.im.IMManager
import com.lantedor.core.trtc.LRTCLiveManager
import com.lantedor.core.trtc.TRTCLiveBase
import com.lantedor.core.util.LogLantedor
import com.lantedor.core.video.TXPlayer
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.live.R
import com.lantedor.live.bean.response.CoachLiveInfoRsp
import com.lantedor.live2.tensorflow.data.Device
import com.lantedor.live2.tensorflow.data.Person
import com.lantedor.live2.tensorflow.ml.ModelType
import com.lantedor.live2.tensorflow.ml.PoseEstimator
import com.lantedor.live2.tensorflow.ml.PoseEstimatorFactory
import com.lantedor.live2.widget.ActionMarker
import com.lantedor.sensordata.BusinessLogger
import com.lantedor.sensordata.LantedorSensorsDataApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.suke.widget.SwitchButton
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

import java.io.IOException
import java.nio.ByteBuffer

import app.pose.draw.PoseDrawer

/**
 * Room events reach this view through the TRTCLiveListener registered in each constructor, and
 * courseware playback events arrive through the PlayListener. All findViewById lookups refer to
 * the single inflated live_trtc_player_view_manage layout.
 */
class LivePlayerViewManager : RelativeLayout, View.OnClickListener,
        TRTCLiveBase.TRTCLiveListener, TXPlayer.PlayListener,
        ActionMarker {
    /**
     * Only persons whose score is strictly above 0.1 are drawn. A person scoring exactly 0.1 is
     * dropped.
     */
    private val MIN_CONFIDENCE = .1f
    /**
     * Internal so the nested RemoteVideoRenderListener can use it as its log tag.
     */
    internal val TAG = "LivePlayerViewManager"
    /**
     * The three constructors run the same steps, and any change must be made in all of them. The
     * layout must be inflated before the findViewById calls, and player.init() must run before the
     * listener, loop and view are set on the player. Property initializers, including those
     * declared further down, run before this body. An IOException from createPoseEstimator escapes
     * the constructor.
     */
    @Throws(IOException::class)
    constructor(context: Context?) : super(context) {
        player = TXPlayer(getContext())
        RelativeLayout.inflate(
                getContext(), R.layout.live_trtc_player_view_manage, this
        )
        findViewById<View>(R.id.rlayoutContent)?.setOnClickListener(this)
        findViewById<View>(R.id.cvLocal)?.setOnClickListener(this)
        findViewById<View>(R.id.cvCourseWare)?.setOnClickListener(this)
        findViewById<View>(R.id.ivLocal)?.setOnClickListener(this)
        findViewById<View>(R.id.ivLocalLesson)?.setOnClickListener(this)
        // Volumes come from the keys written by setUserVolume and setCoachVolume. Both fall back
        // to 110 when nothing has been saved yet.
        userVolume = SharedPreferencesManager.getInstance().getIntegerDefault("live_user_volume", 110)
        coachVolume = SharedPreferencesManager.getInstance().getIntegerDefault("live_coach_volume", 110)
        // Shared instance; release later calls destroySharedInstance on it.
        trtcLive = LRTCLiveManager.instance(getContext())
        trtcLive?.setLiveListener(this)
        trtcLive?.beautyLevel(9f)
        player.init()
        player.setPlayListener(this)
        player.setLoop(true)
        // Courseware video renders into the courseware card, not into the remote surface.
        player.setPlayerView(findViewById(R.id.txCloudVideoViewCourseWare))
        // At this point all layout flags are false, so the remote card fills the view and the
        // local camera card sits at the top right.
        refreshPlayerViewLayout()

        createPoseEstimator()
    }

    /**
     * Declared after the constructors, but its null initializer still runs before the constructor
     * body, so it does not undo createPoseEstimator. Set back to null by release.
     */
    private var detector: PoseEstimator? =null

    /**
     * Builds the Thunder model on the GPU device. processImage reads the result and release closes
     * it.
     */
    @Throws(IOException::class)
    private fun createPoseEstimator() {
        detector= PoseEstimatorFactory.create(context, Device.GPU, ModelType.Thunder)
    }

    /**
     * Same sequence as the single-argument constructor.
     */
    @Throws(IOException::class)
    constructor(context: Context?, attributeSet: AttributeSet) : super(
            context, attributeSet
    ) {
        player = TXPlayer(getContext())
        RelativeLayout.inflate(
                getContext(), R.layout.live_trtc_player_view_manage, this
        )
        findViewById<View>(R.id.rlayoutContent)?.setOnClickListener(this)
        findViewById<View>(R.id.cvLocal)?.setOnClickListener(this)
        findViewById<View>(R.id.cvCourseWare)?.setOnClickListener(this)
        findViewById<View>(R.id.ivLocal)?.setOnClickListener(this)
        findViewById<View>(R.id.ivLocalLesson)?.setOnClickListener(this)
        userVolume = SharedPreferencesManager.getInstance().getIntegerDefault("live_user_volume", 110)
        coachVolume = SharedPreferencesManager.getInstance().getIntegerDefault("live_coach_volume", 110)
        trtcLive = LRTCLiveManager.instance(getContext())
        trtcLive?.setLiveListener(this)
        trtcLive?.beautyLevel(9f)
        player.init()
        player.setPlayListener(this)
        player.setLoop(true)
        player.setPlayerView(findViewById(R.id.txCloudVideoViewCourseWare))
        refreshPlayerViewLayout()
        createPoseEstimator()
    }

    /**
     * Same sequence as the single-argument constructor.
     */
    @Throws(IOException::class)
    constructor(
            context: Context?, attributeSet: AttributeSet, styleId: Int
    ) : super(context, attributeSet, styleId) {
        player = TXPlayer(getContext())
        RelativeLayout.inflate(
                getContext(), R.layout.live_trtc_player_view_manage, this
        )
        findViewById<View>(R.id.rlayoutContent)?.setOnClickListener(this)
        findViewById<View>(R.id.cvLocal)?.setOnClickListener(this)
        findViewById<View>(R.id.cvCourseWare)?.setOnClickListener(this)
        findViewById<View>(R.id.ivLocal)?.setOnClickListener(this)
        findViewById<View>(R.id.ivLocalLesson)?.setOnClickListener(this)
        userVolume = SharedPreferencesManager.getInstance().getIntegerDefault("live_user_volume", 110)
        coachVolume = SharedPreferencesManager.getInstance().getIntegerDefault("live_coach_volume", 110)
        trtcLive = LRTCLiveManager.instance(getContext())
        trtcLive?.setLiveListener(this)
        trtcLive?.beautyLevel(9f)
        player.init()
        player.setPlayListener(this)
        player.setLoop(true)
        player.setPlayerView(findViewById(R.id.txCloudVideoViewCourseWare))
        refreshPlayerViewLayout()
        createPoseEstimator()
    }

    /**
     * Host-side hooks: onFullViewClick comes from a content click, onSwitchPublishStreamRole from
     * every role switch, onRemoteUserAvailable from video availability changes for the tracked
     * user, and the rest are forwarded TRTC events.
     */
    interface LivePlayerViewCallback {
        fun onFullViewClick()
        fun onSwitchPublishStreamRole(isPublishCoach: Boolean)
        fun onStatistics(statistics: TRTCStatistics?)
        fun onLoacalNetworkQuality(quality: Int)
        fun onRemoteNetworkQuality(quality: Int)
        fun onRemoteUserAvailable(isAvailable: Boolean, userId: String)
        fun onEnterRoom()
    }

    /**
     * Returns the url of the first entry whose def equals 2, skipping null entries and null defs.
     * For example, [def 1, def 2 → A, def 2 → B] gives A. A null info, a null or empty list, or no
     * match gives "". A matching entry's url can itself be null, which playCourseWare handles with
     * isNullOrEmpty.
     */
    private fun getActionUrl(actionInfo: CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo?): String? {
        if (actionInfo?.actionUrlModelList == null || actionInfo.actionUrlModelList.size == 0) return ""
        val actionUrlNum = actionInfo.actionUrlModelList.size
        for (i in 0 until actionUrlNum) {
            if (actionInfo.actionUrlModelList[i] == null) continue
            if (actionInfo.actionUrlModelList[i].def == null) continue
            if (actionInfo.actionUrlModelList[i].def == 2) return actionInfo.actionUrlModelList[i].url
        }
        return ""
    }

    /**
     * Turns cvLocalAvatar into a 44dp circle (radius 22dp, half the size) at the top right, 17dp
     * from the edge and 12dp from the top. Fresh LayoutParams replace any earlier rules.
     */
    private fun letAvatarRight() {
        val cardview: CardView = findViewById(R.id.cvLocalAvatar)
        cardview.radius = DisplayUtil.dip2px(22).toFloat()
        val layoutParams = RelativeLayout.LayoutParams(DisplayUtil.dip2px(44), DisplayUtil.dip2px(44))
        layoutParams.rightMargin = DisplayUtil.dip2px(17)
        layoutParams.topMargin = DisplayUtil.dip2px(12)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        cardview.layoutParams = layoutParams
    }

    /**
     * Same circle, but with a 202dp right margin: 17dp margin + 168dp card + 17dp gap, so it sits
     * just left of a card placed by letPlayerViewRight.
     */
    private fun letAvatarRightLeft() {
        val cardview: CardView = findViewById(R.id.cvLocalAvatar)
        cardview.radius = DisplayUtil.dip2px(22).toFloat()
        val layoutParams = RelativeLayout.LayoutParams(DisplayUtil.dip2px(44), DisplayUtil.dip2px(44))
        layoutParams.rightMargin = DisplayUtil.dip2px(202)
        layoutParams.topMargin = DisplayUtil.dip2px(12)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        cardview.layoutParams = layoutParams
    }

    /**
     * New match-parent params drop any earlier margins and alignment rules, and the zero radius
     * removes the rounded corners.
     */
    private fun letPlayerViewFull(cardview: CardView) {
        cardview.radius = 0f
        val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        cardview.layoutParams = layoutParams
    }

    /**
     * Small 168×95dp card with 6dp corners, pinned to the top right with the same 17/12dp margins
     * as the avatar.
     */
    private fun letPlayerViewRight(cardview: CardView) {
        cardview.radius = DisplayUtil.dip2px(6).toFloat()
        val layoutParams = RelativeLayout.LayoutParams(DisplayUtil.dip2px(168), DisplayUtil.dip2px(95))
        layoutParams.rightMargin = DisplayUtil.dip2px(17)
        layoutParams.topMargin = DisplayUtil.dip2px(12)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        cardview.layoutParams = layoutParams
    }

    /**
     * Same card moved left by 202dp (17 + 168 + 17), so it sits beside the card placed by
     * letPlayerViewRight.
     */
    private fun letPlayerViewRightLeft(cardview: CardView) {
        cardview.radius = DisplayUtil.dip2px(6).toFloat()
        val layoutParams = RelativeLayout.LayoutParams(DisplayUtil.dip2px(168), DisplayUtil.dip2px(95))
        layoutParams.rightMargin = DisplayUtil.dip2px(202)
        layoutParams.topMargin = DisplayUtil.dip2px(12)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        cardview.layoutParams = layoutParams
    }

    /**
     * Edits the existing params object in place, so other attributes from the layout XML are kept.
     * A 200dp margin puts the row about 15dp left of a 168dp card at 17dp.
     */
    private fun letUserStatusRight() {
        val llUserStatus: LinearLayout = findViewById(R.id.llUserStatus)
        val layoutParams = llUserStatus.layoutParams as RelativeLayout.LayoutParams
        layoutParams.rightMargin = DisplayUtil.dip2px(200)
        layoutParams.topMargin = DisplayUtil.dip2px(14)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
    }

    /**
     * A 385dp margin clears two cards: 202dp + 168dp = 370dp, plus a 15dp gap.
     */
    private fun letUserStatusRightTwo() {
        val llUserStatus: LinearLayout = findViewById(R.id.llUserStatus)
        val layoutParams = llUserStatus.layoutParams as RelativeLayout.LayoutParams
        layoutParams.rightMargin = DisplayUtil.dip2px(385)
        layoutParams.topMargin = DisplayUtil.dip2px(14)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
    }

    /**
     * Every call goes through ?., so with no callback set the events are simply dropped.
     */
    var livePlayerViewCallBack: LivePlayerViewCallback? = null
    private val player: TXPlayer
    /**
     * Reset to false at the start of each playCourseWare, and true only when startPlay returned 0.
     */
    private var hasCourseWare = false

    /** 骨骼计算时使用的同步锁 **/
    private val lock = Any()
    /**
     * Set only through setReadAreaFullScreen.
     */
    private var isReadAreaFullScreen = false
    /**
     * True from onRemoteUserEnterRoom until the tracked user leaves. It decides whether
     * llUserStatus is shown after a layout refresh.
     */
    private var isUserEnterRoom = false
    /**
     * A new instance is made each time the tracked user's video becomes available and is handed to
     * startRemoteView. This code never adds it to the layout; the on-screen picture comes from
     * visualize.
     */
    private var mVideoView: TXCloudVideoView? = null
    /**
     * Set by initLivePlayerView, or by the first remote user to enter if it is still empty. Join,
     * leave, availability and capture events are matched against it.
     */
    private var remoteUserId: String? = ""
    /**
     * Stays "" until setUserInfo runs, so the enter toast is skipped until then.
     */
    private var userName: String? = ""
    private var userAvator: String? = ""
    private var userVolume = 0
    private var coachVolume = 0
    /**
     * Set by tapping ivLocalLesson, cleared by ivLocal or stopCourseWare. When true, the local
     * camera card is swapped for the avatar.
     */
    private var isCoachLessen = false
    /**
     * Assigned from outside this class. While it is null or unchecked, frames skip pose estimation
     * and are painted as they are.
     */
    var switch_keypoint: SwitchButton? = null

    /**
     * Runs on whatever thread delivers onRenderVideoFrame. Example with scores 0.05, 0.1 and 0.6:
     * only the 0.6 person is passed to the drawer. After release, detector is null, so no poses
     * are found and the frame is drawn without keypoints.
     */
    internal fun processImage(bitmap: Bitmap) {
        if (switch_keypoint?.isChecked == true){
            val persons = mutableListOf<Person>()
            // Shares the lock with release, so the detector cannot be closed while estimatePoses
            // is running.
            synchronized(lock) {//此处计算骨骼
                val estimatedPersons = detector?.estimatePoses(bitmap)
                if (estimatedPersons != null) {
                    persons.addAll(estimatedPersons)
                }
            }
            var personScoreMap = mutableListOf<Person>()
            for (p in persons){
                if(p.score>MIN_CONFIDENCE) {
                    personScoreMap.add(p)
                }

            }

            // isTrackerEnabled stays false, because nothing in this class assigns it.
            val drawBodyKeypoints = PoseDrawer.drawBodyKeypoints(
                bitmap,
                personScoreMap,
                isTrackerEnabled)
            visualize(drawBodyKeypoints)
        }else{
            visualize(bitmap)
        }
    }

    private var isTrackerEnabled = false
    /**
     * Four cases. Full screen without courseware shows only the remote feed as a small top-right
     * card. Full screen with courseware puts courseware at the right and remote beside it. Not
     * full screen, the remote fills the view and the local camera or avatar sits at the right;
     * with courseware, the local camera or avatar moves beside the courseware card and the status
     * row moves to 385dp. Every flag change must be followed by a call here.
     */
    private fun refreshPlayerViewLayout() {
        if (isReadAreaFullScreen) {
            if (!hasCourseWare) {
                findViewById<CardView>(R.id.cvLocalAvatar)?.visibility = View.GONE
                findViewById<CardView>(R.id.cvLocal)?.visibility = View.GONE
                findViewById<CardView>(R.id.cvCourseWare)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llUserStatus)?.visibility = View.GONE
                findViewById<CardView>(R.id.cvRemote)?.visibility = View.VISIBLE
                // The remote card is shrunk here; the other branches give it full size.
                findViewById<CardView>(R.id.cvRemote)?.let { letPlayerViewRight(it) }
            } else {
                findViewById<CardView>(R.id.cvLocalAvatar)?.visibility = View.GONE
                findViewById<CardView>(R.id.cvLocal)?.visibility = View.GONE
                findViewById<CardView>(R.id.cvCourseWare)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llUserStatus)?.visibility = if (isUserEnterRoom) View.VISIBLE else View.GONE
                findViewById<CardView>(R.id.cvRemote)?.visibility = View.VISIBLE
                findViewById<CardView>(R.id.cvCourseWare)?.let { letPlayerViewRight(it) }
                // Remote is placed left of the courseware card, which is why the status row uses
                // the 200dp offset.
                findViewById<CardView>(R.id.cvRemote)?.let { letPlayerViewRightLeft(it) }
                letUserStatusRight()
            }
        } else {
            if (!hasCourseWare) {
                findViewById<CardView>(R.id.cvLocal)?.visibility = View.VISIBLE
                findViewById<CardView>(R.id.cvCourseWare)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llUserStatus)?.visibility = if (isUserEnterRoom) View.VISIBLE else View.GONE
                findViewById<CardView>(R.id.cvRemote)?.visibility = View.VISIBLE
                if (isCoachLessen) {
                    findViewById<CardView>(R.id.cvLocal)?.visibility = View.GONE
                    findViewById<CardView>(R.id.cvLocalAvatar)?.visibility = View.VISIBLE
                    // The let only checks that cvLocal exists; letAvatarRight looks up
                    // cvLocalAvatar itself.
                    findViewById<CardView>(R.id.cvLocal)?.let { letAvatarRight() }
                } else {
                    findViewById<CardView>(R.id.cvLocal)?.visibility = View.VISIBLE
                    findViewById<CardView>(R.id.cvLocalAvatar)?.visibility = View.GONE
                    findViewById<CardView>(R.id.cvLocal)?.let { letPlayerViewRight(it) }
                }
                letUserStatusRight()
                // The remote card fills the view underneath the smaller cards.
                findViewById<CardView>(R.id.cvRemote)?.let { letPlayerViewFull(it) }
            } else {
                findViewById<CardView>(R.id.cvLocal)?.visibility = View.VISIBLE
                findViewById<CardView>(R.id.cvCourseWare)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llUserStatus)?.visibility = if (isUserEnterRoom) View.VISIBLE else View.GONE
                findViewById<CardView>(R.id.cvRemote)?.visibility = View.VISIBLE
                if (isCoachLessen) {
                    findViewById<CardView>(R.id.cvLocal)?.visibility = View.GONE
                    findViewById<CardView>(R.id.cvLocalAvatar)?.visibility = View.VISIBLE
                    findViewById<CardView>(R.id.cvLocal)?.let { letAvatarRightLeft() }
                } else {
                    findViewById<CardView>(R.id.cvLocal)?.visibility = View.VISIBLE
                    findViewById<CardView>(R.id.cvLocalAvatar)?.visibility = View.GONE
                    findViewById<CardView>(R.id.cvLocal)?.let { letPlayerViewRightLeft(it) }
                }
                findViewById<CardView>(R.id.cvRemote)?.let { letPlayerViewFull(it) }
                findViewById<CardView>(R.id.cvCourseWare)?.let { letPlayerViewRight(it) }
                letUserStatusRightTwo()
            }
        }
    }

    /**
     * Stops the remote view, then paints the remote surface with CLEAR mode, which sets every
     * pixel to transparent. When lockCanvas returns null, nothing is painted.
     */
    private fun stopRemoteView(userId: String) {
        trtcLive?.stopRemoteView(userId)
        mVideoView = null
        val videoView = findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)
        val holder: SurfaceHolder = videoView.holder
        val canvas: Canvas? = holder.lockCanvas()
        if (canvas != null) {
            val paint = Paint().apply {
                val mode = PorterDuff.Mode.CLEAR
                xfermode = PorterDuffXfermode(mode)
            }
            canvas.drawPaint(paint)
        }
        holder.unlockCanvasAndPost(canvas)
    }

    /**
     * true marks the local camera as the active stream: its border and playing indicators show,
     * the avatar background turns transparent, and the courseware stream is unpublished. false
     * marks courseware active and publishes its stream. The callback is told in both cases.
     */
    private fun switchPublishStreamRole(isPublishCoach: Boolean) {
        if (isPublishCoach) {
            findViewById<View>(R.id.vBorderCourseWare)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llCourseWarePlaying)?.visibility = View.GONE
            findViewById<View>(R.id.vBorderLocal)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llLocalPlaying)?.visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.pbLocalAvatarPlaying)?.visibility = View.VISIBLE
            findViewById<CardView>(R.id.cvLocalAvatar)?.setCardBackgroundColor(
                    resources.getColor(
                            R.color.transparent)
            )
            player.unPublishStream()
        } else {
            findViewById<View>(R.id.vBorderCourseWare)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llCourseWarePlaying)?.visibility = View.VISIBLE
            findViewById<View>(R.id.vBorderLocal)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llLocalPlaying)?.visibility = View.GONE
            findViewById<ProgressBar>(R.id.pbLocalAvatarPlaying)?.visibility = View.GONE
            findViewById<CardView>(R.id.cvLocalAvatar)?.setCardBackgroundColor(
                    resources.getColor(
                            R.color.white)
            )
            player.publishStream()
        }
        livePlayerViewCallBack?.onSwitchPublishStreamRole(isPublishCoach)
    }

    private var trtcLive: TRTCLiveBase<TXCloudVideoView?>? = null
    /**
     * Centre-crops the frame to the canvas aspect ratio, then scales it to fill the canvas.
     * Example: a 1920×1080 canvas (ratio 1.778) and a 640×480 frame (1.333) take the first branch:
     * 640/1.778 = 360, offset (480−360)/2 = 60, source rect 0,60,640,420.
     */
    private fun visualize(_bitmap: Bitmap) {//画骨骼
        val videoView = findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)
        val holder: SurfaceHolder = videoView.holder
        val canvas: Canvas? = holder.lockCanvas()
        if (canvas != null) {
            val ratio = canvas.width.toFloat() / canvas.height
            if (ratio > _bitmap.width.toFloat() / _bitmap.height) {
                val excuteWidth = _bitmap.width / ratio
                val startXY = (_bitmap.height - excuteWidth) / 2
                val bitmapRect = Rect(
                        0,
                        startXY.toInt(),
                        _bitmap.width,
                        (_bitmap.height - startXY).toInt()
                )
                val drawRect = Rect(0, 0, canvas.width, canvas.height)
                canvas.drawBitmap(_bitmap, bitmapRect, drawRect, null)
            } else {
                // Example: a 1080×1920 canvas (ratio 0.5625) and a 640×480 frame give 480×0.5625 =
                // 270, offset (640−270)/2 = 185, source rect 185,0,455,480.
                val excuteWidth = _bitmap.height * ratio
                val startXY = (_bitmap.width - excuteWidth) / 2
                val bitmapRect = Rect(startXY.toInt(), 0, _bitmap.width - startXY.toInt(), _bitmap.height)
                val drawRect = Rect(0, 0, canvas.width, canvas.height)
                canvas.drawBitmap(_bitmap, bitmapRect, drawRect, null)
            }
            // A failed post is reported through trackApiError instead of being thrown back into
            // the frame callback.
            try {
                holder.unlockCanvasAndPost(canvas)
            } catch (e: Exception) {
                LantedorSensorsDataApi.getInstance()
                        .trackApiError(
                                10001,
                                e.message
                        )
            }
        }
    }

    /**
     * Expects tightly packed 4-byte-per-pixel data. A 640×480 frame needs 1,228,800 bytes, and
     * copyPixelsFromBuffer throws if the buffer is shorter. createBitmap throws for a zero width
     * or height.
     */
    fun convertToBitmap(data: ByteArray?, width: Int, height: Int): Bitmap? {
        val bitmap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888
        )
        val buffer: ByteBuffer = ByteBuffer.wrap(data)
        bitmap.copyPixelsFromBuffer(buffer)
        return bitmap
    }

    /**
     * For the tracked remote user, answers from the cached frame instead of asking the SDK. It
     * returns null before the first frame or after the video went unavailable. Any other user gets
     * an SDK snapshot of the big stream.
     */
    fun doCapture(userId: String, snapshotListener: TRTCCloudListener.TRTCSnapshotListener) {
        if (userId == remoteUserId) {
            if (userBitmap == null) {
                snapshotListener.onSnapshotComplete(null)
            } else {
                val cloneBitmap = Bitmap.createBitmap(userBitmap!!)
                snapshotListener.onSnapshotComplete(cloneBitmap)
            }
            return
        }
        trtcLive?.snapshotVideo(
                userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, snapshotListener
        )
    }


    /**
     * Registered for the tracked user each time their video becomes available; set to null in
     * release.
     */
    var listener: TRTCCloudListener.TRTCVideoRenderListener? = RemoteVideoRenderListener(this)
    /**
     * Returns the value loaded from preferences or the last one passed to setCoachVolume.
     */
    fun getCoachVolume(): Int {
        return coachVolume
    }

    /**
     * Returns the value loaded from preferences or the last one passed to setUserVolume.
     */
    fun getUserVolume(): Int {
        return userVolume
    }

    /**
     * 初始化
     *
     * @param appId        应用ID
     * @param coachId      教练ID
     * @param userSig      用户签名
     * @param roomNo       房间号
     * @param remoteUserId 远端用户ID
     */
    fun initLivePlayerView(
        appId: Int?,
        coachId: String,
        userSig: String,
        roomNo: Int,
        remoteUserId: String
    ) { // 开启摄像头
        // The local preview goes to txCloudVideoViewLocal before the room is entered.
        trtcLive?.openCamera(
                true, findViewById(R.id.txCloudVideoViewLocal)
        )
        trtcLive?.enterTRTCRoom(appId, coachId, userSig, roomNo)
        // Applies the coach volume loaded in the constructor or set since.
        trtcLive?.setCoachVolume(coachVolume)
        // When given an empty id, onRemoteUserEnterRoom later adopts the first remote user to
        // enter.
        this.remoteUserId = remoteUserId
    }

    /**
     * Latest remote frame. The render listener writes it, doCapture reads it, and it is cleared
     * when the tracked user's video goes away.
     */
    var userBitmap: Bitmap? = null

    /**
     * Holds a strong reference to the manager. Each frame is logged, converted, cached and then
     * processed. A null frame passes 0×0 to convertToBitmap.
     */
    class RemoteVideoRenderListener(private val manager: LivePlayerViewManager) : TRTCCloudListener.TRTCVideoRenderListener {
        override fun onRenderVideoFrame(
            userId: String?, streamType: Int, frame: TRTCCloudDef.TRTCVideoFrame?
        ) {
            // Logs at error level on every frame.
            Log.e(
                    manager.TAG,
                    "setRemoteVideoRenderListener-userId：$userId$streamType$frame"
            )
            val userBitmap: Bitmap? = manager.convertToBitmap(
                    frame?.data, frame?.width ?: 0,
                    frame?.height ?: 0
            )
            manager.userBitmap = userBitmap
            if (userBitmap != null) manager.processImage(userBitmap)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Matches the clicked view against each registered view in turn. Clicks on the two cards
        // report a stream switch and change the publish role; the two icons toggle avatar mode and
        // re-layout.
        if (v == findViewById<View>(R.id.rlayoutContent)) {
            if (livePlayerViewCallBack != null) {
                livePlayerViewCallBack?.onFullViewClick()
            }
        } else if (v == findViewById<View>(R.id.cvCourseWare)) {
            DatamationManager.sendMessageAsync(ActionType.VIDEO_SWITCH_SUBSTREAM, null)
            switchPublishStreamRole(false)
        } else if (v == findViewById<View>(R.id.cvLocal)) {
            DatamationManager.sendMessageAsync(ActionType.VIDEO_SWITCH_MAINSTREAM, null)
            switchPublishStreamRole(true)
        } else if (v == findViewById<View>(R.id.ivLocalLesson)) {
            isCoachLessen = true
            refreshPlayerViewLayout()
        } else if (v == findViewById<View>(R.id.ivLocal)) {
            isCoachLessen = false
            refreshPlayerViewLayout()
        }
        // The click is tracked for every view, whether or not a branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * @param result
     * 进房事件的回调。
     */
    override fun onEnterRoom(result: Long) {
        // The result value is not passed on; the host only learns that the room was entered.
        if (livePlayerViewCallBack != null) {
            livePlayerViewCallBack?.onEnterRoom()
        }
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        // Removes the placeholder background only when the first frame comes from the user
        // IMManager currently tracks.
        if (userId != null && TextUtils.equals(IMManager.getInstance().remoteUserId, userId)) {
            findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)?.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent))
        }
    }

    /**
     * 网络质量
     */
    override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
    ) {
        if (localQuality != null) {
            livePlayerViewCallBack?.onLoacalNetworkQuality(localQuality.quality)
        }
        // Only the first remote entry is forwarded; an empty list forwards nothing.
        if (remoteQuality != null && remoteQuality.isNotEmpty()) {
            livePlayerViewCallBack?.onRemoteNetworkQuality(remoteQuality[0].quality)
        }
    }

    override fun onRemoteUserEnterRoom(userId: String) {
        // Opened without a user id, the class takes the first remote user as its member.
        if (TextUtils.isEmpty(remoteUserId)) remoteUserId = userId
        // The status row is shown for any user who enters, not only the tracked one.
        findViewById<LinearLayout>(R.id.llUserStatus)?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(userName)) {
            ToastUtils.showShort("${userName}进入课堂")
        }
        isUserEnterRoom = true
    }

    override fun onRemoteUserLeaveRoom(userId: String) {
        // Ignores users other than the tracked one. The offline icon becomes the remote surface's
        // background.
        if (!TextUtils.isEmpty(userId) && userId == remoteUserId) {
            trtcLive?.stopRemoteView(userId)
            findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)?.background = ContextCompat.getDrawable(getContext(), R.drawable.icon_live_offline)
            isUserEnterRoom = false
            findViewById<LinearLayout>(R.id.llUserStatus)?.visibility = View.GONE
            ToastUtils.showShort("${userName}离开课堂")
        }
    }

    /**
     * 性能统计
     */
    override fun onStatistics(statistics: TRTCStatistics?) {
        livePlayerViewCallBack?.onStatistics(statistics)
    }

    override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
        LogLantedor.d(TAG, "*******onUserSubStreamAvailable：$userId")
    }

    /**
     * Courseware playback events need no handling here.
     */
    override fun firstFrame() {}
    override fun playEnd() {}
    override fun playProgress(progress: Int, duration: Int) {}
    override fun prepared() {}

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {}

    /**
     * Events for users other than the tracked one are only logged.
     */
    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        LogLantedor.d(TAG, "******onUserVideoAvailable：$userId")
        if (!TextUtils.isEmpty(userId) && userId == remoteUserId) {
            if (available) {
                // Stops any earlier remote view first, so repeated "available" events do not start
                // a second one.
                trtcLive?.stopRemoteView(userId)
                findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)?.setBackground(null)
                mVideoView = TXCloudVideoView(getContext())
                findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)?.setBackgroundColor(
                        ContextCompat.getColor(
                                getContext(),
                                R.color.live_bg
                        )
                )
                findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)?.background = null
                trtcLive?.startRemoteView(userId, mVideoView)
                // Recording the user in IMManager lets onFirstVideoFrame recognise this user's
                // first frame.
                IMManager.getInstance().remoteUserId = userId
                // From here on, this user's frames flow into processImage and visualize.
                trtcLive?.setRemoteVideoRenderListener(userId, listener)
                setUserStatus(true)

            } else {
                trtcLive?.stopRemoteView(userId)
                findViewById<SurfaceView>(R.id.txCloudVideoViewRemote)?.background = ContextCompat.getDrawable(getContext(), R.drawable.icon_live_offline)
                // IMManager is cleared only if it still points at this user.
                if (userId == IMManager.getInstance().remoteUserId) {
                    IMManager.getInstance().remoteUserId = null
                }
                // Makes doCapture return null until new frames arrive.
                userBitmap = null
                setUserStatus(false)
            }
            livePlayerViewCallBack?.onRemoteUserAvailable(available, userId)
        }
    }

    /**
     * Example: a url is found but startPlay returns non-zero. A toast shows, hasCourseWare stays
     * false, yet the role still switches to courseware and the layout hides the courseware card.
     * With no url, the local camera becomes the published role.
     */
    fun playCourseWare(actionInfo: CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo?) {
        hasCourseWare = false
        val courseWareUrl = getActionUrl(actionInfo)
        if (!courseWareUrl.isNullOrEmpty()) {
            val tag = player.startPlay(courseWareUrl)
            if (tag == 0) {
                hasCourseWare = true
            } else {
                ToastUtils.showLong("课件播放失败")
            }
            DatamationManager.sendMessageAsync(ActionType.VIDEO_SWITCH_SUBSTREAM_AUTO, null)
            switchPublishStreamRole(false)
            refreshPlayerViewLayout()
        } else {
            DatamationManager.sendMessageAsync(ActionType.VIDEO_SWITCH_MAINSTREAM_AUTO, null)
            switchPublishStreamRole(true)
            refreshPlayerViewLayout()
        }
    }

    @Throws(Exception::class)
    fun release() {
        // The listener is removed first, so no room callbacks arrive while exiting.
        trtcLive?.removeLiveListener()
        trtcLive?.exitRoom()
        trtcLive?.destroySharedInstance()
        trtcLive?.closeCamera()
        player.release()

        // Uses the same lock as processImage, so an estimate in progress finishes before the
        // detector is closed.
        synchronized(lock) {
            detector?.close()
            detector = null
        }

        listener = null
    }

    /**
     * The constructors start at 9; this forwards the new level as a float.
     */
    fun setBeautyLevel(beautyLevel: Int) {
        trtcLive?.beautyLevel(beautyLevel.toFloat())
    }

    /**
     * A null url keeps the current avatar.
     */
    fun setCoachAvatar(url: String?) {
        if (url == null) return
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_default_avator)
                .into(findViewById<CircleImageView>(R.id.ivLocal))
    }

    /**
     * Reports and logs the change, saves it under live_coach_volume for the next construction, and
     * applies it to the room.
     */
    fun setCoachVolume(volume: Int) {
        val data: MutableMap<String, Any> = LinkedHashMap()
        data["volume"] = volume
        DatamationManager.sendMessageAsync(
                ActionType.BGM_COACH_SEEK, data
        )
        BusinessLogger.logBusiness(
                "gm_seek_COACH",
                "i",
                "",
                "设置教练音量 $volume"
        )
        this.coachVolume = volume
        SharedPreferencesManager.getInstance()
                .setInteger("live_coach_volume", this.coachVolume)
        trtcLive?.setCoachVolume(this.coachVolume)
    }

    /**
     * The new flag takes effect through the immediate layout refresh.
     */
    fun setReadAreaFullScreen(isReadAreaFullScreen: Boolean) {
        this.isReadAreaFullScreen = isReadAreaFullScreen
        refreshPlayerViewLayout()
    }

    /**
     * Only forwards the name to trtcLive; the toasts here use userName from setUserInfo.
     */
    fun setRemoteUserName(remoteUserName: String) {
        trtcLive?.remoteUserName = remoteUserName
    }

    /**
     * A null name gets a default label, so later enter and leave toasts always have a name.
     */
    fun setUserInfo(name: String?, headImg: String?) {
        this.userName = name ?: "用户"
        this.userAvator = headImg ?: ""
        Glide.with(context)
                .load(this.userAvator)
                .placeholder(R.drawable.ic_default_avator)
                .error(R.drawable.ic_default_avator)
                .into(findViewById<ImageView>(R.id.ivUserAvator))
    }

    fun setUserMirror(userId: String, mirror: Boolean) {
        trtcLive?.setUserMirror(userId, mirror)
    }

    /**
     * Uses non-null lookups, so the cover, text and dot views must exist in the layout.
     */
    @SuppressLint("SetTextI18n")
    fun setUserStatus(isOnline: Boolean) {
        if (isOnline) {
            findViewById<View>(R.id.ivAvatorCover).visibility = View.GONE
            findViewById<TextView>(R.id.tvUserStatus).text = "在线"
            findViewById<View>(R.id.viewUserStatus).background = ContextCompat.getDrawable(getContext(), R.drawable.bg_3aff6b_r3_shape)
        } else {
            findViewById<View>(R.id.ivAvatorCover).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUserStatus).text = "离线"
            findViewById<View>(R.id.viewUserStatus).background = ContextCompat.getDrawable(getContext(), R.drawable.bg_bcbec8_r3_shape)
        }
    }

    /**
     * Unlike setCoachVolume, this stores the field first and applies the volume to the given
     * userId.
     */
    fun setUserVolume(userId: String?, volume: Int) {
        this.userVolume = volume
        val data: MutableMap<String, Any> = LinkedHashMap()
        data["volume"] = volume
        DatamationManager.sendMessageAsync(
                ActionType.BGM_USER_SEEK, data
        )
        BusinessLogger.logBusiness(
                "gm_seek_user",
                "i",
                "",
                "设置用户音量 $volume"
        )
        SharedPreferencesManager.getInstance()
                .setInteger("live_user_volume", this.userVolume)
        trtcLive?.setUserVolume(userId, this.userVolume)
    }

    /**
     * hasCourseWare is left unchanged, so after a successful playCourseWare the layout still
     * places the courseware card.
     */
    fun stopCourseWare() {
        isCoachLessen = false
        DatamationManager.sendMessageAsync(ActionType.VIDEO_SWITCH_MAINSTREAM_AUTO, null)
        switchPublishStreamRole(true)
        refreshPlayerViewLayout()
    }

    /**
     * 视频切换为前置或后置
     */
    fun switchCamera(isFront: Boolean) {
        // Forwards to trtcLive.
        trtcLive?.switchCamera(isFront)
    }
}
