/*
 * A bottom-anchored dialog lets the user pick action labels, grouped as ActionGroupBean items
 * whose secondaryDict entries carry an isSelected flag. It holds two lists: the groups, and the
 * dictType ids chosen so far. setData and setSelectData both clear every flag, re-mark the entries
 * whose dictType is in the chosen list, and pass the groups to ActionLabelSelectLayout. On
 * confirm, or on any item tap in single-select mode, the ids are read back from the layout into
 * selectedList, the ConfirmListener is told, and the dialog closes.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.ActionGroupBean
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp.ActionDictModel

/**
 * The content view is set and the views are wired in init, so setData and setSelectData can be
 * called right after construction, before show.
 */
class ActionLabelDialog(
    context: Context,
    title: String,
    isSingleSelect: Boolean = false
) : Dialog(context, R.style.CommonBottomDialog) {

    private var dialogClickListener: ConfirmListener? = null
    private var title = ""
    private var isSingleSelect = false     // 是否为单选模式
    /**
     * Holds dictType values, not names. It is refilled from the layout on each confirm, so showing
     * the same instance again restores the last choice.
     */
    private var selectedList:MutableList<String> = ArrayList()
    private var memberTypeList: MutableList<ActionGroupBean> = ArrayList() //所有标签

    /**
     * Returns without touching any flag when either list is empty, which is why both callers clear
     * the flags first. For selectedList ["a","c"] and entries a, b, c, only a and c end up
     * selected. An id that matches entries in two groups marks both.
     */
    private fun checkSelectedLabel() {
        if (memberTypeList.isEmpty() || selectedList.isEmpty()){
            return
        }

        clearAllSelectedData()
        for (selectId in selectedList) {
            for (item in memberTypeList) {
                item.secondaryDict?.forEach {
                    if (TextUtils.equals(selectId, it.dictType)) {
                        it.isSelected = true
                    }
                }
            }
        }
    }

    private fun clearAllSelectedData() {
        for (item in memberTypeList) {
            item.secondaryDict?.forEach {
                it.isSelected = false
            }
        }
    }

    /**
     * The assignments come before initView because initView reads title and isSingleSelect, which
     * would otherwise still hold the defaults "" and false.
     */
    init {
        setContentView(R.layout.dialog_action_label_bottom_select)
        this.isSingleSelect = isSingleSelect
        this.title = title
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        val window = window!!
        val lp = window.attributes
        // Pins the dialog to the bottom edge at full screen width.
        lp.gravity = Gravity.BOTTOM
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            this.dismiss()
        }

        findViewById<ActionLabelSelectLayout>(R.id.action_label).isSingleSelect = isSingleSelect

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The ids are copied before onConfirm, so a listener that reads the selection sees
            // this confirm's choice, and later setData calls re-apply it.
            selectedList.clear()
            selectedList.addAll(getSelectedLabelIds())
            dialogClickListener?.onConfirm()
            this.dismiss()
        }
        // In single-select mode the confirm button is hidden, because a tap on an item confirms
        // and closes at once.
        if (isSingleSelect) {
            findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
        }
        findViewById<ActionLabelSelectLayout>(R.id.action_label).onItemClickListener = object :
            ActionLabelSelectLayout.OnItemClickListener {
            override fun onItemClick() {
                if (isSingleSelect) {
                    selectedList.clear()
                    selectedList.addAll(getSelectedLabelIds())
                    dialogClickListener?.onConfirm()
                    this@ActionLabelDialog.dismiss()
                }
            }
        }
    }

    //设置弹框背景透明度
    private fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha // 透明度
        window!!.attributes = lp
    }

    fun setData(list: List<ActionGroupBean>?) {
        // A null or empty list keeps the previous groups, so the current selection is re-applied
        // to the old data instead of clearing the view.
        if (list != null && list.isNotEmpty()) {
            memberTypeList.clear()
            memberTypeList.addAll(list!!)
        }
        clearAllSelectedData()
        checkSelectedLabel()
        findViewById<ActionLabelSelectLayout>(R.id.action_label).setData(memberTypeList)
    }

    /**
     * 设置默认值
     */
    fun setSelectData(selected: List<String>?) {
        selectedList.clear()
        // Null or empty input leaves selectedList empty, so checkSelectedLabel returns early and
        // every flag stays cleared.
        if (selected != null && selected.isNotEmpty()) {
            selectedList.addAll(selected)
        }
        clearAllSelectedData()
        checkSelectedLabel()
        findViewById<ActionLabelSelectLayout>(R.id.action_label).setData(memberTypeList)
    }

    fun setDialogClickListener(dialogClickListener: ConfirmListener) {
        this.dialogClickListener = dialogClickListener
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    //获取所有标签
    fun getLabelList(): List<ActionGroupBean> {
        // Reads the layout's own list, which holds the groups given in setData and reflects the
        // taps made in the layout.
        return findViewById<ActionLabelSelectLayout>(R.id.action_label).getList()
    }

    //获取所有选中标签
    fun getSelectedLabel(): List<ActionDictModel> {
        val selectedList = ArrayList<ActionDictModel>()
        getLabelList().forEach {
            it.secondaryDict?.forEach {
                if (it.isSelected) {
                    selectedList.add(it)
                }
            }
        }
        return selectedList
    }

    //获取第一个选中标签
    fun getFirstSelectedLabel(): ActionDictModel {
        // The return inside the lambdas leaves the whole function, giving the first selected entry
        // in group order. With nothing selected, it returns a new ActionDictModel, not null.
        getLabelList().forEach {
            it.secondaryDict?.forEach {
                if (it.isSelected) {
                    return it
                }
            }
        }
        return ActionDictModel()
    }

    //获取所有选中标签id
    fun getSelectedLabelIds(): List<String> {
        val selectedLabels = mutableListOf<String>()
        getLabelList().forEach {
            it.secondaryDict?.forEach {
                if (it.isSelected) {
                    selectedLabels.add(it.dictType)
                }
            }
        }
        return selectedLabels
    }

}
