/*
 * Provides a RelativeLayout that inflates the live operate layout, wires its buttons and child
 * views to itself, and turns taps, long presses, marks and countdown events into OperateListener
 * calls plus DatamationManager analytics messages. startNewAction stores the current phase and
 * action models and chooses which controls are visible from phaseType, point, actionId and
 * recordType. For a timed action, the start button launches countDownView1 and slides in the
 * countdown manager. Finishing or skipping the countdown swaps in the mark view, and cancelling
 * restores the start button. A mark can then reveal the next button through canShowNextStepButton.
 * Every host call goes through operateListener?, so nothing reaches the host until
 * setOperateListener is called.
 */
package com.lantedor.live2.widget.impl

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.live.R
import com.lantedor.live.bean.response.CoachLiveInfoRsp
import com.lantedor.live.task.TimeFormatter
import com.lantedor.live.task.ViewUtils
import com.lantedor.live.widget.CountDownView
import com.lantedor.live2.bean.DayPlanRsp
import com.lantedor.live2.widget.SportBackupDialog
import com.lantedor.widget.wheelview.TimePickerView
import com.lantedor.widget.wheelview.DateFormatter
import kotlinx.android.synthetic.main.live_operate_view_manage.view.*

/**
 * Controls all views about touch events
 */

class OperateViewManager : RelativeLayout, View.OnClickListener, MarkView.MarkedListener, CountDownView.CountDownListener, CountDownManagerView.CountDownManagerListener {
    // Log tag used by canShowNextStepButton and onMarked.
    private val TAG = OperateViewManager::class.java.simpleName
    // Read-area size flag; only onCloseLargeView changes it, and onClick reads it. With 0, a
    // magnify tap shows the lessen icon and calls magnifyReadArea(true). With 1, it shows the
    // magnify icon and calls magnifyReadArea(false). Any other value shows the magnify icon but
    // still passes true.
    var readAreaSizeStatus: Int = 0

    // Data handed to each new SportBackupDialog when showSportBackupDialog builds one.
    var sportBackupResponse: DayPlanRsp? = null

    // Host callbacks; null until setOperateListener. The private setter means only that method
    // replaces it. LongTouchListener and EndClassTouchListener read it through the manager when
    // their events fire.
    internal var operateListener: OperateListener? = null
        private set

    // Set by startNewAction. Read by every analytics map and by the start button branch; null
    // fields are sent as empty strings.
    var phaseModel: CoachLiveInfoRsp.CoachLiveInfoData.CoachPhaseModel? = null
    // Its recordType decides between the countdown path (2) and direct marking (1). Its duration
    // sets the countdown length in seconds.
    var actionModel: CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo? = null

    // Holds the last dialog opened by showSportBackupDialog, which dismisses it before building a
    // replacement.
    var sportBackupDialog: SportBackupDialog? = null

    // Set through remoteUserAvailable. The group photo button only calls takePhotoTogether while
    // this is true.
    var userAvailable: Boolean = false


    // Callbacks the hosting screen implements. Every call from this view is null-safe, so a
    // missing host turns each interaction into a no-op apart from the local view changes and
    // analytics.
    public interface OperateListener {
        fun startCountTime(maxTime: Int)
        fun cancelCountTime()
        fun onActionStartClick()
        fun doNext()
        fun doCapture()
        fun doPrevious()
        fun doMenuOpen()
        fun magnifyReadArea(isLarge: Boolean)
        fun onActionMarked(score: String?)
        /**
         * A null result makes canShowNextStepButton label the next button as a plain next step
         * instead of previewing a following action.
         */
        fun getNextAction(): CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo?
        fun onShowNextStep()
        fun takePhotoTogether()
        fun backTakePhotoTogether()

        fun setTabTitle(title: String)

        /**
         * Both values are first converted with TimeFormatter.convertSecond from the millisecond
         * values held by countDownView1.
         */
        fun onSyncCountDownTime(maxTime: Int, time: Int)
        fun showEndTipsView()
        fun onEndClassClick()
        fun dismissEndTipsView()
    }

