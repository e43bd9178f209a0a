/*
 * Shows an overlay for editing one day of a week plan. The user picks between two training content
 * tabs and, on the first tab, a training mode from a server list. show takes the TrainingDay,
 * resets the selection, picks the starting tab from the bean and starts loadSetMenu. Its success
 * callback stores the response and calls showModeData, which rebuilds the mode rows. Row clicks
 * set selectedTrainMode and redraw, and ConfirmClickListener later reads selectedTrainContent,
 * selectedTrainMode and customWeekPlanBean to write the choice back into the bean.
 */
package com.lantedor.live2.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renmera.net.ApiCallback
import com.lantedor.live.R
import com.lantedor.live.repository.TrainDetailRepository
import com.lantedor.live2.bean.CourseSelectionResponse
import com.lantedor.live2.bean.TrainingDay

class WeekPlanSetView : RelativeLayout {
    /**
     * Read by ConfirmClickListener to decide which fields to write; it is lateinit, so every
     * constructor sets it before any click can reach it.
     */
    lateinit var selectedTrainContent: String // 选择中的训练内容  //1 AI训练 2 指导课
    // 当前用户 ID
    var userId = ""
    /**
     * Written into tv_train_coach_name only at the end of showModeData, so it appears after a
     * successful load, not when show is called.
     */
    var coachName = ""

    /**
     * Kept so that row clicks can redraw the list through showModeData without a new request.
     */
    var modelResponse: CourseSelectionResponse? = null

    //选中的训练模式
    var selectedTrainMode: CourseSelectionResponse.CourseSelectionData.TrainingModeOption? = null

    //传递的 周计划 item 对象
    var customWeekPlanBean: TrainingDay? = null


    /**
     * Called by ConfirmClickListener after the bean has been updated and before the view hides.
     */
    interface OnConfirmListener {
        fun onConfirm()
    }

    var onConfirm: OnConfirmListener? = null

