/*
 * Renders a list of ActionBaseBean items as five kinds of RecyclerView rows: green score, red
 * score, no score, overall evaluation and per-body-part score. Each item's itemType is returned by
 * getItemViewType and picks the layout in onCreateViewHolder. onBindViewHolder then dispatches on
 * the holder's class to one init method per row kind. The mIsModifyComment flag, shared by all
 * rows, switches between read-only display and edit controls. The overview row writes the user's
 * choice into overviewContentCode and overviewContent, and reads the code back on every bind. Red
 * rows own a SimplePlayerView that is released when the row is recycled.
 */
package com.lantedor.littacoach.ui.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.comment.bean.ActionBaseBean
import com.lantedor.littacoach.ui.home.adapter.BodyPartScoreAdapter
import com.lantedor.littacoach.view.GridLayoutDecoration
import com.lantedor.live.task.ViewUtils
import com.lantedor.player.ui.SimplePlayerView

/**
 * mContext is used for every layout inflation and for the nested adapters and layout managers
 * built inside the inner holder classes.
 */
class OfficialActionScoreAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are compared against ActionBaseBean.itemType. Any other value, and a null item,
     * end up in the red layout.
     */
    companion object {
        const val ITEM_TYPE_GREEN_SCORE = 1
        const val ITEM_TYPE_RED_SCORE = 2
        const val ITEM_TYPE_NULL_SCORE = 3 // 无评分
        const val ITEM_TYPE_OVERVIEW = 4 // 总体评价
        const val ITEM_TYPE_PART_SCORE = 5 // 分部位打分
    }

    /**
     * A null list means zero rows. The list is replaced as a whole through setActionBeanList and
     * never changed in place here.
     */
    private var mActionBeanList: List<ActionBaseBean>? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Holds the code of the overview option the user last tapped. It is passed back to
     * GlobalCommentDescAdapter.setData on each overview bind, so a rebound row receives the
     * current choice. It is public so callers can preset it or read it after editing.
     */
    var overviewContentCode: String? = null
    /**
     * Set together with the code when an option is tapped. The read-only overview row shows the
     * bean's own overviewContent rather than this field.
     */
    var overviewContent: String? = null
    /**
     * Edit mode. When true, rows show modify buttons and the overview row shows its selectable
     * option grid.
     */
    private var mIsModifyComment: Boolean = false

    /**
     * Shows the green section header only on the bean flagged as the first good item, then fills
     * the name, snapshot grid, modify button and problem list.
     */
    private fun initGreenScoreData(greenViewHolder: GreenViewHolder, position: Int) {
        val actionBaseBean = getItem(position)
        if (actionBaseBean != null && actionBaseBean.isFirstGood()) {
            greenViewHolder.llGreenGrade?.visibility = View.VISIBLE
        } else {
            greenViewHolder.llGreenGrade?.visibility = View.GONE
        }
        greenViewHolder.tvActionName?.text = actionBaseBean?.shortName
        // An empty list is still pushed when there are no urls, so a recycled holder does not keep
        // the snapshots of the row it showed before. The grid is hidden as well.
        if (actionBaseBean?.urls.isNullOrEmpty()) {
            greenViewHolder.actionSnapAdapter?.setActionSnapList(arrayListOf())
            greenViewHolder.rvGreenSnapList?.visibility = View.GONE
        } else {
            greenViewHolder.actionSnapAdapter?.setActionSnapList(actionBaseBean?.urls)
            greenViewHolder.rvGreenSnapList?.visibility = View.VISIBLE
        }
        if (mIsModifyComment) {
            greenViewHolder.llModifyGrade?.visibility = View.VISIBLE
            // The click lambda captures the position of this bind. Setting it again on each bind
            // replaces the listener left by an earlier row on a recycled view.
            greenViewHolder.llModifyGrade?.setOnClickListener {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener?.onModifyBtnClicked(position)
                }
            }
        } else {
            greenViewHolder.llModifyGrade?.visibility = View.GONE
        }
        greenViewHolder.actionProblemAdapter?.setActionProblemList(actionBaseBean?.problemPoints)
    }

    /**
     * In edit mode the title, tip and option grid are shown and the plain text is hidden; in read
     * mode the reverse, with the bean's text filled in.
     */
    private fun initOverviewData(holder: OverviewViewHolder, position: Int) {
        val actionBaseBean = getItem(position)
        if (mIsModifyComment) {
            holder.tvTitle?.text = "选择用户上课表现"
            holder.rvCommentList?.visibility = View.VISIBLE
            holder.tvTip?.visibility = View.VISIBLE
            holder.tvContent?.visibility = View.GONE
            // Sends the options and the currently chosen code together to the nested adapter.
            holder.actionDescAdapter?.setData(actionBaseBean?.overviewContentList, overviewContentCode)
        } else {
            holder.tvTitle?.text = "用户上课表现"
            holder.rvCommentList?.visibility = View.GONE
            holder.tvTip?.visibility = View.GONE
            holder.tvContent?.visibility = View.VISIBLE
            holder.tvContent?.text = actionBaseBean?.overviewContent
        }
    }

    /**
     * Same header and modify pattern as the green row, keyed on isFirstNull, but with no snapshots
     * or problem list.
     */
    private fun initNullScoreData(nullViewHolder: NullViewHolder, position: Int) {
        val actionBaseBean = getItem(position)
        if (actionBaseBean != null && actionBaseBean.isFirstNull()) {
            nullViewHolder.tvNullGrade?.visibility = View.VISIBLE
        } else {
            nullViewHolder.tvNullGrade?.visibility = View.GONE
        }
        nullViewHolder.tvActionName?.text = actionBaseBean?.shortName
        if (mIsModifyComment) {
            nullViewHolder.tvModifyGrade?.visibility = View.VISIBLE
            nullViewHolder.tvModifyGrade?.setOnClickListener {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener?.onModifyBtnClicked(position)
                }
            }
        } else {
            nullViewHolder.tvModifyGrade?.visibility = View.GONE
        }
    }

    /**
     * Shows the red header only for the bean flagged isFirstBad, then starts the replay player
     * with the bean's replay URL and cover.
     */
    private fun initRedScoreData(redViewHolder: RedViewHolder, position: Int) {
        val actionBaseBean = getItem(position)
        if (actionBaseBean != null && actionBaseBean.isFirstBad()) {
            redViewHolder.llRedGrade?.visibility = View.VISIBLE
        } else {
            redViewHolder.llRedGrade?.visibility = View.GONE
        }
        redViewHolder.tvActionName?.text = actionBaseBean?.shortName
        // play runs on every bind. The player is released in onViewRecycled before the holder is
        // reused.
        redViewHolder.pvRecord?.play(actionBaseBean?.replayUrl, actionBaseBean?.replayCover, true)

        if (mIsModifyComment) {
            redViewHolder.llModifyGrade?.visibility = View.VISIBLE
            redViewHolder.llModifyGrade?.setOnClickListener {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener?.onModifyBtnClicked(position)
                }
            }
        } else {
            redViewHolder.llModifyGrade?.visibility = View.GONE
        }
        redViewHolder.actionProblemAdapter?.setActionProblemList(actionBaseBean?.problemPoints)
    }

    /**
     * Returns null only when no list has been set. An index outside the list's size throws from
     * List.get.
     */
    fun getItem(position: Int): ActionBaseBean? {
        return mActionBeanList?.get(position)
    }

    override fun getItemCount(): Int {
        return mActionBeanList?.size ?: 0
    }

    /**
     * Example: an item with itemType 4 yields the overview layout; a null bean yields 2, the red
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.itemType ?: ITEM_TYPE_RED_SCORE
    }

    /**
     * Dispatch is by holder class, not view type. The else branch casts to RedViewHolder, the one
     * remaining class onCreateViewHolder creates, both for type 2 and for unknown types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OverviewViewHolder -> initOverviewData(holder, position)
            is GreenViewHolder -> initGreenScoreData(holder, position)
            is NullViewHolder -> initNullScoreData(holder, position)
            is BodyPartViewHolder -> holder.partScoreAdapter?.setList(getItem(position)?.partScoreList)
            else -> initRedScoreData(holder as RedViewHolder, position)
        }
    }

    /**
     * Example: viewType 7 matches no constant, so the default branch inflates the red layout and
     * returns a RedViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_GREEN_SCORE -> {
                // attachToRoot is false because RecyclerView attaches the row view itself; parent
                // is only used for layout params.
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_green, parent, false)
                GreenViewHolder(view)
            }
            ITEM_TYPE_RED_SCORE -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_red, parent, false)
                RedViewHolder(view)
            }
            ITEM_TYPE_NULL_SCORE -> { // 无评分
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_null, parent, false)
                NullViewHolder(view)
            }
            ITEM_TYPE_OVERVIEW -> { // 总体评价
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_overview_content, parent, false)
                OverviewViewHolder(view)
            }
            ITEM_TYPE_PART_SCORE -> { // 分部位打分
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_part_score, parent, false)
                BodyPartViewHolder(view)
            }
            else -> { // 默认
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_red, parent, false)
                RedViewHolder(view)
            }
        }
    }

    /**
     * Destroys the red row's player before the holder goes back to the pool, so a reused holder
     * starts without the old playback.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is RedViewHolder) {
            holder.pvRecord?.onDestroy()
        }
        super.onViewRecycled(holder)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also applies any earlier change of
     * edit mode.
     */
    fun setActionBeanList(actionBeanList: List<ActionBaseBean>?) {
        this.mActionBeanList = actionBeanList
        notifyDataSetChanged()
    }

    /**
     * Does not notify. The new mode only appears on rows bound afterwards, for example after the
     * next setActionBeanList.
     */
    fun setIsModifyComment(isModifyComment: Boolean) {
        this.mIsModifyComment = isModifyComment
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * Built once per created view. The nested snapshot and problem lists are wired here, so
     * binding only swaps their data.
     */
    inner class GreenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llGreenGrade: LinearLayout? = null
        var tvActionName: TextView? = null
        var llModifyGrade: LinearLayout? = null
        var rvGreenSnapList: RecyclerView? = null
        var rvActionProblemList: RecyclerView? = null
        var actionSnapAdapter: ActionSnapAdapter? = null
        var actionProblemAdapter: ActionProblemAdapter? = null

        init {
            llGreenGrade = itemView.findViewById(R.id.ll_green_grade)
            tvActionName = itemView.findViewById(R.id.tv_action_name)
            llModifyGrade = itemView.findViewById(R.id.ll_modify_grade)
            rvGreenSnapList = itemView.findViewById(R.id.rv_green_snap_list)
            rvActionProblemList = itemView.findViewById(R.id.rv_action_problem_list)

            // Snapshot taps are forwarded with the picture list and tapped index.
            // mOnItemClickListener is read at click time, so a listener set later still receives
            // them.
            actionSnapAdapter = ActionSnapAdapter(mContext) { bigpicList, position ->
                mOnItemClickListener?.onPicItemCLick(bigpicList, position)
            }
            rvGreenSnapList?.adapter = actionSnapAdapter
            rvGreenSnapList?.setHasFixedSize(true)
            rvGreenSnapList?.itemAnimator = DefaultItemAnimator()
            // The snapshots are laid out three per row.
            rvGreenSnapList?.layoutManager = GridLayoutManager(mContext, 3)

            actionProblemAdapter = ActionProblemAdapter(mContext)
            rvActionProblemList?.adapter = actionProblemAdapter
            rvActionProblemList?.setHasFixedSize(true)
            rvActionProblemList?.itemAnimator = DefaultItemAnimator()
            rvActionProblemList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * Being an inner class, its option-click callback writes the outer adapter's
     * overviewContentCode and overviewContent directly.
     */
    inner class OverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = null
        var tvContent: TextView? = null
        var tvTip: TextView? = null
        var rvCommentList: RecyclerView? = null
        var actionDescAdapter: GlobalCommentDescAdapter? = null

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvContent = itemView.findViewById(R.id.tv_content)
            tvTip = itemView.findViewById(R.id.tv_tip)
            rvCommentList = itemView.findViewById(R.id.rv_comment_list)
            actionDescAdapter = GlobalCommentDescAdapter(mContext, object : GlobalCommentDescAdapter.OnItemClickListener {
                override fun onItemClick(descCode: String?, descContent: String?) {
                    overviewContentCode = descCode
                    overviewContent = descContent
                }
            })

            val decorationBuilder = GridLayoutDecoration.DecorationBuilder()
            // The 4.5dp spacing is converted to pixels before it is handed to the decoration.
            decorationBuilder.setDividerSize(ViewUtils.dpToPx(4.5f)).setOrientation(GridLayoutManager.VERTICAL)
            // A two-column grid whose vertical scrolling is switched off, leaving vertical
            // scrolling to the outer list.
            rvCommentList?.layoutManager = object : GridLayoutManager(mContext, 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            rvCommentList?.isNestedScrollingEnabled = false
            // The decoration is added once here, in the holder's init; binding never adds it
            // again.
            rvCommentList?.addItemDecoration(decorationBuilder.create())
            rvCommentList?.adapter = actionDescAdapter
        }
    }

    /**
     * Only plain views, with no nested lists or media to set up or release.
     */
    inner class NullViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvActionName: TextView? = null
        var tvNullGrade: TextView? = null
        var tvModifyGrade: TextView? = null

        init {
            tvActionName = itemView.findViewById(R.id.tv_action_name)
            tvNullGrade = itemView.findViewById(R.id.tv_null_grade)
            tvModifyGrade = itemView.findViewById(R.id.tv_modify_grade)
        }
    }

    /**
     * Holds the replay player that onViewRecycled destroys, plus a vertical problem list set up
     * like the green row's.
     */
    inner class RedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llRedGrade: LinearLayout? = null
        var tvActionName: TextView? = null
        var llModifyGrade: LinearLayout? = null
        var pvRecord: SimplePlayerView? = null
        var rvActionProblemList: RecyclerView? = null
        var actionProblemAdapter: ActionProblemAdapter? = null

        init {
            llRedGrade = itemView.findViewById(R.id.ll_red_grade)
            tvActionName = itemView.findViewById(R.id.tv_action_name)
            llModifyGrade = itemView.findViewById(R.id.ll_modify_grade)
            pvRecord = itemView.findViewById(R.id.pv_record)
            rvActionProblemList = itemView.findViewById(R.id.rv_action_problem_list)

            actionProblemAdapter = ActionProblemAdapter(mContext)
            rvActionProblemList?.adapter = actionProblemAdapter
            rvActionProblemList?.setHasFixedSize(true)
            rvActionProblemList?.itemAnimator = DefaultItemAnimator()
            rvActionProblemList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * Displays the bean's partScoreList in a two-column grid that does not scroll vertically,
     * filled via setList on each bind.
     */
    inner class BodyPartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rvDimension: RecyclerView? = null
        var partScoreAdapter: BodyPartScoreAdapter? = null

        init {
            rvDimension = itemView.findViewById(R.id.rv_dimension)
            partScoreAdapter = BodyPartScoreAdapter(mContext, true)
            val bodyLayoutManager = object : GridLayoutManager(mContext, 2) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            rvDimension?.layoutManager = bodyLayoutManager
            rvDimension?.isNestedScrollingEnabled = false
            rvDimension?.setHasFixedSize(true)
            rvDimension?.adapter = partScoreAdapter
        }
    }

    /**
     * onModifyBtnClicked receives the adapter position captured when the row was bound.
     * onPicItemCLick receives the snapshot list and tapped index from a green row.
     */
    interface OnItemClickListener {
        fun onModifyBtnClicked(position: Int)

        fun onPicItemCLick(bigpicList: List<String>, position: Int)
    }
}
