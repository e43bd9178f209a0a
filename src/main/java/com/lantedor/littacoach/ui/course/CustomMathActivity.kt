/*
 * Edits a user's training plan. initData reads userId from the intent and requests the plan's
 * details with empty filters. LoadDetailCallback stores a reply that has data in response,
 * rebuilds three rows of option chips, and fills the horizontal list of actions. Tapping a chip
 * writes that choice into response and requests again with all three current selections, so every
 * tap redraws the page. A second panel lists every action for the course, and save sends the
 * course id from the last stored reply together with the saved username.
 */
package com.lantedor.littacoach.ui.course

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.common.business.ui.SpUtils
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.api.CoachApi
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.model.response.PhaseListResponse
import com.lantedor.littacoach.model.response.TrainingOptionsResponse2
import com.lantedor.littacoach.model.response.UserArchiveResponse
import com.lantedor.littacoach.ui.home.adapter.CustomMathActionAdapter
import com.lantedor.littacoach.ui.home.adapter.CustomMathAllActionAdapter

import kotlinx.android.synthetic.main.activity_custom_math.*

class CustomMathActivity : LantedorBaseActivity() {

    private var actionAdapter: CustomMathActionAdapter? = null
    // Set only by LoadDetailCallback and read by the chip listeners, the all-actions button and
    // save; while it is null, courseId falls back to "" and the training modes go out as null.
    var response: TrainingOptionsResponse2? = null
    // Read once from the intent extra "userId"; if the extra is absent, null is passed on to every
    // request unchanged.
    private var userId: String? = null
    private var allActionAdapter: CustomMathAllActionAdapter? = null

