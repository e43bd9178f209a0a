/*
 * Arranges the video views of a live session inside one RelativeLayout: each view is wrapped in a
 * TRTCVideoLayout and stored in layoutEntityMap under a key, which is either a user id or the name
 * of an RTCViewType (LOCAL, REMOTE, NORMAL, VIDEO). Two keys, fullScreenLayoutId and
 * smallScreenLayoutId, pick which entry fills the screen and which floats above it. The find/alloc
 * methods create entries on demand, then the open/close/play methods and taps rewrite those two
 * keys. refreshOverlay then applies the keys to display types and z-order on the next frame. An
 * optional head layout is created lazily and is always raised above both videos.
 */
package com.lantedor.live.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.renmera.sdk.common.utils.DisplayUtil
import com.lantedor.core.trtc.RTCViewType
import com.lantedor.core.util.LogLantedor
import com.lantedor.live.bean.response.UserLiveInfoRsp
import com.lantedor.live.task.CountDownHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.rtmp.ui.TXCloudVideoView

class VideoLayoutManagerImpl : RelativeLayout, View.OnClickListener, CloudVideoHost<TXCloudVideoView> {

    /**
     * allocCloudVideoView refuses new entries only once mCount is greater than this, so up to 301
     * allocations succeed.
     */
    private val MAX_USER = 300
    private val layoutEntityMap = HashMap<String, LayoutEntity>()
    private val TAG = VideoLayoutManagerImpl::class.java.simpleName
    /**
     * Holds a map key, not a view, and an empty value matches no entry; refreshOverlay resolves it
     * through findEntity.
     */
    private var fullScreenLayoutId = "" //真正占满屏幕的id
    private var smallScreenLayoutId = "" //小屏id
    /**
     * Set to the full-screen key in force when openWb or openCoachWb runs; closeWb only checks
     * whether it was LOCAL.
     */
    private var tempScreenLayout = ""//临时全屏
    /**
     * Set to true after a tap swaps the two screens; playVideo then keeps REMOTE full if the user
     * had moved it there.
     */
    private var isCovertCloudView = false//是否转移了一次布局
    /**
     * Raised on each allocation and compared with MAX_USER.
     */
    private var mCount = 0
    var onClickFullScreenListener: OnFullScreenClickListener? = null
    /**
     * Key of the only entry refreshLiveView leaves VISIBLE; it is changed through convert.
     */
    var displayID: String? = null

