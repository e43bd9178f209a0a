/*
 * Shows a list of goods items in a RecyclerView, one row per item from the summary passed to
 * setData, which also records whether the viewer is an admin. At bind time each item's listing
 * status, validity and id decide the text colors, which buttons are enabled and which actions are
 * visible, and an earnings line is built as styled text. Taps on the row's buttons go to the
 * GoodsActionListener in onItemClick, and the tapped button and the item's id decide which
 * callback runs. The list starts empty, so no rows show until setData is called.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.GoodsDetailBean
import com.lantedor.littacoach.ui.promotion.view.GoodsDescLayout
import com.lantedor.littacoach.ui.promotion.view.GoodsTagLayout
import com.lantedor.littacoach.utils.StringUtils

class PrivateGoodsAdapter(val context: Context) :
    RecyclerView.Adapter<PrivateGoodsAdapter.ViewHolder>() {

    /**
     * Rows in display order; entries may be null, and a null item binds like one with no id
     * because every read goes through a safe call.
     */
    private val memberList = ArrayList<GoodsDetailBean.GoodsItem?>()
    /**
     * Receives row actions; while it is null, taps do nothing.
     */
    var onItemClick: GoodsActionListener? = null
    /**
     * Taken from the last setData and read during binding to decide whether the edit and
     * setting-price buttons show.
     */
    private var isAdmin = false

    /**
     * Hides the view for null or empty text, otherwise shows it with that text.
     */
    private fun setTextview(textView: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    /**
     * Replaces the whole list. A null summary or missing admin model passes null to
     * parseBooleanByString, and a null or empty collection leaves no rows.
     */
    fun setData(data: GoodsDetailBean.GoodsSummary?) {
        memberList.clear()
        val administrator = data?.adminModel
        isAdmin = StringUtils.parseBooleanByString(
            if (data == null || administrator == null) null else administrator.isAdmin
        )
        if (StringUtils.isNotNullOrZeroSize(data?.tenantGoodsCollections)) {
            // The !! relies on the check above having already found the collection present and
            // non-empty.
            memberList.addAll(data?.tenantGoodsCollections!!)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Both flags below are true only when the field is exactly "1"; null or any other value
        // counts as false.
        val bean = memberList[position]

        //是否上架
        val status = TextUtils.equals(bean?.operateStatus, "1")
        //是否有效（未过期）
        val isValid = TextUtils.equals(bean?.isValid, "1")

        // The description layout takes a list, so the single description is wrapped in a
        // one-element list; an empty description hides the layout.
        if (!TextUtils.isEmpty(bean?.introduceDesc)) {
            holder.goods_desc_content.visibility = View.VISIBLE
            holder.goods_desc_content.setData(listOf(bean?.introduceDesc), isValid)
        } else {
            holder.goods_desc_content.visibility = View.GONE
        }

        //goods tag
        holder.layout_goods_tag.setData(bean?.appTags, isValid)
        holder.tv_name.text = StringUtils.getStrWithOutNull(bean?.goodsName)
        holder.tv_price.text = StringUtils.getStrWithOutNull(bean?.salePriceInfo)

        // Every property is set in both branches because recycled holders keep whatever the
        // previous item left. Expired items get grey text, disabled buttons and the expired
        // marker.
        if (isValid) {
            holder.tv_name.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_price.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_price_tag.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_income.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_edit.isEnabled = true
            holder.tv_share.isEnabled = true
            holder.tv_off_tag.isEnabled = true
            holder.tv_setting_price.isEnabled = true
            holder.iv_expired.visibility = View.GONE
        } else {
            holder.tv_name.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_price.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_price_tag.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_income.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_edit.isEnabled = false
            holder.tv_share.isEnabled = false
            holder.tv_off_tag.isEnabled = false
            holder.tv_setting_price.isEnabled = false
            holder.iv_expired.visibility = View.VISIBLE
        }

        // With no id only the setting-price button can show, and only for admins. Price and
        // earnings stay hidden, and status is not consulted.
        if (TextUtils.isEmpty(bean?.id)) {
            holder.tv_edit.visibility = View.GONE
            holder.tv_share.visibility = View.GONE
            holder.tv_off_tag.visibility = View.GONE
            holder.tv_setting_price.visibility = if (isAdmin) View.VISIBLE else View.GONE
            holder.tv_setting_price.text = "设置价格"
            holder.tv_price.visibility = View.GONE
            holder.tv_price_tag.visibility = View.GONE
            holder.tv_income.visibility = View.GONE
            holder.v_off_bg.visibility = View.GONE
        } else {
            // For a listed item share always shows. Edit shows only for admins, and INVISIBLE
            // keeps its space for everyone else.
            if (status) {
                holder.tv_edit.visibility = if (isAdmin) View.VISIBLE else View.INVISIBLE
                holder.tv_share.visibility = View.VISIBLE
                holder.tv_off_tag.visibility = View.GONE
                holder.tv_setting_price.visibility = View.GONE
                holder.tv_price.visibility = View.VISIBLE
                holder.tv_price_tag.visibility = View.VISIBLE
                holder.tv_income.visibility = View.VISIBLE
                holder.v_off_bg.visibility = View.GONE
            } else {
                // For an unlisted item the off tag shows, admins see the setting-price button with
                // a different label, and the overlay appears only while the item is still valid.
                holder.tv_edit.visibility = View.GONE
                holder.tv_share.visibility = View.GONE
                holder.tv_off_tag.visibility = View.VISIBLE
                holder.tv_setting_price.visibility = if (isAdmin) View.VISIBLE else View.GONE
                holder.tv_setting_price.text = "重新上架"
                holder.tv_price.visibility = View.VISIBLE
                holder.tv_price_tag.visibility = View.VISIBLE
                holder.tv_income.visibility = View.VISIBLE
                holder.v_off_bg.visibility = if (isValid) View.VISIBLE else View.GONE
            }
        }

        // Prefix, amount and suffix are joined with single spaces, so prefix "earn", amount "12.5"
        // and suffix "yuan" give "earn 12.5 yuan", with the amount at offsets 5 to 9.
        val income = StringBuilder().append(StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningPrefix)).append(" ").toString()
        val price = StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningAmount)
        val desc = StringBuilder().append(" ").append(StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningSuffix)).toString()

        val spSpannable = SpannableStringBuilder()
        spSpannable.append(income)
        spSpannable.append(price)
        spSpannable.append(desc)

        // The clickable span covers only the amount, here offsets 5 to 9. The color span runs from
        // offset 5 to the end, so the suffix shares the color while the prefix keeps the view's
        // own text color.
        spSpannable.setSpan(IncomeSpan(isValid,status),income.length,income.length+price.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spSpannable.setSpan(ForegroundColorSpan(Color.parseColor(if (isValid) "#FFDC9A15" else "#e2e2e2")),income.length,spSpannable.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.tv_income.text = spSpannable
        // Without this movement method, taps inside the text never reach the ClickableSpan.
        holder.tv_income.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        holder.tv_edit.setOnClickListener {
            onItemClick?.onEditPriceClick(bean)
        }

        // One button serves two actions, chosen by whether the item has an id at the time of the
        // tap.
        holder.tv_setting_price.setOnClickListener {
            if (TextUtils.isEmpty(bean?.id)) {
                onItemClick?.onCreateCLick(bean)
            } else {
                onItemClick?.onPutOnCLick(bean)
            }
        }

        holder.tv_share.setOnClickListener {
            onItemClick?.onShareClick(bean)
        }

        // Only valid, listed items forward the intro URL; taps on other items are dropped.
        holder.tv_income.setOnClickListener {
            if (isValid && status) {
                onItemClick?.onIncomeClick(bean?.anticipatedEarnings?.anticipateIntroUrl)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed for layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_private_goods, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up the row's views once per holder so each bind reuses them instead of searching the
     * view tree.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_price: TextView = itemView.findViewById(R.id.tv_price)
        var tv_price_tag: TextView = itemView.findViewById(R.id.tv_price_tag)
        var tv_income: TextView = itemView.findViewById(R.id.tv_income)
        var tv_edit: TextView = itemView.findViewById(R.id.tv_edit)
        var tv_share: TextView = itemView.findViewById(R.id.tv_share)
        var tv_setting_price: TextView = itemView.findViewById(R.id.tv_setting_price)
        var goods_desc_content: GoodsDescLayout = itemView.findViewById(R.id.goods_desc_content)
        var tv_off_tag: TextView = itemView.findViewById(R.id.tv_off_tag)
        var iv_expired: ImageView = itemView.findViewById(R.id.iv_expired)
        var layout_goods_tag : GoodsTagLayout = itemView.findViewById(R.id.layout_goods_tag)
        var v_off_bg: View = itemView.findViewById(R.id.v_off_bg)
    }

    /**
     * Carries the row's validity and listing state into the span that covers the earnings amount.
     */
    class IncomeSpan(private val isValid: Boolean,private val status: Boolean): ClickableSpan() {
        override fun onClick(widget: View) {
            if(isValid && status){

            }
        }

    }

    /**
     * Row action callbacks. Each one gets the bound item, which may be null, except onIncomeClick,
     * which gets only the intro URL.
     */
    interface GoodsActionListener {

        fun onEditPriceClick(bean: GoodsDetailBean.GoodsItem?)

        fun onCreateCLick(bean: GoodsDetailBean.GoodsItem?)

        fun onPutOnCLick(bean: GoodsDetailBean.GoodsItem?)

        fun onShareClick(bean: GoodsDetailBean.GoodsItem?)

        fun onIncomeClick(url: String?)
    }
}
