/*
 * Hosts one participant's tile and switches it between filling the parent, a fixed small window in
 * the top-right corner and an avatar-only bubble. inflateView must run first: it stores the user
 * id, type and avatar, inflates the child layout, looks up the wrapper, button, avatar and red
 * dot, and fills the wrapper according to the type. setDisplayType then swaps this view's layout
 * params and its children's visibility. Clicking the small-window button or the avatar calls
 * setDisplayType and reports the new mode, with the user id, to onSmallScreenChangeListener.
 */
package com.lantedor.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.renmera.commonui.view.CircleImageView
import com.renmera.sdk.common.utils.DisplayUtil
import com.lantedor.core.util.LogLantedor
import com.lantedor.live.R
import com.tencent.rtmp.ui.TXCloudVideoView

class TRTCVideoLayout : RelativeLayout, LifecycleListener {

    private val TAG = TRTCVideoLayout::class.java.simpleName;
    /**
     * These constants pick what inflateView puts in the wrapper. NOCLASS also keeps the
     * small-window button hidden in SMALLSCREEN.
     */
    companion object {
        const val LIVE: Int = 1
        const val VIDEO: Int = 2
        const val NOCLASS: Int = 3
    }


    var userId: String? = null

    /**
     * Null until inflateView runs. While it is null, SMALLSCREEN treats the view as not NOCLASS
     * and shows the button.
     */
    var viewType: Int? = null


    var cvVideoWrapper: CardView? = null
    var btn_small: Button? = null
    var imgAvatar: CircleImageView? = null
    var avatar: String? = null
    var v_redpoint: View? = null
    /**
     * Called only from the button and avatar click handlers. Direct setDisplayType calls do not
     * notify it.
     */
    var onSmallScreenChangeListener: SmallScreenChangeListener? = null
    /**
     * Assigned only for LIVE. A later inflateView with another type does not clear it.
     */
    var txCloudVideoView: TXCloudVideoView? = null


