/*
 * A weekly training plan panel. show() makes it visible and loads the plan for the coach, user and
 * room ids that were set on it beforehand; initData turns the response into TrainingDay items, and
 * showData draws one row per day. Row clicks route through the small listener classes back into
 * this view to edit a day, delete it or set its reminder time, and all of these change the shared
 * weekDays list. The confirm button runs doSubmit, which sends ordinary days and the single
 * guide-class day through two separate repository calls and hides the panel when submitCount drops
 * back to zero.
 */
package com.lantedor.live2.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils
import com.lantedor.live.R
import com.lantedor.live.bean.response.UserWeekPlanAndPeriodRsp
import com.lantedor.live.repository.TrainDetailRepository
import com.lantedor.live2.bean.TrainingDay
import com.lantedor.live2.bean.WeekPlanResult
import com.lantedor.widget.wheelview.TimePickerView
import com.lantedor.widget.wheelview.WheelDateUtils

class WeekPlanView : RelativeLayout {
    /**
     * Days of the current plan. initData replaces the whole list; row handlers, doDelete and the
     * time picker edit items in place; doSubmit reads it.
     */
    var weekDays: ArrayList<TrainingDay> = ArrayList()

    /**
     * These values go into the repository calls as they stand, so the caller must set them before
     * show() and before confirming.
     */
    var userId = ""
    var roomId = ""
    var coachId = ""
    var coachName = ""

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Inflates the dialog layout into this view and wires its buttons: cancel only hides the panel
     * without sending anything, and confirm runs doSubmit.
     */
    init {
        inflate(context, R.layout.lantedor_live_dialog_week_plan, this)
        findViewById<TextView>(R.id.tvTipCancel).setOnClickListener {
            this.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvTipConfirm).setOnClickListener {
            doSubmit()
        }
    }

    /**
     * Number of submit requests still awaited. Each success callback decrements it, and the
     * callback that brings it to zero shows the success toast and hides the panel.
     */
    @Volatile
    var submitCount = 0

    /**
     * Splits enabled days (status true) into ordinary days and guide-class days, and sends each
     * non-empty group in its own call. For example, three enabled ordinary days plus one guide day
     * give submitCount 2, so the panel hides only after both calls succeed. Disabled days are sent
     * by neither call.
     */
    private fun doSubmit() {
        // Reset so that a count left over from an earlier submit does not carry into this one.
        submitCount = 0
        val unGuideClasses = weekDays.filter {
            !it.isGuidClass && it.status
        }
        val guideClasses = weekDays.filter {
            it.isGuidClass && it.status
        }
        val remindTimes = guideClasses.map {
            it.remindTime
        }

        // One pending request is counted per non-empty group, not per day.
        if (unGuideClasses.isNotEmpty()) submitCount++

        if (remindTimes.isNotEmpty()) {
            // More than one enabled guide-class day is rejected with a toast, and nothing is sent,
            // including the ordinary days.
            if (remindTimes.size > 1) {
                Toast.makeText(context, "指导课只允许每周设置1节", Toast.LENGTH_SHORT).show()
                return
            } else {
                submitCount++
            }
        }

        // With no enabled days at all there is nothing to send, so the panel simply closes.
        if (submitCount == 0) this.visibility = View.GONE

        if (unGuideClasses.isNotEmpty()) {
            // All ordinary days go in a single call. Only onSuccess is overridden, so nothing here
            // reacts to a failed request.
            TrainDetailRepository.setUserWeekPlanV2(userId, unGuideClasses, coachName, object : ApiCallback<WeekPlanResult>() {
                override fun onSuccess(result: WeekPlanResult?) {
                    submitCount--
                    if (submitCount == 0) {
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show()
                        this@WeekPlanView.visibility = View.GONE
                    }
                }
            })
        }

        if (remindTimes.isNotEmpty()) {
            // The guide day must have a reminder time. Without one, a toast asks the user to
            // choose a training time and the appointment is not sent.
            if (TextUtils.isEmpty(remindTimes[0])) {
                ToastUtils.showShort("请选择训练时间")
            } else {
                // Only one guide day can reach this point, so daySeqs and remindTimes[0] both
                // describe that single day.
                val daySeqs = guideClasses.map {
                    it.daySeq
                }
                TrainDetailRepository.setUserPeriodAppoint(
                        coachName,
                        userId,
                        daySeqs,
                        coachId,
                        remindTimes[0]!!,
                        coachName,
                        ArrayList(guideClasses),
                        object : ApiCallback<String?>() {
                            override fun onSuccess(result: String?) {
                                submitCount--
                                if (submitCount == 0) {
                                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show()
                                    this@WeekPlanView.visibility = View.GONE
                                }
                            }
                        })
            }
        }
    }

