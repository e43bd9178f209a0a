/*
 * A top-anchored dropdown dialog shows action label groups in ActionLabelSelectLayout, placed so
 * that the label panel starts at the screen y-coordinate given as locationY. The groups are copied
 * in at construction, but the views are only built in onCreate. Until the dialog is first shown,
 * the layout reference is null, and setData only updates the stored list. Reset clears every flag
 * and calls onReset; confirm, or an item tap in single-select mode, calls onConfirm. Taps on the
 * spacer views above and below the panel only dismiss.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper as StatusBarUtils
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.ActionGroupBean

class ActionLabelDialog2(context: Context, list: List<ActionGroupBean>?, locationY: Int, isSingleSelect: Boolean = false) : Dialog(context,
    R.style.transparent_dialog_style), View.OnClickListener {

    /**
     * Stays null until onCreate. Every use is a safe call, so view updates made before show are
     * skipped.
     */
    private var action_label: ActionLabelSelectLayout? = null
    private var onTypeClick: ActionLabelDialogListener? = null
    private var memberTypeList: MutableList<ActionGroupBean> = ArrayList()
    private var isSingleSelect = false     // 是否为单选模式
    private var locationY = 0

    init {
        // A null or empty list leaves memberTypeList empty; the dialog then shows no groups unless
        // setData supplies some.
        if (list != null && list.isNotEmpty()) {
            memberTypeList.clear()
            memberTypeList.addAll(list)
        }

        this.locationY=locationY
        this.isSingleSelect = isSingleSelect
    }

    /** 点击回调接口  */
    interface ActionLabelDialogListener {

        fun onConfirm()

        fun onReset()
    }

    fun setOnTypeClick(onTypeClick: ActionLabelDialogListener) {
        this.onTypeClick = onTypeClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_action_label_select, null)
        setContentView(contentView)
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.view_home_page_tab_all_top).setOnClickListener(this)
        findViewById<View>(R.id.view_home_page_tab_all_bottom).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        // Both buttons are hidden in single-select mode, because a tap on an item confirms and
        // closes at once.
        if (isSingleSelect) {
            findViewById<TextView>(R.id.tv_reset).visibility = View.GONE
            findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_reset).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
        }

        action_label = findViewById(R.id.action_label)
        action_label?.isSingleSelect = isSingleSelect
        action_label?.setData(memberTypeList)
        action_label?.onItemClickListener = object : ActionLabelSelectLayout.OnItemClickListener {
            override fun onItemClick() {
                if (isSingleSelect) {
                    onTypeClick?.onConfirm()
                    this@ActionLabelDialog2.dismiss()
                }
            }
        }
        // The spacer height is locationY minus the status bar height, because the window itself
        // starts below the status bar. For example, locationY 400 and a 60 px bar give a 340 px
        // spacer, so the panel begins at y 400 on screen.
        var lp = findViewById<View>(R.id.view_home_page_tab_all_top).layoutParams
        lp.height = locationY - StatusBarUtils.getStatusBarHeight(getContext())
        findViewById<View>(R.id.view_home_page_tab_all_top).layoutParams = lp
        this.setCanceledOnTouchOutside(true)
        val window = window!!
        val windowLp = window.attributes
        windowLp.gravity = Gravity.TOP
        windowLp.width = FrameLayout.LayoutParams.MATCH_PARENT
        val point = Point()
        (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        // A non-positive real screen height is treated as 0. The window height is the screen
        // height minus the status bar, for example 2400 − 60 = 2340, and its y offset equals the
        // bar height.
        var size= if(point.y<=0) 0 else point.y
        windowLp.height =size - StatusBarUtils.getStatusBarHeight(getContext())
        windowLp.y = StatusBarUtils.getStatusBarHeight(getContext())
    }

    fun setData(list: List<ActionGroupBean>?) {
        // A null or empty list keeps the old groups. The layout is only updated if onCreate has
        // already run.
        if (list != null && list.isNotEmpty()) {
            memberTypeList.clear()
            memberTypeList.addAll(list!!)
        }

        action_label?.setData(memberTypeList)
    }

    //获取所有标签
    fun getLabelList(): List<ActionGroupBean>? {
        // Returns null before the dialog has been shown once.
        return action_label?.getList()
    }


    //获取所有选中标签的名称，以顿号拼接
    fun getSelectedContent(): String? {
        val selectedLabels = mutableListOf<String>()
        getLabelList()?.forEach {
            it.secondaryDict?.forEach {
                if (it.isSelected){
                    selectedLabels.add(it.dictName)
                }

            }
        }

        // Joins the dictName values with "、". Names A and B give "A、B", and no selection gives an
        // empty string.
        return selectedLabels.joinToString("、")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_home_page_tab_all_top,
            R.id.view_home_page_tab_all_bottom -> {
                this.dismiss()
            }
            R.id.tv_reset -> {
                // The flags are cleared and the layout redrawn before onReset, so the listener
                // sees an empty selection.
                action_label?.clearAllSelectedData()
                action_label?.notifyDataSetChanged()
                onTypeClick?.onReset()
                this.dismiss()
            }
            R.id.tv_confirm -> {
                onTypeClick?.onConfirm()
                this.dismiss()
            }
        }

    }

}
