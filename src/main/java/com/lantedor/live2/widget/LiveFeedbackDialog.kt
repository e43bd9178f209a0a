/*
 * Runs a right-anchored, dimmed feedback dialog with three panels, and only one of them shows at a
 * time: a category list, a list of problems for the chosen category, and a tip panel with a title
 * and a body. The caller assigns problemData and then calls setData to fill the first panel.
 * Tapping a category sets currentProblem and opens the problem panel, and tapping a problem sets
 * currentItemProblem. Confirm sends the selected problem's category to dialogClickListener, then
 * either shows that problem's submit tip or dismisses. canBackFromTips decides whether closing a
 * tip goes back to the problem panel or closes the dialog.
 */
package com.lantedor.live2.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.ui.onClick
import com.lantedor.live.R
import com.lantedor.live2.bean.ProblemFeedbackRsp.ChildrenBean
import com.lantedor.live2.bean.ProblemFeedbackRsp.ChildrenItemBean
import com.lantedor.live2.bean.ProblemFeedbackRsp.DataBean
import com.lantedor.live2.bean.ProblemFeedbackRsp.ProblemTipsBean
import com.renmera.commonui.view.MaxHeightRecyclerView

/**
 * 直播问题反馈弹窗
 */

class LiveFeedbackDialog(context: Context) :
    Dialog(context, R.style.FullscreenCustomDialog), View.OnClickListener {
    private var problemAdapter: ProblemAdapter? = null
    private var problemSelectAdapter: ProblemSelectAdapter? = null
    var problemData: DataBean? = null
    var dialogClickListener: FeedbackActionListener? = null
    /**
     * Category chosen in the first panel; ProblemSelectAdapterItemClickListener sets it, and
     * setProblemData and the help link read it.
     */
    internal var currentProblem: ChildrenBean? = null
    /**
     * Problem chosen in the second panel; ProblemAdapter.setData presets it to the first item of a
     * non-empty list, and a row tap replaces it.
     */
    internal var currentItemProblem: ChildrenItemBean? = null
    /**
     * True only when the tip panel was opened from the help link, so closing it returns to the
     * problem panel; after confirm it is false, so closing dismisses the dialog.
     */
    private var canBackFromTips = false

    /**
     * The layout is set in the constructor, so every findViewById call in this class has views to
     * find before the dialog is first shown.
     */
    init {
        setContentView(R.layout.lantedor_live_dialog_live_feedback)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tvProblemHelp).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivTipClose).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llUserVoiceError).setOnClickListener(this)
        problemSelectAdapter = ProblemSelectAdapter(context)
        problemAdapter = ProblemAdapter(context)
        // rvProblemSelectContent lists the categories, and rvProblemContent lists the problems of
        // the chosen category.
        findViewById<RecyclerView>(R.id.rvProblemSelectContent)?.layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvProblemSelectContent)?.adapter = problemSelectAdapter

        findViewById<MaxHeightRecyclerView>(R.id.rvProblemContent)?.layoutManager =
            LinearLayoutManager(context)
        findViewById<MaxHeightRecyclerView>(R.id.rvProblemContent)?.adapter = problemAdapter

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Cancel only switches back to the category panel; currentProblem and
            // currentItemProblem keep their values until the next tap.
            R.id.tvCancel -> {
                showProblemSelectView()
            }

            R.id.tvConfirm -> {
                // The listener is told before the branch, so it receives the category whether a
                // tip follows or the dialog closes; the category is null if nothing was selected.
                dialogClickListener?.onConfirm(currentItemProblem?.category)
                if (currentItemProblem?.submit != null) {
                    canBackFromTips = false
                    showProblemTipView(currentItemProblem?.submit)
                } else {
                    dismiss()
                }
            }

            R.id.tvProblemHelp -> {
                // Help does nothing when the category has no helper; setProblemData hides the link
                // in that case anyway.
                currentProblem?.helper?.let {
                    canBackFromTips = true
                    showProblemTipView(it)
                }
            }

            R.id.ivTipClose -> {
                if (canBackFromTips) {
                    showProblemView()
                } else {
                    dismiss()
                }
            }


            R.id.llUserVoiceError -> {
                // The dialog is dismissed before the listener runs, so the listener's work happens
                // after the dialog has closed.
                dismiss()
                dialogClickListener?.onVoiceErrorClick()
            }
        }
    }

    /**
     * Window settings are applied here, on first show, because the window attributes take effect
     * through the created window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        setCancelable(true)
        window!!.setGravity(Gravity.RIGHT)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }


    /**
     * Changing dimAmount on the attributes object has no effect until the object is assigned back
     * to the window.
     */
    private fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    /**
     * problemData must be assigned before this call. It resets to the category panel and fills it;
     * a null or empty childrenList leaves the previous rows in place.
     */
    fun setData() {
        showProblemSelectView()
        setProblemSelectData()

    }

    private fun setProblemSelectData() {
        findViewById<TextView>(R.id.tvProblemSelectTitle).text = problemData?.questions
        problemSelectAdapter?.setData(problemData?.childrenList)
    }

    /**
     * Each show method makes one panel visible and hides the other two, so exactly one panel is
     * visible after any of them runs.
     */
    private fun showProblemSelectView() {
        findViewById<LinearLayout>(R.id.llProblemSelectContent).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llProblemContent).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llProblemTipContent).visibility = View.GONE
    }

    /**
     * A null tip still opens the panel, and both text views are then left empty.
     */
    private fun showProblemTipView(tipConentData: ProblemTipsBean?) {
        findViewById<LinearLayout>(R.id.llProblemTipContent).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llProblemContent).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llProblemSelectContent).visibility = View.GONE

        findViewById<TextView>(R.id.tvProblemTipTitle).text = tipConentData?.title
        findViewById<TextView>(R.id.tvProblemTipTitleContent).text = tipConentData?.content
    }

    internal fun showProblemView() {
        findViewById<LinearLayout>(R.id.llProblemContent).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llProblemSelectContent).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llProblemTipContent).visibility = View.GONE

    }

    /**
     * currentPosition is reset to 0 so the highlighted row matches the first item that setData
     * stores in currentItemProblem.
     */
    internal fun setProblemData() {
        findViewById<TextView>(R.id.tvProblemTitle).text = currentProblem?.questions
        problemAdapter?.setData(currentProblem?.childrenList)
        problemAdapter?.currentPosition = 0

        // The help link is shown only when the category has a helper, and it is labelled with that
        // helper's outTitle.
        if (currentProblem?.helper != null) {
            findViewById<TextView>(R.id.tvProblemHelp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProblemHelp).text = currentProblem?.helper?.outTitle
        } else {
            findViewById<TextView>(R.id.tvProblemHelp).visibility = View.GONE
        }


    }

    inner class ProblemSelectAdapter(val context: Context) :
        RecyclerView.Adapter<ProblemSelectAdapter.ViewHolder>() {
        private var problemList: MutableList<ChildrenBean> = mutableListOf()
        override fun getItemCount(): Int {
            return problemList.size
        }


        fun setData(problemList: List<ChildrenBean>?) {
            // Null or empty input is ignored, so the list keeps its earlier rows instead of being
            // cleared.
            if (!problemList.isNullOrEmpty()) {
                this.problemList.clear()
                this.problemList.addAll(problemList!!)
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = problemList[position]

            holder.tvName?.text = bean.categoryName

            // Every bind attaches a new listener that carries this row's bean, so a recycled view
            // always acts on the item it currently shows.
            holder.itemView.onClick(
                ProblemSelectAdapterItemClickListener(
                    bean,
                    this@ProblemSelectAdapter,
                    holder,
                    this@LiveFeedbackDialog
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.lantedor_live_item_live_problem_select, parent, false)

            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView? = itemView.findViewById(R.id.tvName)

        }
    }

    inner class ProblemAdapter(val context: Context) :
        RecyclerView.Adapter<ProblemAdapter.ViewHolder>() {
        private var problemList: MutableList<ChildrenItemBean> = mutableListOf()
        override fun getItemCount(): Int {
            return problemList.size
        }

        /**
         * Index of the highlighted row; setProblemData resets it to 0, and a row tap changes it.
         */
        var currentPosition = 0

        fun setData(problemList: List<ChildrenItemBean>?) {
            if (!problemList.isNullOrEmpty()) {
                this.problemList.clear()
                this.problemList.addAll(problemList!!)
                // The first problem becomes the default selection, so confirm works without any
                // row being tapped.
                currentItemProblem = problemList[0]
                notifyDataSetChanged()
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = problemList[position]

            holder.tvName?.text = bean.categoryName
            // For example, with currentPosition 1, row 1 shows icon_start_publish and rows 0 and 2
            // show the grey ring.
            if (position == currentPosition) {
                holder.ivCheck?.setBackgroundResource(R.drawable.icon_start_publish)
            } else {
                holder.ivCheck?.setBackgroundResource(
                    R.drawable.lantedor_live_ring_dcdcdc
                )
            }
            // The position is captured at bind time; this holds because any change to the list
            // rebinds every row through notifyDataSetChanged.
            holder.itemView.onClick(
                ProblemAdapterItemClickListener(
                    bean,
                    this@ProblemAdapter,
                    holder,
                    position,
                    this@LiveFeedbackDialog
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.lantedor_live_item_live_problem, parent, false)

            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: TextView? = itemView.findViewById(R.id.tvName)
            var ivCheck: ImageView? = itemView.findViewById(R.id.ivCheck)
        }
    }

    /**
     * Callbacks for the host. onConfirm receives the selected problem's category, or null;
     * onVoiceErrorClick runs after the dialog is dismissed.
     */
    interface FeedbackActionListener {
        //点击确认
        fun onConfirm(category: String?)

        //声音有问题在这里点我
        fun onVoiceErrorClick()
    }
}
