/*
 * Shows the tutor's single waiting homework order, or an empty state with a start/stop button, and
 * polls a grab-order endpoint every two seconds from a background thread while grabbing is
 * switched on. loadData fetches the index and hands the result to showData, which either fills the
 * list with one item and asks for its countdown, or shows the button with a count or a server
 * message. A successful grab opens the comment screen under request code 1011. The volatile flags
 * are shared between the UI thread and the polling loop. Grab results, index loads and toggles
 * report events through DatamationManager.
 */
package com.lantedor.littacoach.ui.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.base.BaseFragment
import com.common.business.ui.AppExecutors
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.datamation.HomeworkActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.littacoach.R
import com.lantedor.littacoach.model.bean.CountDownRsp
import com.lantedor.littacoach.ui.comment.CommentDetailActivity
import com.lantedor.littacoach.ui.comment.XPlanComment1Activity
import com.lantedor.littacoach.ui.comment.api.CommentApi as CommentOrderApi
import com.lantedor.littacoach.ui.comment.bean.CommentActionListRsp
import com.lantedor.littacoach.ui.comment.bean.CommentGrabOrderRsp
import com.lantedor.littacoach.ui.comment.bean.CommentWaitingOrderRsp
import com.lantedor.littacoach.ui.comment.bean.HomeworkOrderItem
import com.lantedor.littacoach.ui.home.adapter.HomeWorkListAdapter
import com.lantedor.littacoach.api.CommentApi
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlinx.android.synthetic.main.fragment_homeworking.*

import okhttp3.Request

class HomeWorkingFragment : BaseFragment() {
    val TAG: String = "HomeWorkingFragment"

    private var lv_homework: PullToRefreshRecyclerView? = null


    private var recyclerView: RecyclerView? = null


    @Volatile
    private var isGetOrdering = false
    private var homeWorkListAdapter: HomeWorkListAdapter? = null
    /**
     * Keeps the polling loop alive; initView sets it once, so only one loop thread starts, and
     * onDestroy clears it so the loop exits within about two seconds.
     */
    @Volatile
    private var isCreate = false
    /**
     * Mirrors onResume/onPause so no grab is sent while the fragment is not in the foreground.
     */
    @Volatile
    private var isResume = false
    /**
     * Public and starts true; nothing in this class changes it, so polling runs unless an outside
     * caller sets it to false.
     */
    @Volatile
    var isCurrTab = true;//是否是当前主页页面
    //获取待点评动作倒计时
    private fun getCountdownTime(orderId: String) {
        // The server returns the remaining time as a string, which is parsed and passed to the
        // adapter only when positive, so a zero or negative value leaves the item without a
        // countdown.
        pend(CommentOrderApi.getCountDownTime(orderId, object : ApiCallback<CountDownRsp>() {
            override fun onSuccess(rsp: CountDownRsp?) {
                if (StringUtils.parseLongByString(rsp?.data) > 0) {
                    homeWorkListAdapter?.setCountDown(
                        orderId,
                        StringUtils.parseLongByString(rsp?.data)
                    )
                }

            }
        }))
    }

    //抢单接口
    private fun grabOrder() {
        // Every outcome ends with loadData, so the list reflects whether an order was won. Error
        // and network failure both report rob_order_fail, but only the error path includes the
        // response. Success with data opens the comment screen first and then reports
        // rob_order_success keyed by the order id.
        pend(CommentApi.grabOrder(object : ApiCallback<CommentGrabOrderRsp>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                loadData()
                val params = mutableMapOf<String, Any?>()
                params["response"] = response
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.rob_order_fail,
                    null,
                    params
                )
            }

            override fun onFailure(
                request: ApiRequest?,
                callback: ApiCallback<*>?,
                failure: Request?
            ) {
                super.onFailure(request, callback, failure)
                loadData()
                val params = mutableMapOf<String, Any?>()
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.rob_order_fail,
                    null,
                    params
                )
            }

