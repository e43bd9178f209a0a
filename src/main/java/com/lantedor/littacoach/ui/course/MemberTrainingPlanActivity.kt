/*
 * Shows the current training plan of the member whose userId comes from the intent. Each onResume
 * calls loadData, which queries CoachCourseApi and, on success, stores trainingPlanId, planId and
 * basedPlanType and then either fills the adapter or shows the empty layout. toAddPlan forwards
 * those stored values and userId to MemberAddPlanActivity. It is reached from tv_create_plan
 * through onClick with isCreate false, or from the dialog's custom choice with isCreate true. The
 * dialog's other choice opens SelectPlanDialogActivity with only userId. The forwarded IDs are
 * those of the latest successful response and stay null until one arrives.
 */
package com.lantedor.littacoach.ui.course

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.adapter.MemberTrainingPlanAdapter
import com.lantedor.littacoach.ui.course.bean.PlanDetailRsp
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi
import com.lantedor.littacoach.ui.course.view.CustomPlanChooseDialog
import com.lantedor.littacoach.utils.StringUtils
import com.renmera.net.ApiCallback

class MemberTrainingPlanActivity : LantedorBaseActivity() {

    private var memberTrainingPlanAdapter: MemberTrainingPlanAdapter? = null

    /**
     * Read once in initView and used for the query and both outgoing intents; it may be null if
     * the extra is missing.
     */
    private var userId: String? = null

    private var customerDialog: CustomPlanChooseDialog? = null

    /**
     * Together with planId and basedPlanType, overwritten on every successful load, even with null
     * when the response has no data.
     */
    private var trainingPlanId: String? = null

    private var planId: String? = null

    private var basedPlanType: Int?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_training_plan)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from the add or select
        // screens.
        loadData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.tv_create_plan -> {
                toAddPlan()
            }
        }
    }

    private fun initView() {
        setTitleWithStatusBar("会员训练计划",false)
        userId = intent?.getStringExtra("userId")
        findViewById<TextView>(R.id.tv_create_plan).setOnClickListener(this)
        memberTrainingPlanAdapter = MemberTrainingPlanAdapter(this)
        findViewById<RecyclerView>(R.id.rv_plan_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_plan_list).adapter = memberTrainingPlanAdapter

        customerDialog = CustomPlanChooseDialog(this@MemberTrainingPlanActivity)
        customerDialog?.setOnDialogClickListener(object : CustomPlanChooseDialog.PlanChooseListener {
            override fun onChooseSelected() {
                val intent = Intent()
                intent.putExtra("userId", userId)
                intent.setClass(this@MemberTrainingPlanActivity, SelectPlanDialogActivity::class.java)
                startActivity(intent)
            }

            override fun onCustomSelected() {
                toAddPlan(true)
            }
        })
    }

    private fun toAddPlan(isCreate: Boolean = false) {
        val intent = Intent(this, MemberAddPlanActivity()::class.java)
        intent.putExtra("userId", userId)
        intent.putExtra("isCreate", isCreate)
        intent.putExtra("trainingPlanId", trainingPlanId)
        intent.putExtra("planId", planId)
        intent.putExtra("basedPlanType", basedPlanType)
        startActivity(intent)
    }

    fun loadData() {
        // Only onSuccess is overridden, so this class itself changes nothing when the request
        // fails.
        pend(CoachCourseApi.queryUserCurrentTrainingPlanForCoach(userId, object : ApiCallback<PlanDetailRsp>() {
            override fun onSuccess(t: PlanDetailRsp?) {
                trainingPlanId = t?.data?.trainingPlanId
                planId = t?.data?.planId
                basedPlanType = t?.data?.basedPlanType
                // A plan counts as present only when courseInfos passes this check. Otherwise the
                // empty layout is shown, even if the plan IDs above were set.
                if (StringUtils.isNotNullOrZeroSize(t?.data?.courseInfos)) {
                    // Copies the screen's userId into the response data before the adapter
                    // receives it.
                    t?.data?.userId = userId
                    memberTrainingPlanAdapter?.setData(t?.data)
                    findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
                    // Only the label changes between the two branches. A click still calls
                    // toAddPlan() with isCreate false.
                    findViewById<TextView>(R.id.tv_create_plan).text = "调整计划"
                }else {
                    // Passing null clears any list left over from an earlier load.
                    memberTrainingPlanAdapter?.setData(null)
                    findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_create_plan).text = "定制新计划"
                }
            }

        }))
    }


}
