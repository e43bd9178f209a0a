/*
 * Shows a list of tenant member goods in a RecyclerView, one item_vip_goods row per item. setData
 * replaces the whole list, reads the admin flag and redraws every row. onBindViewHolder turns an
 * item's string fields into valid and on-shelf flags and uses them to set text colors, button
 * states and visibility. It also builds the income line and wires the row's buttons. Button taps
 * go to onItemClick, and nothing happens if no listener is set.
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
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.TenantGoodsBean
import com.lantedor.littacoach.ui.promotion.view.GoodsColorTagLayout
import com.lantedor.littacoach.ui.promotion.view.GoodsDescLayout
import com.lantedor.littacoach.utils.StringUtils

class VipGoodsAdapter(
  val context: Context
) : RecyclerView.Adapter<VipGoodsAdapter.ViewHolder>() {

  /**
   * Cleared and refilled in place by setData, and indexed directly by the adapter position.
   */
  private var memberList: MutableList<TenantGoodsBean.TenantGoodsItem> = mutableListOf()
  /**
   * Only changes in setData; decides whether the edit and on-shelf buttons show for admins.
   */
  private var isAdmin = false
  /**
   * Read when a tap happens, not at bind time, so a listener set later also reaches rows already
   * on screen.
   */
  var onItemClick: ItemClickListener? = null

  fun setData(data: TenantGoodsBean.TenantGoodsData?) {
    memberList.clear()
    // A null data object or a null or empty goods list leaves the adapter with no rows.
    if (StringUtils.isNotNullOrZeroSize(data?.tenantMemberGoods)) {
      memberList.addAll(data!!.tenantMemberGoods!!)
    }
    isAdmin = StringUtils.parseBooleanByString(data?.adminModel?.isAdmin)
    // A full refresh is needed because both the list and the admin flag may have changed.
    notifyDataSetChanged()
  }
  override fun getItemCount(): Int {
    return memberList.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val vip: TenantGoodsBean.TenantGoodsItem? = memberList[position]
    // Only the exact string "1" counts; null or any other value gives false for both flags.
    val isOn = TextUtils.equals(vip?.operateStatus, "1")
    val valid = TextUtils.equals(vip?.isValid, "1")
    // True for both null and "" descriptions, which hide the description block.
    val isEmpty = TextUtils.isEmpty(vip?.customizedDesc)
    if (!isEmpty) {
      holder.goods_desc_content.visibility = VISIBLE
      holder.goods_desc_content.setData(listOf(vip?.customizedDesc), valid)
    } else {
      holder.goods_desc_content.visibility = View.GONE
    }

    holder.layout_goods_tag.setData(vip?.rightsColoredLabelList, valid)

    holder.tv_name.text = vip?.goodsName
    holder.tv_price.text = vip?.salePriceInfo
    // Shown only when autoRenew is exactly "0" and exerciseClass is not "1"; e.g. autoRenew "0"
    // with exerciseClass null shows it.
    holder.tv_auto_pay.visibility = if (TextUtils.equals(vip?.autoRenew, "0") && !TextUtils.equals(vip?.exerciseClass, "1")) {
      VISIBLE
    } else {
      View.GONE
    }
    // Both branches set every property they touch because holders are reused; a reused row would
    // otherwise keep the previous item's look.
    if (valid) {
      holder.tv_name.setTextColor(context.getColor(R.color.color_333333))
      holder.tv_price.setTextColor(context.getColor(R.color.color_333333))
      holder.tv_price_tag.setTextColor(context.getColor(R.color.color_333333))
      holder.tv_income.setTextColor(context.getColor(R.color.color_333333))

      holder.tv_edit.isEnabled = true
      holder.tv_share.isEnabled = true
      holder.tv_off_tag.isEnabled = true
      holder.tv_on_shelf.isEnabled = true

      holder.iv_expired.visibility = GONE
      holder.btn_occupy.visibility = GONE

    } else {
      holder.tv_name.setTextColor(context.getColor(R.color.color_e2e2e2))
      holder.tv_price.setTextColor(context.getColor(R.color.color_e2e2e2))
      holder.tv_price_tag.setTextColor(context.getColor(R.color.color_e2e2e2))
      holder.tv_income.setTextColor(context.getColor(R.color.color_e2e2e2))

      holder.tv_edit.isEnabled = false
      holder.tv_share.isEnabled = false
      holder.tv_off_tag.isEnabled = false
      holder.tv_on_shelf.isEnabled = false

      holder.iv_expired.visibility = VISIBLE
      holder.btn_occupy.visibility = VISIBLE
    }


    if (isOn) {
      // 上架中
      holder.tv_edit.visibility = if (isAdmin) VISIBLE else View.INVISIBLE
      holder.tv_share.visibility = VISIBLE
      holder.tv_on_shelf.visibility = GONE
      holder.tv_off_tag.visibility = GONE

      holder.v_off_bg.visibility = GONE
    } else {
      // 已下架
      holder.tv_edit.visibility = GONE
      holder.tv_share.visibility = GONE
      holder.tv_on_shelf.visibility = if (isAdmin) VISIBLE else GONE
      holder.tv_off_tag.visibility = VISIBLE

      // Off-shelf rows get this background only while still valid; invalid rows show the expired
      // mark instead.
      holder.v_off_bg.visibility = if (valid) VISIBLE else GONE
    }

    // A space is added after the prefix and before the suffix. E.g. prefix "Earn", amount "12",
    // suffix "more" gives "Earn 12 more", and the clickable span covers indices 5 to 7, which is
    // just "12".
    val preIncomeText = StringUtils.getStrWithOutNull(vip?.anticipatedEarnings?.earningPrefix) + " "
    val incomeText = StringUtils.getStrWithOutNull(vip?.anticipatedEarnings?.earningAmount)
    val suffix = " " + StringUtils.getStrWithOutNull(vip?.anticipatedEarnings?.earningSuffix)
    val builder = SpannableStringBuilder()
    builder.append(preIncomeText)
    builder.append(incomeText)
    builder.append(suffix)
    builder.setSpan(ClickableIncomeSpan(valid, isOn), preIncomeText.length, preIncomeText.length + incomeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // The color runs from the amount to the end of the text, so the prefix keeps the view's own
    // color.
    builder.setSpan(ForegroundColorSpan(Color.parseColor(if (valid) "#FFDC9A15" else "#e2e2e2")), preIncomeText.length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    holder.tv_income.text = builder
    // Without LinkMovementMethod the TextView would not pass touches to the clickable span.
    holder.tv_income.movementMethod = LinkMovementMethod.getInstance()

    // 编辑
    holder.tv_edit.setOnClickListener {
      onItemClick?.onEditClick(vip?.id)
    }
    // 分享
    holder.tv_share.setOnClickListener {
      onItemClick?.onShareClick(vip)
    }
    // 上架
    holder.tv_on_shelf.setOnClickListener {
      onItemClick?.onPutOnClick(vip?.id)
    }
    // 收益
    holder.tv_income.setOnClickListener {
      // Income taps pass the intro URL only for items that are both valid and on shelf.
      if (valid && isOn) {
        onItemClick?.onIncomeClick(vip?.anticipatedEarnings?.anticipateIntroUrl)
      }
    }
    // 占位
    holder.btn_occupy.setOnClickListener {
      // btn_occupy is only visible for invalid items, and this check repeats that rule.
      if (!valid) {
        onItemClick?.onInvalidClick()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
    // only for layout params.
    val view = LayoutInflater.from(context).inflate(R.layout.item_vip_goods, parent, false)
    return ViewHolder(view)
  }

  /**
   * Looks up each view once per holder, so binding does no findViewById calls.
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
    var tv_auto_pay: TextView = itemView.findViewById(R.id.tv_auto_pay)
    var btn_occupy: Button = itemView.findViewById(R.id.btn_occupy)
  }

  /**
   * Ids and the item may be null, since they come straight from nullable bean fields.
   */
  interface ItemClickListener {
    // 编辑
    fun onEditClick(id: String?)
    // 分享
    fun onShareClick(data: TenantGoodsBean.TenantGoodsItem?)
    // 上架
    fun onPutOnClick(id: String?)
    // 收益
    fun onIncomeClick(url: String?)
    // 占位点击
    fun onInvalidClick()
  }
}
