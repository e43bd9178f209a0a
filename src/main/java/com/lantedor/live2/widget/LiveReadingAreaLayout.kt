/*
 * Shows a live class's reading panel: the current phase and action, a bar of progress through
 * every action of the class, a class timer that ticks once a second, and a scrolling list of
 * actions. setLiveInfoData stores the class data, starts the handler timer and calls
 * setClassProgress to find the saved point. After that, nextStep and backStep move a phase/action
 * cursor, and each move ends in showActionData, which redraws the panel. Two made-up points, "p:a"
 * after the phase of type "1" and "p:b" after the last phase, are not taken from the phase list;
 * setPreviewData and setReviewData build them instead. Size changes are reported to
 * OnReadAreaListener as -1 (collapsed), 0 (normal) or 1 (enlarged).
 */
package com.lantedor.live2.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper
import com.lantedor.live.R
import com.lantedor.live.bean.response.CoachLiveInfoRsp.CoachLiveInfoData
import com.lantedor.live.bean.response.CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo
import com.lantedor.live.bean.response.CoachLiveInfoRsp.CoachLiveInfoData.CoachPhaseModel
import com.lantedor.live.task.TimeFormatter
import com.lantedor.live.task.ViewUtils
import com.lantedor.live2.adapter.ReadActionAdapter
import com.lantedor.live2.bean.ActionGroup
import com.lantedor.live2.widget.ActionItem as ReadAreaItem
import java.lang.ref.WeakReference

