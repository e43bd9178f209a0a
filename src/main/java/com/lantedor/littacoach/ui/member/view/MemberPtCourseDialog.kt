/*
 * Shows a bottom sheet of a member's course rights, each row giving the right type, the count
 * still available and a tag for rights added by hand, with an empty-state layout when there are
 * none. The constructor sets the content and wires the close button, the list and the empty state.
 * Later, onCreate pins the window to the bottom at full width. The inner adapter binds rows
 * straight from the dialog's courseList.
 */
package com.lantedor.littacoach.ui.member.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.RightListResponse2.RightItem

class MemberPtCourseDialog(private val mContext: Context, val courseList: List<RightItem>?) :
        Dialog(mContext, R.style.LantedorWheelviewCommonSelectDialog) {

    init {
        // Content must be set before initView, since its findViewById calls need the inflated
        // layout.
        setContentView(R.layout.dialog_member_coures_list)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_course_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_course_list).adapter = CourseAdapter()
        setData()
    }

    private fun setData() {
        // Null and empty lists both show the empty layout and hide nothing else.
        if (courseList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done after super.onCreate so the sheet is anchored to the bottom and stretched to the
        // screen width.
        val window: Window = window!!
        val wlpWindow: WindowManager.LayoutParams = window.attributes
        wlpWindow.gravity = Gravity.BOTTOM
        wlpWindow.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    inner class CourseAdapter : RecyclerView.Adapter<CourseAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            // A null list counts as 0 rows.
            if (!courseList.isNullOrEmpty()) {
                return courseList.size
            }
            return 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val rightInfoBean = courseList?.get(position)
            holder.tv_name.text = rightInfoBean?.rightType
            // The count is shown with the 节 suffix, so an availableCount of 5 appears as 5节.
            holder.tv_num.text = "${rightInfoBean?.availableCount}节"
            // The tag shows only when ifManualAdd is exactly true, and false or null hides it.
            // Both branches set visibility because a recycled holder would otherwise keep the
            // previous row's tag state.
            holder.tv_tag.visibility = if (rightInfoBean?.ifManualAdd == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_course_pt, parent, false))
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name: TextView = itemView.findViewById(R.id.tv_name)
            val tv_tag: TextView = itemView.findViewById(R.id.tv_tag)
            val tv_num: TextView = itemView.findViewById(R.id.tv_num)
        }
    }
}
