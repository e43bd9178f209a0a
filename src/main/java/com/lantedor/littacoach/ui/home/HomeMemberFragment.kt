/*
 * Shows a coach's bound members in a list that can be filtered and sorted, with shortcuts to the
 * member-category screens, a promotion entry and an add-assistant prompt. onCreate reads the coach
 * id and back-button flag, and onViewCreated wires the views and marks the fragment as
 * initialised. The list is fetched by requestList whenever the fragment is visible: from
 * setUserVisibleHint once the views exist, from onResume, and after a filter is confirmed. Each
 * result updates the adapter, the empty placeholder and the visit dot. The filter and assistant
 * dialogs are held in fields, replaced on each show and dismissed in onDestroy.
 */
package com.lantedor.littacoach.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.member.adapter.MemberListAdapter
import com.lantedor.littacoach.ui.member.ui.MemberAllActivity
import com.lantedor.littacoach.ui.member.ui.MemberNoGroupActivity
import com.lantedor.littacoach.ui.member.ui.MemberOnlinePayActivity
import com.lantedor.littacoach.ui.member.ui.MemberSearchActivity
import com.lantedor.littacoach.ui.member.ui.MemberVisitActivity
import com.lantedor.littacoach.ui.member.view.MemberFilterDialog
import com.lantedor.littacoach.ui.model.CoachMemberListResponse
import com.lantedor.littacoach.ui.model.PromotionResponse
import com.lantedor.littacoach.ui.model.SelectOption
import com.lantedor.littacoach.ui.promotion.bean.PromotionPageBean
import com.lantedor.littacoach.ui.promotion.view.AddAssistantDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.CoachTaskManager
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import okhttp3.Request

/**
 * Every tappable view in initView gets the fragment itself as its click listener, so all taps
 * arrive in onClick and are told apart by view id.
 */
class HomeMemberFragment : LantedorBaseFragment() {
    /**
     * Read from the "userId" argument, falling back to the cached coach id when empty; it is sent
     * with each list request and passed on to every screen opened from here.
     */
    private var coachUserId: String? = null

    private var mMemberListAdapter: MemberListAdapter? = null

    private var mFilterDialog: MemberFilterDialog? = null

    private var addAssistantDialog: AddAssistantDialog? = null

