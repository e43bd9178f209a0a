/*
 * Shows a bottom dialog with a list of actions, each with an icon, a title and a description, and
 * reports which row was tapped. The content view and the RecyclerView are set up in init. Callers
 * then fill the list through setData, or through initGoodsEditDialog for the two fixed goods
 * actions. The adapter reads the dialog's own list, and a tap passes the row position to the
 * registered listener and then closes the dialog.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.PromotionBannerBean
import com.lantedor.littacoach.view.DividerItemDecoration

class GoodsModifyDialog(context: Context) : Dialog(context, R.style.CommonBottomDialog) {

    /**
     * The adapter holds no copy of the data. setData refills this same list in place, and the
     * adapter reads it on every bind.
     */
    private var list: MutableList<PromotionBannerBean> = ArrayList()
    private var shareAdapter: ShareAdapter? = null

    private var dialogClickListener: GoodsModifyClickListener? = null

    init {
        setContentView(R.layout.dialog_goods_modify)
        initView()
    }

    /**
     * Runs from init after setContentView, which is why findViewById can locate rv_list here.
     */
    private fun initView() {
        setCanceledOnTouchOutside(true)
        shareAdapter = ShareAdapter()
        findViewById<RecyclerView>(R.id.rv_list).adapter = shareAdapter
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            DividerItemDecoration(
                context,
                1,
                R.drawable.bg_efefef_1px
            )
        )
    }

    /**
     * Writes the attributes back to the window so the new dim amount behind the dialog takes
     * effect.
     */
    private fun setBgAlpha(alpha: Float) {
        val attributes = window!!.attributes
        attributes.dimAmount = alpha
        window!!.attributes = attributes
    }

    /**
     * 初始化编辑商品弹窗。
     *
     **/
    fun initGoodsEditDialog() {
        // The listener receives positions in this order: 0 for edit, 1 for taking the goods off
        // sale.
        val list = ArrayList<PromotionBannerBean>()
        list.add(
            PromotionBannerBean(
                R.mipmap.icon_goods_edit,
                "编辑商品",
                "对商品的价格进行编辑"
            )
        )
        list.add(
            PromotionBannerBean(
                R.mipmap.icon_goods_off,
                "下架商品",
                "商品下架后，店铺将不再展示此商品"
            )
        )
        setData(list)
    }

    /**
     * Runs when the dialog is first shown, after init. It dims the screen behind to 0.7 and sets
     * the dialog to the bottom at full width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    fun setData(list: List<PromotionBannerBean>?) {
        // Null or empty input is ignored, so the entries shown before stay on screen.
        if (list == null || list.isEmpty()) {
            return
        }
        this.list.clear()
        this.list.addAll(list)
        shareAdapter?.notifyDataSetChanged()
    }

    fun setDialogClickListener(dialogClickListener: GoodsModifyClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    inner class ShareAdapter : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = list[position]
            holder.iv_share_icon.setImageResource(bean.drawableId)
            holder.tv_title.text = bean.title
            holder.tv_desc.text = bean.desc
            // Each bind attaches a new listener that holds the position at bind time.
            holder.itemView.setOnClickListener(ItemClickListener(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_goods_share_dialog, parent, false)
            return ViewHolder(view)
        }

        inner class ItemClickListener(private val position: Int) :
            View.OnClickListener {
            /**
             * The callback runs before the dialog closes. With no listener set, a tap only closes
             * the dialog.
             */
            override fun onClick(view: View) {
                dialogClickListener?.onItemClick(position)
                dismiss()
            }
        }

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val iv_share_icon: ImageView
            val tv_title: TextView
            val tv_desc: TextView

            init {
                iv_share_icon = itemView.findViewById(R.id.iv_share_icon)
                tv_title = itemView.findViewById(R.id.tv_title)
                tv_desc = itemView.findViewById(R.id.tv_desc)
            }
        }
    }

    interface GoodsModifyClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so
     * the text goes into the tvTipContent view in the layout, not the window title.
     */
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tvTipContent).text = title
    }
}
