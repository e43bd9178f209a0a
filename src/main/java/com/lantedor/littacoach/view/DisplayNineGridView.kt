/*
 * Displays media items as a three-column grid of rounded thumbnails with 8dp spacing. The view
 * inflates its layout, creates a NineGridAdapter over its own list and attaches it to the
 * RecyclerView. add passes new items to the adapter's refresh. Video items (type 2) get their
 * cover loaded through Glide with 4dp rounded corners, and other items have their image cleared.
 */
package com.lantedor.littacoach.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.common.business.adapter.BaseRecycleAdapter
import com.common.business.ui.setVisible
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.view.CustomTextView
import com.renmera.sdk.common.config.AppConfig
import com.renmera.sdk.common.utils.DisplayUtil
import com.lantedor.littacoach.R

class DisplayNineGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Created in init, so it is non-null after construction; the ?. calls only satisfy the
     * declared nullable type.
     */
    var mAdapter: NineGridAdapter? = null
    var list = ArrayList<MediaItem>()

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_post_feed_nine_grid, this)
        // The view must be built with an Activity context; any other context makes this cast throw
        // ClassCastException.
        mAdapter = NineGridAdapter(context as Activity, list)
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = GridLayoutManager(context, 3)
            // The decoration uses the same span count of 3 as the layout manager and an 8dp gap.
            addItemDecoration(
                BusinessGridSpacingItemDecoration(
                    3,
                    DisplayUtil.dip2px(8),
                    false,
                    0
                )
            )
            adapter = mAdapter
        }
    }

    fun add(items: List<MediaItem>) {
        // Content changes go through the adapter, and list only serves as the adapter's initial
        // data.
        mAdapter?.refresh(items)
    }


    class NineGridAdapter(context: Activity, datas: List<MediaItem>) :
        BaseRecycleAdapter<MediaItem>(datas) {
        var activity: Activity? = null

        init {
            activity = context
        }

        /**
         * Glide is bound to the application context, so loads are not tied to the activity's
         * lifecycle.
         */
        private fun loadImgWithImgHolder(url: String?, iv: ImageView) {
            // A null or empty URL clears iv and returns.
            if (TextUtils.isEmpty(url)) {
                // Clearing cancels any pending load for this recycled view, so a late result
                // cannot overwrite the empty state.
                Glide.with(AppConfig.getApplicationContext()).clear(iv)
                iv.setImageDrawable(null)
                return
            }

            val options: BaseRequestOptions<*> = RequestOptions()
            // RESOURCE caches the transformed result on disk, so repeat binds reuse the rounded
            // image.
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(
                    GlideRoundCornersTransformation(
                        AppConfig.getApplicationContext(),
                        DisplayUtil.dip2px(4),
                        GlideRoundCornersTransformation.CornerType.ALL
                    )
                )
            Glide.with(AppConfig.getApplicationContext()).load(url).apply(options).into(iv)
        }

        override fun bindData(holder: BaseViewHolder, pos: Int) {
            // Items with any type other than 2 only have their image cleared.
            val item = datas[pos]
            // Only video items (type 2) are bound here: hide the overlays and load the cover
            if (item?.type == 2) {
                var view = holder.itemView.findViewById<ImageView>(R.id.iv_play)
                setVisible(view, false)

                val coverView = holder.itemView.findViewById<CustomTextView>(R.id.tv_cover)
                setVisible(coverView, false)

                view = holder.itemView.findViewById<ImageView>(R.id.iv_delete3)
                setVisible(view, false)

                // A null or empty cover takes the clearing path of loadImgWithImgHolder.
                val cover = item?.cover
                view = holder.itemView.findViewById<ImageView>(R.id.item_image3)
                loadImgWithImgHolder(cover, view)
            } else {
                val imageView = holder.itemView.findViewById<ImageView>(R.id.item_image3)
                loadImgWithImgHolder(null, imageView)
            }
        }

        override fun getLayoutId(): Int {
            // Each cell is inflated from this layout, which holds item_image3 and the overlay ids
            // that bindData looks up.
            return R.layout.circle_sns_item_post_img2
        }

    }
}