    //筛选条件和排序条件集合
    private val mFilterList = listOf(
        SelectOption(0, "全部", true),
        SelectOption(1, "从未运动", false),
        SelectOption(2, "最近一周未运动", false)
    )
    private val mSortList = listOf(
        SelectOption(1, "按照绑定时间倒序", false),
        SelectOption(2, "按照绑定时间正序", false),
        SelectOption(3, "按照运动时间倒序", true),
        SelectOption(4, "按照运动时间正序", false)
    )
    /**
     * The starting selections are the options flagged true in the lists: filter id 0 and sort id 3
     * (index 2); requestList sends these ids until the filter dialog changes them.
     */
    private var mSelectedFilterBean = mFilterList[0]
    private var mSelectedSortBean = mSortList[2]
    //是否显示返回按钮
    private var isShowBack: Boolean? = null
    /**
     * Set in onViewCreated so that setUserVisibleHint does not request the list before the views
     * its callbacks look up exist.
     */
    private var isInit = false
    companion object {
        @JvmStatic
        fun newInstance(userId: String,isShowBack:Boolean): HomeMemberFragment {
            val fragment = HomeMemberFragment()
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putBoolean("isShowBack",isShowBack)
            fragment.arguments = bundle
            return fragment
        }

        //会员管理routeCode
        const val HOME_MEMBER_ROUTE_CODE = "1006"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            coachUserId = it.getString("userId")
            if (TextUtils.isEmpty(coachUserId)) {
                coachUserId = AppNavigator.getCacheCoachUserId()
            }
            isShowBack = it.getBoolean("isShowBack",false)
            // With the back button shown, the fragment counts as visible from the start, so
            // onResume loads the list without waiting for setUserVisibleHint.
            if (isShowBack == true){
                mIsVisibleToUser = true
            }
        }
    }
    /**
     * Property initialisers run at construction, before onCreate, so this false default never
     * overwrites the true set there.
     */
    private var mIsVisibleToUser = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home_member, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化view
        isInit = true
        initView()
        // The assistant check runs on every view creation, and again each time setUserVisibleHint
        // reports visible.
        checkAndShowAssistantDialog()
    }
    private fun initView(){
        view!!.findViewById<ImageView>(R.id.img_title_back).visibility =
            if (isShowBack == true) View.VISIBLE else View.INVISIBLE
        // findViewById returns null when the layout has no such view; only when it exists is its
        // height set to the status bar height.
        if ((view!!.findViewById<View>(R.id.v_status_bar)) != null){
            view!!.findViewById<View>(R.id.v_status_bar).layoutParams.height =
                ImmersiveWindowHelper.getStatusBarHeight(activity)
        }
        view!!.findViewById<ImageView>(R.id.img_title_back).setOnClickListener (this)
        view!!.findViewById<ImageView>(R.id.iv_search).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_all_member).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.ll_visit_member).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_no_group_member).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_pay_member).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_invite).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_filter).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_to_promotion).setOnClickListener(this)
        // The pull-to-refresh wrapper's contentView is cast to RecyclerView, and the cast throws
        // if it is any other type.
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.let {
            (it as RecyclerView).layoutManager = LinearLayoutManager(context)
            // The adapter stays null when there is no context; later calls on it use ?. and then
            // do nothing.
            mMemberListAdapter = context?.let { it1 -> MemberListAdapter(it1) }
            mMemberListAdapter?.setOnItemClick(object : MemberListAdapter.OnMemberItemClickListener{
                override fun onClick(userId: String?) {
                    // A row tap opens member detail with that member's id together with the coach
                    // id.
                    AppNavigator.toMemberDetailActivity(activity,userId,coachUserId)
                }
            })
            view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView
                .let { mRvBindMember ->
                    (mRvBindMember as RecyclerView).adapter = mMemberListAdapter
                }
            // Pull-to-refresh is turned off, so reloads come only from requestList.
            view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setPullRefreshEnabled(
                false)
        }
    }
    //设置是用户可见
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser
        // Both conditions are needed: the fragment must be shown, and initView must already have
        // run.
        if (mIsVisibleToUser && isInit){
            requestList()
            checkAndShowAssistantDialog()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Close the filter and assistant dialogs so their windows do not outlive the fragment.
        mFilterDialog?.dismiss()
        mFilterDialog = null
        addAssistantDialog?.dismiss()
        addAssistantDialog = null
    }
    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume while visible, for example when coming back
        // from a screen started in onClick.
        if(mIsVisibleToUser){
            requestList()
        }
    }
    /**
     * 获取会员列表
     */
    private fun requestList() {
        // Sends the coach id plus the ids of the current filter and sort selections.
        pend(
            CoachMemberApi.queryBindMember(coachUserId,
                mSelectedFilterBean.id, mSelectedSortBean.id, object:ApiCallback<CoachMemberListResponse>(){
                    override fun onError(response: ApiResponse?) {
                        super.onError(response)
                        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                        // On error the list is cleared, but the empty placeholder keeps whatever
                        // visibility it had.
                        mMemberListAdapter?.setData(null)
                    }
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                        mMemberListAdapter?.setData(null)
                    }
                    override fun onSuccess(response: CoachMemberListResponse?) {
                        // The dot shows only when data is present and ifAddedVisitUser is true; a
                        // null response or null data hides it.
                        if (response?.data != null && response.data!!.ifAddedVisitUser){
                            view!!.findViewById<View>(R.id.dot_msg).visibility = View.VISIBLE
                        }else{
                            view!!.findViewById<View>(R.id.dot_msg).visibility = View.GONE
                        }
                        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh()
                        // Only a non-empty list is shown with the placeholder hidden; a null
                        // response, null list or empty list shows the placeholder and clears the
                        // adapter.
                        if (response != null && response.data?.coachMemberModelList != null && !response.data?.coachMemberModelList!!.isEmpty()) {
                            mMemberListAdapter?.setData(response.data?.coachMemberModelList)
                            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        }else{
                            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                            mMemberListAdapter?.setData(null)
                        }
                    }
                })
        )
    }

    /**
     * 展示添加助手弹框
     */
    private fun showAssistantDialog(robotModel: PromotionPageBean.AddRobotInfo) {
        // Any earlier dialog is dismissed first, so repeated checks leave at most one assistant
        // dialog in this field.
        addAssistantDialog?.dismiss()
        addAssistantDialog = null
        // Null when there is no activity, and the later ?. calls then do nothing.
        addAssistantDialog = activity?.let {
            AddAssistantDialog(it, robotModel.routeInfoBaseModel?.routeType, robotModel.routeInfoBaseModel?.routePath)
        }
        // Not cancelable, so the back key or a touch outside does not close it.
        addAssistantDialog?.setCancelable(false)
        addAssistantDialog?.setContent(
            StringUtils.getStrWithOutNull(robotModel.showMessage.messageTitle),
            StringUtils.getStrWithOutNull(robotModel.showMessage.messageDesc),
            StringUtils.getStrWithOutNull(robotModel.showMessage.buttonText)
        )
        addAssistantDialog?.show()
    }

    /**
     * 筛选弹框
     */
    private fun showFilterDialog() {
        // Replaced on each tap so the dialog is rebuilt from the current option lists.
        mFilterDialog?.dismiss()
        mFilterDialog = null
        mFilterDialog = context?.let { MemberFilterDialog(it, mFilterList, mSortList) }
        mFilterDialog?.setMemberFilterListener(object : MemberFilterDialog.FilterListener {
            override fun onConfirmClick(filter: SelectOption?, sort: SelectOption?) {
                // If both are null nothing changes and no request is made. Each non-null value
                // replaces only its own selection: for example, filter id 2 with a null sort keeps
                // sort id 3 and requests with (2, 3).
                if (filter == null && sort == null) return
                if (filter != null) mSelectedFilterBean = filter
                if (sort != null) mSelectedSortBean = sort
                requestList()
            }
        })
        mFilterDialog?.show()
    }

    /**
     * 展示当前任务提示弹框
     */
    private fun showOpenStoreDialog() {
        // Title and button text come from string resources.
        showDialog(
            getString(R.string.dialog_scene_complete_title),
            "",
            getString(R.string.dialog_scene_complete_btn_text),
            "",
            true,
            object:ConfirmListener {
                override fun onConfirm() {
                    val nextTask = CoachTaskManager.getInstance().currentTask
                    // A null current task does nothing. A taskDescPage of 1 opens the scene task
                    // detail by task id, and any other value is routed through jumpRouterByTask.
                    nextTask?.let {
                        if (nextTask.taskDescPage == 1) {
                            AppNavigator.toSceneTaskDetail(activity,StringUtils.getStrWithOutNull(nextTask.id))
                        } else {
                            AppNavigator.jumpRouterByTask(activity,nextTask)
                        }
                    }
                }
            }
        )
    }

    /**
     * The base handler runs first, then the tap is dispatched by view id; a null view matches no
     * branch.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.img_title_back -> {
                activity?.finish()
            }
            R.id.iv_search -> {
                //跳转搜索页
                startActivity(Intent(activity, MemberSearchActivity()::class.java).apply {
                    putExtra("userId",coachUserId)
                })
            }
            R.id.ll_all_member -> {
                //跳转全部会员
                startActivity(Intent(activity, MemberAllActivity()::class.java).apply {
                    putExtra("userId",coachUserId)
                })
            }
            R.id.ll_visit_member -> {
                //跳转回访会员
                startActivity(Intent(activity, MemberVisitActivity()::class.java).apply {
                    putExtra("userId",coachUserId)
                })
            }
            R.id.ll_no_group_member -> {
                //跳转未跟团会员
                startActivity(Intent(activity, MemberNoGroupActivity()::class.java).apply {
                    putExtra("userId",coachUserId)
                })
            }
            R.id.ll_pay_member -> {
                //跳转线上付款
                startActivity(Intent(activity, MemberOnlinePayActivity()::class.java).apply {
                    putExtra("userId",coachUserId)
                })
            }
            R.id.iv_invite -> {
                //跳转到添加线下会员
                AppNavigator.promotionRouterJump(activity,5.toString(),
                    "pages/offline-member/addOfflineMemeber",coachUserId)
            }
            R.id.iv_filter -> {
                //点击过滤按钮
                showFilterDialog()
            }
            R.id.tv_to_promotion -> {
                //去推广，判断任务是否全部完成
                val nextTask = CoachTaskManager.getInstance()
                if (!nextTask.isAllTaskComplete){
                    //任务没有全部完成
                    showOpenStoreDialog()
                }else{
                    AppNavigator.toPromotionGuest()
                }
            }
        }
    }

    /**
     * 判断是否弹出添加助手弹框
     */
    fun checkAndShowAssistantDialog(){
        // Shows the assistant dialog only when response data is present and its addRobot value
        // parses as false. Errors and failures are left to the base callback.
        pend(
            CoachMemberApi.getRobotRemindData(object:ApiCallback<PromotionResponse>(){
                override fun onSuccess(response: PromotionResponse?) {
                    val addRobot = response?.data
                    if (addRobot != null && !StringUtils.parseBooleanByString(addRobot.addRobot)){
                        showAssistantDialog(addRobot)
                    }
                }
            })
        )
    }
}
