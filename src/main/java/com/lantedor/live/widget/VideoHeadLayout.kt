/*
 * Shows the shared header card above a video area: coach avatar, name, class state, lesson index
 * and an elapsed-time counter. Every constructor inflates the same layout into this FrameLayout,
 * but the child views are only resolved once setCoachData or setData runs. Until then, the helpers
 * that use those fields change nothing. After data is set, each updateTime call advances classTime
 * by one second, and playIcon and stopPlay start and stop the VideoPlayingView bars.
 */
package com.lantedor.live.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lantedor.live.R
import com.lantedor.live.bean.response.CoachLiveInfoRsp
import com.lantedor.live.bean.response.UserLiveInfoRsp
import com.lantedor.live.task.TimeFormatter
import com.lantedor.live.task.ImageLoader

/**
 * 视频区域公用头部信息
 */
class VideoHeadLayout : FrameLayout {

    /**
     * Filled by findViewById in setCoachData or setData, and null before either runs.
     */
    var ivCardHead: ImageView? = null

    var tvCardName: TextView? = null
    var tvClassState: TextView? = null
    var tvCardIndex: TextView? = null
    var tvLiveTime: TextView? = null

    var ivLivePlay: VideoPlayingView? = null
    var ivCardLabel: ImageView? = null

    /**
     * Lesson position and total, shown as index/total. Only setCoachData assigns them from data;
     * setData writes its counts straight to the text and leaves these unchanged.
     */
    var indexCourse = 0
    var totalCourse = 0

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.live_trtc_head_card, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.live_trtc_head_card, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(context, R.layout.live_trtc_head_card, this)
    }

    fun hideLabel(visibility: Int) {
        ivCardLabel?.visibility = visibility
    }

    fun playIcon() {
        ivLivePlay?.start()
    }


    fun setCoachData(dataDTO: CoachLiveInfoRsp.CoachLiveInfoData) {
        ivCardHead = findViewById(R.id.ivCardHead)
        ivCardLabel = findViewById(R.id.ivCardLabel)
        ivLivePlay = findViewById(R.id.ivLivePlay)
        tvLiveTime = findViewById(R.id.tvLiveTime)
        tvCardIndex = findViewById(R.id.tvCardIndex)
        tvCardName = findViewById(R.id.tvCardName)
        tvClassState = findViewById(R.id.tvClassState)

        // Image loading is skipped for a null or empty headImg. Otherwise the layout must contain
        // ivCardHead, because the !! throws on a missing view.
        if (!dataDTO.classRoomCoachModel.userInfoModel.headImg.isNullOrEmpty()) {
            ImageLoader.circleCrop(
                context,
                dataDTO.classRoomCoachModel.userInfoModel.headImg,
                ivCardHead!!
            )
        }
        tvCardName?.text = dataDTO.classRoomCoachModel.userInfoModel.userName
        indexCourse = dataDTO.actionRecordModel.currentNum
        totalCourse = dataDTO.actionRecordModel.total
        // Formats with the default locale. For currentNum 3 and total 12, the text reads 3/12.
        tvCardIndex?.text = String.format(
            "%d/%d",
            indexCourse,
            totalCourse
        )
        tvLiveTime?.text =
            TimeFormatter.formatSecond(dataDTO.classRoomCoachModel.countTime)
        (dataDTO.classRoomCoachModel.countTime).also {
            classTime = it
        }
    }

    fun setData(dataDTO: UserLiveInfoRsp.UserLiveInfoData) {
        ivCardHead = findViewById(R.id.ivCardHead)
        ivCardLabel = findViewById(R.id.ivCardLabel)
        ivLivePlay = findViewById(R.id.ivLivePlay)
        tvLiveTime = findViewById(R.id.tvLiveTime)
        tvCardIndex = findViewById(R.id.tvCardIndex)
        tvCardName = findViewById(R.id.tvCardName)
        tvClassState = findViewById(R.id.tvClassState)

        if (!dataDTO.coachHeadImg.isNullOrEmpty()) {
            ImageLoader.circleCrop(context, dataDTO.coachHeadImg, ivCardHead!!)
        }
        tvCardName?.text = dataDTO.coachName
        tvClassState?.text = dataDTO.classStatus
        tvCardIndex?.text = String.format(
            "%d/%d",
            dataDTO.curClassCnt,
            dataDTO.sumClassCnt
        )
        tvLiveTime?.text = TimeFormatter.formatSecond(dataDTO.countTime)
        (dataDTO.countTime).also {
            classTime = it
        }
    }

    /**
     * A null index advances the position by one; any other value replaces it. With 4/10 shown,
     * null gives 5/10 and 7 gives 7/10. No bound against totalCourse is applied.
     */
    fun updateClassIndex(index: Int?) {
        if (index == null) {
            indexCourse++
        } else {
            indexCourse = index
        }
        tvCardIndex?.text = String.format("%d/%d", indexCourse, totalCourse)
    }

    /**
     * Switches tvClassState between a connected style (accent color, playing icon) and a
     * disconnected style (red, error icon).
     */
    fun updateCustomerConnectState(isConnect: Boolean) {
        if (isConnect) {
            //进入课堂
            tvClassState?.text = "正在学习"
            tvClassState?.setTextColor(
                context.resources.getColor(
                    R.color.colorAccent_coach
                )
            )
            val drawable = context.resources.getDrawable(R.drawable.icon_live_playing)
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; otherwise the icon would not appear.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvClassState?.setCompoundDrawables(drawable, null, null, null)
        } else {
            //未进入课堂
            tvClassState?.text = "未进入课堂"
            tvClassState?.setTextColor(
                context.resources.getColor(
                    R.color.live_error_red
                )
            )
            val drawable = context.resources.getDrawable(R.drawable.icon_live_error)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvClassState?.setCompoundDrawables(drawable, null, null, null)
        }
    }


    /**
     * Elapsed seconds shown in tvLiveTime. It is seeded by setCoachData or setData and raised by
     * one on each updateTime call.
     */
    var classTime: Long = 0L


    fun stopPlay() {
        ivLivePlay?.stop()
    }

    fun updateTime() {
        Log.i("test: ", tvLiveTime?.text.toString())
        classTime++
        val tvLiveTime = findViewById<TextView>(R.id.tvLiveTime)
        tvLiveTime?.text = TimeFormatter.formatSecond(classTime)
        requestLayout()
    }
}
