/*
 * Shows share channels as a one-row grid inside a RecyclerView and passes taps on to a listener.
 * showFeedOption builds the item list, creates a ShareNewAdapter over that same list, replaces the
 * spacing decoration and sets a GridLayoutManager whose column count equals the item count. A tap
 * on the WeChat or Moments entry first checks that WeChat is installed; if it is not, a toast
 * appears and the listener is not called. No adapter exists until showFeedOption runs, so nothing
 * is displayed before that call.
 */
package com.renmera.share.sharepic.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.adapter.BaseRecycleAdapter
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class LKShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        var picPath = ""
        val POST_FEED = "站内动态"
        val WEIXIN = "微信"
        val WEIXIN_CIRCLE = "朋友圈"
        val SAVE_PIC = "保存图片"

        var TAG = "ShareView"
    }

    var itemClickListener: OnShareItemClickListener? = null

    /**
     * Column count, which showFeedOption sets to the number of entries (4 with the feed entry, 3
     * without) so every entry fits on one row.
     */
    var spanCount = 4  //显示几排

    var list = arrayListOf<ShareItemBean>()

    /**
     * Empties the list the adapter shares; adapter is null until showFeedOption runs, so the
     * refresh is skipped then.
     */
    fun clearShareView(){
        list.clear()
        adapter?.notifyDataSetChanged()
    }

    fun setOnShareItemClickListener(listener: OnShareItemClickListener){
        itemClickListener = listener
    }

    //是否需要显示“站内动态”
    fun showFeedOption(needPostFeed: Boolean){
        // Starting from empty keeps repeated calls from duplicating entries.
        list.clear()
        if (needPostFeed){
            list.add(ShareItemBean(R.mipmap.common_resources_share_feed, POST_FEED))
            spanCount = 4
        } else {
            //注意这里是三排
            spanCount = 3
        }

        list.add(ShareItemBean(R.mipmap.common_resources_share_save_pic, SAVE_PIC))
        list.add(ShareItemBean(R.mipmap.common_resources_share_weixin, WEIXIN))
        list.add(ShareItemBean(R.mipmap.common_resources_share_weixin_circle, WEIXIN_CIRCLE))

        // The adapter keeps this same list, so later changes to it show after a notify.
        adapter = ShareNewAdapter(context, list)
        val itemDecorationCount = itemDecorationCount
        LogUtils.d("8888","itemDecorationCount" + itemDecorationCount)
        // Drops the decoration at index 0 so that repeated calls don't stack spacing.
        if (itemDecorationCount > 0){
            removeItemDecorationAt(0)
        }
        val leftRight = DisplayUtil.dip2px(37)
        // With three columns the gap is 65dp, with four it is 37dp; the decoration uses this one
        // value both across and down.
        val topBottom = if (spanCount == 3) DisplayUtil.dip2px(65) else leftRight
        addItemDecoration(GridSpacingItemDecoration(spanCount, topBottom, false, 0))
        layoutManager = object : GridLayoutManager(context, spanCount) {
        }
        (this.adapter as ShareNewAdapter).notifyDataSetChanged()
        (this.adapter as ShareNewAdapter).setOnItemClickListener(object: BaseRecycleAdapter.OnItemClickListener{
            override fun onClick(position: Int) {
                val shareItemBean = list[position]
                if (WEIXIN == shareItemBean.channelName || WEIXIN_CIRCLE == shareItemBean.channelName) {//微信
                    //先判断有没有微信客户端,未安装不让分享
                    if (!UMShareAPI.get(this@LKShareView.context).isInstall(this@LKShareView.context as Activity, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.showShort("您未安装微信")
                        return
                    }
                }
                itemClickListener?.itemClick(shareItemBean)
            }
        })
    }

    class ShareNewAdapter(context: Context, datas: List<LKShareView.ShareItemBean>) :
            BaseRecycleAdapter<LKShareView.ShareItemBean>(datas) {

        var mContext = context

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, pos: Int) {
            val item = datas[pos]
            val itemView = holder.itemView
            val iv_item = itemView.findViewById<ImageView>(R.id.iv)
            iv_item.setImageResource(item.channnelIcon)
            val tv_item = itemView.findViewById<TextView>(R.id.tv)
            tv_item.text = item.channelName
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun getLayoutId(): Int {
            return R.layout.share_item_sport_daily_share
        }
    }

    interface OnShareItemClickListener{
        fun itemClick(item: ShareItemBean)
    }

    data class ShareItemBean(var channnelIcon: Int, var channelName: String)

    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean, private val headerNum: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Subtracts the header count; header rows and unattached views (NO_POSITION, -1) go
            // negative and get zero offsets.
            val position = parent.getChildAdapterPosition(view) - headerNum // item position

            if (position >= 0) {
                val column = position % spanCount // item column

                if (includeEdge) {
                    outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

                    if (position < spanCount) { // top edge
                        outRect.top = spacing
                    }
                    outRect.bottom = spacing // item bottom
                } else {
                    // Splits spacing S between neighbours: with 3 columns, left/right come out as
                    // 0 and 2S/3, S/3 and S/3, then 2S/3 and 0 (integer division), so each inner
                    // gap is about S and the outer edges get nothing.
                    outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                    // Only rows after the first get top spacing, which leaves the first row flush.
                    if (position >= spanCount) {
                        outRect.top = spacing // item top
                    }
                }
            } else {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }


}
