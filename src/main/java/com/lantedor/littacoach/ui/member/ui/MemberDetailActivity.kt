/*
 * Shows a coach's view of a single member: a header with profile fields, rights counts and an
 * activity banner, plus four tabbed fragments below it. onCreate wires the views, reads the coach
 * and member ids from the intent, builds the tabs, then loadData starts four independent requests
 * through pend. Their callbacks fill userBean, memberPtCourse and memberAiCard, which the click
 * handlers and dialogs read later. Pull-to-refresh and a TabSelection event with id 10 both re-run
 * loadData and broadcast a TabSelection. Dialogs and the settings popup are kept in fields so that
 * reopening one first dismisses the old instance, and onDestroy dismisses all of them and
 * unregisters from the event bus.
 */
package com.lantedor.littacoach.ui.member.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.common.business.ui.SpUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.api.CoachApi
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.model.bean.CountDownRsp
import com.lantedor.littacoach.model.response.UserArchiveResponse
import com.lantedor.littacoach.ui.api.CoachMemberApi
import com.lantedor.littacoach.ui.member.adapter.MemberTabViewPagerAdapter
import com.lantedor.littacoach.ui.member.view.EquityExpirationDateDialog
import com.lantedor.littacoach.ui.member.view.MemberPtCourseDialog
import com.lantedor.littacoach.ui.model.CoachBannerResponse
import com.lantedor.littacoach.ui.model.MemberDetailResponse
import com.lantedor.littacoach.ui.model.RightListResponse
import com.lantedor.littacoach.ui.model.RightListResponse2
import com.lantedor.littacoach.ui.model.TabInfo
import com.lantedor.littacoach.ui.model.TabSelection
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.live.task.ViewUtils
import kotlinx.android.synthetic.main.activity_member_detail.*
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe

/**
 * Registered with ARouter under this path, so other screens can open it by route and pass the
 * "userId" and "userUserId" extras read in initBundle.
 */
@Route(path = "/member/detail")
class MemberDetailActivity : LantedorBaseActivity() {

    /**
     * Latest header data from getUserBaseInfo; null until the first successful response, and read
     * by the phone and class-plan click handlers.
     */
    private var userBean: MemberDetailResponse.MemberDetail? = null
    /**
     * Coach id taken from the "userId" extra, falling back to the stored coach id in SpUtils when
     * the extra is empty.
     */
    private var coachUserId: String? = null
    /**
     * Member id taken from the "userUserId" extra; it is sent with every request and appended to
     * every route this screen opens.
     */
    private var userId: String? = null
    /**
     * Stays 0 until member data arrives, then becomes 2 if the member has a service group and 1
     * otherwise.
     */
    private var userHasServiceGroup: Int = 0
    /**
     * Dialog and popup references are kept so a second open can dismiss the first one and
     * onDestroy can close whatever is still showing.
     */
    private var editNameDialog: AlertDialog? = null
    private var memberPtCourseDialog: MemberPtCourseDialog? = null
    private var memberAiCardDialog: EquityExpirationDateDialog? = null
    private var settingPopup: PopupWindow? = null

    /**
     * Filled by ptRightDetail and aiRightDetail; the list instance itself is handed to the
     * matching dialog when that dialog opens.
     */
    private var memberPtCourse: MutableList<RightListResponse2.RightItem> = mutableListOf()
    private var memberAiCard: MutableList<RightListResponse.RightInfo> = mutableListOf()


    /**
     * Tab titles paired with ids 0 to 3; each id equals the tab's position because of the order in
     * which the tabs are added.
     */
    private val memberTabList: MutableList<TabInfo> = mutableListOf()
    /**
     * Position of the tab the user last selected; starts at 0 and is posted as a TabSelection on
     * pull-to-refresh.
     */
    private var tabId: Int = 0

