/*
 * Shows a bottom dialog with two two-column grids, one of filter options and one of sort options,
 * both backed by MemberFilterAdapter and sharing one spacing decoration. The constructor builds
 * the views and then loads both lists. Tapping an item records the latest choice for that grid.
 * Confirm reports both choices to the listener and dismisses; close dismisses without reporting.
 * The listener must be set before confirm is tapped, or the choices are dropped.
 */
package com.lantedor.littacoach.ui.member.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.SelectOption
import com.lantedor.littacoach.ui.member.adapter.MemberFilterAdapter
import com.lantedor.littacoach.view.GridLayoutDecoration
import com.lantedor.live.task.ViewUtils

class MemberFilterDialog: Dialog {
    private var mFilterAdapter: MemberFilterAdapter? = null
    private var mSortAdapter: MemberFilterAdapter? = null
    private var mFilterList: List<SelectOption>
    private var mSortList: List<SelectOption>
    /**
     * Holds the last tapped option for each grid; it stays null until that grid is tapped, so
     * confirm can report null for either one.
     */
    private var mSelectedFilterBean: SelectOption? = null
    private var mSelectedSortBean: SelectOption? = null
    private var mMemberFilterListener: FilterListener? = null

    constructor(context: Context, filterList: List<SelectOption>, sortList: List<SelectOption>) : super(context, R.style.CommonBottomDialog) {
        mFilterList = filterList
        mSortList = sortList
        // initView creates the adapters that setViewData dereferences with !!, so this order is
        // required.
        initView()
        setViewData()
    }

    private fun initView() {
        setContentView(R.layout.dialog_member_filter)
        val rvFilter = findViewById<RecyclerView>(R.id.rv_filter)
        rvFilter.layoutManager = GridLayoutManager(context, 2)
        rvFilter.setHasFixedSize(true)
        val decorationBuilder = GridLayoutDecoration.DecorationBuilder()
        // The 11dp spacing is converted to pixels for the current screen density before the
        // decoration is built.
        decorationBuilder.setDividerSize(ViewUtils.dpToPx(11f)).setOrientation(LinearLayout.VERTICAL)
        val decoration = decorationBuilder.create()
        rvFilter.addItemDecoration(decoration)
        mFilterAdapter = MemberFilterAdapter()
        rvFilter.adapter = mFilterAdapter
        mFilterAdapter!!.setOnItemClickListener(object : MemberFilterAdapter.OnFilterItemClickListener {
            override fun onFilterItemClick(bean: SelectOption?) {
                // A null item is ignored, so the earlier selection is kept.
                bean?.let {
                    mSelectedFilterBean = bean
                }
            }
        })
        val rvSort = findViewById<RecyclerView>(R.id.rv_sort)
        rvSort.layoutManager = GridLayoutManager(context, 2)
        rvFilter.setHasFixedSize(true)
        // The same decoration instance gives both grids identical spacing.
        rvSort.addItemDecoration(decoration)
        mSortAdapter = MemberFilterAdapter()
        rvSort.adapter = mSortAdapter
        mSortAdapter!!.setOnItemClickListener(object : MemberFilterAdapter.OnFilterItemClickListener {
            override fun onFilterItemClick(bean: SelectOption?) {
                bean?.let {
                    mSelectedSortBean = bean
                }
            }
        })
        findViewById<View>(R.id.btn_confirm).setOnClickListener(View.OnClickListener {
            // Reports whatever was last tapped in each grid, then closes the dialog.
            mMemberFilterListener?.onConfirmClick(mSelectedFilterBean, mSelectedSortBean)
            this.dismiss()
        })
        findViewById<View>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            this.dismiss()
        })
    }

    private fun setViewData() {
        mFilterAdapter!!.setNewData(mFilterList)
        mSortAdapter!!.setNewData(mSortList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            val lp = it.getAttributes()
            // Anchors the dialog to the bottom edge of the screen and stretches it across the full
            // width.
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * There is only one listener slot; a later call replaces the earlier listener.
     */
    public fun setMemberFilterListener(listener: FilterListener) {
        this.mMemberFilterListener = listener
    }
    interface FilterListener {
        fun onConfirmClick(selectedFilterBean: SelectOption?, selectedSortBean: SelectOption?)
    }
}
