/*
 * Lets a coach adjust a member's training plan, either a platform plan tuned by training scenario
 * and an intensity wheel, or a coach-made plan edited as a reorderable course list. onCreate reads
 * launch extras, builds the method dialog and its two options, then calls loadData, which branches
 * on basedPlanType. Selection state lives in mSelectPlanModel, currentPeriod and
 * selectedInstrumentType, and later requests reuse it. Saving either sets the chosen platform plan
 * as current or creates or edits the coach plan, and finishes with RESULT_OK on success.
 */
package com.lantedor.littacoach.ui.course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.course.adapter.MemberAddPlanAdapter
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustDataRsp
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustPlanCourseListRsp
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp
import com.lantedor.littacoach.ui.course.bean.PlanDetail
import com.lantedor.littacoach.ui.course.bean.PlanDetailRsp
import com.lantedor.littacoach.ui.course.bean.PlanOption
import com.lantedor.littacoach.ui.course.bean.ProgressRsp
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi
import com.lantedor.littacoach.ui.course.view.SelectPlanMethodDialog
import com.lantedor.littacoach.ui.course.view.TrainingWheelView
import com.lantedor.littacoach.ui.home.adapter.AddPlanAllActionAdapter
import com.lantedor.littacoach.ui.promotion.adapter.CourseArrangementListAdapter
import com.lantedor.littacoach.ui.promotion.adapter.OptionInstrumentTypeChooseAdapter
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.GridLayoutDecoration
import kotlinx.android.synthetic.main.activity_member_add_plan.*

class MemberAddPlanActivity : LantedorBaseActivity() {

    private var isTemplate: Boolean = false

    private var userId: String? = null

    private var isCreate: Boolean? = null

    // Plan sent by savePlan. The coach branch of loadData replaces it with the server's plan when
    // that plan has courses, so a blank trainingPlanId means create and a filled one means edit.
    private var trainingPlanModel: PlanDetail = PlanDetail()

    private var selectPlanModelDialog: SelectPlanMethodDialog? = null

    private var memberTrainingPlanAdapter: MemberAddPlanAdapter? = null

    private var mCourseArrangementListAdapter: CourseArrangementListAdapter? = null
    private var allActionAdapter: AddPlanAllActionAdapter? = null

    // Holds the two method options built in initPlanMethodData, platform first and coach second.
    // The same instances are handed to the dialog.
    private val mList: MutableList<PlanOption> = mutableListOf()

    // Currently chosen method option. Its trainingPlanId is what the course-list request and
    // savePlanByMember send, and the wheel listeners overwrite it on every change.
    private var mSelectPlanModel: PlanOption? = null

    // A value of 1 selects the platform branch in loadData and initPlanMethodData; any other value
    // is handled exactly like 3, the coach branch.
    private var basedPlanType: Int? = null

    private var planName: String? = null
    // Id of the coach plan, while planId holds the platform plan's id. The dialog's confirm writes
    // whichever one matches the chosen method.
    private var trainingPlanId: String? = null

    private var mOptionInstrumentTypeList: MutableList<CalculatorAdjustDataRsp.OptionInstrumentModel> = mutableListOf()
    private var mAdapter: OptionInstrumentTypeChooseAdapter? = null
    // Period of the platform plan, copied as a string from the calculator response and matched
    // against each PlanModel.period to place the wheel.
    private var currentPeriod: String? = null
    private var mWheelView: TrainingWheelView? = null
    // Wheel index whose period equals currentPeriod, or null when no plan matches.
    private var periodIndex: Int? = null
    private var planId: String? = null

