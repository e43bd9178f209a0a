/*
 * Shows picked images or a video in a three-column grid whose last cell is an add placeholder, and
 * lets the user add, delete, replace and pick covers. The outer view keeps the item list and
 * rebuilds it on each add, remove or replace: it strips the placeholders, applies the change and
 * appends the right placeholder, then hands the result to NineGridAdapter.refresh and reports the
 * adapter's data to the ChangeListener. The adapter binds each cell by its type code. Placeholder
 * cells open a photo popup, and the camera and gallery pickers it starts use request codes offset
 * by the value given to setFromCode. The view must be created with an Activity context, since init
 * casts it.
 */
package com.lantedor.littacoach.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.adapter.BaseRecycleAdapter
import com.common.business.config.AppConfig
import com.common.business.image.util.BitmapSaver
import com.common.business.model.PreviewEvents
import com.common.business.media.MediaHelper
import com.common.business.ui.onClick
import com.common.business.ui.setVisible
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.view.PhotoPopupWindow
import com.renmera.sdk.common.config.AppConfig as ApplicationContextHolder
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.utils.DisplayUtil
import com.lantedor.littacoach.R
import com.lantedor.littacoach.utils.AppNavigator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.circle_sns_item_post_img2.view.*
import java.io.File
import kotlin.jvm.JvmOverloads