    private var smallLayoutParams: RelativeLayout.LayoutParams? = null
    private var avatarLayoutParams: RelativeLayout.LayoutParams? = null
    /**
     * One shared instance, so every switch to FULLSCREEN assigns the same params object.
     */
    public val fullScreenParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT
    )

    enum class DisplayType {
        FULLSCREEN, SMALLSCREEN, AVATARONLY,
    }


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    interface SmallScreenChangeListener {
        fun onSmallScreenChange(uid: String, isAvatarOnlyMode: Boolean)
    }


    /**
     * Built on the first call, then cached: 158x88 dp, 13 dp from the right and 18 dp from the top
     * of the parent. The same object is returned each time, so editing it changes every later
     * SMALLSCREEN switch.
     */
    private fun getSmallScreenParams(): RelativeLayout.LayoutParams {
        if (smallLayoutParams == null) {
            smallLayoutParams = RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(158),
                DisplayUtil.dip2px(88)
            )
            smallLayoutParams!!.rightMargin = DisplayUtil.dip2px(13)
            smallLayoutParams!!.topMargin = DisplayUtil.dip2px(18)
            smallLayoutParams!!.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            smallLayoutParams!!.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        return smallLayoutParams!!
    }

    /**
     * Cached like the small-window params, but 54x54 dp and 33 dp from the top, so the bubble sits
     * 15 dp lower than the small window.
     */
    public fun getAvatarScreenParams(): RelativeLayout.LayoutParams {
        if (avatarLayoutParams == null) {
            avatarLayoutParams = RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(54),
                DisplayUtil.dip2px(54)
            )
            avatarLayoutParams!!.rightMargin = DisplayUtil.dip2px(13)
            avatarLayoutParams!!.topMargin = DisplayUtil.dip2px(33)
            avatarLayoutParams!!.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            avatarLayoutParams!!.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        return avatarLayoutParams!!
    }

    public fun inflateView(viewType: Int, userId: String): TRTCVideoLayout {
        // Delegates with an empty avatar, so AVATARONLY has no caller-supplied image to load.
        return inflateView(viewType, userId, "")
    }

    /**
     * Arguments are in dp and converted to px; the wrapper fills its parent inside these margins.
     */
    public fun setCloudViewMargin(left: Int, right: Int, top: Int, bottom: Int) {

        // New params replace whatever the wrapper had from the inflated layout. If inflateView has
        // not run, the wrapper is null and the call does nothing. For example, (8, 8, 0, 0) gives
        // left and right margins of dip2px(8).
        var params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        params.bottomMargin = DisplayUtil.dip2px(bottom)
        params.topMargin = DisplayUtil.dip2px(top)
        params.leftMargin = DisplayUtil.dip2px(left)
        params.rightMargin = DisplayUtil.dip2px(right)


        cvVideoWrapper?.setLayoutParams(params)


    }

    public fun setDisplayType(type: DisplayType) {
        when (type) {
            DisplayType.FULLSCREEN -> {
                // Setting layoutParams triggers a new layout. A radius of 0 leaves square edges
                // when filling the parent.
                layoutParams = fullScreenParams
                btn_small?.visibility = GONE
                imgAvatar?.visibility = GONE
                v_redpoint?.visibility = GONE
                cvVideoWrapper?.visibility = VISIBLE
                cvVideoWrapper?.radius = 0F
            }
            DisplayType.SMALLSCREEN -> {
                layoutParams = getSmallScreenParams()
                if (viewType != NOCLASS) btn_small?.visibility = VISIBLE else btn_small?.visibility =
                    GONE
                imgAvatar?.visibility = GONE
                v_redpoint?.visibility = GONE
                cvVideoWrapper?.visibility = VISIBLE
                // Rounds the corners by 4 dp, but only in the small window.
                cvVideoWrapper?.radius = DisplayUtil.dip2px(4F).toFloat()
            }
            DisplayType.AVATARONLY -> {
                layoutParams = getAvatarScreenParams()
                btn_small?.visibility = GONE
                imgAvatar?.visibility = VISIBLE
                v_redpoint?.visibility = VISIBLE
                cvVideoWrapper?.visibility = GONE
                // The avatar is reloaded on each switch to AVATARONLY, showing the placeholder
                // until the load finishes.
                imgAvatar?.let {
                Glide.with(context)
                    .load(avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(it)
            }
            }
        }
    }

    public fun inflateView(viewType: Int, userId: String, avatar: String?): TRTCVideoLayout {
        this.userId = userId
        this.viewType = viewType
        this.avatar = avatar
        // Clears the previous inflation so repeated calls do not stack layouts. The child fields
        // below are then reassigned.
        removeAllViews()
        RelativeLayout.inflate(context, R.layout.live_trtc_video_layout, this)
        cvVideoWrapper = findViewById(R.id.cvVideoWrapper)
        btn_small = findViewById(R.id.btn_small)
        // Hides the video and shows the bubble, then reports true (avatar-only) for the userId
        // passed to this call.
        btn_small?.setOnClickListener {
            setDisplayType(DisplayType.AVATARONLY)
            onSmallScreenChangeListener?.onSmallScreenChange(userId, true)
        }

        imgAvatar = findViewById(R.id.imgAvatar)
        v_redpoint = findViewById(R.id.v_redpoint)
        imgAvatar?.setOnClickListener {
            setDisplayType(DisplayType.SMALLSCREEN)
            onSmallScreenChangeListener?.onSmallScreenChange(userId, false)
        }

        // Used only in the LIVE branch.
        val cloudVideoParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)


        when (viewType) {
            LIVE -> {
                txCloudVideoView = TXCloudVideoView(context)
                cvVideoWrapper?.addView(txCloudVideoView, cloudVideoParams)
            }

            // Nothing is added here, so the wrapper keeps only what the inflated layout provides.
            VIDEO -> {

            }

            NOCLASS -> {
                // A null root returns the inflated view unattached, so it can be added to the
                // wrapper with the wrapper's default params.
                val noClassView = RelativeLayout.inflate(context, R.layout.live_noclass_layout, null)
                cvVideoWrapper?.addView(noClassView)
            }


            else -> LogLantedor.e(TAG, "TRTCVideoLayout inflateView error")
        }


        // Returns this so a view can be created and inflated in one expression.
        return this
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    public fun playerRelease() {

    }


}