    // Loads the platform plans into the intensity wheel and preselects the one whose period equals
    // currentPeriod, copying its specialPlanId into the chosen option. The loop does not stop at a
    // match, so the last matching plan sets both. With no match, the label is left unchanged. Both
    // listener callbacks update the label and the option's id, then reload the course arrangement.
    private fun confitAgeWheelView(list: List<CalculatorAdjustDataRsp.PlanModel>) {
        // Reset first so that a stale index from an earlier response is never reused.
        periodIndex = null
        if (StringUtils.isNotNullOrZeroSize(list) && StringUtils.isNotNull(currentPeriod)) {
            for (i in list) {
                if (i.period == currentPeriod) {
                    periodIndex = list.indexOf(i)
                    mSelectPlanModel?.trainingPlanId = i.specialPlanId.toString()

                }
            }
        }
        mWheelView?.items = list
        // For example, three plans give a maxSelectableIndex of 2, and an empty list gives -1.
        mWheelView?.maxSelectableIndex = list.size - 1
        periodIndex?.let { index ->
            mWheelView?.selectIndex(index)
            val tvTrainingIntensity = findViewById<TextView>(R.id.tv_training_intensity)
            tvTrainingIntensity.text = list[index].title
        }
        mWheelView?.setOnWheelItemSelectedListener(object : TrainingWheelView.WheelItemSelectedListener {
            override fun onWheelItemChanged(wheel: TrainingWheelView?, position: Int) {
                wheel?.let {
                    val tvTrainingIntensity = findViewById<TextView>(R.id.tv_training_intensity)
                    tvTrainingIntensity.text = (wheel.items[position] as CalculatorAdjustDataRsp.PlanModel).title
                    mSelectPlanModel?.trainingPlanId = (wheel.items[position] as CalculatorAdjustDataRsp.PlanModel).specialPlanId.toString()

                    getCalculatorAdjustPlanCourseList()
                }

            }

            override fun onWheelItemSelected(wheel: TrainingWheelView?, position: Int) {
                wheel?.let {
                    val tvTrainingIntensity = findViewById<TextView>(R.id.tv_training_intensity)
                    tvTrainingIntensity.text = (wheel.items[position] as CalculatorAdjustDataRsp.PlanModel).title
                    mSelectPlanModel?.trainingPlanId = (wheel.items[position] as CalculatorAdjustDataRsp.PlanModel).specialPlanId.toString()
                    getCalculatorAdjustPlanCourseList()
                }


            }
        })
    }


    // Only the option whose method name and trainingPlanId equal the current selection's stays selected.
    // mSelectPlanModel is then re-pointed at that list instance, so the dialog and the save path
    // share one object.
    private fun initCurrData() {
        mList.forEach {
            it.isSelect = false
            if (mSelectPlanModel?.trainingPlanId == it.trainingPlanId && mSelectPlanModel?.planMethodName == it.planMethodName) {
                it.isSelect = true
                mSelectPlanModel = it
            }
        }
    }

    // Builds the two method options, makes the one matching basedPlanType current, and fills its
    // trainingPlanId from planId for type 1 or from trainingPlanId otherwise. When either id is
    // present, initCurrData recomputes the isSelect flags so the current option is the marked one.
    // It must run after selectPlanModelDialog is created, because the list is pushed into the
    // dialog at the end.
    private fun initPlanMethodData() {
        val firstPlanPlatform = PlanOption()
        firstPlanPlatform.planMethodName = "平台计划"
        firstPlanPlatform.courseCountDesc = "平台提供的托底计划内容"
        firstPlanPlatform.isSelect = true
        val secondPlanCoach = PlanOption()
        secondPlanCoach.planMethodName = "教练定制"
        secondPlanCoach.courseCountDesc = "教练自定义编排的计划或课程"
        secondPlanCoach.isSelect = false
        when (basedPlanType) {
            1 -> {
                firstPlanPlatform.apply {
                    trainingPlanId = this@MemberAddPlanActivity.planId
                }
                mSelectPlanModel = firstPlanPlatform
            }
            3 -> {
                secondPlanCoach.apply {
                    trainingPlanId = this@MemberAddPlanActivity.trainingPlanId
                }
                mSelectPlanModel = secondPlanCoach
            }
            else -> {
                secondPlanCoach.apply {
                    trainingPlanId = this@MemberAddPlanActivity.trainingPlanId
                }
                mSelectPlanModel = secondPlanCoach
            }
        }
        findViewById<TextView>(R.id.tv_plan_form_name).text = mSelectPlanModel?.planMethodName
        mList.add(firstPlanPlatform)
        mList.add(secondPlanCoach)
        if (StringUtils.isNotNullOrZeroLenght(planId) || StringUtils.isNotNullOrZeroLenght(trainingPlanId)) {
            initCurrData()
        }
        selectPlanModelDialog?.setData(mList)
    }

