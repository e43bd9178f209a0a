/*
 * Shows a right-aligned dialog that cannot be cancelled, with a five-column grid of ScoreItem
 * entries and one entry highlighted as selected. Confirming passes the selected item to the
 * ConfirmListener and then dismisses the dialog. Callers set title, desc, showDesc, score and
 * dataList, then call setCourseData. That call writes the fields into the views, finds the entry
 * whose code equals score, and refreshes the grid. The inner ScoreAdapter reads and writes the
 * dialog's dataList, currentPosition and selectedBean directly, so taps in the grid change the
 * same selection that the confirm button reports.
 */
package com.lantedor.live2.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.ui.onClick
import com.lantedor.live.R
import com.lantedor.live2.bean.ScoreItem

class LiveScoreDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    /**
     * ScoreAdapter reads this list directly, so after replacing it, call setCourseData to refresh
     * the grid.
     */
    var dataList: List<ScoreItem>? = null

    /**
     * Index into dataList of the highlighted entry, shared with ScoreAdapter; it starts at 0, so
     * the first entry is highlighted when no code matches score.
     */
    private var currentPosition: Int? = 0

    var title: String? = ""
    /**
     * Compared against each ScoreItem.code in setCourseData to choose the initial selection.
     */
    var score: String? = null
    var desc:String? = ""
    /**
     * Item handed to onConfirm; set by setCourseData and by grid taps, and null while dataList is
     * null or empty.
     */
    private var selectedBean:ScoreItem? = null
    private var scoreAdapter: ScoreAdapter? = null
    var showDesc:Boolean = false

    private var rvCountContent: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var tvDesc: TextView? = null

    private var dialogClickListener: ConfirmListener? = null

    init {
        setContentView(R.layout.lantedor_live_dialog_live_score)
        initView()
    }

    private fun initView() {
        rvCountContent = findViewById(R.id.rv_count_content)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        // The listener runs before dismiss and receives null when nothing is selected.
        findViewById<TextView>(R.id.tvTipConfirm).setOnClickListener {
            dialogClickListener?.onConfirm(selectedBean)
            dismiss()
        }
        scoreAdapter = ScoreAdapter(context)
        // With five columns, 12 items lay out as rows of 5, 5 and 2.
        rvCountContent?.layoutManager = GridLayoutManager(context,5)
        rvCountContent?.adapter =scoreAdapter
    }

    private fun setBgAlpha(alpha: Float) {
        val attributes = window!!.attributes
        // dimAmount runs from 0 for no dimming to 1 for a fully dark backdrop; onCreate passes
        // 0.7.
        attributes.dimAmount = alpha
        window!!.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBgAlpha(0.7f)
        // The back key and outside touches do not close the dialog, so the confirm button is the
        // only way out.
        setCancelable(false)
        window!!.setGravity(Gravity.RIGHT)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)

    }

    fun setCourseData() {
        tvTitle?.text = title
        // An empty or null desc leaves the view's existing text in place.
        if (!desc.isNullOrEmpty()){
            tvDesc?.text = desc
        }
        tvDesc?.visibility = if (showDesc) View.VISIBLE else View.GONE
        if (!dataList.isNullOrEmpty()) {
            // The loop never breaks, so with duplicate codes the last match wins: score "3"
            // against codes [1, 3, 3] selects index 2. With no match, currentPosition keeps its
            // previous value.
            for (i in dataList!!.indices) {
                if (TextUtils.equals(score, dataList?.get(i)?.code)) {
                    currentPosition = i
                }
            }
        }
        // getOrNull keeps a stale or out-of-range position from throwing, and an empty list yields
        // a null selectedBean.
        selectedBean = dataList?.getOrNull(currentPosition?:0)
        scoreAdapter?.notifyDataSetChanged()
    }

    fun setDialogClickListener(dialogClickListener: ConfirmListener) {
        this.dialogClickListener = dialogClickListener
    }

    interface ConfirmListener {
        fun onConfirm(item: ScoreItem?)
    }

    /**
     * Declared inner so it can share the dialog's dataList, currentPosition and selectedBean.
     */
    inner class ScoreAdapter(val context: Context) : RecyclerView.Adapter<ScoreAdapter.ScoreHolder>() {
        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ScoreHolder, position: Int) {
            val scoreItem = dataList?.get(position)
            if (scoreItem != null) {
                holder.tvCount?.text = scoreItem.code
                holder.tv_desc?.text = scoreItem.name
                // Each bind sets both the background and the text colors, because a recycled
                // holder may still carry the selected styling from another position.
                if (currentPosition != position) {
                    holder.ll_root?.setBackgroundResource(R.drawable.litta_live_shape_d9dbe4_radius11px)
                    holder.tvCount?.setTextColor(context.resources.getColor(R.color.black))
                    holder.tv_desc?.setTextColor(context.resources.getColor(R.color.lantedor_live_FF979797))
                } else {
                    holder.ll_root?.setBackgroundResource(R.drawable.litta_live_shape_3aa7ff_radius11px)
                    holder.tvCount?.setTextColor(context.resources.getColor(R.color.white))
                    holder.tv_desc?.setTextColor(context.resources.getColor(R.color.white))
                }
                // The handler captures this bind's position and item, and notifyDataSetChanged
                // rebinds every row so both the old and the new selection restyle.
                holder.itemView.onClick {
                    if (currentPosition != position) {//选择与当前不同的东西才刷新
                        currentPosition = position
                        selectedBean = scoreItem
                        notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.lantedor_live_item_live_score, parent, false)
            return ScoreHolder(view)
        }

        inner class ScoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvCount: TextView? = null
            var tv_desc:TextView? = null
            var ll_root:View? = null
            init {
                tvCount = itemView.findViewById<View>(R.id.tv_score) as TextView?
                tv_desc = itemView.findViewById(R.id.tv_desc)
                ll_root = itemView.findViewById(R.id.ll_root)
            }
        }

    }

}
