/*
 * Guides a reviewer through each action of one training order that needs a screenshot, one action
 * at a time, playing the recorded replay in the top player and the reference clip in the small
 * player. Actions scored "5" are reviewed by picking or typing problem points; other actions are
 * reviewed by taking up to three snapshots of the replay, which are uploaded and added to the
 * action's url list. nextAction validates the current action and then either advances or, after
 * the last action, opens CommentDetailActivity for a result, which can close this screen or jump
 * back to a chosen action. actionList, currentActionPosition and currentActionBean are shared by
 * every step, and setActionData must run after currentActionBean changes so the views, players and
 * adapters follow it. Each step also reports an analytics event through DatamationManager.
 */
package com.lantedor.littacoach.ui.comment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.ui.AppExecutors
import com.renmera.commonui.view.CircleImageView
import com.renmera.commonui.view.MaxHeightRecyclerView
import com.renmera.net.ApiCallback
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.model.bean.CountDownRsp
import com.lantedor.littacoach.ui.comment.adapter.CommentActionCaptureAdapter
import com.lantedor.littacoach.ui.comment.adapter.CommentActionDescAdapter
import com.lantedor.littacoach.ui.comment.api.CommentApi
import com.lantedor.littacoach.ui.comment.bean.ActionBaseBean
import com.lantedor.littacoach.ui.comment.bean.CommentActionListRsp
import com.lantedor.littacoach.ui.comment.constants.CommentConstants
import com.lantedor.littacoach.ui.comment.screenshot.ScreenShotCallbacks
import com.lantedor.littacoach.ui.comment.screenshot.ScreenshotMonitor
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.DateTimeUtils
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.CountDownView
import com.lantedor.littacoach.view.DrawableCenterTextView
import com.lantedor.littacoach.view.GridLayoutDecoration
import com.lantedor.live.task.BitmapUploader
import com.lantedor.live.task.ViewUtils
import com.lantedor.player.TopPlayerView
import com.lantedor.player.ui.SimplePlayerView
import com.tencent.rtmp.TXLivePlayer
import java.io.Serializable

/**
 * 点评界面
 */
class XPlanComment2Activity : LantedorBaseActivity() {
    /**
     * Index into actionList of the action on screen; shown to the user as currentActionPosition +
     * 1.
     */
    private var currentActionPosition = 0
    /**
     * Read from the launching intent and passed with every analytics event, the countdown request
     * and the detail screen.
     */
    private var orderId: String? = null
    /**
     * Deserialized from the intent in initView. The beans in actionList are the same objects as in
     * its commentActionModelList, so edits to urls and problemPoints made here travel with it to
     * the detail screen.
     */
    private var commentOrderDetail: CommentActionListRsp.DataBean? = null
    /**
     * Only the actions that need a screenshot, in their original order; filled once by
     * initActionData.
     */
    private var actionList: MutableList<ActionBaseBean> = mutableListOf()
    /**
     * Always actionList[currentActionPosition] once set; stays null when no action needs a
     * screenshot.
     */
    private var currentActionBean: ActionBaseBean? = null
    /**
     * Both adapters are created in initRecyclerView and are null before it runs, so the safe calls
     * on them would silently do nothing.
     */
    private var actionCaptureAdapter: CommentActionCaptureAdapter? = null
    private var actionDescAdapter: CommentActionDescAdapter? = null
    /**
     * Added as classType to every analytics map built in this screen.
     */
    private var mClassType :String? = null

