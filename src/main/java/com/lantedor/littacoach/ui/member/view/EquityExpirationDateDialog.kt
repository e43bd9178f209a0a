/*
 * Shows a bottom sheet listing member rights, each row giving the right's name and end time, with
 * an empty-state layout when there is nothing to show. The constructor sets the content and wires
 * the close button, the list and the empty state at once. Later, onCreate pins the window to the
 * bottom at full width. The inner adapter reads courseList straight from the dialog, so the rows
 * and the empty state follow the same list.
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
import com.lantedor.littacoach.ui.model.RightListResponse.RightInfo

class EquityExpirationDateDialog(private val mContext: Context, val courseList: List<RightInfo>?) :
        Dialog(mContext, R.style.LantedorWheelviewCommonSelectDialog) {
    init {
        // Content is set before initView because initView looks views up by id, and those lookups
        // find nothing until the layout is in place.
        setContentView(R.layout.dialog_member_card_list)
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
        // A null list and an empty list are treated alike, and both show the empty layout.
        if (courseList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_null_layout).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window attributes are changed after super.onCreate so the sheet sits on the bottom edge
        // and spans the full screen width.
        val window: Window = window!!
        val wlpWindow: WindowManager.LayoutParams = window.attributes
        wlpWindow.gravity = Gravity.BOTTOM
        wlpWindow.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    inner class CourseAdapter : RecyclerView.Adapter<CourseAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            // A null list gives 0 rows, so onBindViewHolder is not reached for a null list.
            if (!courseList.isNullOrEmpty()) {
                return courseList.size
            }
            return 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val rightInfoBean = courseList?.get(position)
            holder.tv_name.text = rightInfoBean?.rightName
            holder.tv_time.text = rightInfoBean?.endTime
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_card, parent, false))
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name: TextView = itemView.findViewById(R.id.tv_name)
            val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        }
    }
}