class EditNineGridView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Single receiver of list changes; addDataChangeListener replaces any previous one.
    var listenr: ChangeListener? = null

    // Backing item list, also handed to the adapter in init. Only setAllowSendVideoFeed edits it
    // in place; add, remove and replace work on copies.
    var list = ArrayList<MediaItem>()
    // Read once when picHolder is built below, so reassigning these URLs later does not change the
    // placeholders' covers.
    var imgHolderUrl : String = "https://cdn.example/circle_icon_addpic_focused.png"
    var videoHolderUrl : String = "http://apk.example/circle_postfeed_imgorvideo_holder.png"
    // Placeholders are matched later with remove and contains. The first argument, 0 or 1, selects
    // the image-add or image-or-video-add branch in bindData.
    val picHolder = MediaItem(0, imgHolderUrl, "", "")
    val videoHolder = MediaItem(1, videoHolderUrl, "", "")


    //是否允许发视频动态
    var allowSendVideoFeedSetting = false
    var mAdapter: NineGridAdapter? = null

    init {
        // Inflation must come first, because the findViewById calls below look up R.id.rv in the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.circle_post_feed_nine_grid, this)
        list.add(picHolder)
        // The cast throws ClassCastException for a non-Activity context. A delete removes the
        // item, then posts ImagePreview with the deleted cell's position on the event bus.
        mAdapter = NineGridAdapter(context as Activity, object : DeleteListener {
            override fun delete(item: MediaItem, pos: Int) {
                remove(item)
                EventBusHolder.getInstance().post(PreviewEvents.ImagePreview(pos))
            }
        }, list)
        // Three columns, so nine cells fill three rows.
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(BusinessGridSpacingItemDecoration(3, DisplayUtil.dip2px(8), false, 0))
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
    }

    // Placeholders are stripped first so the new item lands before the re-added placeholder,
    // keeping it last. Example: [img1, picHolder] plus img2 gives [img1, img2, picHolder]. Adding
    // a video (type 3) appends no placeholder, and neither does reaching nine items.
    fun add(item: MediaItem) {
        val list = ArrayList<MediaItem>()
        list.addAll(this.list)
        //先去掉后去加
        list.remove(videoHolder)
        list.remove(picHolder)
        list.add(item)
        if (item.type != 3 && !list.contains(picHolder) && list.size < 9) {
            list.add(picHolder)
        }
        if (mAdapter != null) {
            mAdapter?.refresh(list)
        }
        if (listenr != null) {
            listenr?.change(mAdapter!!.getData())
        }
    }

    fun addDataChangeListener(listenr: ChangeListener) {
        this.listenr = listenr
    }

    interface ChangeListener {
        fun change(list: List<MediaItem>)
    }

    interface DeleteListener {
        fun delete(item: MediaItem, pos: Int)
    }

    // Returns a fresh list, so callers can change it without touching the view's items.
    fun getSelectedData(): List<MediaItem> {
        val list = ArrayList<MediaItem>()
        list.addAll(this.list)
        // Both placeholders are removed here.
        list.remove(picHolder)
        list.remove(videoHolder)
        return list
    }

    // When the last real item goes, the empty grid gets the video placeholder if videos are
    // allowed, else the picture placeholder. Otherwise the picture placeholder is re-appended
    // while fewer than nine items remain. Example: [img1, picHolder] minus img1 gives
    // [videoHolder] with the setting on and [picHolder] with it off.
    fun remove(item: MediaItem) {
        val list = ArrayList<MediaItem>()
        list.addAll(this.list)
        //先去掉后去加
        list.remove(videoHolder)
        list.remove(picHolder)
        list.remove(item)
        if (list.isEmpty()) {
            //根据是否允许发视频确定占位符
            if (allowSendVideoFeedSetting) {
                list.add(videoHolder)
            } else {
                list.add(picHolder)
            }
        } else if (!list.contains(picHolder) && list.size < 9) {
            list.add(picHolder)
        }
        if (mAdapter != null) {
            mAdapter?.refresh(list)
        }
        if (listenr != null) {
            listenr?.change(mAdapter!!.getData())
        }
    }

    // Placeholders are neither stripped nor re-added here, so they keep their positions.
    fun replace(oldItem: MediaItem, newItem: MediaItem) {
        val list = ArrayList<MediaItem>()
        list.addAll(this.list)
        // newItem takes oldItem's slot; it goes to the end only when oldItem is absent.
        val index = list.indexOf(oldItem)
        if (index >= 0) list[index] = newItem else list.add(newItem)
        if (mAdapter != null) {
            mAdapter?.refresh(list)
        }
        if (listenr != null) {
            listenr?.change(mAdapter!!.getData())
        }
    }

    // Binds each cell by item type: 0 image-add placeholder, 1 image-or-video placeholder, 2
    // image, 3 video. It owns the two photo popups and launches the camera, gallery and cover
    // pickers.
    class NineGridAdapter(context: Activity, deleteListener: DeleteListener, datas: List<MediaItem>) :
        BaseRecycleAdapter<MediaItem>(datas) {

        var activity: Activity? = null
        var deleteListener: DeleteListener? = null
        /**
         * Offset added to the TAKE_PHOTO and PICK_PHOTO request codes; set through setFromCode.
         */
        var from: Int = 0
        var isFirst = true

        init {
            this.activity = context
            this.deleteListener = deleteListener
        }

        override fun getLayoutId(): Int {
            return R.layout.circle_sns_item_post_img2
        }

        override fun bindData(holder: BaseViewHolder, pos: Int) {
            val item = datas[pos]

            if (item != null) {
                when (item.type) {
                    //图片加号状态占位符
                    0 -> {
                        holder.itemView.iv_play.setVisible(false)
                        holder.itemView.tv_cover.setVisible(false)
                        holder.itemView.iv_delete3.setVisible(false)
                        loadImgWithImgHolder(item.cover, holder.itemView.item_image3)
                    }
                    //视频加号占位符
                    1 -> {
                        holder.itemView.iv_play.setVisible(false)
                        holder.itemView.tv_cover.setVisible(false)
                        holder.itemView.iv_delete3.setVisible(false)
                        loadImgWithImgOrVideoHolder(item.cover, holder.itemView.item_image3)
                    }
                    //图片
                    2 -> {
                        holder.itemView.iv_play.setVisible(false)
                        holder.itemView.tv_cover.setVisible(false)
                        holder.itemView.iv_delete3.setVisible(true)
                        loadImgWithImgHolder(item.cover, holder.itemView.item_image3)

                    }
                    //视频
                    3 -> {
                        // Only video cells show the play icon and the cover button. They load
                        // customCover when it is non-empty, else the default cover.
                        holder.itemView.iv_play.setVisible(true)
                        holder.itemView.tv_cover.setVisible(true)
                        holder.itemView.iv_delete3.setVisible(true)
                        if (!TextUtils.isEmpty(item.customCover)) {
                            loadImgWithImgOrVideoHolder(item.customCover!!, holder.itemView.item_image3)
                        } else {
                            loadImgWithImgOrVideoHolder(item.cover, holder.itemView.item_image3)
                        }
                    }
                }

                // Reports the position captured at bind time to the DeleteListener.
                holder.itemView.iv_delete3.onClick {
                    if (deleteListener != null) {
                        deleteListener?.delete(item, pos)
                    }
                }

                // Type 0 opens the popup without the video entry, and type 1 opens the one that
                // has it. Video cells do nothing on click.
                holder.itemView.onClick {
                    val openBrowser = isFirst
                    when (item.type) {
                        0 -> {
                            if (noVideoPopupWindow != null) {
                                noVideoPopupWindow?.showPopupWindow(holder.itemView)
                            }
                        }
                        1 -> {
                            if (popupWindow != null) {
                                popupWindow?.showPopupWindow(holder.itemView)
                            }
                        }
                        //视频不处理
                        3 -> {
                        }
                        else -> {
                            var images = ArrayList<String>()
                            for (mediaItem in datas) {
                                if (mediaItem.type != 0 && mediaItem.type != 1) {
                                    images.add(mediaItem.cover)
                                }
                            }
                        }
                    }
                }

                // Picks a single compressed image as the video cover, using request code
                // PICK_COVER. The visibility check keeps a hidden button from starting the picker.
                holder.itemView.tv_cover.onClick {
                    if (holder.itemView.tv_cover.visibility == View.VISIBLE) {
                        //选择封面
                        val bundle = Bundle()
                        bundle.putBoolean("isSingleSelected", true)
                        bundle.putInt("compress", 1)
                        MediaHelper.goToPhotoSelectActivity(activity, bundle, PICK_COVER)
                    }
                }
            }
        }

        /**
         * An empty URL returns before Glide is called, so the view keeps its current drawable.
         * Loads go through the application context, cache the transformed resource on disk and
         * round all corners by 4 dp.
         */
        private fun loadImgWithImgHolder(url: String, iv: ImageView) {
            if (TextUtils.isEmpty(url)) return
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(
                GlideRoundCornersTransformation(ApplicationContextHolder.getApplicationContext(), DisplayUtil.dip2px(4), GlideRoundCornersTransformation.CornerType.ALL)

            )
            Glide.with(ApplicationContextHolder.getApplicationContext())
                .load(url).apply(options).into(iv)
        }

        /**
         * Used for the image-or-video placeholder and video cells; the request is built the same
         * way as in loadImgWithImgHolder.
         */
        private fun loadImgWithImgOrVideoHolder(url: String, iv: ImageView) {
            if (TextUtils.isEmpty(url)) return
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(
                GlideRoundCornersTransformation(ApplicationContextHolder.getApplicationContext(), DisplayUtil.dip2px(4), GlideRoundCornersTransformation.CornerType.ALL)

            )
            Glide.with(ApplicationContextHolder.getApplicationContext())
                .load(url).apply(options).into(iv)
        }

        //获取数据源
        fun getData(): List<MediaItem> {
            // Returns the adapter's backing list itself, not a copy.
            return datas
        }

        var noVideoPopupWindow: PhotoPopupWindow? = null
        var popupWindow: PhotoPopupWindow? = null

        /**
         * Shared by both popups: it dismisses whichever is showing, then handles the chosen entry.
         * The lambda reads the constructor's context. This property must stay above the init block
         * that passes it to the popups, since properties and init blocks run in text order.
         */
        var itemsOnClick: View.OnClickListener = View.OnClickListener() { it ->
            if (popupWindow?.isShowing!!) {
                popupWindow?.dismiss()
            }
            if (noVideoPopupWindow?.isShowing!!) {
                noVideoPopupWindow?.dismiss()
            }
            when (it.id) {
                R.id.tv_popup1 -> {
                    // The camera target goes into the companion field cameraFile, which all
                    // instances share, so the latest camera file is readable from anywhere.
                    cameraFile = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName())
                    MediaHelper.goToCamera(context as Activity, cameraFile, AppConfig.TAKE_PHOTO + from)
                }
                R.id.tv_popup2 -> {
                    val bundle = Bundle()
                    // Counts only real items, so photoNum is the room left. Three images plus a
                    // placeholder give 9 - 3 = 6.
                    var photoNumTemp = 0
                    loop@ for (item in datas) {
                        when (item.type) {
                            //需要跳过占位符
                            0, 1 -> continue@loop
                            else -> photoNumTemp++
                        }
                    }
                    bundle.putInt("photoNum", PIC_MAX_LENGTH - photoNumTemp)
                    bundle.putInt("compress", 1)
                    MediaHelper.goToPhotoSelectActivity(context as Activity, bundle, AppConfig.PICK_PHOTO + from)
                }
            }
            // Reports the click to the analytics helper after the action runs.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

        /**
         * Runs after the properties above, so itemsOnClick is already set when the popups receive
         * it.
         */
        init {
            //有视频
            popupWindow = PhotoPopupWindow(context, itemsOnClick, 4)
            popupWindow?.setPopup0Text("")
            popupWindow?.setPopup1Text("拍照")
            popupWindow?.setPopup2Text("上传照片")
            popupWindow?.setPopup3Text("上传视频")

            //没视频
            noVideoPopupWindow = PhotoPopupWindow(context, itemsOnClick, 3)
            noVideoPopupWindow?.setPopup0Text("")
            noVideoPopupWindow?.setPopup1Text("拍照")
            noVideoPopupWindow?.setPopup2Text("上传照片")
        }

        /**
         * Sets the request-code offset used by later popup actions.
         */
        fun setFromCode(from: Int) {
            this.from = from
        }
    }

    // When the first item is an image, only the flag changes and the list is left alone.
    // Otherwise, with videos allowed, the picture placeholder is swapped for the video placeholder
    // unless one exists or a video is present, e.g. [picHolder] becomes [videoHolder]. With videos
    // off, the list is kept as it is. This edits list in place, then refreshes the adapter with a
    // copy.
    fun setAllowSendVideoFeed(setting: Boolean) {
        allowSendVideoFeedSetting = setting
        if (list != null && list.size > 0) {
            if (list[0].type == 2) {
                return
            }
        }
        if (allowSendVideoFeedSetting) {
            list.remove(picHolder)
            if (!list.contains(videoHolder) && list.none { it.type == 3 }) {
                list.add(videoHolder)
            }
        }
        var tempList = ArrayList<MediaItem>()
        tempList.addAll(list)
        if (mAdapter != null) {
            mAdapter?.refresh(tempList)
        }
        if (listenr != null) {
            listenr?.change(mAdapter!!.getData())
        }

    }

    fun setFromCode(from: Int) {
        if (mAdapter != null) {
            mAdapter?.setFromCode(from)
        }
    }
    // Only stores the flag. The grid changes on the next remove that empties it, since that call
    // picks the placeholder from this flag.
    fun setVideoSetting(setting: Boolean) {
        allowSendVideoFeedSetting = setting
    }

    companion object {
        /**
         * Request code for the cover picker.
         */
        const val PICK_COVER = 900

        /**
         * One field for all instances, overwritten on each camera launch.
         */
        var cameraFile: File? = null

        /**
         * Limit used to compute the gallery's photoNum; only the companion can reassign it.
         */
        var PIC_MAX_LENGTH: Int = 9
            private set
    }

}
