/*
 * Shows a coach one customer's archive: profile tags, last training, training counts, rights and
 * orders, health plan, questionnaire answers and problem-action replays, plus a list of sale
 * records. The user id and other options arrive as intent extras in onCreate. loadUserDetail
 * fetches the archive and fills every view from it, and it runs again after a class-name edit. The
 * sale-record list is fetched separately in onResume, so it refreshes each time the screen returns
 * to the foreground. The ifCoachAdd and userInfo fields are filled from the archive response and
 * later read by the edit button and the edit dialog.
 */
package com.lantedor.littacoach.ui.course

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.api.CoachApi
import com.lantedor.littacoach.model.response.UserArchiveResponse
import com.lantedor.littacoach.ui.course.adapter.SaleRecordListAdapter
import com.lantedor.littacoach.ui.course.bean.CoursePurchaseRsp
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.live.route.RtcRouterHelper

import kotlinx.android.synthetic.main.activity_custom_info.*

/**
 * 功能描述：客户档案
 */
@Route(path = "/course/customInfo")
class CustomInfoActivity : LantedorBaseActivity() {

    // Copied from the archive's base section on each successful load; until then it stays false,
    // so an early tap on the edit icon opens the class-name dialog.
    var ifCoachAdd: Boolean? = false

    // Read from the "userId" extra and used as the key for every request and for every screen this
    // one opens.
    private var userId: String? = null

    // Only forwarded to WeekCustomPlanActivity; nothing else here reads it.
    private var roomId: String? = null

    // Created in initView and refilled by loadUserSaleRecord; it is null only before initView
    // runs.
    private var adapter: SaleRecordListAdapter? = null

    // The last successful archive response, kept so the edit dialog can prefill the current class
    // name.
    var userInfo: UserArchiveResponse? = null

    // When this equals "uni", leaving the screen also triggers a promotion router jump (see
    // onBackPressed).
    private var from: String? = null

    // Only forwarded to the offline-customer detail screen when the customer was added by the
    // coach.
    private var isUniStart: String? = null

    companion object {
        private const val TAG = "CustomInfoActivity"
    }

    // Sends the new class name and, on code 0, reloads the whole archive so the "上课称谓" label shows
    // the saved value; failures and non-zero codes leave the screen unchanged.
    private fun editClsname(clsName: String) {
        pend(CoachApi.setUserClassName(userId, clsName, object : ApiCallback<UserArchiveResponse>() {
            override fun onSuccess(response: UserArchiveResponse?) {
                if (response != null && response.code == 0) {
                    loadUserDetail(userId)
                }
            }
        }))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_info)