    public interface OnFullScreenClickListener {
        public fun onClick(view: View?)
        public fun onSmallScreenChange(userId: String, isSmallScreen: Boolean)
    }

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
    }

    constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
    }

    /**
     * Linear scan comparing the view with every wrapped TRTCVideoLayout, so only views this
     * manager created count as video views.
     */
    private fun contaionsView(v: View?): Boolean {
        for (entry in layoutEntityMap.entries) {
            if (v == entry.value?.trtcVideoLayout) {
                return true
            }
        }
        return false
    }

    private fun findEntity(s: String): LayoutEntity? {
        return layoutEntityMap[s]
    }

    /**
     * Grows the view from 30% to 100% over 500 ms. The pivot uses this container's width and 0, so
     * the growth is anchored at the top right corner.
     */
    private fun fullAnim(view: View?) {
        if (view != null) {
            view.pivotX = width.toFloat()
        }
        if (view != null) {
            view.pivotY = 0f
        }

        val animator = ObjectAnimator.ofFloat(
            view, "scaleY", 0.3f, 1.0f
        )
        val animator2 = ObjectAnimator.ofFloat(
            view, "scaleX", 0.3f, 1.0f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator2, animator)
        animatorSet.duration = 500
        animatorSet.start()
    }

    /**
     * Shows the entry whose key equals displayID and hides all the others with GONE; if displayID
     * matches no key, every entry is hidden.
     */
    private fun refreshLiveView() {
        for (entry in layoutEntityMap.entries) {
            if (TextUtils.equals(displayID, entry.key)) {
                entry.value.trtcVideoLayout.visibility = View.VISIBLE
            } else {
                entry.value.trtcVideoLayout.visibility = View.GONE
            }
        }
    }

    private fun refreshOverlay() {
        // Posted so the update runs after the current call returns; callers such as
        // findLocalCloudView change the keys again after calling this, and the posted run sees
        // those final values.
        post(object : Runnable {
            override fun run() {
                val fullVideo = findEntity(fullScreenLayoutId)
                val fullScreen = fullVideo?.trtcVideoLayout
                val smallVideo = findEntity(smallScreenLayoutId)
                val smallScreen = smallVideo?.trtcVideoLayout

                for (entry in layoutEntityMap.entries) {
                    if (TextUtils.equals(entry.key, fullScreenLayoutId)) {
                        entry.value.trtcVideoLayout.setDisplayType(TRTCVideoLayout.DisplayType.FULLSCREEN)

                    } else {
                        entry.value.trtcVideoLayout.setDisplayType(TRTCVideoLayout.DisplayType.SMALLSCREEN)
                    }
                }

                // Order matters: the full view is raised first and the small one after it, so the
                // small view ends up above the full one, and the head layout ends above both.
                bringChildToFront(fullScreen)
                bringChildToFront(smallScreen)
                if (videoHeadLayout != null) {
                    bringChildToFront(videoHeadLayout)
                }
            }
        })
    }

    /**
     * Removes only entries of type VIDEO, detaching each view before dropping the map entry; the
     * iterator's remove avoids a ConcurrentModificationException.
     */
    private fun removeAllVideo() {
        val iterator = layoutEntityMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.type == RTCViewType.VIDEO) {
                removeView(entry.value.trtcVideoLayout)
                iterator.remove()
            }
        }
    }

    override fun closeWb() {
        // If the screen was LOCAL-full before the whiteboard opened, the keys are left as they are
        // and no refresh is posted.
        if (TextUtils.equals(tempScreenLayout, RTCViewType.LOCAL.name)) {
            return
        } else {
            fullScreenLayoutId = RTCViewType.REMOTE.name
            smallScreenLayoutId = RTCViewType.LOCAL.name
        }
        refreshOverlay()
    }

    override fun convert(userId: String?) {
        // Ignores empty ids, the id already shown and ids with no entry, so displayID only ever
        // names an existing entry.
        if (!TextUtils.equals(userId, displayID) && !TextUtils.isEmpty(userId)) {

            val key = layoutEntityMap[userId]
            if (key == null) return
            this.displayID = userId
            refreshLiveView()
        }
    }

    override fun findNormalCloudView(avatar: String?) {
        findCloudViewViewByUserId(RTCViewType.NORMAL.name, RTCViewType.NORMAL, avatar)
        val key = layoutEntityMap[RTCViewType.NORMAL.name]
        key?.trtcVideoLayout?.inflateView(3, "",avatar)
        LogLantedor.i(TAG, "findNormalCloudView:")

    }

    /**
     * A tap on the small view swaps the two keys and animates the new full view; a tap on the full
     * view is passed to onClickFullScreenListener. Taps on any other view are only tracked.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        Log.i(TAG, "onClick: v" + v)
        if (contaionsView(v)) {
            val small = findEntity(smallScreenLayoutId)
            if (small?.trtcVideoLayout === v) {
                isCovertCloudView = true
                //小屏变大屏
                val temp = smallScreenLayoutId
                smallScreenLayoutId = fullScreenLayoutId
                fullScreenLayoutId = temp
                refreshOverlay()
                val fullView = findEntity(fullScreenLayoutId)
                fullAnim(fullView?.trtcVideoLayout)
                LogLantedor.i(TAG, "onClick smallScreenLayoutId:${smallScreenLayoutId}  fullScreenLayoutId:${fullScreenLayoutId}")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
        }
        val fullVideo = findEntity(fullScreenLayoutId)
        if (fullVideo?.trtcVideoLayout === v) {//全屏图层点击
            onClickFullScreenListener?.onClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun openCoachWb() {
        tempScreenLayout = fullScreenLayoutId
        fullScreenLayoutId = RTCViewType.REMOTE.name
        smallScreenLayoutId = RTCViewType.LOCAL.name
        refreshOverlay()
    }

    override fun openWb() {
        tempScreenLayout = fullScreenLayoutId
        fullScreenLayoutId = RTCViewType.LOCAL.name
        smallScreenLayoutId = RTCViewType.REMOTE.name
        refreshOverlay()
    }

    override fun refreshVideoHeadView(dataDTO: UserLiveInfoRsp.UserLiveInfoData) {
        visibleHeadView()
        videoHeadLayout?.setData(dataDTO)
        videoHeadLayout?.playIcon()
    }

    override fun release() {
        CountDownHelper.cancel()
        videoHeadLayout?.stopPlay()
    }

    override fun removeVideo() {
        // After the VIDEO entries are gone the keys are reset to a LOCAL/REMOTE pair: REMOTE stays
        // full if it already was; otherwise, for example with VIDEO full and REMOTE small, LOCAL
        // becomes full and REMOTE small.
        removeAllVideo()
        //重置全屏和小屏的位置
        if (TextUtils.equals(fullScreenLayoutId, RTCViewType.REMOTE.name)) {
            smallScreenLayoutId = RTCViewType.LOCAL.name
            fullScreenLayoutId = RTCViewType.REMOTE.name
        } else {
            fullScreenLayoutId = RTCViewType.LOCAL.name
            smallScreenLayoutId = RTCViewType.REMOTE.name
        }
        refreshOverlay()
        LogLantedor.i(TAG, "removeVideo fullScreenLayoutId ${fullScreenLayoutId}  smallScreenLayoutId $smallScreenLayoutId")
    }

    fun setLocalCloudViewAvatar(avatar: String?) {
        findCloudViewViewByUserId(RTCViewType.LOCAL.name, RTCViewType.LOCAL, avatar)
        val entity = layoutEntityMap[RTCViewType.LOCAL.name]
        // A null avatar is stored as an empty string on both the entity and its view.
        entity?.avatar = avatar?:""
        entity?.trtcVideoLayout?.avatar = avatar?:""
    }

    override fun updateTime() {
        videoHeadLayout?.updateTime()
    }

    /**
     * Creates the head layout only once and keeps it; later calls do nothing.
     */
    override fun visibleHeadView() {
        if (videoHeadLayout == null) {
            videoHeadLayout = VideoHeadLayout(context)
            val params =
                LayoutParams(
                    DisplayUtil.dip2px(120),
                    DisplayUtil.dip2px(73)
                )
            params.rightMargin = DisplayUtil.dip2px(23)
            params.bottomMargin = DisplayUtil.dip2px(12)
            params.addRule(ALIGN_PARENT_RIGHT)
            params.addRule(ALIGN_PARENT_BOTTOM)
            // This later assignment is the bottom margin that takes effect, 92 dp, replacing the
            // 12 dp set above.
            params.bottomMargin = DisplayUtil.dip2px(92)
            addView(videoHeadLayout, params)
            bringChildToFront(videoHeadLayout)
        }
    }

    private var videoHeadLayout: VideoHeadLayout? = null

    /**
     * Builds a new entry, adds its view through the overridden addView so it gets this click
     * listener, and forwards its small-screen changes to onClickFullScreenListener. It returns the
     * inner cloud view, or null when the limit is exceeded.
     */
    override fun allocCloudVideoView(userId: String, type: RTCViewType, avatar: String?): TXCloudVideoView? {
        if (mCount > MAX_USER) {
            return null
        }
        val layoutEntity = LayoutEntity(
            userId,
            TRTCVideoLayout(context).inflateView(1, userId,avatar),
            type,
            avatar?:""
        )
        layoutEntity.trtcVideoLayout.visibility = View.VISIBLE
        layoutEntity.trtcVideoLayout.onSmallScreenChangeListener =
            object : TRTCVideoLayout.SmallScreenChangeListener {
                override fun onSmallScreenChange(userId: String, isSmallScreen: Boolean) {
                    onClickFullScreenListener?.onSmallScreenChange(userId, isSmallScreen)
                }
            }
        layoutEntityMap.put(userId, layoutEntity)
        addView(layoutEntity.trtcVideoLayout)
        mCount++
        return layoutEntity.trtcVideoLayout.txCloudVideoView
    }

    /**
     * Returns the existing entry's cloud view without changing it, so the type and avatar
     * arguments only apply when an entry is first created.
     */
    override fun findCloudViewViewByUserId(userId: String, type: RTCViewType, avatar: String?): TXCloudVideoView? {

        var playerVideo = layoutEntityMap[userId]

        return if (null == playerVideo) {
            allocCloudVideoView(userId, type, avatar)
        } else {
            playerVideo.trtcVideoLayout.txCloudVideoView
        }
    }

    /**
     * Puts LOCAL in the small slot and fills the full slot with a NORMAL placeholder that has an
     * empty avatar. The posted refresh runs after fullScreenLayoutId becomes NORMAL, so it sees
     * NORMAL as full.
     */
    override fun findLocalCloudView(avatar: String?): TXCloudVideoView? {
        findCloudViewViewByUserId(RTCViewType.LOCAL.name, RTCViewType.LOCAL, avatar)
        val key = layoutEntityMap[RTCViewType.LOCAL.name]

        smallScreenLayoutId = RTCViewType.LOCAL.name
        LogLantedor.i(TAG, "findLocalCloudView")
        refreshOverlay()

        findNormalCloudView("")
        layoutEntityMap[RTCViewType.NORMAL.name]
        fullScreenLayoutId = RTCViewType.NORMAL.name

        return key?.trtcVideoLayout?.txCloudVideoView
    }

    override fun findPlayVideo(): TXCloudVideoView? {
        val playerVideo = findCloudViewViewByUserId(RTCViewType.VIDEO.name, RTCViewType.VIDEO, "")

        val key = layoutEntityMap[RTCViewType.VIDEO.name]

        key?.trtcVideoLayout?.inflateView(1, "")
        LogLantedor.i(TAG, "findPlayVideo:")
        return playerVideo
    }

    /**
     * If a NORMAL placeholder exists, its layout is moved to the REMOTE key, and any older REMOTE
     * view is removed from the layout. The entity keeps its NORMAL type, so removeAllVideo still
     * leaves it in place.
     */
    override fun findRemoteCloudView(userId: String, avatar: String?): TXCloudVideoView? {

        //已有NORMAL布局时转给远端使用
        val tempScreen = layoutEntityMap[RTCViewType.NORMAL.name]
        if (tempScreen != null) {
            layoutEntityMap.remove(RTCViewType.NORMAL.name)
            layoutEntityMap[RTCViewType.REMOTE.name]?.let { removeView(it.trtcVideoLayout) }
            layoutEntityMap[RTCViewType.REMOTE.name] = tempScreen
            val temp = RTCViewType.NORMAL.name
            // The keys follow the move, so a placeholder that was on screen keeps its slot under
            // its new name.
            if (temp == fullScreenLayoutId) {
                fullScreenLayoutId = RTCViewType.REMOTE.name
            } else if (temp == smallScreenLayoutId) {
                smallScreenLayoutId = RTCViewType.REMOTE.name
            }
        }
        findCloudViewViewByUserId(RTCViewType.REMOTE.name, RTCViewType.REMOTE, avatar)

        val key = layoutEntityMap[RTCViewType.REMOTE.name]

        key?.trtcVideoLayout?.inflateView(1, userId,avatar)

        // Decision table for the keys after REMOTE exists. With VIDEO full, a LOCAL small view is
        // replaced by REMOTE. With LOCAL full, REMOTE takes the other slot: full when VIDEO is
        // small, small otherwise. With NORMAL full, REMOTE becomes full.
        if (fullScreenLayoutId == RTCViewType.VIDEO.name) {
            if (smallScreenLayoutId == RTCViewType.LOCAL.name) {
                smallScreenLayoutId = RTCViewType.REMOTE.name
            } else if (smallScreenLayoutId == RTCViewType.NORMAL.name) {
                fullScreenLayoutId = RTCViewType.REMOTE.name
            }
        } else if (fullScreenLayoutId == RTCViewType.LOCAL.name) {
            if (smallScreenLayoutId != RTCViewType.REMOTE.name) {
                if (smallScreenLayoutId == RTCViewType.VIDEO.name) {
                    fullScreenLayoutId = RTCViewType.REMOTE.name
                } else if (smallScreenLayoutId == RTCViewType.LOCAL.name) {
                    smallScreenLayoutId = RTCViewType.REMOTE.name

                } else if (smallScreenLayoutId == RTCViewType.NORMAL.name) {
                    smallScreenLayoutId = RTCViewType.REMOTE.name
                }

            }
        } else if (fullScreenLayoutId == RTCViewType.NORMAL.name) {
            fullScreenLayoutId = RTCViewType.REMOTE.name
        }
        refreshOverlay()
        LogLantedor.i(TAG, "findLocalCloudView")
        return key?.trtcVideoLayout?.txCloudVideoView
    }

    override fun playVideo(): TXCloudVideoView? {

        findPlayVideo()
        val video = layoutEntityMap[RTCViewType.VIDEO.name]

        // Without a prior tap swap, VIDEO is full and REMOTE small. After a swap, a screen already
        // led by REMOTE keeps REMOTE full and puts VIDEO small; LOCAL, NORMAL or VIDEO full gives
        // VIDEO full.
        if (!isCovertCloudView) {
            fullScreenLayoutId = RTCViewType.VIDEO.name
            smallScreenLayoutId = RTCViewType.REMOTE.name
        } else {
            if (TextUtils.equals(fullScreenLayoutId, RTCViewType.LOCAL.name) || TextUtils.equals(
                    fullScreenLayoutId,
                    RTCViewType.NORMAL.name
                )
                || TextUtils.equals(fullScreenLayoutId, RTCViewType.VIDEO.name)
            ) {
                fullScreenLayoutId = RTCViewType.VIDEO.name
                smallScreenLayoutId = RTCViewType.REMOTE.name
            } else {
                smallScreenLayoutId = RTCViewType.VIDEO.name
                fullScreenLayoutId = RTCViewType.REMOTE.name
            }


        }
        LogLantedor.i(TAG, "playVideo")
        refreshOverlay()
        return video?.trtcVideoLayout?.txCloudVideoView
    }

    /**
     * One map value: the wrapped view is fixed for the entry's life, while the other fields can be
     * reassigned.
     */
    class LayoutEntity(
        var userId: String,
        val trtcVideoLayout: TRTCVideoLayout,
        var type: RTCViewType,
        var avatar:String
    )

    /**
     * Both addView overrides attach this click listener to every TRTCVideoLayout child, which is
     * how onClick receives taps on video views.
     */
    override fun addView(child: View?) {
        super.addView(child)
        if (child is TRTCVideoLayout) {
            child.setOnClickListener(this)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        if (child is TRTCVideoLayout) {
            child.setOnClickListener(this)
        }
    }

}
