/*
 * Shows a bottom-anchored dialog with a horizontal row of share targets and an optional vertical
 * list of extra promotion options, each row built from a PromotionBannerBean icon and title. A
 * caller picks a preset with initPostDialog, initSpecialDialog or initVideoDialog, or fills the
 * lists through setData and setSpecialData, then registers the two click listeners and shows the
 * dialog. The dialog owns both backing lists, and each inner adapter reads them directly, so
 * clearing, refilling and notifying is how the rows change. Tapping a row reports its index to the
 * matching listener and then closes the dialog.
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.PromotionBannerBean

class GoodsShareDialog(context: Context) : Dialog(context, R.style.CommonBottomDialog) {

    /**
     * Backs ShareAdapter; the positions sent to ItemClickListener are indexes into this list, so
     * its order defines what each position means.
     */
    private val list: MutableList<PromotionBannerBean> = mutableListOf()
    /**
     * Backs SpecialShareAdapter in the same way, with positions going to
     * GoodsShareSpecialItemListener.
     */
    private val specialList: MutableList<PromotionBannerBean> = mutableListOf()

    private var shareAdapter: ShareAdapter? = null
    private var specialShareAdapter: SpecialShareAdapter? = null

    /**
     * Runs at construction, so the views and adapters exist before any setter or preset is called;
     * those methods look views up with findViewById, which needs setContentView to have run first.
     */
    init {
        setContentView(R.layout.dialog_goods_share)
        initView()
    }

    private fun initView() {
        setCanceledOnTouchOutside(true)//点击外部是否关闭弹窗

        // The share row scrolls horizontally, while the special list below uses the default
        // vertical layout.
        shareAdapter = ShareAdapter()
        findViewById<RecyclerView>(R.id.rv_share_list).adapter = shareAdapter
        findViewById<RecyclerView>(R.id.rv_share_list).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        specialShareAdapter = SpecialShareAdapter()
        findViewById<RecyclerView>(R.id.rv_special_share_list).adapter = specialShareAdapter
        findViewById<RecyclerView>(R.id.rv_special_share_list).layoutManager = LinearLayoutManager(context)

        // The close button is looked up with a nullable call, so a layout without iv_close simply
        // gets no close handler.
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Sets how strongly the window behind is dimmed, from 0 (no dim) to 1 (fully dark); the
     * attributes are read, changed and assigned back so the window applies them.
     */
    private fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    /**
     * Runs when the dialog is first shown: dims the background to 0.7 and sets bottom gravity and
     * full width on the window attributes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(.7f)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
    }


    /**
     * A null or empty list is ignored, so the previous items and their positions stay on screen.
     */
    fun setData(list: List<PromotionBannerBean>?) {
        if (!list.isNullOrEmpty()) {
            this.list.clear()
            this.list.addAll(list)
            shareAdapter?.notifyDataSetChanged()
        }
    }

    private var dialogClickListener: ItemClickListener? = null

    fun setDialogClickListener(dialogClickListener: ItemClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    /**
     * Same rule as setData: null or empty input keeps the current special options.
     */
    fun setSpecialData(list: List<PromotionBannerBean>?) {
        if (!list.isNullOrEmpty()) {
            this.specialList.clear()
            this.specialList.addAll(list)
            specialShareAdapter?.notifyDataSetChanged()
        }
    }

    private var specialDialogClickListener: GoodsShareSpecialItemListener? = null

    fun setSpecialDialogClickListener(specialDialogClickListener: GoodsShareSpecialItemListener) {
        this.specialDialogClickListener = specialDialogClickListener
    }

    /**
     * Writes into tvTipContent; a null title clears the text.
     */
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tvTipContent).text = title
    }

    /**
     * Post preset: three share targets at positions 0 to 2, with the special section hidden so
     * only ItemClickListener can fire.
     */
    fun initPostDialog() {
        val shareMenuList: MutableList<PromotionBannerBean> = mutableListOf()
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""))
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""))
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_poster, "生成推广海报", ""))
        setData(shareMenuList)

        findViewById<RelativeLayout>(R.id.rl_special_share_list).isVisible = false
    }

    /**
     * Four targets here shift the positions: the poster item is 3 in this preset but 2 in
     * initPostDialog, so listeners must interpret indexes per preset; the three special options
     * take positions 0 to 2.
     */
    fun initSpecialDialog() {
        val shareMenuList: MutableList<PromotionBannerBean> = mutableListOf()
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""))
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_circle, "微信朋友圈", ""))
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""))
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_poster, "生成推广海报", ""))
        setData(shareMenuList)

        findViewById<RelativeLayout>(R.id.rl_special_share_list).isVisible = true
        val specialShareMenuList: MutableList<PromotionBannerBean> = mutableListOf()
        specialShareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_special_ali, "生成支付宝付款链接（支持花呗）", ""))
        specialShareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_special_plan, "以定制训练计划的方式推广", ""))
        specialShareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_special_body, "以 AI 体态评估的方式推广", ""))
        setSpecialData(specialShareMenuList)
    }

    /**
     * Video preset: three share targets, with the third being the video item. Special-section
     * visibility is not touched, so it stays as the layout or an earlier preset left it.
     */
    fun initVideoDialog() {
        val shareMenuList: MutableList<PromotionBannerBean> = mutableListOf()
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""))
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""))
        shareMenuList.add(PromotionBannerBean(R.mipmap.ic_share_video, "生成推广视频", ""))
        setData(shareMenuList)
    }

    /**
     * Declared inner so it reads the dialog's list directly; the item count follows the list size
     * each time it is notified.
     */
    inner class ShareAdapter : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {
        override fun getItemCount(): Int = list.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iv_share_icon: ImageView = itemView.findViewById(R.id.iv_share_icon)
            val tv_share_title: TextView = itemView.findViewById(R.id.tv_share_title)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.iv_share_icon.setImageResource(item.drawableId)
            holder.tv_share_title.text = item.title
            // A fresh listener per bind captures this row's position; since the list only changes
            // together with notifyDataSetChanged, rows rebind and the captured position stays in
            // step.
            holder.itemView.setOnClickListener(ShareItemClickListener(position))
        }

        private inner class ShareItemClickListener(private val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The callback runs before dismiss, so the listener still sees the dialog showing.
                dialogClickListener?.onItemClick(position)
                dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_list_dialog, parent, false))
        }
    }

    /**
     * Mirrors ShareAdapter over specialList, using its own item layout and reporting to
     * specialDialogClickListener.
     */
    inner class SpecialShareAdapter : RecyclerView.Adapter<SpecialShareAdapter.ViewHolder>() {
        override fun getItemCount(): Int = specialList.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iv_share_icon: ImageView = itemView.findViewById(R.id.iv_share_icon)
            val tv_share_title: TextView = itemView.findViewById(R.id.tv_share_title)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = specialList[position]
            holder.iv_share_icon.setImageResource(item.drawableId)
            holder.tv_share_title.text = item.title
            holder.itemView.setOnClickListener(SpecialShareItemClickListener(position))
        }

        private inner class SpecialShareItemClickListener(private val position: Int) : View.OnClickListener {
            override fun onClick(v: View?) {
                specialDialogClickListener?.onItemClick(position)
                dismiss()
            }


        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_share_list_dialog, parent, false))
        }
    }

    /**
     * Receives the index of the tapped row within the share list.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Receives the index of the tapped row within the special list.
     */
    interface GoodsShareSpecialItemListener {
        fun onItemClick(position: Int)
    }
}
