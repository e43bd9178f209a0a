/*
 * Runs the homework-scoring screen for one order at a time: a replay video plays in the top
 * player, a reference video plays in a switchable card, and the coach either picks problem points,
 * marks the action perfect, or picks a reason it cannot be scored. The order arrives as an intent
 * extra and is held in currOrderBean. Screenshots of the replay are uploaded and collected in
 * captureUrls. submitComment sends the verdict with those URLs and then either grabs the next
 * order, reloading the same screen through initData, or finishes. Almost every step also sends a
 * DatamationManager event keyed by the current order's id.
 */
package com.lantedor.littacoach.ui.comment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.base.BaseActivity
import com.common.business.ui.AppExecutors
import com.renmera.commonui.view.CircleImageView
import com.renmera.commonui.view.SwitchButton
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.lantedor.datamation.DatamationManager
import com.lantedor.datamation.HomeworkActionType
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.api.CommentApi
import com.lantedor.littacoach.ui.comment.adapter.ActionQuestionDescAdapter
import com.lantedor.littacoach.ui.comment.adapter.ActionUnableScoreDescAdapter
import com.lantedor.littacoach.ui.comment.adapter.CommentActionCaptureAdapter
import com.lantedor.littacoach.ui.comment.bean.CommentGrabOrderRsp
import com.lantedor.littacoach.ui.comment.bean.CommentSubmitOrderRsp
import com.lantedor.littacoach.ui.comment.bean.HomeworkOrderBean
import com.lantedor.littacoach.ui.comment.screenshot.ScreenShotCallbacks
import com.lantedor.littacoach.ui.comment.screenshot.ScreenshotMonitor
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.DateTimeUtils
import com.lantedor.littacoach.utils.MediaPlayerUtils
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.littacoach.view.CountDownView
import com.lantedor.littacoach.view.GridLayoutDecoration
import com.lantedor.live.task.BitmapUploader
import com.lantedor.live.task.ViewUtils
import com.lantedor.player.SimpleTouchPlayerView
import com.lantedor.player.TopPlayerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.rtmp.TXLivePlayer
import okhttp3.Request

/**
 * 改作业打分页
 */
class XPlanComment1Activity : LantedorBaseActivity(){

    companion object {
        private const val REQUEST_CODE_NEXT = 10001
    }

    /**
     * Created in initRecyclerView, so they are null until initView has run; the safe calls
     * elsewhere tolerate that.
     */
    private var actionCaptureAdapter: CommentActionCaptureAdapter? = null
    private var actionQuestionAdapter: ActionQuestionDescAdapter? = null
    private var actionUnableScoreAdapter: ActionUnableScoreDescAdapter? = null

    /**
     * Read from the intent in initView and replaced by each successful grabOrder. Every report and
     * submit reads its room, class type and order id from here, so all of them follow the latest
     * order.
     */
    private var currOrderBean: HomeworkOrderBean? = null

    /**
     * Set by the perfect button and reset to false when a new order loads. Together with the
     * selected problem points, it decides which button set updateBtnText shows.
     */
    var isPerfectClick: Boolean = false

    /**
     * Fetched in onCreate before initData runs, so the first order's 300 ms vibration can fire.
     */
    private var vibrator: Vibrator? = null