    companion object {
        private const val TAG = "CustomMathActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_math)

        // initView only registers listeners, and initData then starts the first request.
        initView()
        initData()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
        }
    }

    private fun initData() {
        if (intent != null) {
            userId = intent.getStringExtra("userId")
            // This first call sends empty strings for type, intensity and parts, not null; the
            // chips that the reply marks as selected then show the current choice.
            loadActionDetail(userId, "", "", "")
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // This horizontal list holds the plan's actions and is filled by LoadDetailCallback
        // through setList.
        recyclerview.layoutManager = manager
        actionAdapter = CustomMathActionAdapter(this)
        recyclerview.adapter = actionAdapter

        val manager1 = LinearLayoutManager(this)
        manager1.orientation = LinearLayoutManager.VERTICAL
        // This vertical list lives in the all-actions panel and is filled only by
        // listAllActionsForCourse.
        allRecyclerView.layoutManager = manager1
        allActionAdapter = CustomMathAllActionAdapter(this)
        allRecyclerView.adapter = allActionAdapter
    }

    private fun initView() {
        setTitleBar("运动计划", false)
        // The trainingModeType argument is "2" only when selectedTrainingMode equals "99",
        // otherwise "1". For example, before any reply arrives the mode is null, so "1" is sent.
        tv_all_actions.setOnClickListener {
            llayout_all_actions.visibility = View.VISIBLE
            tv_save.text = "确认调整"
            // 查询所有动作
            listAllActionsForCourse(userId, response?.data?.courseId?:"",
                    if (response?.data?.selectedTrainingMode == "99") "2" else "1",
                    response?.data?.selectedTrainingMode, response?.data?.selectedCustomTrainingModel)
        }
        // Closing the panel only hides it and restores the button label; nothing already loaded
        // into allActionAdapter is cleared.
        img_close_all_actions.setOnClickListener {
            llayout_all_actions.visibility = View.GONE
            tv_save.text = "保存"
        }
        // The same request is sent whether or not the panel is open; only the button label differs
        // between the two states.
        tv_save.setOnClickListener {
            adjustAndAppointV2(userId, response?.data?.courseId?:"", SpUtils.getObject(this@CustomMathActivity, AppConstants.SP_KEY_USERNAME).toString())
        }
    }

    // Only a reply with code 0 shows the toast, closes the panel and resets the label; any other
    // code just hides the loading dialog and leaves the panel as it was.
    private fun adjustAndAppointV2(userId: String?, courseId: String, operator: String) {
        showLoadingDialog()
        pend(CoachApi.adjustAndAppointV2(userId, operator, courseId, object : ApiCallback<UserArchiveResponse>() {

            override fun onSuccess(result: UserArchiveResponse?) {
                hideLoadingDialog()
                if (result != null && result.code == 0) {
                    showToast("保存成功")
                    llayout_all_actions.visibility = View.GONE
                    tv_save.text = "保存"
                }
            }
        }))
    }

    // customTrainingModel is passed through untouched as Any?, exactly as stored in the last
    // detail reply.
    private fun listAllActionsForCourse(userId: String?, courseId: String, trainingModeType: String, trainingMode: String?, customTrainingModel: Any?) {
        showLoadingDialog()
        pend(CoachApi.listAllActionsForCourse(userId, courseId, trainingModeType, trainingMode, customTrainingModel, object : ApiCallback<PhaseListResponse>() {

            override fun onSuccess(result: PhaseListResponse?) {
                hideLoadingDialog()
                // A reply whose code is not 0, or whose data is null, keeps whatever the adapter
                // showed before.
                if (result != null && result.code == 0) {
                    if (result.data == null) {
                        return
                    }
                    allActionAdapter?.setCourseData(result)
                }
            }
        }))
    }

    // Public because the nested callback and its chip listeners call it on every tap; each call
    // shows the loading dialog again.
    fun loadActionDetail(userId: String?, type: String?, intensity: String?, parts: String?) {
        showLoadingDialog()
        pend(CoachApi.getTrainDetail(userId, type, intensity, parts, LoadDetailCallback(this, userId)))
    }

    // A nested class, not inner, so it reaches the activity only through the reference passed in;
    // userId is fixed at creation and reused for every re-request.
    class LoadDetailCallback(val activity: CustomMathActivity, val userId: String?) : ApiCallback<TrainingOptionsResponse2>() {

        override fun onSuccess(result: TrainingOptionsResponse2?) {
            activity.hideLoadingDialog()
            if (result != null && result.code == 0) {
                if (result.data == null) {
                    return
                }
                // Only a reply with data replaces the selections and course id that the chip
                // listeners and the save read; a failed or empty reply keeps the last good one.
                activity.response = result
                // All three rows are emptied first so chips from the previous reply do not pile
                // up; each reply rebuilds them in full.
                activity.llayout_train_type.removeAllViews()
                activity.llayout_train_intensity.removeAllViews()
                activity.llayout_train_parts.removeAllViews()

                result.data?.optionTrainingTypeList?.forEach { item ->
                    val inflate = View.inflate(activity, R.layout.item_math_menu, null)
                    val tvMenu = inflate.findViewById<TextView>(R.id.tv_menu)
                    tvMenu.text = item.desc
                    // TextUtils.equals is also true when both values are null, so an item with a
                    // null id is marked selected when nothing is selected.
                    if (TextUtils.equals(result.data?.selectedTrainingType, item.id)) {
                        tvMenu.isSelected = true
                    }
                    tvMenu.setOnClickListener {
                        // 修改选报的数据
                        activity.response?.data?.selectedTrainingType = item.id
                        activity.loadActionDetail(userId, activity.response?.data?.selectedTrainingType, activity.response?.data?.selectedTrainingIntensity,
                                activity.response?.data?.selectedTrainingParts)
                    }
                    activity.llayout_train_type.addView(inflate)
                }

                result.data?.optionTrainingIntensityList?.forEach { item ->
                    val inflate = View.inflate(activity, R.layout.item_math_menu, null)
                    val tvMenu = inflate.findViewById<TextView>(R.id.tv_menu)
                    tvMenu.text = item.desc
                    if (TextUtils.equals(result.data?.selectedTrainingIntensity, item.id)) {
                        tvMenu.isSelected = true
                    }
                    tvMenu.setOnClickListener {
                        // 修改选报的数据
                        activity.response?.data?.selectedTrainingIntensity = item.id
                        activity.loadActionDetail(userId, activity.response?.data?.selectedTrainingType, activity.response?.data?.selectedTrainingIntensity,
                                activity.response?.data?.selectedTrainingParts)
                    }
                    activity.llayout_train_intensity.addView(inflate)
                }

                result.data?.optionTrainingPartsList?.forEach { item ->
                    val inflate = View.inflate(activity, R.layout.item_math_menu, null)
                    val tvMenu = inflate.findViewById<TextView>(R.id.tv_menu)
                    tvMenu.text = item.desc
                    if (TextUtils.equals(result.data?.selectedTrainingParts, item.id)) {
                        tvMenu.isSelected = true
                    }
                    tvMenu.setOnClickListener {
                        // 修改选报的数据
                        activity.response?.data?.selectedTrainingParts = item.id
                        activity.loadActionDetail(userId, activity.response?.data?.selectedTrainingType, activity.response?.data?.selectedTrainingIntensity,
                                activity.response?.data?.selectedTrainingParts)
                    }
                    activity.llayout_train_parts.addView(inflate)
                }

                // The list may be null here; it is handed to the adapter as is.
                activity.actionAdapter?.setList(result.data?.actionInfoModelList)
            }
        }
    }
}