    // Inflates the layout into this view before touching any synthetic view reference, since those
    // are looked up in the inflated hierarchy. The same wiring is repeated in all three
    // constructors, so a new control must be registered in each.
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.live_operate_view_manage, this)

        imgRightMenu.setOnClickListener(this)
        imgRightMagnify.setOnClickListener(this)
        imgRightPrevious.setOnClickListener(this)
        imgRightCapture.setOnClickListener(this)

        // Both touch listeners keep this manager rather than the listener itself, so they always
        // use the current operateListener.
        btnLongTouch.setOnFinishListener(LongTouchListener(this))

        endClassTouchCircleView.setOnFinishListener(EndClassTouchListener(this))

        tvTakeGroupPhoto.setOnClickListener(this)

        btnClickStart.setOnClickListener(this)
        btnClickNext.setOnClickListener(this)
        btnClickGroupPhoto.setOnClickListener(this)
        tvJumpGroupPhoto.setOnClickListener(this)

        // Mark selections arrive in onMarked.
        markView.markedListener = this

        // Countdown ticks and the manager panel's add, cut, skip and next buttons report back to
        // the overridden timer methods below.
        countDownView1.countDownListener = this
        countdownManagerView.countdownManagerListener = this
    }

    // Same setup as the single-argument constructor, used when the view is inflated from XML.
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.live_operate_view_manage, this)

        imgRightMenu.setOnClickListener(this)
        imgRightMagnify.setOnClickListener(this)
        imgRightPrevious.setOnClickListener(this)
        imgRightCapture.setOnClickListener(this)

        btnLongTouch.setOnFinishListener(LongTouchListener(this))

        endClassTouchCircleView.setOnFinishListener(EndClassTouchListener(this))

        tvTakeGroupPhoto.setOnClickListener(this)

        btnClickStart.setOnClickListener(this)
        btnClickNext.setOnClickListener(this)
        btnClickGroupPhoto.setOnClickListener(this)
        tvJumpGroupPhoto.setOnClickListener(this)

        markView.markedListener = this

        countDownView1.countDownListener = this
        countdownManagerView.countdownManagerListener = this
    }

    // Same setup again for inflation with a default style attribute.
    constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        View.inflate(getContext(), R.layout.live_operate_view_manage, this)

        imgRightMenu.setOnClickListener(this)
        imgRightMagnify.setOnClickListener(this)
        imgRightPrevious.setOnClickListener(this)
        imgRightCapture.setOnClickListener(this)

        btnLongTouch.setOnFinishListener(LongTouchListener(this))

        endClassTouchCircleView.setOnFinishListener(EndClassTouchListener(this))

        tvTakeGroupPhoto.setOnClickListener(this)

        btnClickStart.setOnClickListener(this)
        btnClickNext.setOnClickListener(this)
        btnClickGroupPhoto.setOnClickListener(this)
        tvJumpGroupPhoto.setOnClickListener(this)

        markView.markedListener = this

        countDownView1.countDownListener = this
        countdownManagerView.countdownManagerListener = this
    }

    /**
     * Marked if hasMark and isFinish
     */
    private fun canShowNextStepButton(): Boolean {
        // The next button appears only once a mark exists and the action's timing allows it.
        // recordType 2 also needs countDownView1.isFinish, while recordType 1 needs only the mark.
        // A null or other recordType always returns false. For example, a mark given during a
        // running 60 s countdown returns false and leaves the mark view up.
        Log.i(TAG, "canShowNextStepButton: " + "--------" +
                "hasMarked:" + markView.hasMarked() +
                "       " +
                "recordType:" + actionModel?.recordType + "         " +
                "isFinish:" + countDownView1.isFinish)
        if (markView.hasMarked()
                && ((actionModel?.recordType != null && actionModel!!.recordType!! == 2 && countDownView1.isFinish) //timer
                || (actionModel?.recordType != null && actionModel!!.recordType!! == 1))) {
            // On success the mark view is hidden and the start button is swapped for the next
            // button.
            hideMark()
            btnClickStart.visibility = View.GONE
            btnClickNext.visibility = View.VISIBLE

            // getNextAction is asked twice, once to choose the label and once to feed the preview
            // view.
            if (operateListener?.getNextAction() == null) {
                btnClickNext.text = "下一步"
            } else {
                btnClickNext.text = "下一个\n动作"
                nextActionView.showNextAction(operateListener?.getNextAction())
            }

            // The host hears onShowNextStep here, before onMarked goes on to call onActionMarked.
            operateListener?.onShowNextStep()
            return true
        }
        return false
    }

    /**
     * hide CountDownManagerView
     */
    private fun hideCountdownManager() {
        // Resets the panel so the next showCountdownManager animates from a known start.
        hideView(countdownManagerView)
    }

    /**
     * hide MarkView
     */
    private fun hideMark() {
        hideView(markView)
    }

    // Resets translationX to 0 and alpha to 0 along with GONE, so showViewWithRight always starts
    // from a consistent state. The view also takes no layout space while hidden.
    private fun hideView(view: View) {
        view.translationX = 0f
        view.alpha = 0f
        view.visibility = View.GONE
    }

    // Slides the countdown add, cut, skip and next controls in from the right.
    private fun showCountdownManager() {
        showViewWithRight(countdownManagerView)
    }

    /**
     * show MarkView
     */
    private fun showMark() {
        // Used after a countdown ends or is skipped, and whenever a start tap has no countdown to
        // run.
        showViewWithRight(markView)
    }

    // Dismisses and drops any earlier dialog before building a fresh one, so this manager keeps at
    // most one dialog open. Each new dialog receives the current sportBackupResponse.
    private fun showSportBackupDialog() {
        sportBackupDialog?.dismiss()
        sportBackupDialog = null
        sportBackupDialog = SportBackupDialog(context)
        sportBackupDialog?.setData(sportBackupResponse)
        sportBackupDialog?.show()
    }

    // Makes the view visible first, then runs a 300 ms slide from its own width back to 0 together
    // with a fade from 0 to 1. A view that has never been laid out has width 0, so only the fade
    // shows.
    private fun showViewWithRight(view: View) {
        view.visibility = View.VISIBLE
        val translationXAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.width.toFloat(), 0f)
        translationXAnim.duration = 300
        val alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        alphaAnim.duration = 300
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translationXAnim, alphaAnim)
        animatorSet.start()
    }

    // Does nothing when the layout's weekPlanView reference is null.
    private fun showWeekPlanDialog(){
        weekPlanView?.show()
    }

    /**
     * Countdown ends
     */
    override fun onTimeFinish() {
        // Reports the finish, then replaces the countdown panel with the mark view so the action
        // can be scored.
        DatamationManager.sendMessageAsync(ActionType.COUNTDOWN_FINISH, null)
        hideCountdownManager()
        showMark()
    }

    /**
     * Cancel the count timer
     */
    override fun onTimeCancel() {
        // Returns to the state before the start tap: both panels are hidden, start is visible and
        // next is gone. The host is told to cancel its own count before the cancel is reported.
        hideMark()
        hideCountdownManager()
        btnClickStart.visibility = View.VISIBLE
        btnClickNext.visibility = View.GONE
        operateListener?.cancelCountTime()
        DatamationManager.sendMessageAsync(ActionType.COUNTDOWN_CANCEL, null)
    }

    /**
     * Skip the counting timer rotation
     */
    override fun onTimeSkip() {
        // Reuses onTimeFinish so a skip sends the same analytics and panel swap as a natural
        // finish, then stops the host's count.
        onTimeFinish()
        operateListener?.cancelCountTime()
    }

    /**
     * Plus the remaining time by 10s
     */
    override fun onTimeAdd() {
        // Adds 10,000 ms and disables adding once maxTime exceeds 89,000 ms. For example, a 90,000
        // ms maximum disables it, while 80,000 ms does not. The host then gets both values in
        // seconds so its display stays in step.
        countDownView1.addTime(10 * 1000)
        if (countDownView1.maxTime > 89 * 1000) {
            countdownManagerView.setAddEnable(false)
        }
        operateListener?.onSyncCountDownTime(TimeFormatter.convertSecond(countDownView1.maxTime), TimeFormatter.convertSecond(countDownView1.time))
    }

    // Passes false to setAddEnable on the manager panel.
    override fun on10sListener() {
        countdownManagerView.setAddEnable(false)
    }

    /**
     * Minus the remaining time by 10s
     */
    override fun onTimeCut() {
        // Checks the remaining time before the cut is applied. With 15,000 ms left, 15,000 -
        // 10,000 = 5,000, which is below 10,000, so setAddEnable(false) is called and then the cut
        // runs. With 25,000 ms left it stays enabled.
        val leftTime = countDownView1.time
        if (leftTime - 10 * 1000 < 10 * 1000) {
            countdownManagerView.setAddEnable(false)
        }
        countDownView1.cutTime(10 * 1000)
        operateListener?.onSyncCountDownTime(TimeFormatter.convertSecond(countDownView1.maxTime), TimeFormatter.convertSecond(countDownView1.time))
    }

    /**
     * Skip the count time
     */
    override fun onTimeNext() {
        // Asks the countdown view to skip the rest of its time.
        countDownView1.skipTime()
    }

    // Sends CLASS_ACTION_SCORE with the action and phase fields, with missing values as empty
    // strings, plus the chosen score. It then may reveal the next button, and only after that
    // passes the score to the host.
    override fun onMarked(score: String?) {
        Log.i(TAG, "onMarked: ")
        //datamation
        val map = mapOf(
                "actionName" to (actionModel?.shortName ?: ""),
                "actionId" to (actionModel?.actionId ?: ""),
                "phaseName" to (phaseModel?.phaseName ?: ""),
                "phaseId" to (phaseModel?.phaseId ?: ""),
                "point" to (actionModel?.point ?: ""),
                "score" to score)
        DatamationManager.sendMessageAsync(ActionType.CLASS_ACTION_SCORE, map)
        canShowNextStepButton()
        operateListener?.onActionMarked(score)
    }

    // Dispatches on which child view was tapped; unknown views fall through without effect.
    override fun onClick(view: View?) {
        when (view) {
            imgRightMenu -> {
                operateListener?.doMenuOpen()
            }
            // The icon and flag come from readAreaSizeStatus, which is not changed here. The host
            // has to report the new state through onCloseLargeView.
            imgRightMagnify -> {
                imgRightMagnify.setImageResource(if (readAreaSizeStatus == 0) R.drawable.icon_right_lessen else R.drawable.icon_right_magnify)
                operateListener?.magnifyReadArea(readAreaSizeStatus != 1)
            }
            imgRightPrevious -> {
                operateListener?.doPrevious()
            }
            imgRightCapture -> {
                operateListener?.doCapture()
            }
            // Sends CLASS_ACTION_PLAY using the action's stored score, not a freshly marked one.
            btnClickStart -> {
                val map = mapOf(
                        "actionName" to (actionModel?.shortName ?: ""),
                        "actionId" to (actionModel?.actionId ?: ""),
                        "phaseName" to (phaseModel?.phaseName ?: ""),
                        "phaseId" to (phaseModel?.phaseId ?: ""),
                        "point" to (actionModel?.point ?: ""),
                        "score" to (actionModel?.score ?: ""))
                DatamationManager.sendMessageAsync(ActionType.CLASS_ACTION_PLAY, map)
                // Only recordType 2 with a positive parsed duration runs a countdown. Every other
                // case goes straight to marking.
                if (actionModel?.recordType != null && actionModel?.recordType == 2) {
                    if (ViewUtils.getParseLongString(actionModel?.duration) > 0) {
                        // Duration is in seconds. For example, "60" starts a 60,000 ms countdown,
                        // tells the host 60, and leaves adding enabled.
                        actionModel?.duration?.toLong()?.let { duration ->
                            //Instruction count down
                            countDownView1.release()
                            countDownView1.setCountDownTimeAndStart(duration * 1000)

                            operateListener?.startCountTime(duration.toInt())

                            DatamationManager.sendMessageAsync(ActionType.COUNTDOWN_START,
                                    mapOf(
                                            "actionId" to (actionModel?.actionId ?: ""),
                                            "second" to duration
                                            ))

                            // Adding is allowed only for durations under 90 s, in line with the
                            // 89,000 ms ceiling in onTimeAdd. A duration of 90 starts with adding
                            // disabled.
                            countdownManagerView.setAddEnable(duration < 90)
                        }

                        showCountdownManager()
                    } else {
                        //Directly enter the marking area
                        showMark()
                    }
                } else {
                    //Directly enter the marking area
                    showMark()
                }

                // The start button is hidden on every path, and the host is notified after the
                // panels are set.
                btnClickStart.visibility = View.GONE
                operateListener?.onActionStartClick()
            }
            btnClickNext -> {
                operateListener?.doNext()
            }
            // Without a remote user, a toast is shown instead of starting the group photo.
            btnClickGroupPhoto -> {
                if (userAvailable) {
                    operateListener?.takePhotoTogether()
                } else {
                    com.renmera.sdk.common.utils.ToastUtils.showShort("当前用户不在直播间，无法合拍")
                }
            }
            // Skips the group photo by advancing exactly like the next button.
            tvJumpGroupPhoto -> {
                operateListener?.doNext()
            }
            // Calls the host's backTakePhotoTogether.
            tvTakeGroupPhoto -> {
                operateListener?.backTakePhotoTogether()
            }
        }
    }

    // Stores the host-reported size state and shows the lessen icon only for 1. With 1 meaning a
    // large read area, this matches the icon onClick chooses when enlarging from 0.
    fun onCloseLargeView(status: Int) {
        readAreaSizeStatus = status
        imgRightMagnify.setImageResource(if (readAreaSizeStatus == 1) R.drawable.icon_right_lessen else R.drawable.icon_right_magnify)
    }

    /**
     * Start a new action and show the controls for its phase.
     */
    fun startNewAction(phaseModel: CoachLiveInfoRsp.CoachLiveInfoData.CoachPhaseModel?, actionModel: CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo?) {
        // The models are stored before anything else, so the analytics maps here and every later
        // tap use the new action.
        this.phaseModel = phaseModel
        this.actionModel = actionModel
        // Only phaseType "1" and "2" change visibility. Any other value, including null, leaves
        // the controls as they were, apart from the reset at the end.
        when (phaseModel?.phaseType) {
            "1" -> {
                //datamation
                val map = mapOf(
                        "point" to (actionModel?.point ?: ""),
                        "actionId" to (actionModel?.actionId ?: ""),
                        "actionName" to (actionModel?.shortName ?: ""))
                // Sends CLASS_PREPARE for every action in phase "1", before the branch on point.
                DatamationManager.sendMessageAsync(ActionType.CLASS_PREPARE, map)
                when (actionModel?.point) {
                    "p:a" -> {
                        // This branch leaves tvTakeGroupPhoto, endClassTouchCircleView,
                        // btnClickGroupPhoto and tvJumpGroupPhoto at whatever visibility they had
                        // before.
                        imgRightMenu.visibility = View.VISIBLE
                        imgRightMagnify.visibility = View.VISIBLE
                        imgRightCapture.visibility = View.GONE
                        imgRightPrevious.visibility = View.GONE
                        btnLongTouch.visibility = View.GONE
                        btnClickNext.visibility = View.VISIBLE
                        btnClickStart.visibility = View.GONE
                        btnClickNext.text = "开始\n运动"

                        hideMark()

                    }
                    else -> when (actionModel?.actionId) {
                        // An actionId outside 1, 2, 3, 9, 4 and 5 matches no branch, so visibility
                        // is left unchanged.
                        1 -> {
                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.VISIBLE
                            btnClickStart.visibility = View.GONE
                            btnClickNext.text = "下一项"

                            hideMark()
                        }
                        2 -> {
                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.VISIBLE
                            btnClickStart.visibility = View.GONE
                            btnClickNext.text = "我已\n完成"

                            hideMark()
                        }
                        3 -> {
                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.VISIBLE
                            btnClickStart.visibility = View.GONE
                            btnClickNext.text = "下一项"

                            hideMark()
                        }
                        9 -> {
                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.VISIBLE
                            btnClickStart.visibility = View.GONE
                            btnClickNext.text = "完成\n回顾"

                            hideMark()
                        }
                        4 -> {
                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            // Action 4 is the only phase "1" case that also shows the previous
                            // button.
                            imgRightPrevious.visibility = View.VISIBLE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.VISIBLE
                            btnClickStart.visibility = View.GONE
                            btnClickNext.text = "下一项"

                            hideMark()
                        }
                        5 -> {
                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.VISIBLE
                            // With both click buttons hidden, the long-press button is the only
                            // way forward; its finish calls doNext through LongTouchListener.
                            btnLongTouch.visibility = View.VISIBLE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.GONE
                            btnClickStart.visibility = View.GONE

                            hideMark()

                        }
                    }
                }
            }
            "2" -> {
                // Phase "2" sends analytics per branch: CLASS_REVIEW for "p:b" and
                // CLASS_ACTION_SHOW for the others.
                when (actionModel?.point) {
                    "p:b" -> {
                        //datamation
                        val map = mapOf(
                                "point" to (actionModel?.point ?: ""),
                                "actionId" to (actionModel?.actionId ?: ""),
                                "actionName" to (actionModel?.shortName ?: ""))
                        DatamationManager.sendMessageAsync(ActionType.CLASS_REVIEW, map)

                        imgRightMenu.visibility = View.VISIBLE
                        imgRightMagnify.visibility = View.VISIBLE
                        imgRightCapture.visibility = View.GONE
                        imgRightPrevious.visibility = View.GONE
                        btnLongTouch.visibility = View.GONE
                        tvTakeGroupPhoto.visibility = View.GONE
                        endClassTouchCircleView.visibility = View.GONE
                        // Shows the group photo and skip controls. The host's tab title is set as
                        // part of this branch.
                        btnClickGroupPhoto.visibility = View.VISIBLE
                        operateListener?.setTabTitle("和学员进行合拍，记录训练美好瞬间")

                        tvJumpGroupPhoto.visibility = View.VISIBLE

                        btnClickNext.visibility = View.GONE
                        btnClickStart.visibility = View.GONE

                        hideMark()
                    }
                    else -> when (actionModel?.actionId) {
                        // Actions 10 and 11 differ only in the next button's label.
                        10 -> {

                            //datamation
                            val map = mapOf(
                                    "point" to (actionModel?.point ?: ""),
                                    "actionId" to (actionModel?.actionId ?: ""),
                                    "actionName" to (actionModel?.shortName ?: ""))
                            DatamationManager.sendMessageAsync(ActionType.CLASS_ACTION_SHOW, map)

                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.VISIBLE
                            btnClickStart.visibility = View.GONE
                            btnClickNext.text = "完成\n总结"
                            hideMark()
                        }
                        11 -> {

                            //datamation
                            val map = mapOf(
                                    "point" to (actionModel?.point ?: ""),
                                    "actionId" to (actionModel?.actionId ?: ""),
                                    "actionName" to (actionModel?.shortName ?: ""))
                            DatamationManager.sendMessageAsync(ActionType.CLASS_ACTION_SHOW, map)

                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE
                            btnClickNext.visibility = View.VISIBLE
                            btnClickStart.visibility = View.GONE
                            btnClickNext.text = "确定\n规划"
                            hideMark()
                        }
                        // Same controls as the "p:b" branch, but reported as CLASS_ACTION_SHOW.
                        12 -> {
                            //datamation
                            val map = mapOf(
                                    "point" to (actionModel?.point ?: ""),
                                    "actionId" to (actionModel?.actionId ?: ""),
                                    "actionName" to (actionModel?.shortName ?: ""))
                            DatamationManager.sendMessageAsync(ActionType.CLASS_ACTION_SHOW, map)

                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.GONE
                            endClassTouchCircleView.visibility = View.GONE
                            btnClickGroupPhoto.visibility = View.VISIBLE

                            operateListener?.setTabTitle("和学员进行合拍，记录训练美好瞬间")

                            tvJumpGroupPhoto.visibility = View.VISIBLE
                            btnClickNext.visibility = View.GONE
                            btnClickStart.visibility = View.GONE
                            hideMark()
                        }
                        // Ending the class here goes through the end-class long-press circle;
                        // tvTakeGroupPhoto is shown alongside it.
                        13 -> {
                            //datamation
                            val map = mapOf(
                                    "point" to (actionModel?.point ?: ""),
                                    "actionId" to (actionModel?.actionId ?: ""),
                                    "actionName" to (actionModel?.shortName ?: ""))
                            DatamationManager.sendMessageAsync(ActionType.CLASS_ACTION_SHOW, map)

                            imgRightMenu.visibility = View.VISIBLE
                            imgRightMagnify.visibility = View.VISIBLE
                            imgRightCapture.visibility = View.GONE
                            imgRightPrevious.visibility = View.GONE
                            btnLongTouch.visibility = View.GONE
                            tvTakeGroupPhoto.visibility = View.VISIBLE
                            endClassTouchCircleView.visibility = View.VISIBLE
                            btnClickGroupPhoto.visibility = View.GONE
                            tvJumpGroupPhoto.visibility = View.GONE

                            btnClickNext.visibility = View.GONE

                            btnClickStart.visibility = View.GONE

                            hideMark()
                        }
                        else -> {
                            //Train sport
                            //datamation
                            val map = mapOf(
                                    "point" to (actionModel?.point ?: ""),
                                    "actionId" to (actionModel?.actionId ?: ""),
                                    "actionName" to (actionModel?.shortName ?: ""))
                            // Training actions are reported as CLASS_ACTION_SHOW before their
                            // controls are chosen by recordType.
                            DatamationManager.sendMessageAsync(ActionType.CLASS_ACTION_SHOW, map)

                            // recordType 2 and 1 both show the start button and the capture icon,
                            // with different labels. The onClick start branch then decides between
                            // countdown and marking. Any other recordType changes nothing.
                            when (actionModel?.recordType) {
                                2 -> {
                                    imgRightMenu.visibility = View.VISIBLE
                                    imgRightMagnify.visibility = View.VISIBLE
                                    imgRightCapture.visibility = View.VISIBLE
                                    imgRightPrevious.visibility = View.GONE
                                    btnLongTouch.visibility = View.GONE
                                    tvTakeGroupPhoto.visibility = View.GONE
                                    endClassTouchCircleView.visibility = View.GONE
                                    btnClickGroupPhoto.visibility = View.GONE
                                    tvJumpGroupPhoto.visibility = View.GONE

                                    btnClickNext.visibility = View.GONE

                                    btnClickStart.visibility = View.VISIBLE
                                    btnClickStart.text = "开始\n倒计时"

                                    hideMark()
                                }
                                1 -> {
                                    imgRightMenu.visibility = View.VISIBLE
                                    imgRightMagnify.visibility = View.VISIBLE
                                    imgRightCapture.visibility = View.VISIBLE
                                    imgRightPrevious.visibility = View.GONE
                                    btnLongTouch.visibility = View.GONE
                                    tvTakeGroupPhoto.visibility = View.GONE
                                    endClassTouchCircleView.visibility = View.GONE
                                    btnClickGroupPhoto.visibility = View.GONE
                                    tvJumpGroupPhoto.visibility = View.GONE
                                    btnClickNext.visibility = View.GONE
                                    btnClickStart.visibility = View.VISIBLE
                                    btnClickStart.text = "开始"

                                    hideMark()
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs for every phase. Clearing isFinish makes a recordType 2 action wait for its own
        // countdown to finish before canShowNextStepButton passes.
        countDownView1.isFinish = false
        // Seeds the mark view with the action's stored score.
        markView.setMarkedValue(actionModel?.score)
    }

    // Must be called for any host callback to fire; calling it again replaces the previous host.
    fun setOperateListener(operateListener: OperateListener) {
        this.operateListener = operateListener
    }

    // Only the group photo button reads this flag.
    fun remoteUserAvailable(available: Boolean) {
        this.userAvailable = available
    }

    // Advances to the next step the same way the next button does.
    fun onGroupPhotoFinished() {
        operateListener?.doNext()
    }

    // Opens an hours-and-minutes picker without wrap-around. It starts from the HH:mm time in
    // resultView's text, and TimeSelectListener writes the chosen time back in the same format.
    fun showTimeSelectorDialog(resultView: TextView) {
        val pickerView = TimePickerView(context, TimePickerView.Type.HOURS_MINS)
        pickerView.setCyclic(false)
        pickerView.setTitle("选择时间")
        pickerView.setCancelable(true)
        pickerView.setOnTimeSelectListener(TimeSelectListener(resultView))
        pickerView.setTime(DateFormatter.timeToData(resultView.text.toString(), "HH:mm"))
        pickerView.show()
    }
}