    /**
     * Rebuilds weekDays from the response and skips entries whose daySeq is empty or "0". A null
     * response or a missing day list leaves an empty plan.
     */
    private fun initData(response: UserWeekPlanAndPeriodRsp?) {
        weekDays = ArrayList()
        response?.data?.dayInfos?.forEach {
            if (!TextUtils.isEmpty(it?.daySeq) && it?.daySeq != "0") {
                val item = TrainingDay(it?.daySeq, it?.dayTitle)
                // Days with mode id "99" load as blank, disabled ordinary days with mode "1" and
                // no time, name or duration. All other days copy their fields from the response.
                if (it?.dayModeId == "99") {
                    item.remindTime = null
                    item.status = false
                    item.selectedTrainingMode = "1"
                    item.isGuidClass = false
                    item.modeName = null
                    item.classDuration = null
                } else {
                    item.remindTime = it?.remindTime
                    // Type "0" gives status false, and type "2" marks the guide class, whose shown
                    // mode name is replaced by the guide-class label. Any other type is an enabled
                    // ordinary day.
                    item.status = it?.type != "0"
                    item.selectedTrainingMode = it?.dayModeId
                    item.isGuidClass = it?.type == "2"
                    if (it?.type == "2") item.modeName = "指导课" else item.modeName = it?.dayModeName
                    item.classDuration = it?.dayDesc
                }
                weekDays.add(item)
            }
        }

    }

    /**
     * Brings the panel to the front and reloads the plan every time it is shown, so unsaved edits
     * are discarded once the response arrives.
     */
    fun show() {
        this.visibility = View.VISIBLE
        bringToFront()
        // Setting any click listener makes this view clickable, so taps on empty areas are
        // consumed here instead of reaching views underneath.
        setOnClickListener(NoopClickListener)
        loadData()
    }

    /**
     * Rendering waits for the response. Until it arrives, the list shows whatever rows the
     * previous showData left.
     */
    private fun loadData() {
        TrainDetailRepository.getUserWeekPlanAndPeriod(coachId, userId, roomId, object : ApiCallback<UserWeekPlanAndPeriodRsp?>() {
            override fun onSuccess(rsp: UserWeekPlanAndPeriodRsp?) {
                initData(rsp)
                showData()
            }
        })
    }

