/*
 * Shows a two-level label picker: a vertical list of groups beside a two-column grid holding the
 * labels of the current group. The view keeps its own list of groups, built by running the
 * caller's data through copyParent, and both inner adapters read from it. ParentAdapter draws each
 * group with a badge counting its selected labels. ChildAdapter holds the current group's labels
 * and flips their isSelected flags when tapped. currentParentPosition links the two: tapping a
 * group moves it and reloads the grid, while tapping a label refreshes both lists and then calls
 * onItemClickListener.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.ActionGroupBean
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.GridLayoutDecoration
import com.lantedor.live.task.ViewUtils

class ActionLabelSelectLayout(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Groups shown by both adapters, filled only by setData; the labels ChildAdapter toggles are
     * the objects reached through this list's secondaryDict.
     */
    private val list = ArrayList<ActionGroupBean>()
    private var parentAdapter: ParentAdapter? = null
    private var childAdapter: ChildAdapter? = null
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Index into list of the highlighted group, shared by both adapters; setData keeps it while it
     * is still in range and otherwise resets it to 0.
     */
    private var currentParentPosition = 0

    /**
     * 设置标签单选/多选
     */
    var isSingleSelect = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_action_label_select, this)
        //初始化
        findViewById<RecyclerView>(R.id.rv_parent).apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
            requestFocus()
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            parentAdapter = ParentAdapter()
            adapter = parentAdapter
        }
        findViewById<RecyclerView>(R.id.rv_child).apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
            requestFocus()
            // Labels are laid out two per row.
            layoutManager = GridLayoutManager(context, 2)
            childAdapter = ChildAdapter()
            adapter = childAdapter
        }
        //添加间距
        val decoration = GridLayoutDecoration.DecorationBuilder()
            .setOrientation(LinearLayout.VERTICAL)
            .setDividerSize(ViewUtils.dpToPx(4f))
            .create()
        // The 4dp spacing, converted to pixels, is added to the label grid only.
        findViewById<RecyclerView>(R.id.rv_child).addItemDecoration(decoration)
    }

    /**
     * Counts the labels flagged isSelected and turns the count into badge text: 0 gives an empty
     * string, which makes ParentAdapter hide the badge; 1 to 9 give the digit; anything above 9
     * gives "9+", so 12 selected shows "9+". A null list counts as 0.
     */
    private fun getSelectedNum(list: List<CustomActionDetailRsp.ActionDictModel>?): String {
        var selectedNum = 0
        list?.forEach {
            if (it.isSelected) {
                selectedNum++
            }
        }
        return if (selectedNum == 0) {
            ""
        } else if (selectedNum > 9) {
            "9+"
        } else {
            selectedNum.toString()
        }
    }

    /**
     * 清除所有选择
     */
    fun clearAllSelectedData() {
        // Only resets the flags and notifies neither adapter, so a caller outside ChildAdapter's
        // click handler must call notifyDataSetChanged to redraw.
        list.forEach { group ->
            group.secondaryDict?.forEach { dictName ->
                dictName.isSelected = false
            }
        }
    }

    /**
     * Builds a new list by applying copyParent to each group; null or empty input returns an empty
     * list, so the result is never null.
     */
    fun copyList(dataList: MutableList<ActionGroupBean>?): MutableList<ActionGroupBean> {
        val parentList = mutableListOf<ActionGroupBean>()
        if (StringUtils.isNullOrZeroSize(dataList)) {
            return parentList
        }
        for (item in dataList!!) {
            val parentBean = item.copyParent(item)
            parentList.add(parentBean)
        }
        return parentList
    }

    /**
     * 获取list(深拷贝)
     */
    fun getList(): MutableList<ActionGroupBean> {
        // Returns a new list built by copyList rather than the internal one, so adding or removing
        // entries in the result leaves the picker unchanged.
        return copyList(list)
    }

    fun notifyDataSetChanged() {
        parentAdapter?.notifyDataSetChanged()
        childAdapter?.notifyDataSetChanged()
    }

    /**
     * tab标签以及名称
     */
    fun setData(list: MutableList<ActionGroupBean>?) {
        // The old groups are cleared before the input is checked, so null or empty data empties
        // both panes.
        this.list.clear()
        if (!list.isNullOrEmpty()) {
            val newList = copyList(list)  //直接添加会引用对象会因selected状态使然同时都变成true(选中状态)
            this.list.addAll(newList)
            // Keeps the previously highlighted group across reloads when it still exists; for
            // example, position 3 with a new list of 2 groups falls back to 0.
            val index = if (currentParentPosition < this.list.size) {
                currentParentPosition
            } else {
                0
            }
            currentParentPosition = index
            childAdapter?.setList(this.list[index].secondaryDict)
        } else {
            childAdapter?.setList(null)
        }
        // ChildAdapter.setList already notifies itself; the parent list still needs a refresh to
        // redraw its highlight and badges.
        parentAdapter?.notifyDataSetChanged()
    }

    inner class ParentAdapter : RecyclerView.Adapter<ParentAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[holder.adapterPosition]
            holder.tv_name.text = item.primaryName
            // Only the row at currentParentPosition gets the checked marker, the highlight colour
            // and a white background.
            if (currentParentPosition == holder.adapterPosition) {
                holder.v_checked.visibility = VISIBLE
                holder.tv_name.setTextColor(context.getColor(R.color.color_1890ff))
                holder.itemView.setBackgroundResource(R.color.white)
            } else {
                holder.tv_name.setTextColor(context.getColor(R.color.color_333333))
                holder.v_checked.visibility = GONE
                holder.itemView.setBackgroundResource(R.color.transparent)
            }
            // The badge is recomputed on every bind, so refreshing this adapter after a label tap
            // keeps the counts current.
            val selectedNum = getSelectedNum(item.secondaryDict)
            holder.tv_num.text = selectedNum
            holder.tv_num.visibility = if (TextUtils.isEmpty(selectedNum)) GONE else VISIBLE
            // Tapping a group makes it current, loads its labels into the grid and rebinds every
            // row so that only it stays highlighted.
            holder.itemView.setOnClickListener {
                currentParentPosition = holder.adapterPosition
                childAdapter?.setList(item.secondaryDict)
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_action_label_select_parent, parent, false)
            )
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_name: TextView = itemView.findViewById(R.id.tv_name)
            var tv_num: TextView = itemView.findViewById(R.id.tv_num)
            var v_checked: View = itemView.findViewById(R.id.v_checked)
        }
    }

    inner class ChildAdapter : RecyclerView.Adapter<ChildAdapter.ViewHolder>() {
        /**
         * Holds the current group's label objects themselves, so a flag flipped here is what
         * getSelectedNum counts for that group's badge.
         */
        private val labelList = mutableListOf<CustomActionDetailRsp.ActionDictModel>()
        override fun getItemCount(): Int {
            return labelList.size
        }

        /**
         * A null list leaves the grid empty.
         */
        fun setList(list: List<CustomActionDetailRsp.ActionDictModel>?) {
            labelList.clear()
            list?.let {
                labelList.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = labelList[holder.adapterPosition]
            holder.tv_name.text = item.dictName
            if (item.isSelected) {
                holder.tv_name.setTextColor(context.getColor(R.color.color_1890ff))
                holder.tv_name.setBackgroundResource(R.drawable.bg_action_label_selected)
                holder.iv_checked.visibility = VISIBLE

            } else {
                holder.tv_name.setTextColor(context.getColor(R.color.color_333333))
                holder.tv_name.setBackgroundResource(R.drawable.bg_fafafa_r4_shape)
                holder.iv_checked.visibility = GONE
            }
            // The flag is read before any clearing, so in single-select mode tapping the already
            // selected label leaves nothing selected, while tapping another label selects only
            // that one.
            holder.itemView.setOnClickListener {
                val itemSelected = item.isSelected
                if (isSingleSelect) {
                    //单选
                    clearAllSelectedData()
                }
                item.isSelected = !itemSelected
                notifyDataSetChanged()
                // The group list is refreshed as well so that its badge counts follow the change.
                parentAdapter?.notifyDataSetChanged()
                // The listener runs after the flags have changed, so calling getList from it
                // returns the new selection.
                onItemClickListener?.onItemClick()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_action_label_select_child, parent, false)
            )
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_name: TextView = itemView.findViewById(R.id.tv_name)
            var iv_checked: ImageView = itemView.findViewById(R.id.iv_checked)
        }
    }

    interface OnItemClickListener {
        fun onItemClick()
    }

}
