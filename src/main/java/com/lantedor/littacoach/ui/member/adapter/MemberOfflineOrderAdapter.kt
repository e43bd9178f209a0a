/*
 * Shows a member's offline course packages as a scrolling list, one row per package with sale
 * date, course type, total price, total and remaining lessons, and unit price. Rows live in a
 * private list. The host fills it through setNewData, which replaces everything, or addDataList,
 * which appends a page, and each then notifies RecyclerView so the affected rows are rebound. Each
 * labelled field gets its text only when its value passes a StringUtils check; otherwise the
 * TextView is set to an empty string.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.CoursePackageListResponse
import com.lantedor.littacoach.utils.StringUtils

class MemberOfflineOrderAdapter : RecyclerView.Adapter<MemberOfflineOrderAdapter.ViewHolder>() {

    /**
     * Backing list for the rows; only setNewData and addDataList change it, and each change is
     * followed by a notify call.
     */
    private val memberOfflineOrderBeanList = mutableListOf<CoursePackageListResponse.CoursePackageItem>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        var tvCourseType: TextView = itemView.findViewById(R.id.tv_course_type)
        var tvTotalPrice: TextView = itemView.findViewById(R.id.tv_total_price)
        var tvTotalCourseNum: TextView = itemView.findViewById(R.id.tv_total_course_num)
        var tvCoursePrice: TextView = itemView.findViewById(R.id.tv_course_price)
        var tvRestCourseNum: TextView = itemView.findViewById(R.id.tv_rest_course_num)
    }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_member_offline_order, parent, false)
            return ViewHolder(view)
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = memberOfflineOrderBeanList[position]
        // Every branch assigns text, even if only an empty string, so a recycled holder never
        // keeps the previous row's values.
        holder.tvDate.text = if (StringUtils.isNotNullOrZeroLenght(bean.saleDate)) "创建时间：${bean.saleDate}" else ""
        holder.tvCourseType.text = bean.courseType ?: ""
        holder.tvTotalPrice.text = if (StringUtils.isNotNullOrZeroLenght(bean.totalPriceYuan)) "销售总价：¥${bean.totalPriceYuan}" else ""
        // The count is turned into a string first, so a null count hands null to the check.
        holder.tvTotalCourseNum.text = if (StringUtils.isNotNullOrZero(bean.totalCount?.toString())) "总课时：${bean.totalCount}" else ""
        holder.tvCoursePrice.text = if (StringUtils.isNotNullOrZeroLenght(bean.unitPrice)) "课程单价：¥${bean.unitPrice}" else ""
        holder.tvRestCourseNum.text = if (StringUtils.isNotNullOrZero(bean.availableCount?.toString())) "剩余课时：${bean.availableCount}" else ""
    }

    override fun getItemCount(): Int = memberOfflineOrderBeanList.size

    fun addDataList(list: List<CoursePackageListResponse.CoursePackageItem>?) {
        list?.let {
            memberOfflineOrderBeanList.addAll(it)
            // The start index is the old size: with 10 rows and 5 new ones the size becomes 15, so
            // rows 10 through 14 are announced. A null list changes nothing.
            notifyItemRangeInserted(memberOfflineOrderBeanList.size - list.size, list.size)
        }
    }

    /**
     * A null argument leaves the list empty and still refreshes the view.
     */
    fun setNewData(memberCourseBeanList: List<CoursePackageListResponse.CoursePackageItem>?) {
        memberOfflineOrderBeanList.clear()
        memberCourseBeanList?.let {
            memberOfflineOrderBeanList.addAll(it)
        }
        notifyDataSetChanged()
    }

}