class LiveReadingAreaLayout(context: Context?, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    companion object {
        private const val MSG_START_TIME = 1
        private const val MSG_UPDATE_TIME = 2
    }

    /**
     * Source data for every position lookup; all indexes below point into its phaseModelList and
     * each phase's phaseActionInfoModelList.
     */
    private var liveInfo: CoachLiveInfoData? = null
    /**
     * For "p:a" and "p:b" this and currentActionBean hold newly built beans that are not in
     * liveInfo.
     */
    private var currentPhaseBean: CoachPhaseModel? = null
    private var currentActionBean: CoachActionInfo? = null

    // 课程已用时间(秒)
    private var classTime = 0L

    // 动作当前进度
    private var progress = 0

    // 进度最大值
    private var maxProgress = 100

    /**
     * Set to null on detach, so a later setLiveInfoData no longer starts the timer.
     */
    private var readingAreaHandler: ReadingAreaHandler? = null
    private var onReadAreaListener: OnReadAreaListener? = null

    // 当前进来的时间
    private var enterRoomTime = 0L
    /**
     * Holds an action's point, "p:a" or "p:b", or "" when the action has no point.
     */
    var currentPoint: String? = null // 当前动作点位
        private set

    /**
     * True while the panel is slid off to the left.
     */
    private var isMiniRead = false
    /**
     * Keeps the enlarged state across a collapse, so expanding again reports 1 instead of 0.
     */
    private var isReadZoom = false
    var readAreaSizeStatus = 0
    private var currentActionPosition = 0
    private var currentPhasePosition = 0
    private var actionAdapter: ReadActionAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    // 是否评分标记
    var classScore = false

    /**
     * Inflating comes first because initView looks up the inflated children, and the handler must
     * exist before setLiveInfoData sends it the start message.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.lantedor_live_lauout_reading_area, this)
        readingAreaHandler = ReadingAreaHandler(this)
        initView()
    }

    /**
     * Builds one group per phase and skips phases of type "1". In review mode each title gets the
     * coach RPE score in full-width brackets when that score is non-empty, e.g. "Core" with "7"
     * becomes "Core（7）"; in preview mode ("p:a") only the name is shown.
     */
    private fun getPreviewOrReviewData(): MutableList<ReadAreaItem> {
        val datas = mutableListOf<ReadAreaItem>()
        val size = liveInfo?.phaseModelList?.size ?: 0
        for (i in 0 until size) {
            val phase = liveInfo?.phaseModelList?.get(i)
            if (TextUtils.equals(phase?.phaseType, "1")) {
                continue
            }
            val group = ActionGroup()
            if (TextUtils.equals("p:a", currentPoint)) {
                group.title = phase?.phaseName
            } else {
                val coachRpeScore = phase?.coachRpeScore
                val coachScore = if (!TextUtils.isEmpty(coachRpeScore)) "（$coachRpeScore）" else ""
                group.title = phase?.phaseName + coachScore
            }
            val listSize = phase?.phaseActionInfoModelList?.size ?: 0
            val list = mutableListOf<com.lantedor.live2.bean.ActionItem>()
            for (x in 0 until listSize) {
                val action = phase?.phaseActionInfoModelList?.get(x)
                val item = com.lantedor.live2.bean.ActionItem()
                item.title = action?.shortName
                item.desc = action?.actionDesc
                item.score = action?.score
                // Lets the adapter tell preview rows from review rows.
                item.isPreview = TextUtils.equals("p:a", currentPoint)
                list.add(item)
            }
            group.actionList = list
            datas.add(group)
        }
        return datas
    }

    /**
     * Slides llRoot left by its current width over 350 ms, always starting from 0. It leaves
     * isMiniRead unchanged; callers flip that flag.
     */
    private fun hideReadArea() {
        val animatorUp = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.llRoot),
            LinearLayout.TRANSLATION_X,
            0f, -findViewById<LinearLayout>(R.id.llRoot).width.toFloat()
        )
        animatorUp.duration = 350
        animatorUp.start()
        findViewById<ImageView>(R.id.ivCloseRead).setImageResource(R.drawable.lantedor_live_arrow_right)
    }

    /**
     * Connects the list to its adapter and layout manager, and sets up the two buttons: close
     * returns to normal size, and the side handle collapses or expands the panel.
     */
    private fun initView() {
        actionAdapter = ReadActionAdapter(context)
        layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvContent).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvContent).adapter = actionAdapter
        findViewById<RecyclerView>(R.id.rvContent).isFocusableInTouchMode = false
        findViewById<RecyclerView>(R.id.rvContent).requestFocus()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            hideLargeView()
        }
        findViewById<FrameLayout>(R.id.flCloseRead).setOnClickListener {
            // isMiniRead is flipped only after this branch, so the branch reads the state from
            // before the click; expanding restores 1 or 0, and collapsing reports -1.
            if (isMiniRead) {
                // 展开
                showReadArea()
                findViewById<ImageView>(R.id.ivCloseRead).setImageResource(R.drawable.lantedor_live_arrow_left)
                readAreaSizeStatus = if (isReadZoom) 1 else 0
            } else {
                hideReadArea()
                findViewById<ImageView>(R.id.ivCloseRead).setImageResource(R.drawable.lantedor_live_arrow_right)
                readAreaSizeStatus = -1
            }
            isMiniRead = !isMiniRead
            onReadAreaListener?.onModifyReadSizeStatus(readAreaSizeStatus)
        }

    }

    /**
     * Gives the preview card phase type "1", so showActionData hides the stage name; the tips stay
     * visible because currentPoint is "p:a".
     */
    private fun setPreviewData() {
        currentPhaseBean = CoachPhaseModel()
        currentPhaseBean?.phaseType = "1"
        currentActionBean = CoachActionInfo()
        currentActionBean?.point = "p:a"
        currentActionBean?.shortName = liveInfo?.classRoomCoachModel?.title // 本节课标题
        // The description is filled from the total action count (or "" when absent) and the class
        // duration.
        currentActionBean?.actionDesc = resources.getString(R.string.lantedor_live_read_area_preview_des, liveInfo?.actionRecordModel?.total ?: "", liveInfo?.duration)
    }

    /**
     * Phase type "2" makes showActionData show the stage name and tips.
     */
    private fun setReviewData() {
        currentPhaseBean = CoachPhaseModel()
        currentPhaseBean?.phaseType = "2"
        currentPhaseBean?.phaseName = resources.getString(R.string.lantedor_live_read_area_review_title)
        currentActionBean = CoachActionInfo()
        currentActionBean?.point = "p:b"
        currentActionBean?.shortName = resources.getString(R.string.lantedor_live_read_area_review_title)
        val startTime = ViewUtils.getParseLongString(liveInfo?.classRoomCoachModel?.startPlayTime)
        // Elapsed seconds are counted from startPlayTime when it parses above 0, otherwise from
        // enterRoomTime. E.g. a start 600000 ms ago gives 600 s to the minute formatter.
        currentActionBean?.actionDesc = resources.getString(R.string.lantedor_live_read_area_review_des, liveInfo?.actionRecordModel?.total ?: "", TimeFormatter.formatSecondToMin((System.currentTimeMillis() - if (startTime > 0) startTime else enterRoomTime) / 1000))
    }

    /**
     * Redraws everything from currentPhaseBean, currentActionBean, currentPoint and progress, so
     * callers must set those first.
     */
    private fun showActionData() {
        findViewById<ProgressBar>(R.id.pbActionProgress).progress = progress
        // shortName packs title#$push#$pushTop; "Squat#$8#$12" gives title "Squat" and the text
        // "8/12", shown white and grey.
        val array = currentActionBean?.shortName?.split("#$")
        var currentTitle = ""
        var push = ""
        var pushTop = ""
        if (array != null) {
            if (array.isNotEmpty()) {
                currentTitle = array[0]
            }
            // With fewer than three parts the push text stays empty and the progress label is
            // hidden.
            if (array.size >= 3) {
                push = array[1]
                pushTop = array[2]
            }
        }
        findViewById<TextView>(R.id.tvTitle).text = currentTitle
        findViewById<TextView>(R.id.tvDescTips).text = currentActionBean?.actionDesc
        if (TextUtils.equals(currentPhaseBean?.phaseType, "2")) {
            findViewById<TextView>(R.id.tvStageName).visibility = VISIBLE
            findViewById<TextView>(R.id.tvStageName).text = currentPhaseBean?.phaseName
            findViewById<TextView>(R.id.tvDescTips).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.tvStageName).visibility = GONE
            if (TextUtils.equals("p:a", currentPoint)) {
                findViewById<TextView>(R.id.tvDescTips).visibility = VISIBLE
            } else {
                findViewById<TextView>(R.id.tvDescTips).visibility = GONE
            }
        }
        if (!TextUtils.isEmpty(push) && !TextUtils.isEmpty(pushTop)) {
            findViewById<TextView>(R.id.tvSafeProgress).visibility = VISIBLE
            findViewById<TextView>(R.id.tvSafeProgress).text = Html.fromHtml("<font color=#ffffff>$push</font><font color=#c7c7c7>/$pushTop</font>")
        } else {
            findViewById<TextView>(R.id.tvSafeProgress).visibility = GONE
        }
        findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(0)
        // 预热或复盘，进入预览数据
        if (TextUtils.equals("p:a", currentPoint) || TextUtils.equals("p:b", currentPoint)) {
            actionAdapter?.upDateActionData(getPreviewOrReviewData())
        } else {
            actionAdapter?.upDateActionData(currentActionBean?.actionList)
        }
        // Moving to any step while collapsed expands the panel again and reports the restored
        // size.
        if (isMiniRead) {
            isMiniRead = false
            readAreaSizeStatus = if (isReadZoom) 1 else 0
            showReadArea()
            onReadAreaListener?.onModifyReadSizeStatus(readAreaSizeStatus)
        }
    }

    private fun showReadArea() {
        val animatorUp = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.llRoot),
            LinearLayout.TRANSLATION_X,
            0f
        )
        animatorUp.duration = 350
        animatorUp.start()
        findViewById<ImageView>(R.id.ivCloseRead).setImageResource(R.drawable.lantedor_live_arrow_left)
    }

    /**
     * Called once per handler tick, so classTime advances by one second each second.
     */
    private fun upDateTime() {
        classTime += 1
        findViewById<TextView>(R.id.tvCutDownTimer).text = TimeFormatter.formatSecond(classTime)
    }

    /**
     * Steps back only inside a phase of type "1" and never across phases; at position 0 it does
     * nothing. The preview card sits at position 0, so it cannot step back from there.
     */
    fun backStep() {
        if (TextUtils.equals(currentPhaseBean?.phaseType, "1")) {
            if (currentActionPosition > 0) {
                currentActionPosition -= 1
                // Kotlin's List.get still throws for an index outside the list; ?. only guards
                // against nulls.
                currentActionBean = currentPhaseBean?.phaseActionInfoModelList?.get(currentActionPosition)
                progress -= 1
                currentPoint = currentActionBean?.point ?: ""
                showActionData()
            }
        }
    }

    /**
     * 是否是课程最后一个动作且尚未评分
     */
    fun checkClassScore(phasePosition: Int, actionPosition: Int): Boolean {
        val lastOne = liveInfo?.phaseModelList?.get(phasePosition)?.phaseActionInfoModelList?.get(actionPosition)?.lastOne
        val equals = TextUtils.equals("1", lastOne)
        val coachRpeScore = liveInfo?.phaseModelList?.get(phasePosition)?.coachRpeScore
        val parseIntString = ViewUtils.getParseIntString(coachRpeScore)
        return equals && parseIntString > 0 && !classScore
    }

    /**
     * 是否可以进行评分
     */
    fun checkRpeScore(phasePosition: Int, actionPosition: Int): Pair<Boolean, String?> {
        val size = liveInfo?.phaseModelList?.get(phasePosition)?.phaseActionInfoModelList?.size ?: 0
        var isNeedPop = false
        if (actionPosition == size - 1) {
            val coachRpeScore = liveInfo?.phaseModelList?.get(phasePosition)?.coachRpeScore
            isNeedPop = if (ViewUtils.getParseIntString(coachRpeScore) == 0) true else false
        }
        val phaseName = liveInfo?.phaseModelList?.get(phasePosition)?.phaseName
        return Pair(isNeedPop, phaseName)
    }

    /**
     * 获取当前阶段以及动作
     */
    fun getCurrentPhaseAndAction(): Pair<CoachPhaseModel?, CoachActionInfo?> {
        return Pair(currentPhaseBean, currentActionBean)
    }

    fun getCurrentPhaseAndActionPosition(): Pair<Int, Int> {
        return Pair(currentPhasePosition, currentActionPosition)
    }

    /**
     * Scans phases and actions in order and returns the point of the first action whose actionId
     * is 12, or null if none matches.
     */
    fun getTakePhotoPoint(): String? {
        val size = liveInfo?.phaseModelList?.size ?: 0
        for (i in 0 until size) {
            val phaseListSize = liveInfo?.phaseModelList?.get(i)?.phaseActionInfoModelList?.size ?: 0
            for (k in 0 until phaseListSize) {
                if (12 == liveInfo?.phaseModelList?.get(i)?.phaseActionInfoModelList?.get(k)?.actionId) {
                    return liveInfo?.phaseModelList?.get(i)?.phaseActionInfoModelList?.get(k)?.point
                }
            }
        }
        return null
    }

    /**
     * Returns to normal size: width back to the 190dp resource, close button hidden, side handle
     * shown, adapter told the panel is not large, status 0 reported.
     */
    fun hideLargeView() {
        findViewById<FrameLayout>(R.id.flCloseRead).visibility = VISIBLE
        isReadZoom = false
        readAreaSizeStatus = 0
        onReadAreaListener?.onModifyReadSizeStatus(readAreaSizeStatus)
        actionAdapter?.setReadAreaSizeLarge(false)
        findViewById<ImageView>(R.id.ivClose).visibility = GONE
        val layoutParams = findViewById<FrameLayout>(R.id.flContent).layoutParams
        layoutParams.width = resources.getDimensionPixelOffset(R.dimen.lantedor_live_190dp)
        findViewById<FrameLayout>(R.id.flContent).layoutParams = layoutParams
        findViewById<LinearLayout>(R.id.llContent).setBackgroundResource(R.drawable.lantedor_live_bg_reading_area)
    }

    /**
     * Works out the action that nextStep would move to, without changing any state; it returns
     * null when the next step is a made-up card or lies out of range.
     */
    fun nextActionTip(): CoachActionInfo? {
        val phaseSize = liveInfo?.phaseModelList?.size ?: 0
        // The index of the current phase's last action; it is -1 when the list is empty or null.
        var actionSize = (currentPhaseBean?.phaseActionInfoModelList?.size ?: 0) - 1
        var phasePosition = currentPhasePosition
        var actionPosition = currentActionPosition
        // From the preview card, the next step is the first action of the following phase.
        if (TextUtils.equals("p:a", currentPoint)) {
            // 预览卡片之后是下一阶段的第一个动作
            phasePosition++
            actionPosition = 0
        } else if (actionPosition == actionSize) {
            // 是最后一个动作
            if (TextUtils.equals(currentPhaseBean?.phaseType, "1")) {
                // 当前是课前预热阶段
                return null
            } else {
                // A class with a single phase has no next action after its last one.
                if ((phaseSize - 1) == 0) {
                    return null
                }
                phasePosition++
                actionPosition = 0
            }
        } else {
            actionPosition++
        }
        // Passing the last phase lands here, e.g. with 3 phases the count goes to position 3 and
        // the method returns null.
        if (phaseSize <= phasePosition) return null
        val phase = liveInfo?.phaseModelList?.get(phasePosition)
        val listSize = phase?.phaseActionInfoModelList?.size ?: 0
        if (listSize <= actionPosition) return null
        return phase?.phaseActionInfoModelList?.get(actionPosition)
    }

    /**
     * Moves the cursor one step. The last action of a type "1" phase leads to the "p:a" card, and
     * the last action of the last phase leads to the "p:b" card. "p:b" is terminal, so further
     * calls do nothing.
     */
    fun nextStep() {
        if (TextUtils.equals("p:a", currentPoint)) {
            currentPhasePosition++
            currentActionPosition = 0
        } else if (TextUtils.equals("p:b", currentPoint)) {
            return
        } else {
            val phaseSize = (liveInfo?.phaseModelList?.size ?: 0) - 1
            val actionSize = (currentPhaseBean?.phaseActionInfoModelList?.size ?: 0) - 1
            if (currentActionPosition == actionSize) {
                // 是最后一个动作
                currentActionPosition = 0
                if (TextUtils.equals(currentPhaseBean?.phaseType, "1")) {
                    // 当前是课前预热阶段
                    currentPoint = "p:a"
                    setPreviewData()
                    // Moving onto a made-up card does not add to progress; leaving "p:a" adds 1
                    // through the shared path below.
                    showActionData()
                    return
                } else {
                    if (currentPhasePosition == phaseSize) {
                        // 最后一个阶段
                        currentPoint = "p:b"
                        setReviewData()
                        showActionData()
                        return
                    } else {
                        currentPhasePosition++
                    }
                }
            } else {
                currentActionPosition++
            }
        }
        // When a position is out of range, the previous beans stay in place, but progress still
        // goes up by 1.
        if ((liveInfo?.phaseModelList?.size ?: 0) > currentPhasePosition) {
            currentPhaseBean = liveInfo?.phaseModelList?.get(currentPhasePosition)
            if ((currentPhaseBean?.phaseActionInfoModelList?.size ?: 0) > currentActionPosition) {
                currentActionBean = currentPhaseBean?.phaseActionInfoModelList?.get(currentActionPosition)
            }
        }
        currentPoint = currentActionBean?.point ?: ""
        progress += 1
        showActionData()
    }

    /**
     * Removing the pending ticks stops the timer; nothing restarts it if the view is attached
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        readingAreaHandler?.removeCallbacksAndMessages(null)
        readingAreaHandler = null
    }

    /**
     * Rebuilds maxProgress as the total number of actions and sets progress to the 1-based flat
     * index of point. E.g. phases with 2 and 3 actions, where point matches phase 1 action 1:
     * progress = 2+1+1 = 4 and max = 5.
     */
    fun setClassProgress(point: String?) {
        maxProgress = 0
        progress = 0
        currentPoint = point
        val size = liveInfo?.phaseModelList?.size ?: 0
        for (i in 0 until size) {
            val sizeItem = liveInfo?.phaseModelList?.get(i)?.phaseActionInfoModelList?.size ?: 0
            // For "p:a", progress covers all actions up to and including the type "1" phase.
            if (TextUtils.equals("p:a", currentPoint)) {
                val phaseType = liveInfo?.phaseModelList?.get(i)?.phaseType
                if (TextUtils.equals("1", phaseType)) {
                    progress = maxProgress + sizeItem
                    currentPhasePosition = i
                    setPreviewData()
                }
            } else if (TextUtils.equals("p:b", currentPoint)) {
                progress = maxProgress + sizeItem
                currentPhasePosition = i
                setReviewData()
            } else {
                for (k in 0 until sizeItem) {
                    // Defaults to the first action, so an empty or unmatched point still shows
                    // something.
                    if (i == 0 && k == 0) {
                        currentPhaseBean = liveInfo?.phaseModelList?.get(i)
                        currentActionBean = liveInfo?.phaseModelList?.get(i)?.phaseActionInfoModelList?.get(k)
                    }
                    if (!TextUtils.isEmpty(currentPoint)) {
                        if (TextUtils.equals(currentPoint, liveInfo?.phaseModelList?.get(i)?.phaseActionInfoModelList?.get(k)?.point)) {
                            currentPhaseBean = liveInfo?.phaseModelList?.get(i)
                            currentActionBean = liveInfo?.phaseModelList?.get(i)?.phaseActionInfoModelList?.get(k)
                            progress = maxProgress + k + 1
                            currentPhasePosition = i
                            currentActionPosition = k
                        }
                    }
                }
            }
            maxProgress += sizeItem
        }
        // Keeps at least one step filled, e.g. when point is empty and nothing matched.
        if (progress <= 0) {
            progress = 1
        }
        findViewById<ProgressBar>(R.id.pbActionProgress).max = maxProgress
        showActionData()
    }

    /**
     * A countTime that is missing or not positive keeps the current classTime.
     */
    fun setLiveInfoData(liveInfo: CoachLiveInfoData?) {
        this.liveInfo = liveInfo
        // 赋值给课程时长
        if ((liveInfo?.classRoomCoachModel?.countTime ?: 0L) > 0L) {
            classTime = liveInfo?.classRoomCoachModel?.countTime ?: 0L
        }
        // Each call sends another start message, and that message begins its own one-second tick
        // chain.
        readingAreaHandler?.apply {
            sendEmptyMessage(MSG_START_TIME)
        }
        // Set before setClassProgress so that setReviewData has an entry time to fall back on.
        enterRoomTime = System.currentTimeMillis()
        // 恢复进度和状态
        val point = liveInfo?.phasePointModel?.point ?: ""
        setClassProgress(point)
    }

    fun setOnReadAreaListener(onReadAreaListener: OnReadAreaListener) {
        this.onReadAreaListener = onReadAreaListener
    }

    /**
     * When collapsed, the first call only slides the panel back to its earlier size; the panel
     * enlarges on the next call.
     */
    fun showLargeView() {
        // 收缩状态进行展开
        if (isMiniRead) {
            readAreaSizeStatus = if (isReadZoom) 1 else 0
            onReadAreaListener?.onModifyReadSizeStatus(readAreaSizeStatus)
            isMiniRead = false
            showReadArea()
            return
        }
        isReadZoom = true
        readAreaSizeStatus = 1
        onReadAreaListener?.onModifyReadSizeStatus(readAreaSizeStatus)
        actionAdapter?.setReadAreaSizeLarge(true)
        findViewById<ImageView>(R.id.ivClose).visibility = VISIBLE
        findViewById<FrameLayout>(R.id.flCloseRead).visibility = GONE
        findViewById<LinearLayout>(R.id.llContent).setBackgroundResource(R.color.transparent)
        val layoutParams = findViewById<FrameLayout>(R.id.flContent).layoutParams
        val screenWidth = ViewUtils.getScreenWidthHeight()[0]
        val screenHeight = ViewUtils.getScreenWidthHeight()[1]
        // Uses the longer screen side in either orientation, e.g. 2400×1080 gives 2400 − 255.5dp
        // in px + status bar height.
        layoutParams.width = (if (screenWidth <= screenHeight) screenHeight else screenWidth) -
                ViewUtils.dpToPx(255.5f) + ImmersiveWindowHelper.getStatusBarHeight(context)
        findViewById<FrameLayout>(R.id.flContent).layoutParams = layoutParams
    }

    /**
     * Hands the target position to the layout manager, which smooth-scrolls there using a
     * LinearSmoothTopScroller.
     */
    fun toScrollActionTips(position: Int) {
        val linearSmoothScroller = LinearSmoothTopScroller(context.applicationContext)
        linearSmoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    /**
     * Only positive values replace the count; upDateTime keeps counting up from the new value.
     */
    fun updateClassTime(classTime: Long?) {
        if ((classTime ?: 0L) > 0L) {
            this.classTime = classTime ?: 0L
        }
    }

    /**
     * The status is -1 when collapsed, 0 at normal size and 1 when enlarged.
     */
    interface OnReadAreaListener {
        fun onModifyReadSizeStatus(status: Int)
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates it, here the view's
     * constructor. The view is held through a WeakReference, so queued messages do not keep it
     * alive.
     */
    private class ReadingAreaHandler(layout: LiveReadingAreaLayout) : Handler() {
        private val activityWeakReference = WeakReference(layout)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val liveReadingAreaLayout = activityWeakReference.get()
            if (liveReadingAreaLayout != null) {
                when (msg.what) {
                    MSG_START_TIME -> {
                        // The first tick comes one second after start, then each MSG_UPDATE_TIME
                        // schedules the next one. The chain stops when messages are removed or the
                        // view has been collected.
                        sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000)
                    }
                    MSG_UPDATE_TIME -> {
                        liveReadingAreaLayout.upDateTime()
                        sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000)
                    }
                }
            }
        }
    }
}
