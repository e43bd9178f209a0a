/*
 * Shows membership-card goods in a RecyclerView list and sends each row's button taps to a
 * host-supplied listener. setData replaces the whole list and the admin flag from one response,
 * then redraws every row. Each bind reads two "1"/other string flags from the card: validity
 * ("rights") sets text colours, enabled states and the expired overlay. Operating status picks
 * which action buttons show, and isAdmin controls only the put-on-shelf button. The earnings line
 * is a spannable that mixes an IncomeClickableSpan with a colour span, so the TextView needs
 * LinkMovementMethod.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.MembershipCardGoodsRsp
import com.lantedor.littacoach.ui.promotion.view.GoodsColorTagLayout
import com.lantedor.littacoach.utils.StringUtils

class MembershipCardAdapter(val context: Context) :
    RecyclerView.Adapter<MembershipCardAdapter.ViewHolder>() {

    /**
     * Backing list for the rows; only setData changes it.
     */
    private var memberList = mutableListOf<MembershipCardGoodsRsp.CardBean>()

    /**
     * Stays null until the host sets it; every tap handler uses ?. so taps do nothing while it is
     * null.
     */
    var onItemClick: OnItemClickListener? = null

    /**
     * A null response, or a null or empty card list, leaves the adapter empty, because the list is
     * cleared first.
     */
    fun setData(cardData: MembershipCardGoodsRsp.MembershipCardData?) {
        memberList.clear()
        if (StringUtils.isNotNullOrZeroSize(cardData?.fitnessMemberList)) {
            memberList.addAll(cardData?.fitnessMemberList!!)
        }
        // Set before notifyDataSetChanged so that the rebound rows see the new admin flag.
        isAdmin = StringUtils.parseBooleanByString(cardData?.adminModel?.isAdmin)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so a later setData changes what callers hold.
     */
    fun getData(): List<MembershipCardGoodsRsp.CardBean> {
        return memberList
    }

    private var isAdmin: Boolean = false

    override fun getItemCount(): Int = memberList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = memberList[position]
        // Only the exact string "1" counts as valid; null or any other value means an invalid,
        // greyed-out card.
        val rights = TextUtils.equals(bean?.isValid, "1")
        val operateStatus = TextUtils.equals(bean?.operateStatus, "1")
        // Tag colours also follow validity.
        holder.layout_goods_tag.setData(bean?.rightsColoredLabelList, rights)
        holder.tv_name.text = bean?.goodsName
        holder.tv_price.text = bean?.salePriceInfo
        // The prefix always ends with one space, and the suffix starts with one, so the amount
        // stands apart from both even when they are empty.
        val builder = StringBuilder()
        builder.append(StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningPrefix)).append(" ")
        val prefix = builder.toString()
        val mid = StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningAmount)
        val end = " ${StringUtils.getStrWithOutNull(bean?.anticipatedEarnings?.earningSuffix)}"
        val span = SpannableStringBuilder()
        span.append(prefix)
        span.append(mid)
        span.append(end)
        // Clickable range covers only the amount: with prefix "Est" (4 chars with its space) and
        // amount "12.5", it spans 4 to 8.
        span.setSpan(IncomeClickableSpan(rights, operateStatus), prefix.length,prefix.length + mid.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colour runs from the amount to the end, so the suffix is tinted as well and only the
        // prefix keeps the TextView's own colour.
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(if (rights) "#FFDC9A15" else "#e2e2e2")),
            prefix.length,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.tv_income.text = span
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        holder.tv_income.movementMethod = LinkMovementMethod.getInstance()

        if (rights) {
            holder.tv_name.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_price.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_price_tag.setTextColor(context.getColor(R.color.color_333333))
            // This colour shows only on the prefix, because the colour span overrides the amount
            // and suffix.
            holder.tv_income.setTextColor(context.getColor(R.color.color_333333))
            holder.tv_edit.isEnabled = true
            holder.tv_share.isEnabled = true
            holder.tv_off_tag.isEnabled = true
            holder.tv_on_shelf.isEnabled = true
            holder.iv_expired.visibility = View.GONE
            holder.btn_occupy.visibility = View.GONE
        } else {
            holder.tv_name.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_price.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_price_tag.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_income.setTextColor(context.getColor(R.color.color_e2e2e2))
            holder.tv_edit.isEnabled = false
            holder.tv_share.isEnabled = false
            holder.tv_off_tag.isEnabled = false
            holder.tv_on_shelf.isEnabled = false
            holder.iv_expired.visibility = View.VISIBLE
            holder.btn_occupy.visibility = View.VISIBLE
        }

        // Visibility here is separate from validity, so an invalid card that is operating still
        // shows edit and share, just disabled.
        if (operateStatus) {
            holder.tv_edit.visibility = View.VISIBLE
            holder.tv_share.visibility = View.VISIBLE
            holder.tv_on_shelf.visibility = View.GONE
            holder.tv_off_tag.visibility = View.GONE
            holder.v_off_bg.visibility = View.GONE
        } else {
            holder.tv_edit.visibility = View.GONE
            holder.tv_share.visibility = View.GONE
            // Putting a card back on the shelf is offered only to admins, and only for cards that
            // are not operating.
            holder.tv_on_shelf.visibility = if (isAdmin) View.VISIBLE else View.GONE
            holder.tv_off_tag.visibility = View.VISIBLE
            // The off-shelf background appears only on valid cards; invalid ones show the expired
            // image instead.
            holder.v_off_bg.visibility = if (rights) View.VISIBLE else View.GONE
        }

        // Listeners are reassigned on every bind, so a recycled view always acts on the card now
        // bound to it.
        holder.tv_edit.setOnClickListener {
            onItemClick?.onEditClick(bean)
        }
        holder.tv_share.setOnClickListener {
            onItemClick?.onShareClick(bean)
        }
        holder.tv_on_shelf.setOnClickListener {
            onItemClick?.onPutOnClick(bean?.id)
        }

        // The tap is forwarded only when the card is both valid and operating; it passes the intro
        // URL, which may be null.
        holder.tv_income.setOnClickListener {
            if (rights && operateStatus) {
                onItemClick?.onIncomeClick(bean?.anticipatedEarnings?.anticipateIntroUrl)
            }
        }
        // The occupy button is visible only for invalid cards, and this check guards against the
        // same condition.
        holder.btn_occupy.setOnClickListener {
            if (!rights) {
                onItemClick?.onInvalidClick()
            }
        }
    }

    /**
     * Every row uses one layout, with no view types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_membership_card, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView
        var tv_price: TextView
        var tv_recommend_tag: TextView
        var tv_income: TextView
        var layout_goods_tag: GoodsColorTagLayout
        var tv_edit: TextView
        var tv_share: TextView
        var tv_on_shelf: TextView
        var tv_price_tag: TextView
        var tv_off_tag: TextView
        var iv_expired: ImageView
        var v_off_bg: View
        var tv_auto_pay: TextView
        var btn_occupy: Button

        init {
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_price = itemView.findViewById(R.id.tv_price)
            tv_recommend_tag = itemView.findViewById(R.id.tv_recommend_tag)
            tv_income = itemView.findViewById(R.id.tv_income)
            layout_goods_tag = itemView.findViewById(R.id.layout_goods_tag)
            tv_edit = itemView.findViewById(R.id.tv_edit)
            tv_share = itemView.findViewById(R.id.tv_share)
            tv_on_shelf = itemView.findViewById(R.id.tv_on_shelf)
            tv_price_tag = itemView.findViewById(R.id.tv_price_tag)
            tv_off_tag = itemView.findViewById(R.id.tv_off_tag)
            iv_expired = itemView.findViewById(R.id.iv_expired)
            v_off_bg = itemView.findViewById(R.id.v_off_bg)
            tv_auto_pay = itemView.findViewById(R.id.tv_auto_pay)
            btn_occupy = itemView.findViewById(R.id.btn_occupy)
        }
    }

    /**
     * Card callbacks receive the bound card, which may be null; put-on-shelf receives just its id.
     */
    interface OnItemClickListener {
        fun onEditClick(cardGoodsBean: MembershipCardGoodsRsp.CardBean?)
        fun onPutOnClick(id: String?)
        fun onShareClick(cardGoodsBean: MembershipCardGoodsRsp.CardBean?)
        fun onIncomeClick(intro: String?)
        fun onInvalidClick()
    }

}