    /**
     * All three constructors inflate the same layout into this view, wire cancel and confirm, and
     * start on content "1".
     */
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.lantedor_live_dialog_week_plan_set, this)
        findViewById<TextView>(R.id.tv_set_cancel).setOnClickListener(CancelClickListener(this))
        findViewById<TextView>(R.id.tv_set_confirm).setOnClickListener(ConfirmClickListener(this))
        this.selectedTrainContent = "1"
    }

    constructor(context: Context?, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        inflate(context, R.layout.lantedor_live_dialog_week_plan_set, this)
        findViewById<TextView>(R.id.tv_set_cancel).setOnClickListener(CancelClickListener(this))
        findViewById<TextView>(R.id.tv_set_confirm).setOnClickListener(ConfirmClickListener(this))
        this.selectedTrainContent = "1"
    }

    constructor(context: Context?, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(context, R.layout.lantedor_live_dialog_week_plan_set, this)
        findViewById<TextView>(R.id.tv_set_cancel).setOnClickListener(CancelClickListener(this))
        findViewById<TextView>(R.id.tv_set_confirm).setOnClickListener(ConfirmClickListener(this))
        this.selectedTrainContent = "1"
    }

    /**
     * Requests options for userId, so userId must be set before show. Only the success path is
     * handled here: it replaces modelResponse and redraws the rows. This runs on every show call.
     */
    private fun loadSetMenu() {
        // 请求数据
        TrainDetailRepository.getTrainDetail(userId, object : ApiCallback<CourseSelectionResponse>() {
            override fun onSuccess(response: CourseSelectionResponse?) {
                modelResponse = response
                showModeData()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun showModeData() {
        // Clearing first lets this method run again on each row click without stacking duplicate
        // rows.
        findViewById<LinearLayout>(R.id.llayout_train_mode).removeAllViews()
        modelResponse?.data?.let { data ->
            data.optionTrainingModeList?.forEach { modelItem ->
                if (!TextUtils.equals(modelItem.id, "99")) {
                    var userMathView: View =
                        View.inflate(context, R.layout.item_math_menu_two, null)
                    var itemTitle = userMathView.findViewById<TextView>(R.id.tv_menu)
                    var llayoutMenu = userMathView.findViewById<LinearLayout>(R.id.llayout_menu)
                    itemTitle.text = modelItem.otherDesc + "\n" + modelItem.desc
                    // With no choice yet, as right after show, the row whose id string matches the
                    // bean's selectedTrainingMode is adopted and highlighted. For example, bean
                    // mode "3" with options "1" and "3" selects option "3". If nothing matches, no
                    // row is highlighted and selectedTrainMode stays null.
                    if (selectedTrainMode == null) {
                        if (TextUtils.equals(
                                modelItem.id.toString(),
                                customWeekPlanBean?.selectedTrainingMode
                            )
                        ) {
                            selectedTrainMode = modelItem
                        }
                        itemTitle.isSelected =
                            TextUtils.equals(
                                customWeekPlanBean?.selectedTrainingMode,
                                modelItem.id.toString()
                            )
                        llayoutMenu.isSelected =
                            TextUtils.equals(
                                customWeekPlanBean?.selectedTrainingMode,
                                modelItem.id.toString()
                            )
                    } else {
                        // Once a choice exists, only the row with the same id is highlighted.
                        if (TextUtils.equals(modelItem.id.toString(), selectedTrainMode?.id)) {
                            itemTitle.isSelected = true
                            llayoutMenu.isSelected = true
                        } else {
                            itemTitle.isSelected = false
                            llayoutMenu.isSelected = false
                        }
                    }
                    // A click replaces the choice and rebuilds the whole list, so the highlight
                    // moves to this row.
                    itemTitle.setOnClickListener { _ ->
                        selectedTrainMode = modelItem
                        showModeData()
                    }
                    findViewById<LinearLayout>(R.id.llayout_train_mode).addView(userMathView)
                }
            }
        }
        var tvCoachName = findViewById<TextView>(R.id.tv_train_coach_name)
        tvCoachName.text = coachName
    }

    fun show(weekPlanBean: TrainingDay?) {
        // Clears rows from a previous bean so they are not shown while the new request is
        // outstanding.
        findViewById<LinearLayout>(R.id.llayout_train_mode)?.removeAllViews()
        this.selectedTrainContent = "1"
        // Resetting to null makes showModeData take the starting mode from the new bean.
        this.selectedTrainMode = null
        this.customWeekPlanBean = weekPlanBean
        visibility = View.VISIBLE
        // The guided tab opens only when the bean's status and isGuidClass are both true; null or
        // false in either one starts on content "1".
        if (customWeekPlanBean != null && customWeekPlanBean!!.status == true && customWeekPlanBean!!.isGuidClass == true) {
            this.selectedTrainContent = "2"
            findViewById<TextView>(R.id.tv_content_menu_ai).isSelected = false
            findViewById<TextView>(R.id.tv_content_menu_guid).isSelected = true
            findViewById<LinearLayout>(R.id.llayout_train_ai).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llayout_train_guid).visibility = View.VISIBLE
        } else {
            this.selectedTrainContent = "1"
            findViewById<TextView>(R.id.tv_content_menu_ai).isSelected = true
            findViewById<TextView>(R.id.tv_content_menu_guid).isSelected = false
            findViewById<LinearLayout>(R.id.llayout_train_ai).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llayout_train_guid).visibility = View.GONE
        }
        // These tab handlers are set again on each show, replacing the earlier ones; switching
        // tabs leaves selectedTrainMode as it was.
        findViewById<TextView>(R.id.tv_content_menu_ai).setOnClickListener {
            this.selectedTrainContent = "1"
            findViewById<TextView>(R.id.tv_content_menu_ai).isSelected = true
            findViewById<TextView>(R.id.tv_content_menu_guid).isSelected = false
            findViewById<LinearLayout>(R.id.llayout_train_ai).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.llayout_train_guid).visibility = GONE
        }
        findViewById<TextView>(R.id.tv_content_menu_guid).setOnClickListener {
            this.selectedTrainContent = "2"
            findViewById<TextView>(R.id.tv_content_menu_ai).isSelected = false
            findViewById<TextView>(R.id.tv_content_menu_guid).isSelected = true
            findViewById<LinearLayout>(R.id.llayout_train_ai).visibility = GONE
            findViewById<LinearLayout>(R.id.llayout_train_guid).visibility = VISIBLE
        }
        // Started after the bean is stored, because the rows it builds read customWeekPlanBean.
        loadSetMenu()
        // Raises this view above its siblings so the overlay is drawn on top.
        bringToFront()
        // 拦截点击，避免穿透到下层视图
        setOnClickListener { }
    }

}
