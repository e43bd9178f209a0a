/*
 * Bottom-anchored share dialog for a membership card: a horizontal row of share channels and, in
 * the gift variant, a vertical list of free month or year cards. A caller either passes a card to
 * setCardBean, which only sets up the adapters, or passes null so that requestList fetches the
 * coach's member goods and, for a class "8" entry, builds the gift variant and shows the dialog
 * itself. The init*Dialog methods choose which channels appear by refilling list and specialList,
 * and both adapters read those shared lists on every bind. A click runs the share from mCardBean's
 * share models, reports the row position to the optional listener and then dismisses the dialog.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.PendingCallDialog
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.api.PromotionGoodsRepository
import com.lantedor.littacoach.ui.promotion.bean.MembershipCardGoodsRsp
import com.lantedor.littacoach.ui.promotion.bean.PromotionBannerBean
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.BitmapDownloadTask as ImageDownloadTask
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.utils.StringUtils
import kotlinx.android.synthetic.main.dialog_membership_card_share.*
import okhttp3.Request

class MembershipCardShareDialog(context: Activity) : PendingCallDialog(context) {
    /**
     * Every click reads its share models from this card, which is set directly, through
     * setCardBean or by requestList. While it is null, the channels that need a model do nothing,
     * but the Douyin and poster items still navigate.
     */
    var mCardBean: MembershipCardGoodsRsp.CardBean? = null
    private var dialogClickListener: ItemClickListener? = null
    private var specialDialogClickListener: SpecialItemClickListener? = null
    /**
     * Kept as one instance and refilled in place by setData, so ShareAdapter sees new entries
     * because it reads this list on every bind.
     */
    private var list: MutableList<PromotionBannerBean> = ArrayList<PromotionBannerBean>()
    /**
     * Backing list for SpecialShareAdapter, refilled in place by setSpecialData in the same way.
     */
    private var specialList: MutableList<PromotionBannerBean> = ArrayList<PromotionBannerBean>()
    private var shareAdapter: ShareAdapter? = null
    private var specialShareAdapter: SpecialShareAdapter? = null
    /**
     * Activity used for screen navigation from the Douyin and poster items, while inflation and
     * sharing use the dialog's own context.
     */
    private var mContext: Activity

    init {
        // The layout is set during construction, so initView, the init*Dialog methods and setTitle
        // can find their views before the dialog is first shown.
        setContentView(R.layout.dialog_membership_card_share)
        mContext = context
    }

    /**
     * Creates and attaches both adapters but neither fills nor shows anything. Entries given
     * earlier to setData are still drawn, because the adapters read list and specialList once
     * attached. Each call builds new adapters.
     */
    private fun initView() {
        setCanceledOnTouchOutside(true)
        shareAdapter = ShareAdapter()
        rv_share_list!!.adapter = shareAdapter
        rv_share_list!!.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        specialShareAdapter = SpecialShareAdapter()
        rv_special_share_list!!.adapter = specialShareAdapter
        rv_special_share_list!!.layoutManager = LinearLayoutManager(getContext())
        val iv_close = findViewById<ImageView>(R.id.iv_close)
        // If the close icon is missing, touching outside still closes the dialog, as set above.
        if (iv_close != null) {
            iv_close.setOnClickListener { v ->
                dismiss()
            }
        }
    }

    // 请求会员商品，取 exerciseClass 为 "8" 的会员卡展示分享弹窗
    private fun requestList() {
        // Looks up member goods for the cached coach id. onError and onFailure only defer to the
        // base callback, so on those paths the dialog is never shown.
        var call = PromotionGoodsRepository.queryTenantFitnessMemberGoods(AppNavigator.getCacheCoachUserId(), object : ApiCallback<MembershipCardGoodsRsp>() {
            override fun onError(response: ApiResponse?) {
                super.onError(response)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
            }

            override fun onSuccess(rsp: MembershipCardGoodsRsp?) {
                val fitnessMemberList = rsp?.data?.fitnessMemberList
                // A null response, data or list shows nothing. A null entry is skipped, because a
                // null receiver with equals returns false.
                for (bean in fitnessMemberList ?: return) {
                    // Each entry whose class is "8" becomes mCardBean and reruns the gift setup
                    // and show, so with several matches the last one is the card that clicks use.
                    if (bean?.exerciseClass.equals("8")) {
                        mCardBean = bean
                        initView()
                        initSpecialDialog()
                        show()
                    }
                }
            }
        })
        pend(call)
    }

    /**
     * Sets how strongly the window dims what lies behind it, then writes the attributes back to
     * the window so the change takes effect.
     */
    private fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    /**
     * Poster variant: three channels with the gift section hidden.
     */
    fun initPostDialog() {
        var list: MutableList<PromotionBannerBean> = ArrayList()
        list.add(PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""))
        list.add(PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""))
        list.add(PromotionBannerBean(R.mipmap.ic_share_poster, "生成推广海报", ""))
        setData(list)
        findViewById<RelativeLayout>(R.id.rl_special_share_list).setVisibility(View.GONE)
    }

    /**
     * Gift variant: four channels with the gift section made visible. The order of list2 matters,
     * because SpecialShareAdapter maps position 0 to freeForMonth and 1 to freeForYear, so
     * swapping these entries would send the wrong card.
     */
    fun initSpecialDialog() {
        var list: MutableList<PromotionBannerBean> = ArrayList()
        list.add(PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""))
        list.add(PromotionBannerBean(R.mipmap.ic_share_circle, "微信朋友圈", ""))
        list.add(PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""))
        list.add(PromotionBannerBean(R.mipmap.ic_share_poster, "生成推广海报", ""))
        setData(list)
        val layout = findViewById<RelativeLayout>(R.id.rl_special_share_list)
        layout.setVisibility(View.VISIBLE)
        var list2: MutableList<PromotionBannerBean> = ArrayList()
        list2.add(PromotionBannerBean(R.mipmap.ic_month_membership_card, "赠送店铺会员月卡（30 天）", ""))
        list2.add(PromotionBannerBean(R.mipmap.ic_year_membership_card, "赠送店铺会员年卡（12 个月）", ""))
        setSpecialData(list2)
    }

    /**
     * Video variant: three channels. It leaves the gift section's visibility as it was, and
     * ic_share_video has no branch in ShareAdapter, so clicking that item only notifies the
     * listener and dismisses.
     */
    fun initVideoDialog() {
        var list: MutableList<PromotionBannerBean> = ArrayList()
        list.add(PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""))
        list.add(PromotionBannerBean(R.mipmap.ic_share_douyin, "抖音视频", ""))
        list.add(PromotionBannerBean(R.mipmap.ic_share_video, "生成推广视频", ""))
        setData(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        val params = window!!.attributes
        // Aligns the dialog to the bottom edge at full screen width.
        params.gravity = Gravity.BOTTOM //对齐底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * With a card that StringUtils.isNotNull accepts, only the adapters are set up, and the caller
     * still picks a variant and calls show. Otherwise the card is fetched, and the dialog shows
     * itself if a match is found.
     */
    fun setCardBean(cardBean: MembershipCardGoodsRsp.CardBean?) {
        mCardBean = cardBean
        if (StringUtils.isNotNull(mCardBean)) {
            initView()
        } else {
            requestList()
        }
    }

    /**
     * A null or empty list is ignored and the previous entries stay. For example,
     * setData(emptyList()) after initSpecialDialog still shows four channels. If no adapter exists
     * yet, the entries wait in list until initView attaches one.
     */
    fun setData(list: List<PromotionBannerBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        this.list.clear()
        this.list.addAll(list)
        if (shareAdapter != null) {
            shareAdapter!!.notifyDataSetChanged()
        }
    }

    fun setDialogClickListener(dialogClickListener: ItemClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    /**
     * Same rules as setData: null or empty input keeps the current gift entries.
     */
    fun setSpecialData(list: List<PromotionBannerBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        specialList.clear()
        specialList.addAll(list)
        if (specialShareAdapter != null) {
            specialShareAdapter!!.notifyDataSetChanged()
        }
    }

    fun setSpecialDialogClickListener(specialDialogClickListener: SpecialItemClickListener) {
        this.specialDialogClickListener = specialDialogClickListener
    }

    /**
     * Writes to the tvTipContent view, and a null title leaves it empty.
     */
    fun setTitle(title: String?) {
        val tvTopTitle = findViewById<TextView>(R.id.tvTipContent)
        tvTopTitle.text = title
    }

    /**
     * Receives the row position within whichever channel list was set last, so the same channel
     * can arrive as different positions. Douyin, for example, is 1 in the poster variant and 2 in
     * the gift variant.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class ShareAdapter() : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val menu = list[position]
            holder.iv_share_icon.setImageResource(menu.drawableId)
            holder.tv_share_title.setText(menu.title)
            // Clicks are dispatched by icon, not by position or title, so each item list may
            // order its entries freely. An icon without a branch here only reaches the listener.
            holder.itemView.setOnClickListener { v ->
                when (menu.drawableId) {
                    // needH5ShareType picks the WeChat friend route: 0 shares a mini program from
                    // shareModel, 1 shares a web link from h5ShareModel, and any other value, or a
                    // null card, shares nothing.
                    R.mipmap.ic_share_wx -> if (mCardBean?.needH5ShareType == 0) {
                        if (mCardBean?.shareModel != null) {
                            // The share waits for the image bytes from the download task, so it
                            // runs after this handler has already dismissed the dialog. shareName
                            // fills both the title and the description arguments.
                            BitmapDownloadTask(object : BitmapDownloadTask.OnFinishListener {
                                override fun finish(bytes: ByteArray?) {
                                    ShareUtils.shareBigPersonMiniProgram(getContext(), mCardBean?.shareModel?.miniJumpUrl, mCardBean?.shareModel?.shareName, mCardBean?.shareModel?.shareName, mCardBean?.shareModel?.shareImage, bytes, false)
                                }
                            }).execute(mCardBean?.shareModel?.shareImage)
                        }
                    } else if (mCardBean?.needH5ShareType == 1) {
                        if (!TextUtils.isEmpty(mCardBean?.h5ShareModel?.shareImage)) {
                            ImageDownloadTask(object : ImageDownloadTask.OnFinishListener {
                                override fun finish(bytes: ByteArray) {
                                    // The last argument is false here and true in the moments
                                    // branch. Apart from that flag, both H5 shares send the same
                                    // data.
                                    ShareUtils.shareLineToWX(getContext(), mCardBean?.h5ShareModel?.shareName, mCardBean?.h5ShareModel?.customizedDesc,
                                            mCardBean?.h5ShareModel?.callForAlipayH5, bytes, false)
                                }
                            }).execute(mCardBean?.h5ShareModel?.shareImage)
                        }
                    }
                    // Moments has only the web-link route and is skipped when the H5 image is
                    // empty, whatever value needH5ShareType holds.
                    R.mipmap.ic_share_circle -> if (!TextUtils.isEmpty(mCardBean?.h5ShareModel?.shareImage)) {
                        ImageDownloadTask(object : ImageDownloadTask.OnFinishListener {
                            override fun finish(bytes: ByteArray) {
                                ShareUtils.shareLineToWX(getContext(), mCardBean?.h5ShareModel?.shareName, mCardBean?.h5ShareModel?.customizedDesc,
                                        mCardBean?.h5ShareModel?.callForAlipayH5, bytes, true)
                            }
                        }).execute(mCardBean?.h5ShareModel?.shareImage)
                    }
                    // The jump URL is passed unchecked and is null when the card or its Douyin
                    // model is missing.
                    R.mipmap.ic_share_douyin -> AppNavigator.toDouYinWebActivity(mContext, mCardBean?.douYinShareModel?.miniJumpUrl)
                    R.mipmap.ic_share_poster -> AppNavigator.toCreatePosterActivity(mContext, 0)
                }
                // Reached for every item, including those with no branch and those whose share was
                // skipped.
                dialogClickListener?.onItemClick(position)
                dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(getContext()).inflate(R.layout.item_share_list_dialog, parent, false)
            return ViewHolder(view)
        }

        /**
         * Looks up the icon and title once for each holder, so rebinding does not search the view
         * tree again.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iv_share_icon: ImageView
            val tv_share_title: TextView

            init {
                iv_share_icon = itemView.findViewById(R.id.iv_share_icon)
                tv_share_title = itemView.findViewById(R.id.tv_share_title)
            }
        }
    }

    inner class SpecialShareAdapter() : RecyclerView.Adapter<SpecialShareAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return specialList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val menu = specialList[position]
            holder.iv_share_icon.setImageResource(menu.drawableId)
            holder.tv_share_title.setText(menu.title)
            holder.itemView.setOnClickListener { v ->
                when (position) {
                    0 -> if (mCardBean?.freeForMonth != null) {
                        // Uses the same download-then-share flow as the WeChat mini program route,
                        // fed by freeForMonth and skipped when it is null.
                        BitmapDownloadTask(object : BitmapDownloadTask.OnFinishListener {
                            override fun finish(bytes: ByteArray?) {
                                ShareUtils.shareBigPersonMiniProgram(getContext(), mCardBean?.freeForMonth?.miniJumpUrl, mCardBean?.freeForMonth?.shareName, mCardBean?.freeForMonth?.shareName, mCardBean?.freeForMonth?.shareImage, bytes, false)
                            }
                        }).execute(mCardBean?.freeForMonth?.shareImage)
                    }
                    // Same flow for freeForYear.
                    1 -> if (mCardBean?.freeForYear != null) {
                        BitmapDownloadTask(object : BitmapDownloadTask.OnFinishListener {
                            override fun finish(bytes: ByteArray?) {
                                ShareUtils.shareBigPersonMiniProgram(getContext(), mCardBean?.freeForYear?.miniJumpUrl, mCardBean?.freeForYear?.shareName, mCardBean?.freeForYear?.shareName, mCardBean?.freeForYear?.shareImage, bytes, false)
                            }
                        }).execute(mCardBean?.freeForYear?.shareImage)
                    }
                }
                specialDialogClickListener?.onItemClick(position)
                dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(getContext()).inflate(R.layout.item_special_share_list_dialog, parent, false)
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iv_share_icon: ImageView
            val tv_share_title: TextView

            init {
                iv_share_icon = itemView.findViewById(R.id.iv_share_icon)
                tv_share_title = itemView.findViewById(R.id.tv_share_title)
            }
        }
    }

    /**
     * Receives the gift row position: 0 for the month card and 1 for the year card in the list
     * that initSpecialDialog sets.
     */
    interface SpecialItemClickListener {
        fun onItemClick(position: Int)
    }
}
