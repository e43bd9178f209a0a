/*
 * Opens a full-width panel under a given screen position where member types are toggled in a
 * one-row grid, and the choice is reported through OnTypeClickListener. The constructor fills
 * memberTypeList from MemberListCopier.copyList(list). onCreate sets the content and then calls
 * initView, which sizes the window and wires the views, so initView must follow setContentView.
 * Tapping a type flips its isSelect flag and redraws the grid. Confirm passes the selected ids as
 * a comma-joined string, reset only calls onReset, and each of the four click targets dismisses
 * the dialog.
 */
package com.lantedor.littacoach.ui.member.view

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.screenadaptation.compat.ImmersiveWindowHelper as ScreenUtils
import com.lantedor.live.task.ViewUtils
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.SelectItem
import com.lantedor.littacoach.ui.member.util.MemberListCopier
import com.lantedor.littacoach.view.GridLayoutDecoration

import kotlinx.android.synthetic.main.dialog_member_type.*

class MemberTypeDialog(context: Context,  list: MutableList<SelectItem>, private var locationY: Int) :
    Dialog(context, R.style.transparent_dialog_style), View.OnClickListener {

    // Working items for the grid: taps change isSelect on these entries, and getIds reads the
    // flags back.
    private var memberTypeList: MutableList<SelectItem> = ArrayList()
    // Optional listener; when it is unset, reset and confirm only close the dialog.
    private var onTypeClick: OnTypeClickListener? = null

    init {
        memberTypeList.clear()
        memberTypeList.addAll(MemberListCopier.copyList(list))
    }

    // Keeps list order: items with ids 1, 2 and 3 where the first and third are selected give
    // "1,3", and with nothing selected no ids appear.
    private fun getIds(): String {
        val idList = arrayListOf<String?>()
        memberTypeList.forEach {
            if(it.isSelect) {
                idList.add(it.id)
            }
        }
        return idList.joinToString(separator = ",")
    }

    private fun initView() {
        view_home_page_tab_all_top.setOnClickListener(this)
        view_home_page_tab_all_bottom.setOnClickListener(this)
        tv_reset.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        // The top strip is locationY less the status bar height because the window itself starts
        // below the status bar. With locationY 400 and an 80-pixel bar, the strip is 320 pixels
        // and ends at the anchor.
        val params: ViewGroup.LayoutParams = view_home_page_tab_all_top.layoutParams
        params.height = locationY - ScreenUtils.getStatusBarHeight(context)
        view_home_page_tab_all_top.layoutParams = params

        this.setCanceledOnTouchOutside(true)
        val window = window
        val wlpWindow = window!!.attributes
        wlpWindow.gravity = Gravity.TOP
        wlpWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        val display = windowManager.defaultDisplay
        display.getRealSize(point)
        // Height is the real display height, clamped at 0, less the status bar, and the window is
        // shifted down by the bar. A 2340-pixel display with an 80-pixel bar gives height 2260 at
        // y 80.
        wlpWindow.height = (if (point.y > 0) point.y else 0) - ScreenUtils.getStatusBarHeight(context)
        wlpWindow.y = ScreenUtils.getStatusBarHeight(context)

        rv_content.adapter = TypeAdapter()
        // The span count equals the number of types, so all types sit side by side in one row.
        rv_content.layoutManager = GridLayoutManager(context, memberTypeList.size)
        val decorationBuilder =
            GridLayoutDecoration.DecorationBuilder()
        decorationBuilder.setDividerSize(ViewUtils.dpToPx(10f))
            .setOrientation(GridLayoutManager.VERTICAL)
        val mItemDecoration =
            decorationBuilder.create()
        rv_content.removeItemDecoration(mItemDecoration)
        rv_content.addItemDecoration(mItemDecoration)
    }

    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return memberTypeList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tv_name?.text = memberTypeList[position].name
            if (memberTypeList[position].isSelect) {
                holder.tv_name?.background = context.getDrawable(R.drawable.bg_1890ff_r4_shape)
                holder.tv_name?.setTextColor(context.getColor(R.color.white))
            } else {
                holder.tv_name?.background = context.getDrawable(R.drawable.bg_ffffff_r4_shape_stroke_5)
                holder.tv_name?.setTextColor(context.getColor(R.color.color_666666))
            }
            holder.tv_name?.setOnClickListener {
                // Flipping the flag and then rebinding every row is what swaps the selected and
                // unselected backgrounds and text colours.
                memberTypeList[position].isSelect = !memberTypeList[position].isSelect
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_type, parent, false))
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tv_name: TextView? = itemView.findViewById(R.id.tv_name)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 除去 Dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_member_type, null))
        // initView needs the inflated layout for its view references and window sizing, so it runs
        // only after setContentView.
        initView()
    }

    fun setOnTypeClick(onTypeClick: OnTypeClickListener) {
        this.onTypeClick = onTypeClick
    }

    interface OnTypeClickListener {
        fun onReset()
        fun onConfirm(ids:String?)
    }

    // Taps on the top and bottom filler views only close the dialog, while reset and confirm
    // notify the listener first and then close.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_home_page_tab_all_top -> {
                dismiss()
            }
            R.id.view_home_page_tab_all_bottom -> {
                dismiss()
            }
            R.id.tv_reset -> {
                onTypeClick?.onReset()
                dismiss()
            }
            R.id.tv_confirm -> {
                onTypeClick?.onConfirm(getIds())
                dismiss()
            }
        }
    }
}