    private fun showData() {
        // Each redraw re-registers the set view's confirm hook, so edits confirmed there redraw
        // these rows.
        findViewById<WeekPlanSetView>(R.id.weekPlanSetView).onConfirm = object : WeekPlanSetView.OnConfirmListener {
            override fun onConfirm() {
                showData() //用于刷新数据
            }
        }


        // Old rows are cleared first, because showData runs again after every edit and would
        // otherwise add duplicate rows.
        val layoutWeekPlan = findViewById<LinearLayout?>(R.id.llayout_week_plan)
        layoutWeekPlan?.removeAllViews()

        weekDays.forEach {
            // The row is inflated without a parent and attached to the list at the end of the
            // loop.
            val inflate = View.inflate(context, R.layout.item_week_plan_class, null)
            val llayoutWeekPlan = inflate.findViewById<LinearLayout>(R.id.llayoutWeekPlan)
            val llayoutWeekPlanClock = inflate.findViewById<RelativeLayout>(R.id.llayoutWeekPlanClock)
            val tvWeekPlanWeek = inflate.findViewById<TextView>(R.id.tvWeekPlanWeek)
            val tvWeekPlanTime = inflate.findViewById<TextView>(R.id.tvWeekPlanTime)
            val tvWeekPlanType = inflate.findViewById<TextView>(R.id.tvWeekPlanType)
            val imgWeekPlanComplete = inflate.findViewById<ImageView>(R.id.imgWeekPlanComplete)
            val tvWeekPlanClock = inflate.findViewById<TextView>(R.id.tvWeekPlanClock)
            val ivDelete = inflate.findViewById<ImageView>(R.id.iv_delete)

            tvWeekPlanWeek.text = it.dayTitle

            // An empty mode name and the literal text "null" both count as no mode. Such a day
            // shows "-" and hides its clock and delete controls, which keep their space because
            // they are set to INVISIBLE.
            if (!TextUtils.isEmpty(it.modeName) && it.modeName != "null") {
                tvWeekPlanType.text = it.modeName
                llayoutWeekPlanClock.visibility = View.VISIBLE
                ivDelete.visibility = View.VISIBLE
            } else {
                tvWeekPlanType.text = "-"
                llayoutWeekPlanClock.visibility = View.INVISIBLE
                ivDelete.visibility = View.INVISIBLE
            }


            // Ordinary days with a real duration show it as text. Guide-class days and days
            // without a duration show the completion image instead.
            if (!it.isGuidClass && !TextUtils.isEmpty(it.classDuration) && it.classDuration != "null" && it.classDuration != "0") {
                imgWeekPlanComplete.visibility = View.GONE
                tvWeekPlanTime.visibility = View.VISIBLE
                tvWeekPlanTime.text = it.classDuration.toString()
            } else {
                imgWeekPlanComplete.visibility = View.VISIBLE
                tvWeekPlanTime.visibility = View.GONE
            }

            // Empty, "null" and "0" all show the not-set label, which showTimeSelectorDialog later
            // checks for to choose its default time.
            if (TextUtils.isEmpty(it.remindTime) || it.remindTime == "null" || it.remindTime == "0") {
                tvWeekPlanClock.text = "未设置"
            } else {
                tvWeekPlanClock.text = it.remindTime
            }

            // Each listener captures this row's TrainingDay, so edits land on the same object that
            // doSubmit later reads from weekDays.
            llayoutWeekPlan.setOnClickListener(ItemClickListener(it, this))
            llayoutWeekPlanClock.setOnClickListener(ClockClickListener(tvWeekPlanClock, it, this)

            )
            ivDelete.setOnClickListener(DeleteClickListener(it, this)
            )

            findViewById<LinearLayout>(R.id.llayout_week_plan).addView(inflate)
        }
    }

    /**
     * Resets the day in memory to an empty, disabled ordinary day. Nothing is sent until confirm,
     * and the next doSubmit leaves this day out of both groups.
     */
    internal fun doDelete(it: TrainingDay) {
        it.status = false
        it.remindTime = null
        it.selectedTrainingModeType = "1"
        it.selectedTrainingMode = null
        it.isGuidClass = false
        it.modeName = null
        it.classDuration = null
        showData()
    }

    /**
     * Opens an hours-and-minutes wheel picker preset from the label's current text.
     * TimeSelectListener writes the picked time back to both the label and the day.
     */
    fun showTimeSelectorDialog(resultView: TextView, bean: TrainingDay) {
        val pickerView = TimePickerView(context, TimePickerView.Type.HOURS_MINS)

        pickerView.setCyclic(false)
        pickerView.setTitle("选择时间")
        pickerView.setCancelable(true)

        pickerView.setOnTimeSelectListener(TimeSelectListener(resultView, bean))

        // A label showing the not-set text starts the picker at 20:00. Otherwise the label's time,
        // for example 07:30, is parsed with the same HH:mm pattern that TimeSelectListener uses
        // when saving.
        val time1 = if (resultView.text.toString().trim() == "未设置") {
            "20:00"
        } else {
            resultView.text.toString().trim()
        }
        pickerView.setTime(WheelDateUtils.DateFormatter.timeToData(time1, "HH:mm"), 10)

        pickerView.show()
    }


}