    /**
     * The order matters: initView reads orderId and commentOrderDetail from the intent before
     * getCountdownTime and initActionData use them, and initRecyclerView creates the adapters
     * before setActionData fills them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xplan_comment2)
        AppNavigator.addWatermark(this)
        initView()
        initRecyclerView()
        getCountdownTime()
        initActionData()
    }

    /**
     * Fills the trainee header, then builds actionList and shows the first action. If no action
     * needs a screenshot, actionList stays empty and no action view is filled.
     */
    private fun initActionData() {
        Glide.with(this).load(commentOrderDetail?.userInfoModel?.headImg).into(findViewById<CircleImageView>(R.id.ivUserAvatar))
        findViewById<TextView>(R.id.tvUserName).text = commentOrderDetail?.userInfoModel?.userName
        // The frequency is wrapped in an HTML font tag so the whole line is drawn in the given
        // blue.
        findViewById<TextView>(R.id.tvUserDetail).text = Html.fromHtml(
            "<font color=#1890FF>第" + commentOrderDetail?.frequency + "次训练</font>", Html.FROM_HTML_MODE_LEGACY
        )
        commentOrderDetail?.commentActionModelList?.let {
            if (it.size > 0) {
                for (i in 0 until it.size) {
                    // Every action with isNeedScreenshot true is kept, in the order given.
                    if (it[i]?.isNeedScreenshot == true) {
                        actionList.add(it[i])
                    }
                }
            }
        }
        // Starts at index 0, which matches the initial value of currentActionPosition.
        if (actionList.size > 0) {
            currentActionBean = actionList[0]
            setActionData()
        }
    }