    /**
     * Handles taps on the screenshot grid. A tap opens the preview screen with the order and room
     * ids. A delete removes the URL and refreshes the grid.
     */
    private val mOnCaptureItemCLick = object : CommentActionCaptureAdapter.CaptureItemListener{
        override fun onItemClick(position: Int) {
            val bundle = Bundle()
            bundle.putString("bundle_comment_action_order_id", currOrderBean?.orderId)
            bundle.putString("bundle_comment_room_id", currOrderBean?.roomId)
            AppNavigator.toPicPreviewActivity(this@XPlanComment1Activity, captureUrls, position, true, bundle)
        }

        override fun onDeleteClick(position: Int) {
            // Guards against a position that no longer exists in captureUrls, so an out-of-range
            // delete does nothing.
            if (captureUrls.size > position) {
                val map = mutableMapOf<String, Any?>()
                map["roomId"] = currOrderBean?.roomId
                map["classType"] = currOrderBean?.classType
                map["url"] = captureUrls[position]
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.capture_action_delete,
                    currOrderBean?.orderId,
                    map
                )
                // Removes the entry and then hands the list back to the adapter, so the grid and
                // the empty placeholder match the list again.
                captureUrls.removeAt(position)
                actionCaptureAdapter?.setData(captureUrls)
                captureStatus()
            }

        }

    }

    /**
     * Any change in the problem-point selection recomputes the button layout, because selecting
     * one is enough to allow "next step".
     */
    private val mOnQuestionItemClick: () -> Unit = {
        updateBtnText()
    }

    /**
     * Choosing an unable reason closes the overlay and submits at once with mark type "1", no
     * problem points, the selected reason and the current auto-grab setting.
     */
    private val mOnUnScoreItemClick: () -> Unit = {
        findViewById<FrameLayout>(R.id.flCommentNullContent).visibility = View.GONE
        submitComment("1", null, actionUnableScoreAdapter?.selectStr, autoGrabOrder)
    }

    /**
     * Holds the uploaded screenshot URLs for the current order. doCapture keeps it at no more than
     * two entries, it is sent with the submit, and grabOrder clears it for each new order.
     */
    var captureUrls: MutableList<String> = ArrayList()

    /**
     * Defaults to continuing with the next order. Both the checkbox view and its label flip it. It
     * picks the "下个动作" or "完成" label and whether a submit grabs again or finishes.
     */
    var autoGrabOrder = true

    /**
     * Loaded from SharedPreferences in initView and used for the switch's first state; later
     * changes are written back under AUTO_PLAY_STANDARD.
     */
    private var isAutoPlayStandard: Boolean = true
    private var AUTO_PLAY_STANDARD = "AUTO_PLAY_STANDARD"

    /**
     * Shows the empty-picture placeholder only while no screenshot exists. For example, deleting
     * the last of two URLs brings it back.
     */
    private fun captureStatus() {
        if (captureUrls.size > 0) {
            findViewById<ImageView>(R.id.ivPicEmpty1).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivPicEmpty1).visibility = View.VISIBLE
        }
    }

    /**
     * Reached from the back key, the close text and the player's small return button. Only a
     * confirmed dialog finishes, and it finishes with RESULT_CANCELED.
     */
    private fun cancelOrder() {
        showDialog("提示", "是否放弃该订单,并且停止接单?", object : ConfirmListener {
            override fun onConfirm() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }

    /**
     * With two URLs already held, a third attempt only shows a toast. Otherwise a waiting dialog
     * opens, the replay player takes a snapshot, and the bitmap is uploaded. Success appends the
     * URL; a null bitmap or a failed upload shows the same retry toast and reports
     * capture_action_fail with a different msg.
     */
    private fun doCapture() {
        if (captureUrls.size >= 2) {
            ToastUtils.showMessage("单个动作截图数量不能超过2张")
            return
        }
        showWaitingDialog("正在截图，请稍后...")
        findViewById<TopPlayerView>(R.id.playerView).snapshot(object : TXLivePlayer.ITXSnapshotListener {
            override fun onSnapshot(bitmap: Bitmap?) {
                if (bitmap != null) {
                    BitmapUploader.uploadBitmap(this@XPlanComment1Activity, bitmap, {
                        val map = mutableMapOf<String, Any?>()
                        map["roomId"] = currOrderBean?.roomId
                        map["classType"] = currOrderBean?.classType
                        map["url"] = it
                        DatamationManager.sendHomeworkNewMessageAsync(
                            HomeworkActionType.capture_action_success,
                            currOrderBean?.orderId,
                            map
                        )
                        // An empty list is swapped for a fresh one holding just this URL, and a
                        // non-empty one is appended to. Either way the new URL ends up last in
                        // captureUrls.
                        if (captureUrls.isEmpty()) {
                            val mList = ArrayList<String>()
                            mList.add(it)
                            captureUrls = mList
                        } else {
                            captureUrls.add(it)
                        }
                        // View updates from the upload callback are posted to the main thread
                        // through AppExecutors rather than run on the callback's own thread.
                        AppExecutors.getInstance().runOnUiThread {
                            actionCaptureAdapter?.setData(captureUrls)
                            captureStatus()
                            hideWaitingDialog()
                            // Scrolls to the height of the content layout so the new screenshot
                            // row comes into view.
                            findViewById<NestedScrollView>(R.id.scrollView).scrollTo(
                                0,
                                findViewById<LinearLayout>(R.id.ll_content).height
                            )
                            // A screenshot now exists, so this can enable the next-step button.
                            updateBtnText()
                        }

                    }, {
                        // Only the dialog and toast go through the main thread; the failure report
                        // is sent straight from the callback.
                        AppExecutors.getInstance().runOnUiThread {
                            hideWaitingDialog()
                            ToastUtils.showMessage("截图失败，请重试")
                        }
                        val map = mutableMapOf<String, Any?>()
                        map["roomId"] = currOrderBean?.roomId
                        map["classType"] = currOrderBean?.classType
                        map["msg"] = "上传失败"
                        DatamationManager.sendHomeworkNewMessageAsync(
                            HomeworkActionType.capture_action_fail,
                            currOrderBean?.orderId,
                            map
                        )
                    })

                } else {
                    // The snapshot listener's own callback hides the dialog directly, without
                    // posting to the main thread.
                    hideWaitingDialog()
                    ToastUtils.showMessage("截图失败，请重试")
                    val map = mutableMapOf<String, Any?>()
                    map["roomId"] = currOrderBean?.roomId
                    map["classType"] = currOrderBean?.classType
                    map["msg"] = "截图失败"
                    DatamationManager.sendHomeworkNewMessageAsync(
                        HomeworkActionType.capture_action_fail,
                        currOrderBean?.orderId,
                        map
                    )
                }
            }

        })
    }

    /**
     * 接单
     */
    private fun grabOrder() {
        // Asks the server for the next order. A successful reply with no data, or any unsuccessful
        // reply, ends the screen with RESULT_OK. Otherwise the state tied to the previous order is
        // reset and the screen is rebuilt for the new one. rob_order_success is sent for every
        // successful reply, even an empty one, in which case the order id is null.
        pend(CommentApi.grabOrder(object : ApiCallback<CommentGrabOrderRsp>() {
            override fun onSuccess(rsp: CommentGrabOrderRsp?) {
                if (rsp != null && rsp.isSuccess) {
                    if (rsp.data == null) {
                        this@XPlanComment1Activity.showToast("当前已无订单,继续听单中")
                        setResult(Activity.RESULT_OK)
                        this@XPlanComment1Activity.finish()
                    } else {
                        currOrderBean = rsp.data
                        // The previous order's screenshots must not carry over into the next
                        // submit, so the list, the grid and the placeholder are reset before the
                        // rebind.
                        captureUrls.clear()
                        actionCaptureAdapter?.setData(captureUrls)
                        captureStatus()
                        initData()
                        // Cleared after initData. showData also hands the question adapter an
                        // empty selection, so updateBtnText falls back to the first-choice
                        // buttons.
                        isPerfectClick = false
                        updateBtnText()
                    }
                    val map = mutableMapOf<String, Any?>()
                    map["roomId"] = rsp.data?.roomId
                    map["classType"] = rsp.data?.classType
                    map["roomId"] = rsp.data?.roomId
                    map["response"] = rsp.data
                    DatamationManager.sendHomeworkNewMessageAsync(
                        HomeworkActionType.rob_order_success,
                        rsp.data?.orderId,
                        map
                    )
                } else {
                    this@XPlanComment1Activity.showToast("当前已无订单,继续听单中")
                    setResult(Activity.RESULT_OK)
                    this@XPlanComment1Activity.finish()
                }
            }

            // Both failure paths keep the base-class handling through super and then report
            // rob_order_fail with no order id, because no new order is known.
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, okResponse: Request?) {
                super.onFailure(request, callback, okResponse)
                val map = mutableMapOf<String, Any?>()
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.rob_order_fail,
                    null,
                    map
                )
            }

            override fun onError(response: ApiResponse?) {
                super.onError(response)
                val map = mutableMapOf<String, Any?>()
                map["response"] = response
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.rob_order_fail,
                    null,
                    map
                )
            }
        }))
    }

    /**
     * Runs for the first order in onCreate and again after each grabbed order. It sets the replay
     * to double rate, restarts the countdown, binds the order's data, and vibrates for 300 ms to
     * signal a new order.
     */
    private fun initData() {
        findViewById<TopPlayerView>(R.id.playerView).setDoubleRate()
        showCountdownTime()
        showData()
        vibrator?.vibrate(300)
    }

    /**
     * The problem list and the screenshot grid refuse vertical scrolling, so they lay out at full
     * height inside the outer NestedScrollView. The unable-reason grid uses three columns and the
     * screenshot grid uses two, which matches the two-screenshot limit.
     */
    private fun initRecyclerView() {
        actionQuestionAdapter = ActionQuestionDescAdapter(
            this,
            mOnQuestionItemClick
        )
        findViewById<RecyclerView>(R.id.rvProblemSelectContent).layoutManager =
            object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        findViewById<RecyclerView>(R.id.rvProblemSelectContent).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvProblemSelectContent).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rvProblemSelectContent).adapter = actionQuestionAdapter
        actionUnableScoreAdapter = ActionUnableScoreDescAdapter(
            this,
            mOnUnScoreItemClick
        )
        findViewById<RecyclerView>(R.id.rvCommentNullList).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvCommentNullList).adapter = actionUnableScoreAdapter

        findViewById<RecyclerView>(R.id.rvCommentNullList).addItemDecoration(
            GridLayoutDecoration.DecorationBuilder().apply {
                setDividerSize(ViewUtils.dpToPx(5.5f))
            }.create())
        actionCaptureAdapter = CommentActionCaptureAdapter(
            this,
            mOnCaptureItemCLick
        )
        findViewById<RecyclerView>(R.id.rvActionPicContent1).layoutManager =
            object : GridLayoutManager(this, 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        findViewById<RecyclerView>(R.id.rvActionPicContent1).addItemDecoration(
            GridLayoutDecoration.DecorationBuilder()
                .apply {
                    setDividerSize(ViewUtils.dpToPx(5f))
                    setOrientation(GridLayoutManager.VERTICAL)
                }.create()
        )
        findViewById<RecyclerView>(R.id.rvActionPicContent1).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rvActionPicContent1).adapter = actionCaptureAdapter
    }


    /**
     * Must run before initData, because it reads currOrderBean from the intent and creates the
     * adapters that showData fills. It also routes every button to onClick, wires both players'
     * callbacks, and reports homework_page_load.
     */
    private fun initView() {
        isAutoPlayStandard = SharedPreferencesManager.getInstance().getBoolean(AUTO_PLAY_STANDARD)
        findViewById<SwitchButton>(R.id.switch_show_standard_action).isChecked = isAutoPlayStandard
        if (isAutoPlayStandard) {
            findViewById<CardView>(R.id.cv_standard_action).visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.cv_standard_action).visibility = View.GONE
        }
        findViewById<TopPlayerView>(R.id.playerView).setLoop(true)
        findViewById<TopPlayerView>(R.id.playerView).setMute(true)
        setStatusColor(getColor(R.color.black), true)
        // The safe cast leaves currOrderBean null when the extra is missing; later code then works
        // with null fields.
        currOrderBean = intent?.getSerializableExtra("bundle_comment_order_detail") as HomeworkOrderBean?
        findViewById<Button>(R.id.tvCommentNull).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flCommentNullContent).setOnClickListener(this)
        findViewById<Button>(R.id.tvCommentGood).setOnClickListener(this)
        findViewById<Button>(R.id.btnCapture).setOnClickListener(this)
        findViewById<Button>(R.id.btnNexStep).setOnClickListener(this)
        findViewById<View>(R.id.v_auto_graborder).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_auto_graborder).setOnClickListener(this)
        // Shows or hides the reference-video card, resumes or pauses that player to match, and
        // saves the choice so the next visit starts the same way.
        findViewById<SwitchButton>(R.id.switch_show_standard_action).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<CardView>(R.id.cv_standard_action).visibility = View.VISIBLE
                findViewById<SimpleTouchPlayerView>(R.id.simplePlayer).onResume()
            } else {
                findViewById<CardView>(R.id.cv_standard_action).visibility = View.GONE
                findViewById<SimpleTouchPlayerView>(R.id.simplePlayer).onPause()
            }
            SharedPreferencesManager.getInstance().setBoolean(AUTO_PLAY_STANDARD, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener(this)
        findViewById<TopPlayerView>(R.id.playerView).setPlayerViewCallback(object : TopPlayerView.PlayerViewCallback{
            override fun onClickSmallReturnBtn() {
                cancelOrder()
            }

            override fun onSpeedChange(rate: Float) {
                val map = mutableMapOf<String, Any?>()
                map["roomId"] = currOrderBean?.roomId
                map["classType"] = currOrderBean?.classType
                map["rate"] = rate
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.replay_play_rate,
                    currOrderBean?.orderId,
                    map
                )
            }
        })

        findViewById<SimpleTouchPlayerView>(R.id.simplePlayer).setOnVideoPlayBack(object : SimpleTouchPlayerView.PlaybackListener {
            override fun onPlayProgress(currentPosition: Long, duration: Long) {
                // Shows the remaining time, duration minus position. For example, duration 15000
                // and position 4000 give 11000, which is passed to formattedTime. This replaces
                // the static duration set in showData.
                findViewById<TextView>(R.id.tvActionTime).text = DateTimeUtils.formattedTime(duration - currentPosition)
            }
        })
        // Besides styling the checkbox, this sends an auto_grap_order event at page load with the
        // starting value.
        updateGrabOrderCheckState()
        initRecyclerView()
        val map = mutableMapOf<String, Any?>()
        map["roomId"] = currOrderBean?.roomId
        map["classType"] = currOrderBean?.classType
        DatamationManager.sendHomeworkNewMessageAsync(
            HomeworkActionType.homework_page_load,
            currOrderBean?.orderId,
            map
        )
    }

    /**
     * timeoutSeconds is a string parsed to a long by StringUtils before the countdown starts; the
     * raw string goes into the report.
     */
    private fun showCountdownTime() {
        findViewById<CountDownView>(R.id.countDownView1).startCountDown(
            StringUtils.parseLongByString(currOrderBean?.timeoutSeconds),
            true
        )
        val map = mutableMapOf<String, Any?>()
        map["roomId"] = currOrderBean?.roomId
        map["classType"] = currOrderBean?.classType
        map["time"] = currOrderBean?.timeoutSeconds
        DatamationManager.sendHomeworkNewMessageAsync(
            HomeworkActionType.order_count_down_start,
            currOrderBean?.orderId,
            map
        )
    }

    /**
     * Binds the avatar, name, training count, reasons and action for the current order. It then
     * plays the replay in the top player and the reference video in the small player, substituting
     * an empty string when either URL is null.
     */
    private fun showData() {
        Glide.with(this).load(currOrderBean?.userInfoModel?.headImg)
            .into(findViewById<CircleImageView>(R.id.ivUserAvatar))
        findViewById<TextView>(R.id.tvUserName).text = currOrderBean?.userInfoModel?.userName
        findViewById<TextView>(R.id.tvUserDetail).text = Html.fromHtml(
            "<font color=#1890FF>第${this.currOrderBean?.frequency}次训练</font>",
            Html.FROM_HTML_MODE_LEGACY
        )
        actionUnableScoreAdapter?.setData(currOrderBean?.unableReasonList)
        currOrderBean?.let {
            val actionModel = it.commentActionModel
            val problemPointsRule = actionModel?.problemPointsRule
            actionModel?.let {
                findViewById<TextView>(R.id.tvActionName).text = it.shortName
                findViewById<TextView>(R.id.tvActionTime).text =
                    StringUtils.getMsBySecond(StringUtils.parseLongByString(it.actionUrlModel.duration))
                // Preselects any unable reason that the order already carries.
                actionUnableScoreAdapter?.selectStr = it.unableReason
                actionQuestionAdapter?.setData(problemPointsRule, ArrayList<String>())
                // The perfect button gets this exact string, and onClick compares its text with it
                // to decide whether a perfect tap also takes a screenshot.
                findViewById<Button>(R.id.tvCommentGood).text =
                    getString(R.string.comment_finish_perfect)
                findViewById<TopPlayerView>(R.id.playerView).play(it.actionReplayUrlModel?.url ?: "")
                findViewById<SimpleTouchPlayerView>(R.id.simplePlayer).play(it.actionUrlModel?.url ?: "")
            }
        }
        // Scrolls back to the top 100 ms after binding, so a new order starts at the top of the
        // page.
        Handler().postDelayed({
            findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
        }, 100)

    }

    /**
     * @param markType                 订单质量 1:无法打分；2:有问题；3:动作完美；
     * @param problemPoint             问题定位（多选）
     * @param unableReason 无法批改原因（单选）
     * @param autoGrabOrder  true:继续下一个订单 false:结束学员单
     */
    private fun submitComment(
        markType: String?,
        problemPoint: List<String>?,
        unableReason: String?,
        autoGrabOrder: Boolean
    ) {
        // Sends the order id, the action fields, the mark type, problem points, unable reason and
        // the current captureUrls.
        pend(CommentApi.submitComment(currOrderBean?.orderId,
            currOrderBean?.commentActionModel?.actionIdent,
            currOrderBean?.commentActionModel?.phaseId,
            currOrderBean?.commentActionModel?.actionId,
            currOrderBean?.commentActionModel?.actSeqId, markType, problemPoint, unableReason,
            captureUrls, object : ApiCallback<CommentSubmitOrderRsp>() {
                override fun onSuccess(rsp: CommentSubmitOrderRsp?) {
                    Log.i(BaseActivity.TAG, "onSuccess: score_mark--1")
                    // Reads as (rsp != null && rsp.isSuccess) || rsp?.code == 94006, so a reply
                    // with code 94006 also moves on, even if isSuccess is false. Any other reply
                    // stays on this screen.
                    if (rsp != null && rsp.isSuccess || rsp?.code == 94006) {
                        if (autoGrabOrder) {
                            grabOrder()
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }

                    // score_mark is sent for every reply that reaches onSuccess, whether or not
                    // the check above passed.
                    val map = mutableMapOf<String, Any?>()
                    map["roomId"] = currOrderBean?.roomId
                    map["classType"] = currOrderBean?.classType
                    map["actionId"] = currOrderBean?.commentActionModel?.actionId
                    map["actionName"] = currOrderBean?.commentActionModel?.actionName
                    map["replayUrl"] = currOrderBean?.commentActionModel?.actionReplayUrlModel?.url
                    map["actionUrl"] = currOrderBean?.commentActionModel?.actionUrlModel?.url
                    map["markType"] = markType
                    map["unableReason"] = unableReason
                    map["problemPoints"] = problemPoint
                    map["urls"] = captureUrls
                    DatamationManager.sendHomeworkNewMessageAsync(
                        HomeworkActionType.score_mark,
                        currOrderBean?.orderId,
                        map
                    )
                    Log.i(BaseActivity.TAG, "onSuccess: score_mark--2")
                }

            }))
    }

    /**
     * Has two layouts. After a problem point is selected or perfect is tapped, it shows capture
     * and next step. Otherwise it shows the unable and perfect buttons. Next step is enabled when
     * at least one screenshot exists or a problem is selected. For example, perfect tapped with no
     * screenshot shows next step but disabled.
     */
    private fun updateBtnText() {
        val isNetActive = StringUtils.isNotNullOrZeroSize(actionQuestionAdapter?.getSelectedList())
        if (isNetActive || isPerfectClick) {
            if (autoGrabOrder) {
                findViewById<Button>(R.id.btnNexStep).text = "下个动作"
            } else {
                findViewById<Button>(R.id.btnNexStep).text = "完成"
            }
            findViewById<Button>(R.id.tvCommentNull).visibility = View.GONE
            findViewById<Button>(R.id.tvCommentGood).visibility = View.GONE
            findViewById<Button>(R.id.btnCapture).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnNexStep).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.tvCommentNull).visibility = View.VISIBLE
            findViewById<Button>(R.id.tvCommentGood).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnCapture).visibility = View.GONE
            findViewById<Button>(R.id.btnNexStep).visibility = View.GONE
        }
        // Problem points alone enable submitting; a perfect mark needs a screenshot, which onClick
        // also checks.
        findViewById<Button>(R.id.btnNexStep).isEnabled = captureUrls.isNotEmpty() || isNetActive
    }

    /**
     * Styles the checkbox and label for the current autoGrabOrder and reports its value. It runs
     * at page load and on each toggle.
     */
    private fun updateGrabOrderCheckState() {
        if (autoGrabOrder) {
            findViewById<TextView>(R.id.tv_auto_graborder)?.setTextColor(getColor(R.color.color_accent))
            findViewById<View>(R.id.v_auto_graborder)?.setBackgroundResource(R.mipmap.icon_comment_action_checked)
        } else {
            findViewById<TextView>(R.id.tv_auto_graborder)?.setTextColor(getColor(R.color.color_666666))
            findViewById<View>(R.id.v_auto_graborder)?.setBackgroundResource(R.drawable.bg_d8d8d8_r1_5_stroke_8_shape)
        }
        val map = mutableMapOf<String, Any?>()
        map["roomId"] = currOrderBean?.roomId
        map["classType"] = currOrderBean?.classType
        map["autoGrabOrder"] = autoGrabOrder
        DatamationManager.sendHomeworkNewMessageAsync(
            HomeworkActionType.auto_grap_order,
            currOrderBean?.orderId,
            map
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back goes through the same confirmation as the close button instead of leaving immediately.
     */
    override fun onBackPressed() {
        cancelOrder()
    }

    /**
     * A tap within 300 ms of the previous one is only tracked and dropped. Handled taps are
     * tracked once at the end, and early returns track before they leave.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (DateTimeUtils.isFastDoubleClick(300)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        when (v?.id) {
            // Opens the unable-reason overlay. A tap on the overlay itself, handled in the next
            // branch, closes it without submitting.
            R.id.tvCommentNull -> {
                findViewById<FrameLayout>(R.id.flCommentNullContent).visibility =
                    View.VISIBLE

            }
            R.id.flCommentNullContent -> {
                findViewById<FrameLayout>(R.id.flCommentNullContent).visibility = View.GONE
            }
            // Marks the order perfect and scrolls to the bottom. When the button shows the
            // perfect-finish text set in showData, a screenshot is taken at once.
            R.id.tvCommentGood -> {
                isPerfectClick = true
                findViewById<NestedScrollView>(R.id.scrollView).scrollTo(
                    0,
                    findViewById<LinearLayout>(R.id.ll_content).height
                )
                if (findViewById<Button>(R.id.tvCommentGood).text.equals(
                        resources.getString(
                            R.string.comment_finish_perfect
                        )
                    )
                ) {
                    doCapture()
                }
                updateBtnText()
            }
            R.id.btnCapture -> {
                // Capture taps get a further 600 ms check on top of the 300 ms one above.
                if (DateTimeUtils.isFastDoubleClick(600)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                doCapture()
            }

            R.id.tvClose -> {
                cancelOrder()
            }
            R.id.btnNexStep -> {
                // Mark type "2" is used when any problem point is selected, and "3" (perfect)
                // otherwise. A perfect mark with no screenshot shows a toast and submits nothing.
                // The unable reason is sent as an empty string here.
                val isNetActive = StringUtils.isNotNullOrZeroSize(actionQuestionAdapter?.getSelectedList())
                var markType = if (isNetActive) "2" else "3"
                if (markType == "3") {
                    if (captureUrls.isEmpty()) {
                        showToast("动作完美，至少需要截一张图")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                }
                submitComment(markType, actionQuestionAdapter?.getSelectedList(), "", autoGrabOrder)
            }
            // The label and the checkbox view both toggle the same flag, then refresh the
            // next-step text and the checkbox style.
            R.id.tv_auto_graborder -> {
                autoGrabOrder = !autoGrabOrder
                updateBtnText()
                updateGrabOrderCheckState()
            }
            R.id.v_auto_graborder -> {
                autoGrabOrder = !autoGrabOrder
                updateBtnText()
                updateGrabOrderCheckState()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The order matters: the layout must exist before any findViewById, and the vibrator before
     * initData. initView must come before initData so the order and adapters are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xplan_comment1)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        AppNavigator.addWatermark(this)
        initView()
        initData()
        MediaPlayerUtils.initMediaPlayer(this, R.raw.homework_tips)


    }

    /**
     * Releases and resets the replay player, then reports homework_page_dealloc for whichever
     * order is current.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<TopPlayerView>(R.id.playerView).release()
        findViewById<TopPlayerView>(R.id.playerView).resetPlayer()
        val map = mutableMapOf<String, Any?>()
        map["roomId"] = currOrderBean?.roomId
        map["classType"] = currOrderBean?.classType
        DatamationManager.sendHomeworkNewMessageAsync(
            HomeworkActionType.homework_page_dealloc,
            currOrderBean?.orderId,
            map
        )
    }


    /**
     * Pauses both players and stops screenshot listening, which onResume registers again.
     */
    override fun onPause() {
        super.onPause()
        findViewById<TopPlayerView>(R.id.playerView).onPause()
        findViewById<SimpleTouchPlayerView>(R.id.simplePlayer).onPause()
        ScreenshotMonitor.stopManagerListen()
    }

    /**
     * The reference player resumes only when its switch is on, matching the hidden card. A
     * screenshot taken while this screen is in front triggers onToastAndReport with this page's
     * name and the current room and order ids.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TopPlayerView>(R.id.playerView).onResume()
        if (findViewById<SwitchButton>(R.id.switch_show_standard_action).isChecked) {
            findViewById<SimpleTouchPlayerView>(R.id.simplePlayer).onResume()
        }
        ScreenshotMonitor.setScreenShotByContext(object : ScreenShotCallbacks.ScreenShotListener {
            override fun onShot() {
                ScreenshotMonitor.onToastAndReport(
                    "改作业打分页",
                    currOrderBean?.roomId,
                    currOrderBean?.orderId
                )
            }
        })

    }


}