        // initView must run before initData, because a fast archive response writes into views and
        // the adapter that initView sets up.
        initView()
        initData()

    }

    // When the screen first opens, this archive request and the sale-record request from onResume
    // are both in flight, and either may finish first.
    private fun initData() {
        if (intent != null) {
            isUniStart = intent.getStringExtra("isUniStart")
            from = intent.getStringExtra("from")
            userId = intent.getStringExtra("userId")
            roomId = intent.getStringExtra("roomId")
            loadUserDetail(userId)
        }
    }

    private fun initView() {
        setTitleBar("用户档案", false)

        rv_sale_record_list.layoutManager = LinearLayoutManager(this)
        rv_sale_record_list.itemAnimator = DefaultItemAnimator()
        // Nested scrolling is turned off so the list scrolls with the page's outer scroll
        // container instead of on its own.
        rv_sale_record_list.isNestedScrollingEnabled = false
        rv_sale_record_list.setHasFixedSize(true)
        adapter = SaleRecordListAdapter(this)
        rv_sale_record_list.adapter = adapter
        // Coach-added customers are edited on the offline-customer detail screen, and this screen
        // closes so it is rebuilt fresh later; other customers only get the class-name dialog.
        img_edit.setOnClickListener {
            if (ifCoachAdd == true) {
                AppNavigator.toOfflineCustomerDetail(this, userId, isUniStart)
                this.finish()
            } else {
                showEditDialog()
            }
        }

        llayout_last_train.setOnClickListener {
            AppNavigator.toCourseRecordActivity(this, userId)
        }

        llayout_train_count.setOnClickListener {
            AppNavigator.toCourseRecordActivity(this, userId)
        }

        // Passing null as the record means a new sale record; the list refreshes through onResume
        // when the user comes back.
        tv_add_sale_record.setOnClickListener {
            AppNavigator.toSaleRecordDetail(this, userId, null)
        }
        tv_goto_math.setOnClickListener {
            val intent = Intent(this, MemberTrainingPlanActivity::class.java)
            intent.putExtra("userId", userId)
            startActivity(intent)
        }
        tv_goto_plan.setOnClickListener {
            val intent = Intent(this, WeekCustomPlanActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("roomId", roomId)
            startActivity(intent)
        }
        img_back.setOnClickListener {
            onBackPressed()
        }

    }

    private fun loadUserDetail(userId: String?) {
        pend(CoachApi.getUserArchive(userId, object : ApiCallback<UserArchiveResponse>() {
            override fun onSuccess(response: UserArchiveResponse?) {
                if (response != null && response.code == 0) {

                    // A response with code 0 but no data is ignored, and userInfo keeps its
                    // previous value.
                    if (response.data == null) {
                        return
                    }
                    userInfo = response

                    val data = response.data
                    if (data != null) {
                        ifCoachAdd = data.userArchiveBase?.ifCoachAdd
                        tv_user_name.text = data.userArchiveBase?.nickName ?: ""
                        // A null class name and the literal string "null" both show "无".
                        tv_nick_name.text =
                                "(上课称谓:" + (if (data.userArchiveBase?.clsName == null || data.userArchiveBase?.clsName == "null") "无" else data.userArchiveBase?.clsName) + ")"

                        // Gender "1" shows 男 (male) and "2" shows 女 (female). The tag is hidden
                        // when the gender is empty or "0". Any other value leaves the tag visible
                        // with empty text.
                        tv_tab_gender.visibility =
                                if (data.userArchiveBase == null || TextUtils.isEmpty( data.userArchiveBase?.gender)|| data.userArchiveBase?.gender == "0") View.GONE else View.VISIBLE
                        tv_tab_gender.text =
                                if (data.userArchiveBase?.gender == "1") "男" else if (data.userArchiveBase?.gender == "2") "女" else ""
                        // Age, height and weight tags are hidden when
                        // StringUtils.isNullOrZeroOrNullStr is true for them; their text is still
                        // set below with the unit appended.
                        tv_tab_age.visibility =
                                if (StringUtils.isNullOrZeroOrNullStr(data.userArchiveBase?.age)) View.GONE else View.VISIBLE
                        tv_tab_height.visibility =
                                if (StringUtils.isNullOrZeroOrNullStr(data.userArchiveBase?.height)) View.GONE else View.VISIBLE
                        tv_tab_weight.visibility =
                                if (StringUtils.isNullOrZeroOrNullStr(data.userArchiveBase?.weight)) View.GONE else View.VISIBLE
                        tv_tab_age.text = data.userArchiveBase?.age + "岁"
                        tv_tab_height.text = data.userArchiveBase?.height + "cm"
                        tv_tab_weight.text = data.userArchiveBase?.weight + "kg"
                        // Glide is bound to the application context, not the activity. A null or
                        // failed head image leaves the default head icon.
                        Glide.with(LantedorApplication.sAppContext).load(data.userArchiveBase?.headImg)
                                .placeholder(R.mipmap.icon_default_user_head).into(img_avatar)
                        data.userArchiveTrainModel?.let { trainModel ->

                            // highlight when the last training is more than three days ago
                            trainModel.latestTrainTime?.let {
                                // latestTrainTime is parsed with toLong and compared to
                                // System.currentTimeMillis, so it must be a numeric
                                // epoch-millisecond string. The limit is 3*24*60*60*1000 =
                                // 259,200,000 ms; a training 4 days ago (345,600,000 ms) turns the
                                // date red. The red style is never reset here.
                                if (System.currentTimeMillis() - it.toLong() > 3 * 24 * 60 * 60 * 1000) {
                                    tv_last_train_date.setBackgroundResource(R.drawable.bg_last_train_outtime)
                                    tv_last_train_date.setTextColor(resources.getColor(R.color.color_f02525))
                                }
                            }
                        }
                        tv_last_train_date.text = data.userArchiveTrainModel?.latestTrainTimeText
                        // Category "1", "2" and "3" map to the three course labels; any other
                        // value leaves whatever text the view already had.
                        when (data.userArchiveTrainModel?.latestTrainCategory){
                            "1" ->tv_last_train_type.text = "私教课"
                            "2" ->tv_last_train_type.text = "AI课"
                            "3" ->tv_last_train_type.text = "指导课"
                        }


                        // Missing counts fall back to "0", while a missing time preference shows
                        // as empty.
                        tv_ai_train_count.text = data.userArchiveTrainModel?.aiTrainCount ?: "0"
                        tv_real_train_count.text = data.userArchiveTrainModel?.ptFinishCount ?: "0"
                        tv_seven_train_count.text = data.userArchiveTrainModel?.latestSevenDayClassCount ?: "0"
                        tv_time_train_count.text = data.userArchiveTrainModel?.timePrefer ?: ""

                        tv_auto_pay.text = if (data.userArchiveRightsModel?.isAutoRenew == true) "已签约" else "未签约"
                        // With no related phone, the family row shows "未绑定" and hides its arrow.
                        // Otherwise it shows nickname and phone, and a tap opens another instance
                        // of this screen for the related user, passing only userId.
                        if (TextUtils.isEmpty(data.userArchiveRightsModel?.relatedPhone)) {
                            tv_family_account.text = "未绑定"
                            img_arrow_right.visibility = View.GONE
                        } else {
                            tv_family_account.text = "${data.userArchiveRightsModel?.relatedNickName} ${data.userArchiveRightsModel?.relatedPhone}"
                            img_arrow_right.visibility = View.VISIBLE
                            tv_family_account.setOnClickListener {
                                val intent = Intent(this@CustomInfoActivity, CustomInfoActivity::class.java)
                                intent.putExtra("userId", data.userArchiveRightsModel?.relatedUserId)
                                startActivity(intent)
                            }
                        }

                        // These values are put into the strings as they are, so a missing count or
                        // end time appears as the text "null".
                        tv_right_pt.text = "剩余${data.userArchiveRightsModel?.ptAvailableClassCnt}节"
                        tv_right_ai.text = "${data.userArchiveRightsModel?.aiLastEndTime}到期"
                        // An order time that is null, zero or the string "null" shows "未购买";
                        // otherwise the time is followed by "购买".
                        tv_last_order.text =
                                if (StringUtils.isNullOrZeroOrNullStr(data.userArchiveRightsModel?.latestOrderTimeText)) "未购买" else "${data.userArchiveRightsModel?.latestOrderTimeText}购买"

                        data.userArchiveHealthPlanModel?.let { plan ->
                            tv_plan_name.text = "${plan.subsPlanTypeName}    ${plan.healthPlanName}"
                        }

                        // The three questionnaire answers are shown as they are; a missing
                        // question model clears all three views.
                        tv_plan_shet.text = data.userArchiveQuestionModel?.sedentary
                        tv_plan_sport.text = data.userArchiveQuestionModel?.exercise
                        tv_plan_health.text = data.userArchiveQuestionModel?.symptom
                        Log.i(TAG, "problemPointsList========: " + data.problemPointsList?.size)
                        // The container is emptied before rows are added, so the reload after a
                        // class-name edit does not duplicate them. A null list leaves the existing
                        // rows untouched.
                        data.problemPointsList?.let { problemPointsList ->

                            llayout_problem_action_list.removeAllViews()

                            for (problemPoint in problemPointsList) {
                                Log.i(TAG, "problemPointsList========: " + problemPoint.actionName)

                                val view = View.inflate(this@CustomInfoActivity, R.layout.item_problem_action_list, null)
                                val actionName = view.findViewById<TextView>(R.id.tv_action_name)
                                val problemCount = view.findViewById<TextView>(R.id.tv_problem_count)
                                val layout = view.findViewById<LinearLayout>(R.id.llayout_action)
                                actionName.text = problemPoint.actionName
                                layout.setOnClickListener {
                                    // A missing replay url is passed on as an empty string instead
                                    // of skipping the player call.
                                    val playUrl = problemPoint.actionReplayUrlModel?.url ?: ""
                                    RtcRouterHelper.goToSuperPlayer(this@CustomInfoActivity, playUrl)
                                }

                                llayout_problem_action_list.addView(view)

                            }
                        }
                    }


                }

            }
        }))
    }

    // A null response is ignored. A non-empty list hides the empty hint, and the add button shows
    // only while there are fewer than 20 records: 19 records show it, 20 hide it. An empty or null
    // list shows the hint and the add button and clears the adapter.
    private fun loadUserSaleRecord(userId: String?) {

        pend(CoachApi.getUserSaleRecordList(userId, object : ApiCallback<CoursePurchaseRsp>() {

            override fun onSuccess(t: CoursePurchaseRsp?) {


                if (t != null) {
                    if (StringUtils.isNotNullOrZeroSize(t.data)) {
                        tv_empty_sale_record.visibility = View.GONE
                        rv_sale_record_list.visibility = View.VISIBLE
                        if (t.data!!.size < 20) {
                            tv_add_sale_record.visibility = View.VISIBLE
                        } else {
                            tv_add_sale_record.visibility = View.GONE
                        }
                        adapter?.setList(t.data)
                    } else {
                        tv_empty_sale_record.visibility = View.VISIBLE
                        rv_sale_record_list.visibility = View.GONE
                        tv_add_sale_record.visibility = View.VISIBLE
                        adapter?.setList(null)
                    }
                }
            }
        }))
    }

    // This runs on every return to the screen, so records added or edited on the detail screen
    // appear without a manual refresh.
    override fun onResume() {
        super.onResume()
        loadUserSaleRecord(userId)
    }

    // The dialog is built each time it is opened and prefilled from userInfo, so before the first
    // archive load it starts empty. Confirm sends the text as typed, even if empty, and closes the
    // dialog without waiting for the result.
    private fun showEditDialog() {

        val view = View.inflate(this, R.layout.dialog_edit_clsname, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        val etEditClsname = view.findViewById<EditText>(R.id.et_edit_clsname)
        val imgClose: ImageView = view.findViewById(R.id.img_close)
        val tvConfirm: TextView = view.findViewById(R.id.cv_confirm)

        etEditClsname.setText(userInfo?.data?.userArchiveBase?.clsName ?: "")
        tvConfirm.setOnClickListener { view ->
            editClsname(etEditClsname.text.toString())
            dialog.dismiss()
        }

        imgClose.setOnClickListener { view ->
            dialog.dismiss()
        }


        dialog.show()

    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
        }
    }

    override fun onBackPressed() {

        // For "uni" launches, the router jump to the offline member list runs before this activity
        // finishes; other launches simply finish.
        if (!TextUtils.isEmpty(from) && from=="uni") {
            AppNavigator.promotionRouterJump(this, "5", "pages/offline-member/all-member")
        }
        finish()
    }
}