    /**
     * Both the next button and the comment confirm button go through nextAction, so both kinds of
     * action share one validation and advance path.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext, R.id.tvActionCommentConfirm -> {
                nextAction()
            }
            R.id.tvCapture -> {
                // Taps that DateTimeUtils.isFastDoubleClick(600) reports as repeated are dropped,
                // so one burst of taps starts only one snapshot.
                if (!DateTimeUtils.isFastDoubleClick(600))
                    doCapture()
            }
        }
    }

    /**
     * Builds the two grids: a 3-column screenshot grid that never scrolls itself and has nested
     * scrolling turned off, so it lays out all items inside its parent, and a 2-column grid of
     * selectable problem points.
     */
    private fun initRecyclerView() {
        actionCaptureAdapter = CommentActionCaptureAdapter(this, mOnCaptureItemCLick)
        val captureDecoration = GridLayoutDecoration.DecorationBuilder()
        captureDecoration.setDividerSize(ViewUtils.dpToPx(3.5f)).setOrientation(GridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rvActionPicContent).run {
            // An anonymous GridLayoutManager is used only to return false from
            // canScrollVertically.
            layoutManager = object : GridLayoutManager(this@XPlanComment2Activity, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            findViewById<RecyclerView>(R.id.rvActionPicContent).addItemDecoration(captureDecoration.create())
            findViewById<RecyclerView>(R.id.rvActionPicContent).isNestedScrollingEnabled = false
            adapter = actionCaptureAdapter
        }

        actionDescAdapter = CommentActionDescAdapter(this, mOnDescItemCLick)
        val descDecoration = GridLayoutDecoration.DecorationBuilder()
        descDecoration.setDividerSize(ViewUtils.dpToPx(5f)).setOrientation(GridLayoutManager.VERTICAL)
        findViewById<MaxHeightRecyclerView>(R.id.rvActionCommentList).run {
            layoutManager = GridLayoutManager(this@XPlanComment2Activity, 2)
            findViewById<RecyclerView>(R.id.rvActionCommentList).addItemDecoration(descDecoration.create())
            adapter = actionDescAdapter
        }
    }

    /**
     * Sets the replay player to loop with double-rate support, reads the three intent extras,
     * wires the click listeners and shows the remaining time of the reference clip as it plays.
     */
    private fun initView() {
        findViewById<TopPlayerView>(R.id.playerView).setDoubleRate()
        findViewById<TopPlayerView>(R.id.playerView).setLoop(true)
        setStatusColor(getColor(R.color.black), true)
        orderId = intent?.getStringExtra("bundle_comment_action_order_id")
        mClassType = getIntent()?.getStringExtra("bundle_comment_class_type")
        commentOrderDetail = (intent?.getSerializableExtra("bundle_comment_order_detail") as CommentActionListRsp.DataBean?)
        findViewById<TextView>(R.id.tvNext).setOnClickListener(this)
        findViewById<DrawableCenterTextView>(R.id.tvCapture).setOnClickListener(this)
        findViewById<TextView>(R.id.tvActionCommentConfirm).setOnClickListener(this)
        findViewById<TopPlayerView>(R.id.playerView).setPlayerViewCallback(object :
            TopPlayerView.PlayerViewCallback {
            override fun onClickSmallReturnBtn() {
                finish()
            }

            override fun onSpeedChange(speedLevel: Float) {
            }
        })
        findViewById<SimplePlayerView>(R.id.simplePlayer).setOnVideoPlayBack(object :
            SimplePlayerView.PlayProgressListener {
            override fun onPlayProgress(currentPosition: Long, duration: Long) {
                // Shows the time left instead of the time played. For example, a duration of 30000
                // and a position of 12000 pass 18000 to formattedTime.
                findViewById<TextView>(R.id.tvActionTime).text = DateTimeUtils.formattedTime(duration - currentPosition)
            }
        })
    }

    /**
     * For a "5" action, requires at least one problem point before moving on. With no rule list,
     * the typed text becomes the only point. After that, the last action (or an empty actionList,
     * where size - 1 is -1) leads to the detail screen, and any other action advances by one.
     * Example: with 3 actions at position 2, 2 >= 2 opens the detail screen.
     */
    private fun nextAction() {
        if (TextUtils.equals(currentActionBean?.score, "5")) {
            if (currentActionBean?.problemPointsRule == null || currentActionBean?.problemPointsRule?.isEmpty() == true) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etComment).text.toString())) {
                    ToastUtils.showMessage("请描述问题点")
                    return
                }
                hideKeybord()
                // Replaces any earlier points with one entry holding the whole typed text.
                currentActionBean?.problemPoints =
                    mutableListOf(findViewById<EditText>(R.id.etComment).text.toString())
            }
            if (currentActionBean?.problemPoints == null || currentActionBean?.problemPoints?.isEmpty() == true) {
                ToastUtils.showMessage("请选择问题点")
                return
            }
            // Reported only after validation passes, so only accepted problem points are logged.
            var dataMap = mutableMapOf<String,Any?>()
            dataMap["roomId"] = commentOrderDetail?.roomId
            dataMap["classType"] = mClassType
            dataMap["comments"] = currentActionBean?.problemPoints
            DatamationManager.sendHomeworkMessageAsync(ActionType.CAPTURE_BAD_COMMENT, orderId, dataMap)
        }
        if (currentActionPosition >= actionList.size - 1) {
            toDetail()
        } else {
            currentActionPosition += 1
            currentActionBean = actionList[currentActionPosition]
            setActionData()
        }

    }

    /**
     * Shows the action at currentActionPosition: reports a show event, updates the counters, name
     * and duration, starts both players, then shows either the problem point panel for "5" actions
     * or the screenshot grid for the others.
     */
    private fun setActionData() {
        var dataMap = mutableMapOf<String,Any?>()
        dataMap["roomId"] = commentOrderDetail?.roomId
        dataMap["classType"] = mClassType
        dataMap["actionId"] = currentActionBean?.actionIdent
        DatamationManager.sendHomeworkMessageAsync(ActionType.CAPTURE_ACTION_SHOW, orderId, dataMap)
        // The 1-based position and the total, for example "2" of "5".
        findViewById<TextView>(R.id.tvCurrentActionNum).text =
            getString(R.string.comment_action_current_num, currentActionPosition + 1)
        findViewById<TextView>(R.id.tvTotalActionNum).text =
            getString(R.string.comment_action_total_num, actionList.size)
        findViewById<TextView>(R.id.tvActionName).text = currentActionBean?.shortName
        findViewById<TextView>(R.id.tvActionTime).text =
            StringUtils.getMsBySecond(StringUtils.parseLongByString(currentActionBean?.actionUrlDuration))

        // Runs in both branches, so the next button's enabled state always follows the url count
        // of the action now shown.
        captureStatus()
        findViewById<TopPlayerView>(R.id.playerView).play(currentActionBean?.replayUrl)
        findViewById<SimplePlayerView>(R.id.simplePlayer).play(currentActionBean?.actionUrl, currentActionBean?.actionCover)
        if (TextUtils.equals(currentActionBean?.score, "5")) {
            // Receives both the available rules and the points already chosen, so returning to an
            // action can show its earlier picks.
            actionDescAdapter?.setData(currentActionBean?.problemPointsRule, currentActionBean?.problemPoints)

            findViewById<ConstraintLayout>(R.id.clActionComment).visibility = View.VISIBLE
            findViewById<View>(R.id.vBottomSelectLine).visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the screenshot area's space in the layout while it
            // is hidden.
            findViewById<LinearLayout>(R.id.llCaptureContent).visibility = View.INVISIBLE
            if (currentActionBean?.problemPointsRule == null || currentActionBean?.problemPointsRule?.isEmpty() == true) {
                findViewById<TextView>(R.id.tvActionCommentTip).text = "描述问题点"
                findViewById<EditText>(R.id.etComment).visibility = View.VISIBLE
                // Restores text typed earlier for this action, taken from the first problem point,
                // or clears the box when there is none.
                val content = if (StringUtils.isNotNullOrZeroSize(currentActionBean?.problemPoints)) {
                    currentActionBean?.problemPoints?.get(0)
                        ?: ""
                } else {
                    ""
                }
                findViewById<EditText>(R.id.etComment).setText(content)
                if (!TextUtils.isEmpty(content))
                    // Places the cursor after the restored text.
                    findViewById<EditText>(R.id.etComment).setSelection(content?.length ?: 0)
            } else {
                findViewById<TextView>(R.id.tvActionCommentTip).text = "选择问题点"
                findViewById<EditText>(R.id.etComment).visibility = View.GONE
            }
        } else {
            actionCaptureAdapter?.setData(currentActionBean?.urls)
            findViewById<ConstraintLayout>(R.id.clActionComment).visibility = View.GONE
            findViewById<View>(R.id.vBottomSelectLine).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llCaptureContent).visibility = View.VISIBLE
        }
    }

    /**
     * Opens the detail screen in modify mode with the same order, the edited detail and the class
     * type; its result comes back with REQUEST_CODE_NEXT.
     */
    private fun toDetail() {
        val intent = Intent(this, CommentDetailActivity().javaClass)
        intent.putExtra("bundle_comment_is_modify_comment", true)
        intent.putExtra("bundle_comment_action_order_id", orderId)
        intent.putExtra("bundle_comment_order_detail", commentOrderDetail as? Serializable?)
        intent.putExtra("bundle_comment_class_type", mClassType)
        startActivityForResult(intent, REQUEST_CODE_NEXT)
    }

    /**
     * Ignores results from any other request. RESULT_CODE_ACTION_COMMENT1 passes the chosen action
     * id up with RESULT_CODE_ACTION_COMMENT2_1 and closes this screen. RESULT_CODE_ACTION_COMMENT2
     * jumps back to the action whose actionIdent matches the returned id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_NEXT -> {}
            else -> {
                return
            }
        }
        when (resultCode) {
            CommentConstants.RESULT_CODE_ACTION_COMMENT1 -> {
                if (data != null) {
                    val actionId = data.getStringExtra("bundle_comment_action_id")
                    val intent = Intent()
                    intent.putExtra("bundle_comment_action_id", actionId)
                    setResult(CommentConstants.RESULT_CODE_ACTION_COMMENT2_1, intent)
                }
                // Runs even when data is null; in that case no result is set before closing.
                finish()
            }
            CommentConstants.RESULT_CODE_ACTION_COMMENT2 -> {
                if (data != null) {
                    val actionId = data.getStringExtra("bundle_comment_action_id")
                    // Stays 0 when no action matches, so an unknown id shows the first action.
                    var position = 0
                    for (i in actionList.indices) {
                        if (TextUtils.equals(actionList[i]?.actionIdent, actionId)) {
                            position = i
                            break
                        }
                    }
                    currentActionPosition = position
                    currentActionBean = actionList[currentActionPosition]
                    setActionData()
                }
            }
        }
    }

    /**
     * Takes a snapshot of the replay player and uploads it. On success, the returned url is
     * reported and added to the current action's urls, and the grid, the next button and the
     * waiting dialog are updated on the UI thread. A null bitmap or a failed upload closes the
     * dialog, shows a retry message and reports a failure event.
     */
    private fun doCapture() {
        // Limit of three screenshots per action: with 2 urls a capture is allowed and makes 3, and
        // the next attempt stops here.
        if ((currentActionBean?.urls?.size ?: 0) >= 3) {
            ToastUtils.showMessage("单个动作截图数量不能超过3张")
            return
        }
        showWaitingDialog("正在截图，请稍后...")
        findViewById<TopPlayerView>(R.id.playerView).snapshot(object : TXLivePlayer.ITXSnapshotListener {
            override fun onSnapshot(bmp: Bitmap?) {
                if (bmp != null) {
                    BitmapUploader.uploadBitmap(
                        this@XPlanComment2Activity, bmp, {
                            var dataMap = mutableMapOf<String,Any?>()
                            dataMap["roomId"] = commentOrderDetail?.roomId
                            dataMap["classType"] = mClassType
                            dataMap["url"] = it
                            DatamationManager.sendHomeworkMessageAsync(ActionType.CAPTURE_ACTION_SUCCESS, orderId, dataMap)
                            // Starts a new list when urls is null or empty, otherwise appends, so
                            // the order of the urls follows the order of the captures.
                            if (currentActionBean?.urls.isNullOrEmpty()) {
                                currentActionBean?.urls = mutableListOf(it)
                            } else {
                                currentActionBean?.urls?.add(it)
                            }
                            // UI changes go through AppExecutors runOnUiThread, so it does not
                            // matter which thread the upload callback runs on.
                            AppExecutors.getInstance().runOnUiThread {
                                actionCaptureAdapter?.setData(currentActionBean?.urls)
                                captureStatus()
                                hideWaitingDialog()
                            }
                        },
                        { err ->
                            AppExecutors.getInstance().runOnUiThread {
                                hideWaitingDialog()
                                ToastUtils.showMessage("截图失败，请重试")
                            }
                            var dataMap = mutableMapOf<String,Any?>()
                            dataMap["roomId"] = commentOrderDetail?.roomId
                            dataMap["classType"] = mClassType
                            dataMap["msg"] = "上传失败"
                            DatamationManager.sendHomeworkMessageAsync(ActionType.CAPTURE_ACTION_FAIL, orderId, dataMap)
                        })
                } else {
                    hideWaitingDialog()
                    ToastUtils.showMessage("截图失败，请重试")
                    var dataMap = mutableMapOf<String,Any?>()
                    dataMap["roomId"] = commentOrderDetail?.roomId
                    dataMap["classType"] = mClassType
                    dataMap["msg"] = "截图失败"
                    DatamationManager.sendHomeworkMessageAsync(ActionType.CAPTURE_ACTION_FAIL, orderId, dataMap)
                }
            }
        })
    }

    /**
     * Handles taps on the screenshot grid: a tap opens the preview at that index over the current
     * action's urls, and delete removes one url.
     */
    private val mOnCaptureItemCLick = object : CommentActionCaptureAdapter.CaptureItemListener {
        override fun onItemClick(position: Int) {
            val bundle = Bundle()
            bundle.putString("bundle_comment_action_order_id", orderId)
            bundle.putString("bundle_comment_room_id", commentOrderDetail?.roomId)
            AppNavigator.toPicPreviewActivity(this@XPlanComment2Activity, currentActionBean?.urls, position, true, bundle)
        }

        override fun onDeleteClick(position: Int) {
            // The bounds check skips positions past the end of the list, for example a stale index
            // after an earlier delete.
            if ((currentActionBean?.urls?.size ?: 0) > position) {
                var dataMap = mutableMapOf<String,Any?>()
                dataMap["roomId"] = commentOrderDetail?.roomId
                dataMap["classType"] = mClassType
                // The url is read for the report before removeAt, because after removal that index
                // points to a different url or to none.
                dataMap["url"] = currentActionBean?.urls?.get(position)
                DatamationManager.sendHomeworkMessageAsync(ActionType.CAPTURE_ACTION_DELETE, orderId, dataMap)
                currentActionBean?.urls?.removeAt(position)
                actionCaptureAdapter?.setData(currentActionBean?.urls)
                // Removing the last screenshot disables the next button again.
                captureStatus()
            }
        }
    }

    /**
     * Requests the order's remaining time through pend and starts the countdown view with the
     * response data parsed as a long. Only onSuccess is overridden, so a failed request leaves the
     * countdown unstarted.
     */
    private fun getCountdownTime() {
        pend(CommentApi.getCountDownTime(
            orderId, object : ApiCallback<CountDownRsp>() {
                override fun onSuccess(response: CountDownRsp?) {
                    findViewById<CountDownView>(R.id.countDownView).startCountDown(
                        StringUtils.parseLongByString(
                            response?.data
                        ), true
                    )
                }
            }
        ))
    }

    /**
     * The next button is enabled only while the current action has at least one screenshot, and
     * the empty placeholder image shows otherwise.
     */
    private fun captureStatus() {
        if ((currentActionBean?.urls?.size ?: 0) > 0) {
            findViewById<ImageView>(R.id.ivPicEmpty).visibility = View.GONE
            findViewById<TextView>(R.id.tvNext).isEnabled = true
        } else {
            findViewById<ImageView>(R.id.ivPicEmpty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNext).isEnabled = false
        }
    }

    /**
     * Toggles a problem point on the current action. A null or empty list becomes a new one-item
     * list, a point already present is removed, and any other point is added. Example: from [A],
     * tapping A gives [], then tapping B gives [B].
     */
    private val mOnDescItemCLick = object : CommentActionDescAdapter.DescItemListener {
        override fun onItemClick(content: String?) {
            if (currentActionBean?.problemPoints == null || currentActionBean?.problemPoints?.isEmpty() == true) {
                currentActionBean?.problemPoints = mutableListOf(content)
            } else {
                if (currentActionBean?.problemPoints?.contains(content) == true) {
                    currentActionBean?.problemPoints?.remove(content)
                } else {
                    currentActionBean?.problemPoints?.add(content)
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus, and does nothing
     * when no view has focus.
     */
    private fun hideKeybord() {
        val focusView = currentFocus
        if (focusView != null) {
            findViewById<EditText>(R.id.etComment).context.getSystemService(Context.INPUT_METHOD_SERVICE)
                .let {
                    val imm: InputMethodManager = it as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        focusView.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
        }
    }

    /**
     * Calls release and then resetPlayer on the replay player, and destroys the reference player
     * with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<TopPlayerView>(R.id.playerView).release()
        findViewById<TopPlayerView>(R.id.playerView).resetPlayer()
        findViewById<SimplePlayerView>(R.id.simplePlayer).onDestroy()
    }

    /**
     * Stops both players and the screenshot listener while the screen is not in the foreground;
     * onResume starts them again, so the listener is active only while visible.
     */
    override fun onPause() {
        super.onPause()
        findViewById<TopPlayerView>(R.id.playerView).onPause()
        findViewById<SimplePlayerView>(R.id.simplePlayer).onPause()
        ScreenshotMonitor.stopManagerListen()
    }

    override fun onResume() {
        super.onResume()
        findViewById<TopPlayerView>(R.id.playerView).onResume()
        findViewById<SimplePlayerView>(R.id.simplePlayer).onResume()
        // A system screenshot taken on this screen is reported with the page label, the room id
        // and the order id.
        ScreenshotMonitor.setScreenShotByContext(object: ScreenShotCallbacks.ScreenShotListener {
            override fun onShot() {
                ScreenshotMonitor.onToastAndReport("截图页", commentOrderDetail?.roomId, orderId)
            }
        })
    }

    companion object {
        /**
         * Identifies results from the detail screen opened by toDetail.
         */
        private const val REQUEST_CODE_NEXT = 10001
    }
}
