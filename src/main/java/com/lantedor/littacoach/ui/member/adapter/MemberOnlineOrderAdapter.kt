/*
 * Shows a member's online orders as a list, one row per order with sale time, status, goods name,
 * sale price and actual payment. Data enters through setNewData, which replaces the private list,
 * or addDataList, which appends to it. Each is followed by a RecyclerView notify so rows are
 * rebound from the list. The status text is coloured by the item's color flag, and each priced
 * field gets its label only when StringUtils accepts the value; otherwise it is blanked.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.OrderListResponse
import com.lantedor.littacoach.utils.StringUtils

class MemberOnlineOrderAdapter : RecyclerView.Adapter<MemberOnlineOrderAdapter.ViewHolder>() {

    private val memberOnlineOrderBeanList = mutableListOf<OrderListResponse.OrderItem>()

    companion object {
        private const val TYPE_ONLINE = 0
        private const val TYPE_OFFLINE = 1
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        var tvOrderStatus: TextView = itemView.findViewById(R.id.tv_order_status)
        var tvGoodsName: TextView = itemView.findViewById(R.id.tv_goods_name)
        var tvSalePrice: TextView = itemView.findViewById(R.id.tv_sale_price)
        var tvRealPay: TextView = itemView.findViewById(R.id.tv_real_pay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_member_online_order, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = memberOnlineOrderBeanList[position]
        holder.tvDate.text = if (StringUtils.isNotNullOrZeroLenght(bean.createTime)) "销售时间：${bean.createTime}" else ""
        holder.tvOrderStatus.text = bean.orderStatus ?: ""
        // Both branches set a colour, so a holder reused from a color == 1 row is reset for the
        // next row rather than keeping the first colour.
        if(bean.color == 1){
            holder.tvOrderStatus.setTextColor(Color.parseColor("#ff00b75f"))
        }else{
            holder.tvOrderStatus.setTextColor(Color.parseColor("#ff979797"))
        }
        holder.tvGoodsName.text = bean.goodsName ?: ""
        // Price fields are strings inserted after the currency sign as they are; no number
        // formatting is done here.
        holder.tvSalePrice.text = if (StringUtils.isNotNullOrZeroLenght(bean.goodsPrice)) "商品售价：¥${bean.goodsPrice}" else ""
        holder.tvRealPay.text = if (StringUtils.isNotNullOrZeroLenght(bean.realPay)) "实际支付：¥${bean.realPay}" else ""
    }

    override fun getItemCount(): Int = memberOnlineOrderBeanList.size

    fun addDataList(list: List<OrderListResponse.OrderItem>?) {
        list?.let {
            memberOnlineOrderBeanList.addAll(it)
            // The inserted range begins at the size before appending, e.g. 20 rows plus 10 gives
            // start 20 and count 10. A null list adds and announces nothing.
            notifyItemRangeInserted(memberOnlineOrderBeanList.size - list.size, list.size)
        }
    }

    /**
     * Clearing comes before adding so the list never mixes old and new orders. A null argument
     * leaves it empty, and the whole list is redrawn.
     */
    fun setNewData(memberCourseBeanList: List<OrderListResponse.OrderItem>?) {
        memberOnlineOrderBeanList.clear()
        memberCourseBeanList?.let {
            memberOnlineOrderBeanList.addAll(it)
        }
        notifyDataSetChanged()
    }

}
