/*
 * A RelativeLayout that keeps one video tile per key (a user id or a view-type name) and shows one
 * tile full screen, the others as small corner tiles, and an optional head overlay. Tiles live in
 * layoutEntityMap, and fullScreenLayoutId and smallScreenLayoutId pick which keys fill which role.
 * Most public calls (openWb, playVideo, findRemoteCloudView, a tap on the small tile) rewrite
 * those two ids and then call refreshOverlay, which applies layout params, corner radius and
 * z-order on the next UI pass. findCloudViewView creates tiles on demand through
 * allocCloudVideoView, and the addView overrides attach the click listener to each tile. convert
 * works apart from the roles, leaving only the displayID tile visible.
 */
package com.lantedor.live.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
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

class TRTCVideoLayoutManagerImpl : RelativeLayout, View.OnClickListener, CloudVideoHostLegacy<TXCloudVideoView> {
    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {}

    constructor(
        context: Context?,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
    }

    /**
     * Pairs a map key with its tile and RTCViewType; removeAllVideo reads type to decide which
     * entries to drop.
     */
    class LayoutEntity {
        var userId: String

        val trtcVideoLayout: TRTCVideoLayout

        var type: RTCViewType

        constructor(userId: String, trtcVideoLayout: TRTCVideoLayout, type: RTCViewType) {
            this.userId = userId
            this.trtcVideoLayout = trtcVideoLayout
            this.type = type
        }
    }

