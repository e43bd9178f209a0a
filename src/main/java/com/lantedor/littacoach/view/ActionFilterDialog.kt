/*
 * Shows a filter dialog pinned under the status bar, with a two-column grid of DictBean options
 * shown by ActionFilterListAdapter. onCreate inflates the layout, then initView sizes the window
 * and creates the adapter, and initData hands the list to it, so the adapter exists before any
 * data is set. Item taps, reset and confirm are reported through the OnActionFilterListener given
 * to setOnTypeClick. With none set, these taps only change the list or dismiss.
 */
package com.lantedor.littacoach.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.adapter.ActionFilterListAdapter
import com.lantedor.littacoach.ui.course.bean.DictBean
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper as StatusBarUtils

class ActionFilterDialog(
    context: Activity, locationY: Int, actionFilterBeanList: List<DictBean>
) : Dialog(context, R.style.transparent_dialog_style), View.OnClickListener {

    /**
     * Screen y where the filter area should begin; the top spacer is sized from it so the list
     * appears below that point.
     */
    private var locationY: Int = 0
    var actionFilterBeanList: List<DictBean> = ArrayList()
    private var adapter: ActionFilterListAdapter? = null
    val TAG = "ActionFilterDialog"
    private var onTypeClick: OnActionFilterListener? = null

    init {
        this.locationY = locationY
        this.actionFilterBeanList = actionFilterBeanList
    }

    private fun initData() {
        adapter?.setData(actionFilterBeanList)
        // The listener field is read at tap time, so setOnTypeClick works whether it is called
        // before or after the dialog is shown.
        adapter?.setOnItemClickListener {
            onTypeClick?.onSelectChange()
        }
    }

    private fun initView() {
        findViewById<View>(R.id.view_home_page_tab_all_top).setOnClickListener(this)
        findViewById<View>(R.id.view_home_page_tab_all_bottom).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        Log.i(TAG, "initView: $locationY")

        var view = findViewById<View>(R.id.view_home_page_tab_all_top)
        var layoutParams = view.layoutParams
        // Spacer height is locationY minus the status bar height, because the window itself starts
        // below the status bar: locationY 400 with an 80px bar gives 320.
        layoutParams.height =
            locationY - StatusBarUtils.getStatusBarHeight(context)
        view = findViewById<View>(R.id.view_home_page_tab_all_top)
        view.layoutParams = layoutParams

        setCanceledOnTouchOutside(true)
        var window = window
        var wlp: WindowManager.LayoutParams = window!!.attributes
        wlp.gravity = Gravity.TOP
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Fill the real screen height below the status bar
        val point = Point()
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealSize(point)
        wlp.height = (if (point.y > 0) point.y else 0) - StatusBarUtils.getStatusBarHeight(context)
        // With a real height of 2400 and an 80px bar, this gives height 2320 at y 80, so the
        // window covers everything below the bar.
        wlp.y = StatusBarUtils.getStatusBarHeight(context)

        adapter = ActionFilterListAdapter(context)
        findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = GridLayoutManager(context, 2)
            // Qualified because inside apply the bare name would mean the RecyclerView's own
            // adapter property.
            adapter = this@ActionFilterDialog.adapter
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_home_page_tab_all_top, R.id.view_home_page_tab_all_bottom -> {
                dismiss()
            }

            R.id.tv_reset -> {
                // The adapter is reset before onReset runs, so the listener is called after the
                // selection has been cleared.
                adapter?.reset()
                onTypeClick?.onReset()
            }

            R.id.tv_confirm -> {
                // onConfirm runs while the dialog is still showing; dismiss follows.
                onTypeClick?.onConfirm()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because the platform rejects feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_action_filter, null))
        initView()
        initData()
    }

    fun setOnTypeClick(onTypeClick: OnActionFilterListener) {
        this.onTypeClick = onTypeClick
    }

    interface OnActionFilterListener {
        fun onReset()
        fun onConfirm()
        fun onSelectChange()
    }

}