    /**
     * initBundle must run before initTabData and loadData, because the fragments and every request
     * are built with coachUserId and userId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_detail)
        initView()
        initBundle()
        initTabData()
        loadData()
        //注册
        EventBusHolder.getInstance().register(this)
    }

    /**
     * Dismisses every dialog and popup still held and unregisters from the event bus, so no event
     * reaches this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        editNameDialog?.dismiss()
        editNameDialog = null
        memberPtCourseDialog?.dismiss()
        memberPtCourseDialog = null
        memberAiCardDialog?.dismiss()
        memberAiCardDialog = null
        settingPopup?.dismiss()
        settingPopup = null
        EventBusHolder.getInstance().unregister(this)
    }


    /**
     * Receives every posted event, but acts only on TabSelection with id 10. The TabSelection(1)
     * it posts also comes back to this method, falls into the empty else branch and so does not
     * loop.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is TabSelection) {
            when (event.tabId) {
                10 -> {
                    loadData()
                    EventBusHolder.getInstance().post(TabSelection(1))
                }
                else -> {
                }
            }
        }
    }


    /**
     * An empty name only shows a toast. On response code 0 the dialog closes and getUserBaseInfo
     * reloads the header so the new name appears; any other code shows the server message and
     * leaves the dialog open for another try.
     */
    private fun editClsname(clsname: String?) {
        if (TextUtils.isEmpty(clsname)) {
            ToastUtils.showMessage("请输入上课称谓")
            return
        }
        pend(CoachApi.setUserClassName(userId, clsname, object : ApiCallback<UserArchiveResponse>() {
            override fun onSuccess(result: UserArchiveResponse?) {
                if (result?.code == 0) {
                    editNameDialog?.dismiss()
                    getUserBaseInfo()
                } else {
                    ToastUtils.showMessage(result?.msg)
                }
            }
        }))
    }

    /**
     * Maps the gender codes from the companion object, so "1" gives 男, "2" gives 女, and any other
     * value, including null, gives 未知.
     */
    private fun getGender(gender: String?): String {
        return when (gender) {
            GENDER_MALE -> "男"
            GENDER_FEMALE -> "女"
            else -> "未知"
        }
    }

    /**
     * Every outcome (success, error or failure) stops the refresh spinner. A success replaces
     * userBean even when data is null, and then redraws the header.
     */
    private fun getUserBaseInfo() {
        pend(CoachMemberApi.userBaseInfo(
            coachUserId,
            userId,
            object : ApiCallback<MemberDetailResponse>() {

                override fun onSuccess(result: MemberDetailResponse?) {
                    swipe_layout.isRefreshing = false
                    userBean = result?.data
                    this@MemberDetailActivity.setUserData()
                }

                override fun onError(response: ApiResponse?) {
                    super.onError(response)
                    swipe_layout.isRefreshing = false
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, e: Request?) {
                    super.onFailure(request, callback, e)
                    swipe_layout.isRefreshing = false
                }

            }))
    }

    /**
     * The coach id can come from the caller or from storage, but the member id comes only from the
     * intent.
     */
    private fun initBundle() {
        coachUserId = intent?.getStringExtra("userId")
        if (TextUtils.isEmpty(coachUserId)) {
            coachUserId = SpUtils.getObject(
                LantedorApplication.sAppContext,
                AppConstants.SP_KEY_COACH_USERNID
            ).toString()
        }
        userId = intent?.getStringExtra("userUserId")
    }

