/*
 * Shows the per-phase sport summary for one room, lets the coach edit each phase's summary text,
 * and saves the edited list. onCreate builds the view, then initData reads the intent extras and
 * calls loadDetail, which inflates one editable row per phase into the content container. Each
 * row's text watcher writes edits straight back into its phase item inside response, so the list
 * that submit sends is the same edited list. Submit closes the screen only when the server answers
 * with code 0.
 */
package com.lantedor.littacoach.ui.comment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.api.CoachApi
import com.lantedor.littacoach.model.response.SaveWeekPlanResponse
import com.lantedor.littacoach.model.response.TrainPhaseResponse
import com.lantedor.littacoach.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

@Route(path = "/platform/classsummary")
class ClassSummaryActivity : LantedorBaseActivity() {
    /**
     * Read from the intent extras in initData; roomId is the key for both the load and the save
     * request.
     */
    var roomId: String? = null
    var userId: String? = null
    /**
     * Defaults to false when the extra is absent; it only picks the confirm button's label.
     */
    var isFromLive = false

    /**
     * Holds the last successful load; its data items are changed in place by the row text watchers
     * and sent by submit.
     */
    var response: TrainPhaseResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_summary)
        initView()
        initData()
    }

    private fun initView() {
        setTitleBar("运动总结", false)
        // Saves first, then reports the click to the Sensors auto-track helper.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { v ->
            submit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initData() {
        // When there is no intent, no extras are read and loadDetail never runs, so the screen
        // stays empty.
        if (intent != null) {
            roomId = intent.getStringExtra("roomId")
            userId = intent.getStringExtra("userId")
            isFromLive = intent.getBooleanExtra("isFromLive", false)
            (findViewById<View>(R.id.tv_confirm) as TextView).setText(if (isFromLive) "保存，下一步" else "保存")
            loadDetail()
        }
    }

    private fun loadDetail() {
        pend(CoachApi.phaseSportSummaryByRoomId(roomId, object : ApiCallback<TrainPhaseResponse>() {
            override fun onSuccess(result: TrainPhaseResponse?) {
                // A null result or any code other than 0 leaves response unchanged and adds no
                // rows.
                if (result != null && result.code == 0) {
                    response = result
                    if (response != null) {
                        val list = response?.data
                        if (list != null) {
                            // Rows are appended in list order; an empty list adds nothing.
                            for (data in list) {
                                val view = View.inflate(this@ClassSummaryActivity, R.layout.item_class_summary, null)
                                val tv_action_name = view.findViewById<TextView>(R.id.tv_action_name)
                                val tv_action_score = view.findViewById<TextView>(R.id.tv_action_score)
                                val tv_action_score_desc = view.findViewById<TextView>(R.id.tv_action_score_desc)
                                val et_action_summary = view.findViewById<EditText>(R.id.et_action_summary)
                                tv_action_name.setText(StringUtils.getStrWithOutNull(data.phaseName))
                                // The score gets a "分" suffix, so a score of 85 shows as "85分".
                                tv_action_score.setText(StringUtils.getStrWithOutNull(data.score.toString()) + "分")
                                tv_action_score_desc.setText(StringUtils.getStrWithOutNull(data.scoreDesc))
                                // The saved summary is filled in before the watcher is added, so
                                // this first fill does not trigger a write-back.
                                et_action_summary.setText(data.sportSummary)
                                // 输入内容同步回对应的数据项
                                et_action_summary.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                                    }

                                    override fun afterTextChanged(editable: Editable?) {
                                        // Each watcher holds its own row's item and copies the
                                        // whole current text into it after every change.
                                        data.sportSummary = et_action_summary.text.toString()
                                    }
                                })
                                findViewById<LinearLayout>(R.id.llayout_content).addView(view)
                            }
                        }
                    }
                }
            }
        }))
    }

    private fun submit() {
        showLoadingDialog()
        // Sends response's data list, including any edits. If no load has succeeded yet, it sends
        // null.
        pend(CoachApi.sportSummary(roomId, response?.data, object : ApiCallback<SaveWeekPlanResponse>() {
            override fun onSuccess(result: SaveWeekPlanResponse?) {
                // The loading dialog is hidden on any reply; when the code is not 0, the screen
                // stays open.
                hideLoadingDialog()
                if (result != null) {
                    if (result.code == 0) {
                        finish()
                    }
                }
            }
        }))
    }

    companion object {
        private const val TAG = "ClassSummaryActivity"
    }
}
