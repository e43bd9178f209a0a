/*
 * A modal dialog that shows a title, an optional description and a horizontal row of score
 * options, and hands the chosen option to a listener on Confirm. The caller sets title, desc,
 * showDesc, dataList and score, then calls setCourseData; that call preselects the option whose
 * code equals score and refreshes the list. Tapping an option moves currentPosition and
 * selectedBean and rebinds every item so only one is highlighted. Confirm passes selectedBean to
 * the DialogClickListener when both exist, and both buttons then dismiss.
 */
package com.lantedor.live.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.ui.onClick
import com.lantedor.live.R
import com.lantedor.live.bean.response.CoachLiveInfoRsp.CoachActionScore
import com.lantedor.live.task.ViewUtils

/**
 * 动作计数
 */

class CourseActionRecordDialog constructor(context: Context) : Dialog(
    context, R.style.CustomDialog
) {
    var title: String? = ""
    var desc: String? = ""
    private var rvCountContent: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var tvDesc: TextView? = null
    private var scoreAdapter: ScoreAdapter? = null
    var dataList: List<CoachActionScore?>? = null
    var score: String? = null
    /**
     * Index of the highlighted item, shared by the adapter and setCourseData; it starts at 0, so
     * the first item is highlighted when no code matches score.
     */
    private var currentPosition: Int? = 0
    /**
     * The option Confirm delivers; while it is null, Confirm only dismisses.
     */
    private var selectedBean: CoachActionScore? = null
    private var dialogClickListener: DialogClickListener? = null
    var showDesc: Boolean = false

    init {
        // The layout is set in init rather than onCreate so that initView can find its views as
        // soon as the dialog is constructed.
        setContentView(R.layout.lantedor_live_dialog_course_stage)
        initView()
    }

    fun setDialogClickListener(dialogClickListener: DialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    private fun initView() {
        rvCountContent = findViewById(R.id.rv_count_content)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        val tvCancel = findViewById<TextView>(R.id.tvTipCancel)
        val tvConfirm = findViewById<TextView>(R.id.tvTipConfirm)

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            selectedBean?.let {
                dialogClickListener?.onConfirm(it)
            }
            dismiss()
        }
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        scoreAdapter = ScoreAdapter(context)
        rvCountContent?.layoutManager = linearLayoutManager
        rvCountContent?.adapter = scoreAdapter
    }

    private fun setBgAlpha(alpha: Float) {
        val layoutParams = window!!.attributes
        layoutParams.dimAmount = alpha
        window!!.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The background is dimmed to 0.7, and setCancelable(false) means back presses and outside
        // taps are ignored, so only the two buttons close the dialog.
        setBgAlpha(0.7F)
        setCancelable(false)
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    interface DialogClickListener {
        fun onConfirm(bean: CoachActionScore)
    }

    inner class ScoreAdapter(val context: Context) :
        RecyclerView.Adapter<ScoreAdapter.ScoreHolder>() {
        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ScoreHolder, position: Int) {
            // Null entries return early, so their holder's text and background are left as they
            // were.
            val itemBean = dataList?.get(position) ?: return
            holder.tvCount?.text = itemBean.name
            if (currentPosition == position) {
                holder.tvCount?.setBackgroundResource(R.drawable.litta_live_shape_3aa7ff_radius11px)
                ViewUtils.focusStatus(holder.tvCount)
            } else {
                holder.tvCount?.setBackgroundResource(R.drawable.litta_live_shape_d9dbe4_radius11px)
                ViewUtils.normalStatus(holder.tvCount)
            }
            // The listener is set again on each bind and captures this position; tapping the item
            // that is already selected does nothing, and notifyDataSetChanged rebinds every item
            // so the old highlight is cleared.
            holder.tvCount?.onClick {
                if (currentPosition != position) {
                    currentPosition = position
                    selectedBean = itemBean
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreHolder {
            return ScoreHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.lantedor_live_item_stage_count, parent, false
                )
            )
        }

        inner class ScoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvCount: TextView? = itemView.findViewById(R.id.tv_score)
        }
    }

    fun setCourseData() {
        tvTitle?.text = title
        // An empty desc leaves any earlier text in place; whether it shows depends only on
        // showDesc.
        if (!desc.isNullOrEmpty()) {
            tvDesc?.text = desc
        }
        tvDesc?.visibility = if (showDesc) View.VISIBLE else View.GONE
        if (!dataList.isNullOrEmpty()) {
            // The loop never breaks, so the last match wins: for score "B" and codes [A, B, C],
            // currentPosition becomes 1. With no match, currentPosition keeps its earlier value.
            for (i in dataList!!.indices) {
                if (TextUtils.equals(score, dataList?.get(i)?.code)) {
                    currentPosition = i
                }
            }
        }
        // getOrNull yields null when a reused position is past the end of a shorter new list,
        // which leaves Confirm with nothing to send.
        selectedBean = dataList?.getOrNull(currentPosition ?: 0)
        scoreAdapter?.notifyDataSetChanged()
    }
}