    /**
     * allocCloudVideoView refuses only while mCount > MAX_USER, so 301 allocations succeed before
     * null is returned.
     */
    private val MAX_USER = 300
    private val layoutEntityMap: HashMap<String, LayoutEntity> = HashMap<String, LayoutEntity>()
    private val TAG = TRTCVideoLayoutManagerImpl::class.java.simpleName
    private var videoHeadLayout: VideoHeadLayout? = null
    /**
     * One shared params instance, given to whichever tile currently holds the full-screen role.
     */
    val fullScreenParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT)
    /**
     * Built once and shared by every non-full tile, so all small tiles sit at the same top-right
     * spot; refreshOverlay raises the smallScreenLayoutId tile above the others.
     */
    private var smallLayoutParams: RelativeLayout.LayoutParams? = null
    private var fullScreenLayoutId = ""
    private var smallScreenLayoutId = ""
    /**
     * Holds fullScreenLayoutId as it was before openWb or openCoachWb, so closeWb can tell whether
     * LOCAL was full then.
     */
    private var tempScreenLayout = ""


    /**
     * Raised on each allocation; the removals in this class do not lower it, so it counts
     * allocations made.
     */
    private var mCount = 0
    var displayID:String? = null
    /**
     * Set once the user swaps tiles by tapping; playVideo then keeps REMOTE full if it already
     * was.
     */
    private var isCovertCloudView = false
    /**
     * Lazily builds a 158 x 88 dp box, 13 dp from the right edge and 18 dp from the top.
     */
    fun getSmallScreenParams(): RelativeLayout.LayoutParams {
        if (smallLayoutParams == null) {
            smallLayoutParams = RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(158),
                DisplayUtil.dip2px(88)
            )
            smallLayoutParams?.rightMargin = DisplayUtil.dip2px(13)
            smallLayoutParams?.topMargin = DisplayUtil.dip2px(18)
            smallLayoutParams?.addRule(ALIGN_PARENT_RIGHT)
            smallLayoutParams?.addRule(ALIGN_PARENT_TOP)
        }
        return smallLayoutParams!!
    }


    /**
     * Small tiles get 4 dp rounded corners and a margin of 2 on every side around the cloud view;
     * removeRadius undoes both for the full tile.
     */
    private fun addRadius(trtcVideoLayout: TRTCVideoLayout?) {
        trtcVideoLayout?.cvVideoWrapper?.radius  = (DisplayUtil.dip2px(4f)).toFloat()
        trtcVideoLayout?.setCloudViewMargin(2,2,2,2)
    }

    /**
     * Identity comparison against every managed tile, so onClick ignores any other view that
     * reaches it.
     */
    private fun contaionsView(v: View?): Boolean {
        for ((_, value) in layoutEntityMap.entries) {
            val trtcVideoLayout =  value.trtcVideoLayout
            if (v === trtcVideoLayout) {
                return true
            }
        }
        return false
    }

    private fun findEntity(name: String): LayoutEntity? {
        return layoutEntityMap.get(name)
    }

    /**
     * The pivot is the container's width and height, which for a tile matching the parent is its
     * bottom-right corner; the tile grows from 30% to full size over 500 ms.
     */
    private fun fullAnim(view: View?) {
        view?.pivotX = (width).toFloat()
        view?.pivotY = (height).toFloat()
        val anim: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1f)
        val anim1: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1f)
        val animSet = AnimatorSet()
        animSet.playTogether(anim1, anim)
        animSet.setDuration(500)
        animSet.start()
    }

    /**
     * Shows only the tile whose key equals displayID; if displayID is null, no key matches and
     * every tile is hidden.
     */
    private fun refreshLiveView() {
        for ((s, value) in layoutEntityMap.entries) {
            if(TextUtils.equals(displayID,s)){
                value.trtcVideoLayout.visibility = View.VISIBLE
            }else{
                value.trtcVideoLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Posted, so the ids are read when the runnable runs, not at call time; an id assigned after
     * the call in the same frame, as in findLocalCloudView, still takes effect.
     */
    private fun refreshOverlay() {
        post {
            val fullScreenEntity = findEntity(fullScreenLayoutId)
            val fullScreenLayout = fullScreenEntity?.trtcVideoLayout
            val smallScreenEntity = findEntity(smallScreenLayoutId)
            val smallScreenLayout = smallScreenEntity?.trtcVideoLayout
            // Any tile whose key is not the full-screen id becomes small, including tiles that
            // hold neither role.
            for ((s, value) in layoutEntityMap.entries) {
                if (TextUtils.equals(s, fullScreenLayoutId)) {
                    value.trtcVideoLayout.layoutParams = fullScreenParams
                    removeRadius(value.trtcVideoLayout)
                } else {
                    value.trtcVideoLayout.layoutParams = getSmallScreenParams()
                    addRadius(value.trtcVideoLayout)
                }
            }

            // Raising full, then small, then the head overlay leaves the head on top and the small
            // tile above the full one.
            bringChildToFront(fullScreenLayout)
            bringChildToFront(smallScreenLayout)
            videoHeadLayout?.let { bringChildToFront(it) }
        }
    }



    /**
     * Removes through the iterator so entries can be dropped while walking the map; only
     * VIDEO-type tiles are detached and forgotten.
     */
    private fun removeAllVideo() {
        val iterator = layoutEntityMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val type = entry.value.type
            if (type === RTCViewType.VIDEO) {
                val layout = entry.value.trtcVideoLayout
                removeView(layout)
                iterator.remove()
            }
        }
    }

    private fun removeRadius(trtcVideoLayout: TRTCVideoLayout?) {
        trtcVideoLayout?.cvVideoWrapper?.radius  = 0f
        trtcVideoLayout?.setCloudViewMargin(0,0,0,0)
    }

    /**
     * If LOCAL was full before the whiteboard opened, the layout is left as is; otherwise REMOTE
     * goes full and LOCAL small.
     */
    override fun closeWb() {
        if(TextUtils.equals(tempScreenLayout,RTCViewType.LOCAL.name)){
        }else{
            fullScreenLayoutId = RTCViewType.REMOTE.name
            smallScreenLayoutId = RTCViewType.LOCAL.name
            refreshOverlay()
        }
    }

    /**
     * Ignores an empty or null id, the id already shown, and an id with no tile; the !! holds
     * because TextUtils.isEmpty(null) is true and returns first.
     */
    override fun convert(userId: String?) {
        if(TextUtils.equals(userId,displayID) || TextUtils.isEmpty(userId)){
            return;
        }
        if(layoutEntityMap.get(userId!!) == null){
           return
        }
        userId.let{
            displayID = it
        }
        refreshLiveView()
    }

    /**
     * Gets or creates the NORMAL tile and inflates it again with 3 and an empty id.
     */
    override fun findNormalCloudView() {
        findCloudViewView(RTCViewType.NORMAL.name, RTCViewType.NORMAL)
        val entity = layoutEntityMap[RTCViewType.NORMAL.name]
        entity?.trtcVideoLayout?.inflateView(3, "")
        LogLantedor.i(TAG, "findNormalCloudView:" + "")
    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (contaionsView(v)) {
            val smallView = findEntity(smallScreenLayoutId)?.trtcVideoLayout
            if (smallView === v) {
                isCovertCloudView = true
                val temp: String = smallScreenLayoutId
                smallScreenLayoutId = fullScreenLayoutId
                fullScreenLayoutId = temp
                refreshOverlay()
                fullAnim(findEntity(fullScreenLayoutId)?.trtcVideoLayout)
                LogLantedor.i(
                    TAG,
                    "onClick smallScreenLayoutId:$smallScreenLayoutId  fullScreenLayoutId:$fullScreenLayoutId"
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return
            }
        }
        if (findEntity(fullScreenLayoutId)?.trtcVideoLayout === v) {
            onClickFullScreenListener?.onClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same as openWb but puts REMOTE full and LOCAL small.
     */
    fun openCoachWb(){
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

    /**
     * Creates the head overlay first if needed, so setData and playIcon have a target.
     */
    override fun refreshVideoHeadView(dataDTO: UserLiveInfoRsp.UserLiveInfoData) {
        visibleHeadView()
        videoHeadLayout?.setData(dataDTO)
        videoHeadLayout?.playIcon()
    }


    /**
     * Stops the shared countdown and head playback; tiles and role ids are left in place.
     */
    override fun release() {
        CountDownHelper.cancel()
        videoHeadLayout?.stopPlay()
    }

    /**
     * Keeps REMOTE full if it was full, otherwise makes LOCAL full; the VIDEO tile is then dropped
     * and the layout refreshed without it.
     */
    override fun removeVideo() {
        if (TextUtils.equals(fullScreenLayoutId, RTCViewType.REMOTE.name)) {
            smallScreenLayoutId = RTCViewType.LOCAL.name
            fullScreenLayoutId = RTCViewType.REMOTE.name
        } else {
            fullScreenLayoutId = RTCViewType.LOCAL.name
            smallScreenLayoutId = RTCViewType.REMOTE.name
        }
        removeAllVideo()
        refreshOverlay()
        LogLantedor.i(
            TAG,
            "removeVideo fullScreenLayoutId " + fullScreenLayoutId + "  smallScreenLayoutId " + smallScreenLayoutId
        )
    }


    override fun updateTime() {
        videoHeadLayout?.updateTime()
    }

    /**
     * Created once; the later bottomMargin of 92 dp replaces the 12 dp set just above.
     */
    override fun visibleHeadView() {
        if (videoHeadLayout == null) {
            videoHeadLayout = VideoHeadLayout(context)
            val videoHeadLayoutParams = LayoutParams(DisplayUtil.dip2px(120), DisplayUtil.dip2px(73))
            videoHeadLayoutParams.rightMargin = DisplayUtil.dip2px(23)
            videoHeadLayoutParams.bottomMargin = DisplayUtil.dip2px(12)
            videoHeadLayoutParams.addRule(ALIGN_PARENT_RIGHT)
            videoHeadLayoutParams.addRule(ALIGN_PARENT_BOTTOM)
            videoHeadLayoutParams.bottomMargin = DisplayUtil.dip2px(92);
            addView(videoHeadLayout, videoHeadLayoutParams)
            videoHeadLayout?.let {
                bringChildToFront(it)
            }
        }
    }

    /**
     * The new tile is inflated with 1 and the user id, stored under userId (replacing any map
     * entry with that key), and added through the addView override, which wires the click
     * listener.
     */
    override fun allocCloudVideoView(userId: String, type: RTCViewType): TXCloudVideoView? {
        /***
         * 以 userId 为 key 新建一个 view 并放入 layoutEntityMap，以便之后使用
         * 数量超过 MAX_USER 时返回 null
         */
        if (mCount > MAX_USER) {
            return null
        }
        val entity = LayoutEntity(
            userId,
            TRTCVideoLayout(context).inflateView(1, userId),
            type
        )
        entity.trtcVideoLayout.visibility = View.VISIBLE
        layoutEntityMap[userId] = entity
        addView(entity.trtcVideoLayout)
        mCount += 1
        return entity.trtcVideoLayout.txCloudVideoView
    }


    /**
     * Returns the existing tile's cloud view for userId, or allocates one; type is used only when
     * allocating.
     */
    override fun findCloudViewView(userId: String, type: RTCViewType): TXCloudVideoView? {
        val layoutEntity = layoutEntityMap[userId]
        return if (layoutEntity == null) allocCloudVideoView(userId, type) else layoutEntity.trtcVideoLayout.txCloudVideoView
    }



    /**
     * Makes LOCAL the small tile, then creates NORMAL and makes it full after posting the refresh;
     * the posted refresh sees NORMAL full and LOCAL small. Returns LOCAL's cloud view.
     */
    override fun findLocalCloudView(): TXCloudVideoView? {
        findCloudViewView(RTCViewType.LOCAL.name, RTCViewType.LOCAL)
        val entity = layoutEntityMap[RTCViewType.LOCAL.name]
        smallScreenLayoutId = RTCViewType.LOCAL.name
        LogLantedor.i(TAG, "findLocalCloudView")
        refreshOverlay()
        findNormalCloudView()
        layoutEntityMap[RTCViewType.NORMAL.name]
        fullScreenLayoutId = RTCViewType.NORMAL.name
        return entity?.trtcVideoLayout?.txCloudVideoView
    }


    override fun findPlayVideo(): TXCloudVideoView? {
        val txCloudVideoView = findCloudViewView(RTCViewType.VIDEO.name, RTCViewType.VIDEO)
        val entity = layoutEntityMap[RTCViewType.VIDEO.name]
        entity?.trtcVideoLayout?.inflateView(1, "")
        LogLantedor.i(TAG, "findPlayVideo:" + "")
        return txCloudVideoView
    }

    /**
     * A NORMAL placeholder tile is re-keyed as REMOTE, replacing and detaching any earlier REMOTE
     * tile, and a role that pointed at NORMAL is renamed to REMOTE. The moved entry keeps type
     * NORMAL.
     */
    override fun findRemoteCloudView(userId: String): TXCloudVideoView? {
        val normalEntity = layoutEntityMap[RTCViewType.NORMAL.name]
        if (normalEntity != null) {
            layoutEntityMap.remove(RTCViewType.NORMAL.name)
            layoutEntityMap[RTCViewType.REMOTE.name]?.let { removeView(it.trtcVideoLayout) }
            layoutEntityMap[RTCViewType.REMOTE.name] = normalEntity
            if (RTCViewType.NORMAL.name == fullScreenLayoutId) {
                fullScreenLayoutId = RTCViewType.REMOTE.name
            } else if (RTCViewType.NORMAL.name == smallScreenLayoutId) {
                smallScreenLayoutId = RTCViewType.REMOTE.name
            }
        }
        findCloudViewView(RTCViewType.REMOTE.name, RTCViewType.REMOTE)
        val entity = layoutEntityMap[RTCViewType.REMOTE.name]
        // The REMOTE tile is inflated again with 1 and the remote user's id.
        entity?.trtcVideoLayout?.inflateView(1, userId)
        // Example: full VIDEO with small LOCAL gives small REMOTE; full LOCAL with small VIDEO
        // gives full REMOTE and VIDEO stays small; full NORMAL gives full REMOTE.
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
        return entity?.trtcVideoLayout?.txCloudVideoView
    }

    /**
     * Before any user swap, VIDEO goes full and REMOTE small; after one, VIDEO goes full unless
     * REMOTE was full, in which case VIDEO becomes the small tile.
     */
    override fun playVideo(): TXCloudVideoView? {
        findPlayVideo()
        val entity = layoutEntityMap[RTCViewType.VIDEO.name]
        if (!isCovertCloudView) {
            fullScreenLayoutId = RTCViewType.VIDEO.name
            smallScreenLayoutId = RTCViewType.REMOTE.name
        } else {
            if (TextUtils.equals(fullScreenLayoutId, RTCViewType.LOCAL.name) || TextUtils.equals(
                    fullScreenLayoutId,
                    RTCViewType.NORMAL.name
                ) || TextUtils.equals(fullScreenLayoutId, RTCViewType.VIDEO.name)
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
        return entity?.trtcVideoLayout?.txCloudVideoView
    }

    /**
     * Both overloads attach this class as listener to each TRTCVideoLayout added, so taps on tiles
     * reach onClick.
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

    /**
     * Callback for taps on the tile that currently holds the full-screen role.
     */
    interface FullScreenClickListener {
        fun onClick(fullScreenView:View?)
    }

    var onClickFullScreenListener: FullScreenClickListener? = null
}
