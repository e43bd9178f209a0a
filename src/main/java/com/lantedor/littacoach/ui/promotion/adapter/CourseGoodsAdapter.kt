/*
 * Shows a list of promotion courses as RecyclerView rows, each with a name, price, intro, colored
 * tags and an estimated-earnings line. setData replaces the whole list and redraws every row,
 * while addActionData appends and notifies only the new range. Each bind first resets colors,
 * enabled flags and the expired icon, then picks which views show from operateStatus and
 * priceType. Taps on edit, share, put-on-shelf and income are passed to the optional onItemClick
 * listener.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.GoodsBeanList
import com.lantedor.littacoach.ui.promotion.view.GoodsColorTagLayout
import com.lantedor.littacoach.ui.promotion.view.GoodsDescLayout
import com.lantedor.littacoach.utils.StringUtils

class CourseGoodsAdapter(val context: Context) :
    RecyclerView.Adapter<CourseGoodsAdapter.ViewHolder>() {
    /**
     * Declared nullable but set to an empty list and never reassigned, so the non-null assertions
     * on it hold.
     */
    private val memberList: MutableList<GoodsBeanList.PromotionCourseBean?>? = mutableListOf()

    //添加数据
    fun addActionData(data: MutableList<GoodsBeanList.PromotionCourseBean?>?) {
        // Null or empty input is ignored, and no notify call is made.
        if (StringUtils.isNotNullOrZeroSize(data)) {
            memberList!!.addAll(data!!)
            // The start index is the size before appending: 5 existing items plus 3 new ones gives
            // size 8, so the range starts at 5 with a count of 3.
            notifyItemRangeInserted(memberList.size - data.size, data.size)
        }
    }

    override fun getItemCount(): Int {
        memberList?.let { return it.size }
        return 0
    }

    @SuppressLint("NotifyDataSetChanged", "ResourceAsColor")
    fun setData(data: MutableList<GoodsBeanList.PromotionCourseBean?>?) {
        // The list is cleared before the null check, so passing null or an empty list empties the
        // adapter before the full redraw.
        memberList!!.clear()
        if (StringUtils.isNotNullOrZeroSize(data)) {
            memberList.addAll(data!!)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An entry may be null; every field read uses safe calls, and a null entry binds as
        // off-shelf because status comes out false.
        val bean = memberList!![position]
        // True only when operateStatus is exactly "1"; null or any other value counts as
        // off-shelf.
        val status = TextUtils.equals(bean?.operateStatus, "1")
        //课程介绍
        if (!TextUtils.isEmpty(bean?.courseIntro)) {
            holder.goods_desc_content.visibility = View.VISIBLE
            // The intro is passed as a one-element list.
            holder.goods_desc_content.setData(listOf(bean?.courseIntro), true)
        } else {
            holder.goods_desc_content.visibility = View.GONE
        }
        holder.layout_goods_tag.setData(bean?.totalColoredLabelList, true)
        holder.tv_name.text = bean?.courseName
        holder.tv_price.text = bean?.salePriceInfo

        // A holder can be reused from another row, so colors, enabled flags and iv_expired are
        // reset on every bind before the status branches run.
        holder.tv_name.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_price.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_price_tag.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_income.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_edit.isEnabled = true
        holder.tv_share.isEnabled = true
        holder.tv_off_tag.isEnabled = true
        holder.tv_on_shelf.isEnabled = true
        holder.iv_expired.visibility = View.GONE
        // "1" shows edit and share; otherwise the put-on-shelf button, off tag and dimming
        // background show instead.
        if (status) {//上架
            holder.tv_edit.visibility = View.VISIBLE
            holder.tv_share.visibility = View.VISIBLE
            holder.tv_on_shelf.visibility = View.GONE
            holder.tv_off_tag.visibility = View.GONE
            holder.v_off_bg.visibility = View.GONE
        } else {//下架
            holder.tv_edit.visibility = View.GONE
            holder.tv_share.visibility = View.GONE
            holder.tv_on_shelf.visibility = View.VISIBLE
            holder.tv_off_tag.visibility = View.VISIBLE
            holder.v_off_bg.visibility = View.VISIBLE
        }
        //非免费课程
        if (TextUtils.equals(bean?.priceType, "2")) {
            // Price, price tag and income show only when priceType is "2"; null or any other value
            // hides all three.
            holder.tv_price.visibility = View.VISIBLE
            holder.tv_price_tag.visibility = View.VISIBLE
            holder.tv_income.visibility = View.VISIBLE
        } else {
            holder.tv_price.visibility = View.GONE
            holder.tv_price_tag.visibility = View.GONE
            holder.tv_income.visibility = View.GONE
        }
        // The text is assembled as prefix, space, amount, space, suffix; with a 4-character prefix
        // and amount "12.5", the amount spans indices 5 to 9.
        val spanStr = StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningPrefix) + " "
        val boldStr = StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningAmount)
        val spanStr2 = " " + StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningSuffix)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(spanStr).append(boldStr).append(spanStr2)
        // Only the amount range gets the clickable span, which needs LinkMovementMethod set below
        // to receive touches.
        spannableStringBuilder.setSpan(
            ClickableStatusSpan(true,status), spanStr.length, spanStr.length + boldStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The color runs from the start of the amount to the end of the text, so the suffix is
        // colored too but the prefix is not.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFDC9A15")), spanStr.length,
            spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 赋值给 TextView
        holder.tv_income.text = spannableStringBuilder
        // 将 TextView 设置为可点击状态
        holder.tv_income.movementMethod = LinkMovementMethod.getInstance()
        // Listeners are set again on every bind so they capture this row's bean; if onItemClick is
        // null, taps are ignored.
        holder.tv_edit.setOnClickListener {
            onItemClick?.onEditClick(bean)
        }
        holder.tv_share.setOnClickListener {
            onItemClick?.onShareClick(bean)
        }
        holder.tv_on_shelf.setOnClickListener {
            onItemClick?.onPutOnClick(bean?.id)
        }
        // The income URL is sent only for on-shelf rows, since the condition depends only on
        // status.
        holder.tv_income.setOnClickListener {
            //        秀一秀，收益说明
            if (true && status) {
                onItemClick?.onIncomeClick(bean?.anticipatedEarnings?.anticipateIntroUrl)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_course_goods, parent, false)
        return ViewHolder(view)
    }

    /**
     * Views are looked up once, when the row is inflated, and reused across binds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_price: TextView = itemView.findViewById(R.id.tv_price)
        var tv_recommend_tag: TextView = itemView.findViewById(R.id.tv_recommend_tag)
        var tv_income: TextView = itemView.findViewById(R.id.tv_income)
        var layout_goods_tag: GoodsColorTagLayout = itemView.findViewById(R.id.layout_goods_tag)
        var tv_edit: TextView = itemView.findViewById(R.id.tv_edit)
        var tv_share: TextView = itemView.findViewById(R.id.tv_share)
        var tv_on_shelf: TextView = itemView.findViewById(R.id.tv_on_shelf)
        var goods_desc_content: GoodsDescLayout = itemView.findViewById(R.id.goods_desc_content)
        var tv_price_tag: TextView = itemView.findViewById(R.id.tv_price_tag)
        var tv_off_tag: TextView = itemView.findViewById(R.id.tv_off_tag)
        var iv_expired: ImageView = itemView.findViewById(R.id.iv_expired)
        var v_off_bg: View = itemView.findViewById(R.id.v_off_bg)
    }

    /**
     * Assigned by the adapter's user; while null, every row button does nothing.
     */
    var onItemClick: OnItemClickListener? = null

    /**
     * Edit and share receive the whole bean, put-on-shelf receives only its id, and income
     * receives only the earnings intro URL.
     */
    interface OnItemClickListener {
        //修改
        fun onEditClick(bean: GoodsBeanList.PromotionCourseBean?)

        //分享
        fun onShareClick(bean: GoodsBeanList.PromotionCourseBean?)

        //上架
        fun onPutOnClick(id: String?)

        //收益秀一秀
        fun onIncomeClick(url: String?)
    }
}