    /**
     * Tabs, fragments and titles are all built in the same order, position 0 to 3, so each tab
     * lines up with its fragment.
     */
    private fun initTabData() {
        this.tab_function_content.setupWithViewPager(vp_function_content)

        memberTabList.add(TabInfo(0, "会员课表"))
        memberTabList.add(TabInfo(1, "档案信息"))
        memberTabList.add(TabInfo(2, "打卡数据"))
        memberTabList.add(TabInfo(3, "订单记录"))

        val fragments: MutableList<Fragment> = mutableListOf(
            MemberCourseFragment.newInstance(userId, coachUserId),
            MemberProfileFragment.newInstance(userId, coachUserId),
            MemberClockInFragment.newInstance(userId, coachUserId),
            MemberOrderFragment.newInstance(userId, coachUserId)
        )

        // With four pages, a limit of 4 keeps all three non-visible fragments alive instead of
        // recreating them on swipe.
        vp_function_content.offscreenPageLimit = 4


        // Clears any tabs already present before the four are added.
        tab_function_content.removeAllTabs()

        // the profile tab is selected initially
        memberTabList.forEach {
            // Each tab carries its TabInfo id as a tag and is marked selected only when that id is
            // 1.
            tab_function_content.addTab(
                tab_function_content.newTab().setText(it.taTitle)
                    .setTag(it.tabId), it.tabId == 1
            )
        }
        vp_function_content.adapter =
            MemberTabViewPagerAdapter(supportFragmentManager, memberTabList, fragments)

        tab_function_content.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Stores the position rather than the tag; for these tabs the two are equal.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                tabId = tab.position
            }

        })

    }


    /**
     * Every clickable view shares the activity's onClick, which dispatches on the view id.
     */
    private fun initView() {
        this.setTitleWithStatusBar("会员档案", false)
        iv_edit.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        iv_phone.setOnClickListener(this)
        iv_code.setOnClickListener(this)
        ll_week_plan.setOnClickListener(this)
        ll_train_plan.setOnClickListener(this)
        ll_eva.setOnClickListener(this)
        ll_class_plan.setOnClickListener(this)
        tv_vip_time_tip.setOnClickListener(this)
        tv_course_num_tip.setOnClickListener(this)
        tv_course_num.setOnClickListener(this)

        swipe_layout.setColorSchemeColors(
            this.getColor(R.color.color_1890ff),
            this.getColor(R.color.color_1890ff)
        )
        swipe_layout.setBackgroundResource(R.color.color_accent_trans80)
        // The user has to pull 30dp before a refresh is triggered.
        swipe_layout.setDistanceToTriggerSync(ViewUtils.dpToPx(30f))
        swipe_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Reloads the header data and broadcasts the current tab index. This activity
                // ignores the event because only id 10 is handled in onEvent.
                loadData()
                EventBusHolder.getInstance().post(TabSelection(tabId))
            }
        })
        // pull-to-refresh is only enabled while the app bar is fully expanded
        app_bar_main_tab_page_fragment.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // verticalOffset is 0 when the bar is fully expanded and negative once it scrolls, so
            // an offset of -12 disables the refresh gesture.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                appBarLayout?.let {
                    swipe_layout.isEnabled = verticalOffset >= 0
                }
            }
        })
    }

    /**
     * The four requests are independent and can finish in any order. Only the base-info callbacks
     * stop the refresh spinner.
     */
    private fun loadData() {
        getUserBaseInfo()

        ptRightDetail()
        aiRightDetail()

        loadTodoData()
    }

    /**
     * Uses a named callback class, which reaches the activity through its constructor field.
     */
    private fun loadTodoData() {
        MemberSportInfoCallback(this).let {
            pend(CoachMemberApi.guidTodoStateMachine(
                coachUserId,
                userId,
                it
            ))
        }
    }

    /**
     * Nested (not inner) class, so it reaches the activity's views through its activity field. It
     * shows or hides the banner row according to the response.
     */
    class MemberSportInfoCallback(val activity: MemberDetailActivity) : ApiCallback<CoachBannerResponse>() {

        override fun onSuccess(result: CoachBannerResponse?) {
            if (result?.isSuccess == true) {

                // A null or empty desc hides the whole banner row, including any tag.
                val desc = result.data?.desc ?: ""
                if (!TextUtils.isEmpty(desc)) {
                    activity.ll_sport_info.visibility = View.VISIBLE
                    activity.tv_sport_time.text = desc
                    activity.tv_sport_time.isSelected = true
                    // The arrow and the click listener are added only when there is a jump URL;
                    // without one the compound drawables are cleared.
                    if (!TextUtils.isEmpty(result.data?.jumpUrl)) {
                        val drawable =
                            activity.resources.getDrawable(R.mipmap.icon_modify_arrow)
                        activity.tv_sport_time.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            drawable,
                            null
                        )
                        activity.ll_sport_info.setOnClickListener(
                            MemberSportInfoClickListener(
                                this,
                                result
                            )
                        )
                    } else {
                        activity.tv_sport_time.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }

                    // The tag label shows only when the banner has a non-empty tag.
                    if (!TextUtils.isEmpty(result.data?.tag)) {
                        activity.tv_sport_type.visibility = View.VISIBLE
                        activity.tv_sport_type.text = result.data?.tag
                    } else {
                        activity.tv_sport_type.visibility = View.GONE
                    }
                } else {
                    activity.ll_sport_info.visibility = View.GONE
                }
            }
        }

        /**
         * Holds the response that was bound at load time, so a click routes using that banner's
         * data even if a newer load has since arrived.
         */
        class MemberSportInfoClickListener(
            private val callback: MemberSportInfoCallback,
            private val bean: CoachBannerResponse
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                bean.data?.let {
                    callback.activity.onTodoClick(it)
                }
            }
        }
    }

    /**
     * For routeType 1 everything from the first "?" onward is dropped, so "a/b?x=1" becomes "a/b".
     * Other route types pass the full URL. The member id goes with both.
     */
    fun onTodoClick(banner: CoachBannerResponse.BannerData) {
        if (banner.routeType == 1) {
            // drop the query part of the jump url
            val urlMap = "${banner.jumpUrl}".split("?")

            AppNavigator.promotionRouterJump(
                this, banner.routeType.toString(), urlMap[0], userId
            )
        } else {

            AppNavigator.promotionRouterJump(
                this, banner.routeType.toString(), banner.jumpUrl, userId
            )
        }
    }

    /**
     * The course list is replaced only when the response succeeds and is non-empty; a failure or
     * an empty list leaves the previous contents in place.
     */
    private fun ptRightDetail() {
        pend(CoachMemberApi.ptRightDetail(
            coachUserId,
            userId,
            object : ApiCallback<RightListResponse2>() {
                override fun onSuccess(result: RightListResponse2?) {
                    if (result?.isSuccess == true) {
                        result.data?.let {
                            if (it.isNotEmpty()) {
                                memberPtCourse.clear()
                                memberPtCourse.addAll(it)
                            }
                        }
                    }
                }
            }
        ))
    }

    /**
     * Unlike the other requests, this one sends only the member id. Like the course list, it is
     * replaced only on a non-empty success.
     */
    private fun aiRightDetail() {
        pend(CoachMemberApi.aiRightDetail(
            userId,
            object : ApiCallback<RightListResponse>() {
                override fun onSuccess(result: RightListResponse?) {
                    if (result?.isSuccess == true) {
                        result.data?.let {
                            if (it.isNotEmpty()) {
                                memberAiCard.clear()
                                memberAiCard.addAll(it)
                            }
                        }
                    }
                }
            }
        ))
    }


    /**
     * Hides the view when the text is empty. Otherwise it appends the tag (lastTag true) or
     * prepends it, so age "25" with "岁" gives "25岁" and clsName "X" with "称谓:" and lastTag false
     * gives "称谓:X".
     */
    private fun setText(tv: TextView, text: String?, tag: String? = null, lastTag: Boolean = true) {
        if (TextUtils.isEmpty(text)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            if (lastTag) {
                tv.text = text + tag
            } else {
                tv.text = tag + text
            }
        }
    }

    private fun setSportAndMsg() {

    }

    /**
     * Glide loads the avatar with the application context and shows the default avatar as a
     * placeholder.
     */
    private fun setUserData() {
        Glide.with(LantedorApplication.sAppContext).load(userBean?.wxHeadImg)
            .placeholder(R.mipmap.ic_default_avator).into(iv_avatar)
        tv_name.text = userBean?.wxNickName

        if (TextUtils.isEmpty(userBean?.gender)) {
            tv_sex.visibility = View.GONE
        } else {
            tv_sex.visibility = View.VISIBLE
            tv_sex.text = getGender(userBean?.gender)
        }
        setText(tv_age, userBean?.age, "岁")
        setText(tv_height, userBean?.height, "cm")
        setText(tv_weight, userBean?.weight, "kg")
        setText(tv_class_name, userBean?.clsName, "称谓:", false)

        // The "no info" hint shows only when gender, age, height and weight are all empty; the
        // class name is not checked.
        if (TextUtils.isEmpty(userBean?.gender)) {
            if (TextUtils.isEmpty(userBean?.age)) {
                if (TextUtils.isEmpty(userBean?.height)) {
                    if (TextUtils.isEmpty(userBean?.weight)) {
                        tv_info_null.visibility = View.VISIBLE
                    } else {
                        tv_info_null.visibility = View.GONE
                    }
                } else {
                    tv_info_null.visibility = View.GONE
                }
            } else {
                tv_info_null.visibility = View.GONE
            }
        } else {
            tv_info_null.visibility = View.GONE
        }

        tv_vip_time.text = userBean?.aiEndTime
        // The course count gets a 节 suffix, so 3 gives "3节".
        tv_course_num.text = "${userBean?.ptNums}节"
        tv_auto_pay.text = if (userBean?.signRenew == true) "已开通" else "未开通"

        // 2 means the member has a service group, 1 means they do not.
        userHasServiceGroup = if (userBean?.userHaveServiceGroup == true) {
            2
        } else {
            1
        }
    }

    /**
     * A new dialog is created on each open from the current memberAiCard, which stays empty until
     * aiRightDetail succeeds with data.
     */
    private fun showAiCardDialog() {
        memberAiCardDialog?.dismiss()
        memberAiCardDialog = null
        memberAiCardDialog = EquityExpirationDateDialog(this, memberAiCard)
        memberAiCardDialog?.show()
    }

    /**
     * The layout is inflated again on every open, so the input starts from its layout defaults
     * rather than from the last text typed.
     */
    private fun showEditDialog() {
        val view = View.inflate(this, R.layout.dialog_edit_class_name, null)

        editNameDialog?.dismiss()
        editNameDialog = null
        editNameDialog = AlertDialog.Builder(this).setView(view).create()

        val etEditClsname = view.findViewById<EditText>(R.id.et_nick_name)
        val tvTipCancel = view.findViewById<TextView>(R.id.tvTipCancel)
        val tvTipConfirm = view.findViewById<TextView>(R.id.tvTipConfirm)

        // Hides the keyboard before submitting; the dialog itself closes only when editClsname
        // gets a success code.
        tvTipConfirm.setOnClickListener {
            // getSystemService returns a nullable untyped value, so the type is checked before the
            // cast.
            if (getSystemService(Context.INPUT_METHOD_SERVICE) is InputMethodManager) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editNameDialog?.currentFocus?.windowToken, 0)
            }
            editClsname(etEditClsname.text.toString())
        }

        tvTipCancel.setOnClickListener {
            editNameDialog?.dismiss()
        }

        editNameDialog?.show()
    }

    /**
     * Like the AI card dialog, this one is rebuilt each time from the current memberPtCourse list.
     */
    private fun showPtCourseDialog() {
        memberPtCourseDialog?.dismiss()
        memberPtCourseDialog = null
        memberPtCourseDialog = MemberPtCourseDialog(this, memberPtCourse)
        memberPtCourseDialog?.show()
    }

    /**
     * A new popup is created on every call, and any earlier one is dismissed first so only one is
     * on screen.
     */
    private fun showSettingPopup() {
        val popupWindow = PopupWindow(this)
        settingPopup?.dismiss()
        settingPopup = popupWindow
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val view =
            LayoutInflater.from(this).inflate(R.layout.popup_member_setting, null)

        // Both navigation items open uni pages and pass the member and coach ids as query
        // parameters.
        view.findViewById<TextView>(R.id.tv_stop_card).setOnClickListener {
            AppNavigator.toUniPage(
                this,
                "/pages/offline-member/stopCard?memberUserId=$userId&coachUserId=$coachUserId"
            )
        }

        view.findViewById<TextView>(R.id.tv_assign_member).setOnClickListener {
            AppNavigator.toUniPage(
                this,
                "/pages/offline-member/assignCoach?userId=$userId&coachUserId=$coachUserId"
            )
        }


        // Unbinding is two steps: this item shows a confirm dialog, and only confirming it calls
        // unBindUser.
        view.findViewById<TextView>(R.id.tv_delete_member)
            .setOnClickListener(MemberDeleteClickListener(this))

        popupWindow.contentView = view

        popupWindow.setBackgroundDrawable(null)

        // 设置弹窗的关闭外部点击事件
        popupWindow.isOutsideTouchable = false

        // 设置弹窗的焦点，以便能够接收键盘事件
        popupWindow.isFocusable = true

        // Anchored under iv_setting and shifted 80dp left and 5dp up from that anchor.
        popupWindow.showAsDropDown(
            iv_setting,
            -ViewUtils.dpToPx(80f),
            -ViewUtils.dpToPx(5f),
            Gravity.BOTTOM
        )
    }

    /**
     * Asks the activity's showDialog for a confirmation, passing itself to the confirm listener so
     * that listener can reach the activity.
     */
    class MemberDeleteClickListener(val activity: MemberDetailActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.showDialog(
                "确定解绑吗", "解绑后将无法查看会员信息，无法给会员约课",
                MemberDeleteConfirmListener(this)
            )

        }
    }

    /**
     * On confirm, reaches the activity through the click listener and starts the unbind request.
     */
    class MemberDeleteConfirmListener(private val listener: MemberDeleteClickListener) : ConfirmListener {
        override fun onConfirm() {
            listener.activity.unBindUser()
        }
    }

    /**
     * A successful unbind closes this screen, since the member no longer belongs to the coach; a
     * failure shows the server message and the screen stays open.
     */
    fun unBindUser() {
        pend(CoachMemberApi.unbindUser(userId, object : ApiCallback<CountDownRsp>() {
            override fun onSuccess(result: CountDownRsp?) {
                if (result?.isSuccess == true) {
                    finish()
                } else {
                    ToastUtils.showMessage(result?.msg)
                }
            }
        }))
    }

    /**
     * The base class handles the click first, then the view id picks the action.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_edit -> {
                AppNavigator.toAddMemberNoteActivity(this, userId)
            }

            R.id.iv_setting -> {
                showSettingPopup()
            }

            R.id.iv_phone -> {
                // ACTION_DIAL only opens the dialer with the member's number filled in; it does
                // not place the call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${userBean?.phone}"))
                startActivity(intent)
            }

            R.id.iv_code -> {
                AppNavigator.toUniPage(
                    this,
                    "/pages/group-code/index?userId=$userId"
                )
            }

            R.id.ll_week_plan -> {
                AppNavigator.goWeekArrange(this, userId, false)
            }

            R.id.ll_train_plan -> {
                AppNavigator.goTrainPlan(this, userId, false)
            }

            R.id.ll_eva -> {
                AppNavigator.toUniPage(
                    this,
                    "/pages/figure/figure?userId=$userId&coachUserId=$coachUserId"
                )
            }

            R.id.ll_class_plan -> {
                // Passes the member's phone and nickname from userBean, which are null if the
                // header data has not loaded yet.
                AppNavigator.goOrderClass(this, userId, userBean?.phone, userBean?.wxNickName, false)
            }

            // Tapping either the course count or its tip opens the same course dialog.
            R.id.tv_course_num, R.id.tv_course_num_tip -> {
                showPtCourseDialog()

            }

            R.id.tv_vip_time_tip -> {
                showAiCardDialog()
            }
        }
    }

    /**
     * Gender codes are compared as strings against the gender field in getGender.
     */
    companion object {
        const val GENDER_FEMALE = "2"

        const val GENDER_MALE = "1"
    }
}