    // Creates the method dialog and wires its confirm. The picked option becomes current and its
    // name is shown. basedPlanType and the matching id are then set by whether the name equals the
    // first option's name, and loadData reloads the matching section. A null pick is ignored.
    private fun initSelectPlanForm() {
        selectPlanModelDialog = SelectPlanMethodDialog(this)
        selectPlanModelDialog!!.setOnDialogClickListener(object : SelectPlanMethodDialog.PlanMethodDialogListener {
            override fun onConfirmListener(planOption: PlanOption?) {
                planOption?.let {
                    val tvPlanFormName = findViewById<TextView>(R.id.tv_plan_form_name)
                    tvPlanFormName.text = it.planMethodName
                    mSelectPlanModel = it
                    if (TextUtils.equals(it.planMethodName, "平台计划")) {
                        basedPlanType = 1
                        planId = it.trainingPlanId
                    } else {
                        basedPlanType = 3
                        trainingPlanId = it.trainingPlanId
                    }
                    loadData()
                }

            }

            override fun onHelpClick() {

            }

        })
        // Runs last, because it pushes the options into the dialog created above.
        initPlanMethodData()
    }

    // Reads the launch extras and wires every list and click handler. It must run before
    // initSelectPlanForm and loadData, which read basedPlanType, planId and trainingPlanId set
    // here.
    private fun initView() {
        setTitleWithStatusBar("调整计划", false)
        isTemplate = this.intent?.getBooleanExtra("isTemplate", false) ?: false
        userId = this.intent?.getStringExtra("userId")
        trainingPlanId = this.intent?.getStringExtra("trainingPlanId")
        planId = this.intent?.getStringExtra("planId")
        // Falls back to 1, so a launch without this extra opens the platform branch.
        basedPlanType = this.intent?.getIntExtra("basedPlanType", 1)
        isCreate = this.intent?.getBooleanExtra("isCreate", false)
        planName = this.intent?.getStringExtra("planName")
        tv_save.setOnClickListener(this)
        close_all_actions.setOnClickListener(this)
        ll_plan_form_container.setOnClickListener(this)
        tv_choose_course.setOnClickListener(this)
        et_plan_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                TextUtils.isEmpty(et_plan_name.text.toString())
            }

        })
        // Training scenario grid with four items per row. A tap records that scenario's code and
        // reloads, and the response then marks the matching item as selected.
        val gridLayoutManager = GridLayoutManager(this, 4)
        rv_training_scenario_list.setLayoutManager(gridLayoutManager)
        mAdapter = OptionInstrumentTypeChooseAdapter()
        rv_training_scenario_list.setAdapter(mAdapter)
        mAdapter?.setmOnItemClickListener(object : OptionInstrumentTypeChooseAdapter.OnOptionInstrumentClickListener {
            override fun onClick(model: CalculatorAdjustDataRsp.OptionInstrumentModel?) {
                model?.let {
                    setSelectBean(it)
                    loadData()
                }
            }
        })
        et_plan_name.setText(planName)
        mWheelView = findViewById(R.id.twv_training_intensity)
        // Moves the cursor to the end of the prefilled name.
        planName?.let { et_plan_name.setSelection(it.length) }
        memberTrainingPlanAdapter = MemberAddPlanAdapter(this)
        rv_plan_list.setLayoutManager(LinearLayoutManager(this))
        rv_plan_list.setAdapter(memberTrainingPlanAdapter)
        rv_plan_list.setHasFixedSize(true)
        rv_plan_list.setItemAnimator(DefaultItemAnimator())
        rv_plan_list.setNestedScrollingEnabled(false)
        // The adapter reports whether its list became empty after a delete, and this toggles the
        // empty placeholder.
        memberTrainingPlanAdapter?.onItemClickListener = object : MemberAddPlanAdapter.ItemDeleteListener {
            override fun onDeleteListener(isNull: Boolean) {
                ll_null_layout.visibility = if (isNull) View.VISIBLE else View.GONE
            }
        }

        mCourseArrangementListAdapter = CourseArrangementListAdapter(this)
        rv_course_arrangement_list.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        rv_course_arrangement_list.setAdapter(mCourseArrangementListAdapter)
        // Tapping all actions on a course shows an overlay listing its phases; close_all_actions
        // hides it again in onClick.
        mCourseArrangementListAdapter?.setmOnItemClickListener(object : CourseArrangementListAdapter.CourseClickListener {
            override fun clickAllAction(list: MutableList<CalculatorAdjustPlanCourseListRsp.UserCoursePhaseModel>?) {
                ll_all_actions.visibility = View.VISIBLE
                allActionAdapter?.setModelList(list)
                allActionAdapter?.notifyDataSetChanged()
            }

            override fun onDeleteClicked(position: Int) {
                TODO("Not yet implemented")
            }
        })
        val decorationBuilder = GridLayoutDecoration.DecorationBuilder()
        decorationBuilder.setDividerSize(com.lantedor.live.task.ViewUtils.dpToPx(5.5f))
        rv_course_arrangement_list.addItemDecoration(decorationBuilder.create())

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        allRecyclerView.layoutManager = layoutManager
        allActionAdapter = AddPlanAllActionAdapter(this)
        allRecyclerView.adapter = allActionAdapter

        // A long-press drag reorders the coach plan list vertically. Swiping is off because the
        // swipe flags are 0. Returning true from onMove tells the helper the swap was applied, and
        // the adapter's resulting order is what savePlan sends.
        val helper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0);
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.getAdapterPosition()
                val to = target.getAdapterPosition()
                memberTrainingPlanAdapter?.swapItem(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {}
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
        })
        helper.attachToRecyclerView(rv_plan_list)

    }

    // Checks that the trimmed name is non-empty and the course list is not empty; otherwise it
    // shows a message and sends nothing. The plan then takes the trimmed name and the adapter's
    // list. An empty trainingPlanId creates a plan, and any other value edits it. Both callbacks
    // finish with RESULT_OK only on a successful response, and otherwise show the server's
    // message.
    private fun savePlan() = if (TextUtils.isEmpty(et_plan_name.text.toString().trim())) {
        ToastUtils.showMessage("请输入计划的名称")
    } else if (memberTrainingPlanAdapter?.memberList?.isEmpty() == true) {
        ToastUtils.showMessage("请至少设置一节课")
    } else {
        trainingPlanModel.planName = et_plan_name.text.toString().trim()
        trainingPlanModel.courseInfos = memberTrainingPlanAdapter?.memberList
        if (TextUtils.isEmpty(trainingPlanModel.trainingPlanId)) {
            pend(CoachCourseApi.saveTrainingPlan(userId, trainingPlanModel, object : ApiCallback<BaseResponse>() {
                override fun onSuccess(rsp: BaseResponse?) {
                    if (rsp != null && rsp.isSuccess) {
                        ToastUtils.showMessage("保存成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.showMessage(rsp?.msg)
                    }
                }

            }))
        } else {
            pend(CoachCourseApi.editTrainingPlan(userId, trainingPlanModel, object : ApiCallback<BaseResponse>() {
                override fun onSuccess(rsp: BaseResponse?) {
                    if (rsp != null && rsp.isSuccess) {
                        ToastUtils.showMessage("保存成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtils.showMessage(rsp?.msg)
                    }
                }

            }))
        }
        // The if-else chain is the expression body, so this branch ends in Unit to keep the
        // function's result Unit.
        Unit
    }

    // Used when the platform option is current. Only that option's trainingPlanId, set by the
    // wheel, is sent to make it the member's current plan; the name and course list are not sent.
    private fun savePlanByMember() {
        pend(CoachCourseApi.setCurrentTrainingPlan(userId, mSelectPlanModel?.trainingPlanId, object : ApiCallback<ProgressRsp>() {
            override fun onSuccess(rsp: ProgressRsp?) {
                if (rsp != null && rsp.isSuccess) {
                    ToastUtils.showMessage("保存成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    ToastUtils.showMessage(rsp?.msg)
                }
            }

        }))

    }

    private var selectedInstrumentType: String? = null
    private var selectModel: CalculatorAdjustDataRsp.OptionInstrumentModel? = null
    // Records the tapped scenario, whose code becomes the instrument type sent by the next
    // loadData and course-list request.
    private fun setSelectBean(bean: CalculatorAdjustDataRsp.OptionInstrumentModel) {
        selectModel = bean
        selectedInstrumentType = bean.code
    }


    // Fetches the course arrangement for the current plan id, instrument type and period. The
    // adapter gets a copy of the data only when it is non-empty, so an empty response leaves the
    // previous arrangement on screen. It runs after each platform load and on every wheel change.
    fun getCalculatorAdjustPlanCourseList() {
        pend(CoachCourseApi.getCalculatorAdjustPlanCourseList(userId, mSelectPlanModel?.trainingPlanId, selectedInstrumentType, currentPeriod, object : ApiCallback<CalculatorAdjustPlanCourseListRsp>() {
            override fun onSuccess(rsp: CalculatorAdjustPlanCourseListRsp?) {
                if (StringUtils.isNotNullOrZeroSize(rsp?.data)) {
                    mCourseArrangementListAdapter?.setmList(ArrayList(rsp?.data!!))
                }
            }
        }))
    }

    // Shows one section and fetches its data. INVISIBLE rather than GONE keeps the hidden
    // section's space. The platform branch stores the server's currentPeriod and
    // selectedInstrumentType, so a tapped scenario is replaced by whatever the server returns. It
    // then marks the matching scenario, fills the wheel and requests the arrangement. The coach
    // branch loads the member's stored plan.
    fun loadData() {
        if (basedPlanType == 1) {
            sv_platform_plan.visibility = View.VISIBLE
            ll_coach_plan.visibility = View.INVISIBLE
            pend(CoachCourseApi.getCalculatorAdjustDataResponse(userId, currentPeriod, selectedInstrumentType, object : ApiCallback<CalculatorAdjustDataRsp>() {
                override fun onSuccess(rsp: CalculatorAdjustDataRsp?) {
                    if (StringUtils.isNotNull(rsp?.data)) {
                        currentPeriod = rsp?.data?.currentPeriod.toString()
                        selectedInstrumentType = rsp?.data?.selectedInstrumentType
                        mOptionInstrumentTypeList = rsp?.data?.optionInstrumentTypeList as MutableList<CalculatorAdjustDataRsp.OptionInstrumentModel>? ?: mutableListOf()
                        if (StringUtils.isNotNullOrZeroSize(mOptionInstrumentTypeList)) {
                            mAdapter?.setOptionInstrumentModelList(mOptionInstrumentTypeList)
                            // Clears earlier selection flags before marking the item whose code
                            // equals the server's selected type. With no match, no item is
                            // selected.
                            mAdapter?.clearAllSelect()
                            mOptionInstrumentTypeList.forEach {
                                if (it.code == selectedInstrumentType) {
                                    it.selected = true
                                }
                            }
                            mAdapter!!.notifyDataSetChanged()
                        }
                        confitAgeWheelView(rsp?.data!!.plans)
                        getCalculatorAdjustPlanCourseList()
                    }
                }
            }))
        } else {
            sv_platform_plan.visibility = View.INVISIBLE
            ll_coach_plan.visibility = View.VISIBLE
            pend(CoachCourseApi.getMemberTrainingPlan(userId, object : ApiCallback<PlanDetailRsp>() {
                override fun onSuccess(rsp: PlanDetailRsp?) {
                    if (StringUtils.isNotNullOrZeroSize(rsp?.data?.courseInfos)) {
                        et_plan_name.setText(rsp?.data?.planName)
                        rsp?.data?.planName?.let { et_plan_name.setSelection(it.length) }
                        // Replacing the model carries the stored trainingPlanId, so a later
                        // savePlan edits instead of creating.
                        trainingPlanModel = rsp?.data!!
                        memberTrainingPlanAdapter?.apply {
                            setData(rsp?.data?.courseInfos)
                        }
                        ll_null_layout.visibility = View.GONE
                    } else {
                        // A plan with no courses empties the list and shows the placeholder, but
                        // trainingPlanModel keeps its previous value.
                        ll_null_layout.visibility = View.VISIBLE
                        memberTrainingPlanAdapter?.apply {
                            setData(null)
                        }
                    }
                }
            }))
        }
    }


    // Handles the result of ChooseClassAndPlanActivity, started with request code 101: the
    // selected classes are appended to the coach list. Any exception while reading or adding them
    // is caught and only printed.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 101 && resultCode == RESULT_OK) {
            try {
                val he = data?.getSerializableExtra("selected") as ArrayList<FeaturedClassListRsp.FeaturedClassModel>?
                memberTrainingPlanAdapter?.addData(he)
                // This only hides the placeholder; an empty result never shows it here.
                if (StringUtils.isNotNullOrZeroSize(memberTrainingPlanAdapter?.memberList)) {
                    ll_null_layout.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_save -> {
                // If the current option's name equals the first option's name, saving sets the
                // platform plan as current; any other option saves the edited course list.
                if (TextUtils.equals(mSelectPlanModel?.planMethodName, "平台计划")) {
                    savePlanByMember()
                } else {
                    savePlan()
                }
            }
            R.id.ll_plan_form_container -> selectPlanModelDialog?.show()
            R.id.tv_choose_course -> {
                val intent = Intent()
                // Request code 101 ties the returned selection back to onActivityResult.
                intent.setClass(this, ChooseClassAndPlanActivity::class.java)
                intent.putExtra("mUserId", userId)
                startActivityForResult(intent, 101)
            }
            R.id.close_all_actions -> {
                ll_all_actions.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    // The order matters: views and extras come first, then the dialog and options that read those
    // extras, then the first load, which reads basedPlanType.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_add_plan)
        initView()
        initSelectPlanForm()
        loadData()
    }
}