            override fun onSuccess(rsp: CommentGrabOrderRsp?) {
                // A response marked successful but with null data neither opens the screen nor
                // reports; only loadData runs.
                if (rsp?.isSuccess == true && rsp?.data != null) {
                    toCommentActionActivity(rsp)
                    val params = mutableMapOf<String, Any?>()
                    params["roomId"] = rsp?.data?.roomId
                    params["classType"] = rsp?.data?.classType
                    params["roomId"] = rsp?.data?.roomId
                    params["response"] = rsp?.data
                    DatamationManager.sendHomeworkNewMessageAsync(
                        HomeworkActionType.rob_order_success,
                        rsp?.data?.orderId,
                        params
                    )
                }
                loadData()

            }
        }))
    }

    private fun initGetOrder() {
        // The loop runs on the shared executor and checks every 2000 ms, firing a grab only when
        // isGetOrdering, isResume and isCurrTab are all true. For example, with grabbing on and
        // the fragment paused, it just sleeps. It ends only when isCreate turns false.
        AppExecutors.getInstance().executorService().execute(object : Runnable {
            override fun run() {
                while (isCreate) {
                    Log.i(TAG, "initGetOrder: ${isGetOrdering}      ${isResume}      ${isCurrTab}")
                    if (isGetOrdering && isResume && isCurrTab)
                        grabOrder()
                    Thread.sleep(2000)
                }
            }
        })

    }

    private fun initView() {

        btn_homework_add.setOnClickListener(this)

        // The pull-to-refresh widget wraps a RecyclerView; this cast and the !! below require
        // lv_homework to be assigned in onViewCreated before initView runs.
        recyclerView = lv_homework?.contentView as RecyclerView?
        homeWorkListAdapter = HomeWorkListAdapter(activity)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = homeWorkListAdapter

        lv_homework?.setOnRefreshListener(object :
            PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: RecyclerView?) {
                loadData()
            }
        })

        // A comment click loads the order's detail and opens CommentDetailActivity in modify mode;
        // a finished countdown reloads the index.
        homeWorkListAdapter?.setOnInterListener(object :
            HomeWorkListAdapter.OnWorkActionListener {
            override fun onCommentClick(orderId: String?, classType: String?) {
                pend(CommentOrderApi.getCommentDetail(orderId, object : ApiCallback<CommentActionListRsp>() {
                    override fun onSuccess(rsp: CommentActionListRsp?) {
                        val intent = Intent(context, CommentDetailActivity::class.java)
                        intent.putExtra("bundle_comment_is_modify_comment", true)
                        intent.putExtra("bundle_comment_action_order_id", orderId)
                        intent.putExtra("bundle_comment_order_detail", rsp?.data)
                        intent.putExtra("bundle_comment_class_type", classType)
                        startActivity(intent)
                    }
                }))
            }

            override fun onTimeFinish() {
                loadData()
            }
        })
        // loadData runs on every view creation, while the polling thread starts only the first
        // time, guarded by isCreate.
        loadData()
        if (!isCreate) {
            isCreate = true

            initGetOrder()
        }
    }

    /**
     * A null item means nothing is waiting: the add button shows and the list is cleared. Code
     * "94002" replaces the header with the server message and hides the count. Any other code,
     * including the empty strings from a network failure, shows the fixed header with
     * waitingReceiveCount parsed to an int. A non-null item hides the button, becomes the list's
     * only row and triggers getCountdownTime.
     */
    private fun showData(
        homeworkOrderItem: HomeworkOrderItem?,
        waitingReceiveCount: String?,
        code: String?,
        msg: String?
    ) {
        if (homeworkOrderItem == null) {
            rl_homework_add?.visibility = View.VISIBLE
            btn_homework_add?.visibility = View.VISIBLE
            homeWorkListAdapter?.setList(null)
            // This is a string comparison, so loadData converts the code with toString; a null
            // code from onError becomes the text "null" and falls to the else branch.
            if (code == "94002") {
                tv_today?.text = msg ?: ""
                llayout_count?.visibility = View.GONE
            } else {
                llayout_count?.visibility = View.VISIBLE
                tv_today?.text = "待点评动作"
                tvOrderNum?.text = StringUtils.parseIntByString(waitingReceiveCount).toString()
            }


        } else {
            rl_homework_add?.visibility = View.GONE
            btn_homework_add?.visibility = View.GONE
            val list = mutableListOf<HomeworkOrderItem?>()
            list.add(homeworkOrderItem)
            homeWorkListAdapter?.setList(list)
            getCountdownTime(homeworkOrderItem.orderId)

        }
    }

    private fun toCommentActionActivity(rsp: CommentGrabOrderRsp?) {

        // The grab response data is passed on as the order detail, and request code 1011 ties the
        // result back to onActivityResult.
        val intent = Intent(context, XPlanComment1Activity()::class.java)
        intent.putExtra("bundle_comment_order_detail", rsp?.data)
        startActivityForResult(intent, 1011)
    }


    /**
     * All three outcomes finish the pull-to-refresh animation before updating the view. Success
     * passes the waiting order, waiting count, code and message to showData and reports
     * get_commentIndex_info. Error passes only the code and message. Network failure passes empty
     * strings.
     */
    fun loadData() {
        pend(CommentApi.getCommentIndex(object : ApiCallback<CommentWaitingOrderRsp>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                lv_homework?.completeRefresh()
                showData(null, null, response?.code.toString(), response?.msg)
            }

            override fun onFailure(
                request: ApiRequest?,
                callback: ApiCallback<*>?,
                failure: Request?
            ) {
                super.onFailure(request, callback, failure)
                lv_homework?.completeRefresh()
                showData(null, null, "", "")
            }

            override fun onSuccess(rsp: CommentWaitingOrderRsp?) {
                lv_homework?.completeRefresh()
                showData(
                    rsp?.data?.waitingCommentOrder,
                    rsp?.data?.waitingReceiveCount,
                    rsp?.code?.toString(),
                    rsp?.msg
                )
                val params = mutableMapOf<String, Any?>()
                params["response"] = rsp
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.get_commentIndex_info,
                    null,
                    params
                )
            }
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("TAG", "onActivityResult: ${resultCode}     ${requestCode}")

        // Request code 1011 is the comment screen opened after a successful grab; when it ends
        // with Activity.RESULT_CANCELED, grabbing is switched off so polling
        // does not immediately grab another order.
        if (requestCode == 1011 && resultCode == Activity.RESULT_CANCELED) {
            if (isGetOrdering)
                switchGrabOrder()
        }
        Log.i("TAG", "onActivityResult: ${resultCode}     ${requestCode}")

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_homeworking, container, false)
    }

    /**
     * Only the add button is handled; it toggles grabbing.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            btn_homework_add -> {
                switchGrabOrder()
            }

        }
    }

    /**
     * Cancelling and dropping the repeating animator here stops it from holding on to the
     * destroyed view's button.
     */
    override fun onDestroyView() {
        animationSet?.cancel()
        animationSet = null
        super.onDestroyView()
    }

    /**
     * isCreate is cleared in onDestroy rather than onDestroyView, so polling continues across view
     * recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        isCreate = false
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lv_homework = view.findViewById(R.id.lv_homework)
        initView()

    }

    /**
     * Holds the current pulse so it can be ended, or cancelled before a new one starts.
     */
    var animationSet: AnimatorSet? = null

    /**
     * The button pulses to 110% scale and 40% alpha and back, repeating forever, with the set's
     * 4000 ms duration applied to each animator. Cancelling any previous set first keeps two sets
     * from animating the same button.
     */
    fun startAnimation() {

        val animator1 = ObjectAnimator.ofFloat(btn_homework_add, View.SCALE_X, 1f, 1.1f, 1f)
        animator1.repeatCount = ValueAnimator.INFINITE //无限循环
        val animator2 = ObjectAnimator.ofFloat(btn_homework_add, View.SCALE_Y, 1f, 1.1f, 1f)
        animator2.repeatCount = ValueAnimator.INFINITE //无限循环
        val animator3 = ObjectAnimator.ofFloat(btn_homework_add, View.ALPHA, 1.0f, 0.4f, 1.0f)
        animator3.repeatCount = ValueAnimator.INFINITE //无限循环
        animationSet?.cancel()
        animationSet = AnimatorSet()
        animationSet?.let {
            it.duration = 4000 //设置时间间隔
            it.interpolator = LinearInterpolator() //设置插值器
            //开始动画
            it.playTogether(animator1, animator2, animator3)
            it.start()
        }
    }

    //停用动画
    fun stopAinimation() {
        // end() stops the pulse, but the set stays referenced until the next startAnimation or
        // onDestroyView.
        animationSet?.end()


    }

    /**
     * Flips isGetOrdering and keeps the button text, the pulse and the rob_order_start or
     * rob_order_stop event in step with it; the polling thread picks up the new value on its next
     * two-second check. Both callers, the button click and onActivityResult, run on the UI thread,
     * which this method needs because it touches the button.
     */
    fun switchGrabOrder() {
        if (isGetOrdering) {
            btn_homework_add.text = "开始接单"
            isGetOrdering = false
            stopAinimation()
            val params = mutableMapOf<String, Any?>()
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.rob_order_stop,
                null,
                params
            )
        } else {
            btn_homework_add.text = "接单中..."
            isGetOrdering = true
            startAnimation()
            val params = mutableMapOf<String, Any?>()
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.rob_order_start,
                null,
                params
            )
        }
    }
}
