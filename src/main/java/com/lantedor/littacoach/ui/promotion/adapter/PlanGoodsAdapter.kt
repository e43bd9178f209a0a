/*
 * Binds a list of plan course items to item_plan_goods rows in a RecyclerView. setData replaces
 * the backing list and refreshes it, onCreateViewHolder inflates a row, and onBindViewHolder fills
 * the text, tags and description, then chooses which controls show from operateStatus and
 * priceType. Button taps go to the single OnItemClickListener the caller sets, which receives the
 * item, its id or the earnings intro URL. memberList is the only shared state, and getItemCount
 * and onBindViewHolder both read it by position.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.PlanCourseBean
import com.lantedor.littacoach.ui.promotion.view.GoodsColorTagLayout
import com.lantedor.littacoach.ui.promotion.view.GoodsDescLayout
import com.lantedor.littacoach.utils.StringUtils

class PlanGoodsAdapter(val context: Context) : RecyclerView.Adapter<PlanGoodsAdapter.ViewHolder>() {
    /**
     * Only setData changes this list, so adapter positions always match the last data passed in.
     */
    private var memberList: MutableList<PlanCourseBean.PlanCourseItem> = mutableListOf()
    /**
     * When this is null, taps on the row buttons do nothing.
     */
    var onItemClick: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return memberList.size
    }

    /**
     * The list is cleared first, so it is copied only when StringUtils.isNotNullOrZeroSize accepts
     * planCourseList. Otherwise the adapter stays empty rather than showing old rows, and
     * notifyDataSetChanged redraws every row either way.
     */
    fun setData(data: PlanCourseBean.PlanCourseData?) {
        memberList.clear()
        if (StringUtils.isNotNullOrZeroSize(data?.planCourseList)) {
            memberList.addAll(data?.planCourseList!!)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: PlanCourseBean.PlanCourseItem? = memberList[position]
        // Only operateStatus "1" counts as active; any other value, including null, gets the
        // off-shelf layout.
        var isValid = TextUtils.equals(bean?.operateStatus, "1")
        // Both branches set visibility explicitly because a recycled holder may still carry the
        // previous item's state.
        if (!TextUtils.isEmpty(bean?.planIntro)){
            holder.goods_desc_content.visibility = View.VISIBLE
            holder.goods_desc_content.setData(listOf(bean?.planIntro), true)
        }else{
            holder.goods_desc_content.visibility = View.GONE
        }

        holder.layout_goods_tag.setData(bean?.totalColoredLabelList, true)

        //标题
        holder.tv_name.text = bean?.planName

        //招生价格
        holder.tv_price.text = bean?.salePriceInfo
        // Colors, enabled flags and iv_expired are reset on every bind so a reused holder never
        // keeps another item's look.
        holder.tv_name.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_price.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_price_tag.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_income.setTextColor(context.getColor(R.color.color_333333))
        holder.tv_edit.isEnabled = true
        holder.tv_share.isEnabled = true
        holder.tv_off_tag.isEnabled = true
        holder.tv_on_shelf.isEnabled = true
        holder.iv_expired.visibility = View.GONE
        // An active item shows edit and share. Any other item shows the put-on button, the off tag
        // and the overlay, so operateStatus "0" leaves tv_on_shelf as the only action button.
        if (isValid){
            holder.tv_edit.visibility = View.VISIBLE
            holder.tv_share.visibility = View.VISIBLE
            holder.tv_on_shelf.visibility = View.GONE
            holder.tv_off_tag.visibility = View.GONE
            holder.v_off_bg.visibility = View.GONE
        }else{
            holder.tv_edit.visibility = View.GONE
            holder.tv_share.visibility = View.GONE
            holder.tv_on_shelf.visibility = View.VISIBLE
            holder.tv_off_tag.visibility = View.VISIBLE
            holder.v_off_bg.visibility = View.VISIBLE
        }

        // Only priceType "2" shows the price, the price tag and the income line; any other value
        // hides all three.
        if (TextUtils.equals(bean?.priceType, "2")){
            //招生价格
            holder.tv_price.visibility = View.VISIBLE
            holder.tv_price_tag.visibility = View.VISIBLE
            holder.tv_income.visibility = View.VISIBLE
        }else{
            holder.tv_price.visibility = View.GONE
            holder.tv_price_tag.visibility = View.GONE
            holder.tv_income.visibility = View.GONE
        }

        //前缀 + 金额 + 后缀
        var descStr = "${StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningPrefix)} "
        val descStrPrice = StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningAmount)
        val descStrSuffix = " ${StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningSuffix)}"
        val builder = SpannableStringBuilder()
        builder.append(descStr)
        builder.append(descStrPrice)
        builder.append(descStrSuffix)
        builder.setSpan(
            GoodsClickSpan(
                true,
                isValid
            ), descStr.length, descStr.length + descStrPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This color span runs from the amount to the end, so the suffix is colored as well while
        // the prefix keeps the view's own color.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFDC9A15")),
            descStr.length,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.tv_income.text = builder
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        holder.tv_income.movementMethod = LinkMovementMethod.getInstance()

        holder.tv_edit.setOnClickListener {
            onItemClick?.onEditClick(bean)
        }

        holder.tv_share.setOnClickListener {
            onItemClick?.onShareClick(bean)
        }

        holder.tv_on_shelf.setOnClickListener {
            // Only the item's id is passed here, not the whole item.
            onItemClick?.onPutOnClick(bean?.id)
        }

        // The URL is reported only for active items; taps on off-shelf rows are ignored.
        holder.tv_income.setOnClickListener {
            if (isValid && isValid){
                onItemClick?.onIncomeClick(bean?.anticipatedEarnings?.anticipateIntroUrl)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_plan_goods, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each view is looked up once per holder and then reused for every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)//名称
        var tv_price: TextView = itemView.findViewById(R.id.tv_price)//招生价格
        var tv_recommend_tag: TextView = itemView.findViewById(R.id.tv_recommend_tag)
        var tv_income: TextView = itemView.findViewById(R.id.tv_income)//预计收益
        var layout_goods_tag: GoodsColorTagLayout = itemView.findViewById(R.id.layout_goods_tag)//标签
        var tv_edit: TextView = itemView.findViewById(R.id.tv_edit)//信息编辑
        var tv_share: TextView = itemView.findViewById(R.id.tv_share)//立即推广
        var tv_on_shelf: TextView = itemView.findViewById(R.id.tv_on_shelf)//上架按钮
        var goods_desc_content: GoodsDescLayout = itemView.findViewById(R.id.goods_desc_content)
        var tv_price_tag: TextView = itemView.findViewById(R.id.tv_price_tag)
        var tv_off_tag: TextView = itemView.findViewById(R.id.tv_off_tag)
        var iv_expired: ImageView = itemView.findViewById(R.id.iv_expired)
        var v_off_bg: View = itemView.findViewById(R.id.v_off_bg)
    }

    /**
     * onBindViewHolder creates this with true and the item's active flag.
     */
    class GoodsClickSpan(private val isValid: Boolean, private val status: Boolean) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (isValid && status){
            }
        }
    }

    /**
     * Every argument may be null because the item's fields are read through safe calls.
     */
    interface OnItemClickListener {
        fun onEditClick(item: PlanCourseBean.PlanCourseItem?)
        fun onShareClick(item: PlanCourseBean.PlanCourseItem?)
        fun onIncomeClick(url: String?)
        fun onPutOnClick(id: String?)
    }

}
