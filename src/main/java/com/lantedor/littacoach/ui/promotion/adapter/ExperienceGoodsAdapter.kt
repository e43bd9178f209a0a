/*
 * Adapter that shows a list of promotion goods in a RecyclerView. setData replaces the rows and
 * redraws the list. onBindViewHolder fills each row from its bean: the label of the detail button
 * and the tag both depend on the bean's type. Taps on the row's buttons go to the optional
 * onItemClick listener. The income line is built as styled text with prefix, amount and suffix,
 * with the amount and suffix coloured.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.PromotionGoodsListBean.PromotionGoodsBean
import com.lantedor.littacoach.ui.promotion.view.GoodsColorTagLayout
import com.lantedor.littacoach.ui.promotion.view.GoodsDescLayout
import com.lantedor.littacoach.utils.StringUtils

class ExperienceGoodsAdapter(val context: Context) :
    RecyclerView.Adapter<ExperienceGoodsAdapter.ViewHolder>() {

    /**
     * The adapter owns this list: setData clears it and copies the new entries in, so the list
     * object the caller passes in is never kept.
     */
    private var memberList = mutableListOf<PromotionGoodsBean>()
    /**
     * Every call on this listener uses ?., so until it is set, taps on the buttons do nothing.
     */
    var onItemClick: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return memberList.size
    }

    fun setData(memberList: MutableList<PromotionGoodsBean>?) {
        this.memberList.clear()
        // For a null or empty list, the list stays cleared and the refresh below still runs, so
        // the screen shows no rows.
        if (StringUtils.isNotNullOrZeroSize(memberList)) {
            this.memberList.addAll(memberList!!)
        }
        // Redraws every row; there is no per-item diff.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = memberList[position]
        //简介内容
        holder.goods_desc_content.setData(bean?.introduction)
        //商品标签
        holder.layout_goods_tag.setData(bean?.rightsColoredLabelList)
        //商品信息，名称，价格和单位
        holder.tv_name.text = bean?.title
        holder.tv_price.text = bean?.price
        holder.tv_price_tag.text = bean?.priceUnit
        // Type "3" is the only case that shows the edit label, and this same flag also sends taps
        // to onEditClick below.
        val is89 = TextUtils.equals(bean?.type, "3")
        if (is89) {
            holder.tv_detail.text = "编辑"
            holder.tv_recommend_tag.text = "PRO"
            // Every branch sets the tag's text and visibility because rows are reused and would
            // otherwise keep the previous item's state.
            holder.tv_recommend_tag.visibility = View.VISIBLE
        } else if (TextUtils.equals(bean?.type, "4")) {
            holder.tv_detail.text = "查看"
            holder.tv_recommend_tag.text = "PRO"
            holder.tv_recommend_tag.visibility = View.VISIBLE
        } else {
            holder.tv_detail.text = "查看"
            holder.tv_recommend_tag.text = "推荐"
            holder.tv_recommend_tag.visibility =
                if (StringUtils.parseBooleanByString(bean?.recommend)) View.VISIBLE else View.GONE
        }

        // The listeners are set again on every bind so each one uses the current bean and not one
        // from an earlier item that used this reused row.
        holder.tv_detail.setOnClickListener {
            if (is89) {
                onItemClick?.onEditClick(bean)
            } else {
                onItemClick?.onDetailClick(bean)
            }
        }
        holder.tv_share.setOnClickListener {
            onItemClick?.onShareClick(bean)
        }
        holder.tv_income.setOnClickListener {
            // Only the intro URL is passed, which may be null when the earnings data is missing.
            onItemClick?.onIncomeClick(bean?.anticipatedEarnings?.anticipateIntroUrl)
        }

        // Example: prefix "Est" becomes "Est " (4 chars), amount "12.5" takes positions 4 to 8,
        // suffix " x" takes 8 to 10, and the colour span runs from 4 to 10.
        val incomePrefix = StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningPrefix) + " "

        val amount = StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningAmount)
        val suffix = " " + StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningSuffix)
        //创建一个 SpannableStringBuilder 对象
        val builder = SpannableStringBuilder()

        builder.append(incomePrefix)
        builder.append(amount)
        builder.append(suffix)
        val cs = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //点击无额外操作
            }
        }

        //收益金额可点击
        builder.setSpan(cs, incomePrefix.length, incomePrefix.length + amount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //收益金额及后缀金色
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFDC9A15")),
            incomePrefix.length,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The spans are attached before the text is set, so the TextView shows them from the
        // start.
        holder.tv_income.text = builder
        //使 ClickableSpan 可响应点击
        holder.tv_income.movementMethod = LinkMovementMethod.getInstance()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only to get the layout params.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_experience_goods, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each view once per holder, so binding does not call findViewById again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //标题
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)

        var tv_price: TextView = itemView.findViewById(R.id.tv_price)
        var tv_price_tag: TextView = itemView.findViewById(R.id.tv_price_tag)
        var tv_income: TextView = itemView.findViewById(R.id.tv_income)
        var tv_recommend_tag: TextView = itemView.findViewById(R.id.tv_recommend_tag)

        var layout_goods_tag: GoodsColorTagLayout = itemView.findViewById(R.id.layout_goods_tag)
        var tv_detail: TextView = itemView.findViewById(R.id.tv_detail)
        var tv_share: TextView = itemView.findViewById(R.id.tv_share)

        var goods_desc_content: GoodsDescLayout = itemView.findViewById(R.id.goods_desc_content)
    }

    /**
     * Every callback gets a nullable argument; whether a tap calls edit or detail is decided by
     * the type check in onBindViewHolder.
     */
    interface OnItemClickListener {
        fun onDetailClick(bean: PromotionGoodsBean?)
        fun onEditClick(bean: PromotionGoodsBean?)
        fun onShareClick(bean: PromotionGoodsBean?)
        fun onIncomeClick(url: String?)
    }

}
