/*
 * Shows the user's chosen media in a three-column grid and keeps one placeholder tile after the
 * chosen items so the user can add more. add, remove and replace copy the view's `list`, change
 * the copy, hand it to the adapter's refresh, and then pass the adapter's data to the registered
 * DataChangeListener. The nested adapter draws each tile by its type. Types 0 and 1 are the photo
 * and video placeholders; tapping them opens a popup that starts the camera or a picker, with
 * request codes offset by the from code. The `allowSendVideoFeedSetting` flag chooses which
 * placeholder appears when the grid is empty.
 */
package com.lantedor.littacoach.ui.home.guide

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.adapter.BaseRecycleAdapter
import com.common.business.config.AppConfig as BusinessAppConfig
import com.common.business.image.util.BitmapSaver
import com.common.business.media.MediaHelper
import com.common.business.model.PreviewEvents
import com.common.business.ui.onClick
import com.common.business.ui.setVisible
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.PhotoPopupWindow
import com.renmera.sdk.common.config.AppConfig
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.utils.DisplayUtil
import com.lantedor.littacoach.R
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.view.BusinessGridSpacingItemDecoration
import com.lantedor.littacoach.view.MediaItem
import kotlinx.android.synthetic.main.view_photo_nine_grid_list.view.*
import java.io.File

class EditPhotoNineGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Request code for the cover picker opened from a type 3 tile. Unlike the camera and photo
         * requests, it is not offset by the adapter's from code.
         */
        const val PICK_COVER = 900
        /**
         * Limit on grid tiles. A placeholder is appended only while there are fewer real items
         * than this, and the photo picker is asked for this many minus those already chosen.
         */
        val PIC_MAX_LENGTH = 9
        /**
         * Lives in the companion object, so there is one value per process, shared by every grid.
         * Each camera launch replaces it with a new cache file.
         */
        var cameraFile: File? = null
    }

    var list: ArrayList<MediaItem> = arrayListOf()

    /**
     * Both placeholder items copy these URLs when the view is built, so reassigning them
     * afterwards does not change picHolder or videoHolder.
     */
    var imgHolderUrl = "https://cdn.coachapp.example/%20app/coach/ic_guide_photo.png"
    var videoHolderUrl = "http://apk.coachapp.example/circle_postfeed_imgorvideo_holder.png"

    val picHolder = MediaItem(0, imgHolderUrl, "", "")
    val videoHolder = MediaItem(1, videoHolderUrl, "", "")

    var mAdapter: NineGridAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_photo_nine_grid_list, this)
        list.add(picHolder)

        // Casts the view's context to Activity, so the view must be inflated with an Activity
        // context or construction throws. A delete tap removes the item and then posts an
        // ImagePreview event with the tile's adapter position.
        mAdapter = NineGridAdapter(context as Activity, object : DeleteListener {
            override fun delete(item: MediaItem, position: Int) {
                remove(item)
                EventBusHolder.getInstance().post(PreviewEvents.ImagePreview(position))
            }
        }, list)


        // Three columns with 8dp spacing, matching the nine-tile limit as a 3×3 grid.
        rv.layoutManager = GridLayoutManager(context, 3)

        rv.addItemDecoration(BusinessGridSpacingItemDecoration(3, DisplayUtil.dip2px(8), false, 0))
        rv.adapter = mAdapter
    }

    /**
     * Both placeholders are stripped before the item is appended, so the result always ends with
     * the new item. A photo placeholder is added back afterwards. For example, [a, b, pic] plus c
     * becomes [a, b, c, pic]. If eight real items are present, adding a ninth gives size 9, so no
     * placeholder is added.
     */
    fun add(item: MediaItem) {
        val tempList = ArrayList<MediaItem>()
        tempList.addAll(list)
        tempList.remove(videoHolder)
        tempList.remove(picHolder)
        tempList.add(item)
        // A type 3 item never gets a photo placeholder after it. This is the only case where the
        // grid can end without a tile for adding more.
        if (item.type != 3 && !tempList.contains(picHolder) && tempList.size < PIC_MAX_LENGTH) {
            tempList.add(picHolder)
        }
        mAdapter?.refresh(tempList)
        listenr?.change(mAdapter?.data ?: throw NullPointerException())
    }


    var listenr: DataChangeListener? = null
    fun addDataChangeListener(listenr: DataChangeListener) {
        this.listenr = listenr
    }

    /**
     * Returns a copy of `list` with both placeholders removed. The result depends on what `list`
     * holds after the adapter's refresh calls.
     */
    fun getSelectedData(): List<MediaItem> {
        val tempList = ArrayList<MediaItem>()
        tempList.addAll(list)
        tempList.remove(picHolder)
        tempList.remove(videoHolder)
        return tempList
    }

    fun setCallBack(checkPermissionCallback: CheckPermissionCallback) {
        mAdapter?.checkPermissionCallback = checkPermissionCallback

    }

    fun setFromCode(fromCode: Int) {
        mAdapter?.setFromCode(fromCode)

    }

    /**
     * After the item and both placeholders are removed, an empty grid gets the video placeholder
     * when video feeds are allowed, and the photo placeholder otherwise. A grid that still has
     * items gets the photo placeholder back only below the nine-item limit.
     */
    fun remove(item: MediaItem) {
        val tempList = ArrayList<MediaItem>()
        tempList.addAll(list)
        tempList.remove(videoHolder)
        tempList.remove(picHolder)
        tempList.remove(item)
        if (tempList.isEmpty())
            if (allowSendVideoFeedSetting)
                tempList.add(videoHolder)
            else tempList.add(picHolder)
        else
            if (!tempList.contains(picHolder) && tempList.size < PIC_MAX_LENGTH)
                tempList.add(picHolder)
        mAdapter?.refresh(tempList)
        listenr?.change(mAdapter?.data ?: throw NullPointerException())
    }

    /**
     * Clears the shared `list` itself and refreshes with it. No placeholder is added and the
     * listener is not called.
     */
    fun removeAll() {
        list.clear()
        mAdapter?.refresh(list)
    }

    fun replace(oldItem: MediaItem, newItem: MediaItem) {
        val tempList = ArrayList<MediaItem>()
        tempList.addAll(list)
        val index = tempList.indexOf(oldItem)
        // The new item takes oldItem's slot (or is appended if oldItem is absent), and
        // placeholders are left where they are.
        if (index >= 0) tempList[index] = newItem else tempList.add(newItem)
        mAdapter?.refresh(tempList)
        listenr?.change(mAdapter?.data ?: throw NullPointerException())
    }

    var allowSendVideoFeedSetting = false

    /**
     * Stores the flag before the early return, so a later remove that empties the grid still obeys
     * it.
     */
    fun setAllowSendVideoFeed(allow: Boolean) {
        this.allowSendVideoFeedSetting = allow
        // When the first tile is type 2, the grid is left as it is. Otherwise the placeholder in
        // `list` is swapped in place: the photo placeholder becomes the video placeholder, or back
        // again. Only then is a copy refreshed.
        if(list.size > 0 && list[0].type == 2)return
        if (allowSendVideoFeedSetting) {
            list.remove(picHolder)
            if (!list.contains(videoHolder)) list.add(videoHolder)
        } else if (list.remove(videoHolder)) {
            list.add(picHolder)
        }

        val tempList = ArrayList<MediaItem>()
        tempList.addAll(list)
        mAdapter?.refresh(tempList)
        listenr?.change(mAdapter?.data ?: throw NullPointerException())
    }

    /**
     * Changes only the flag, with no refresh. The visible placeholder stays until the next remove
     * empties the grid.
     */
    fun setVideoSetting(showVideoItem: Boolean) {
        this.allowSendVideoFeedSetting = showVideoItem
    }

    interface DeleteListener {
        fun delete(item: MediaItem, position: Int)
    }

    interface CheckPermissionCallback {
        fun onCheckSuccess(): Boolean
    }

    /**
     * Tiles are bound from `datas`, the list passed in here. `data` exposes that same reference to
     * the view.
     */
    class NineGridAdapter(
        context: Activity,
        deleteListener: DeleteListener,
        datas: List<MediaItem>
    ) : BaseRecycleAdapter<MediaItem>(datas) {
        var activity: Activity? = null
        var deleteListener: DeleteListener? = null
        var checkPermissionCallback: CheckPermissionCallback? = null

        var popupWindow: PhotoPopupWindow? = null
        override fun getLayoutId(): Int {
            return R.layout.item_photo_nine_grid_list
        }

        /**
         * 来源码，会加到拍照/选图的请求码上
         */
        var from = 0
        var isFirst = true

        fun setFromCode(from: Int) {
            this.from = from
        }

        val data: List<MediaItem>
            get() = datas

        /**
         * Handles taps in both popups. Whichever popup is showing is dismissed first, then the
         * tapped entry's id decides the action.
         */
        var itemsOnClick: View.OnClickListener =
            View.OnClickListener { v ->
                if (popupWindow?.isShowing!!) {
                    popupWindow?.dismiss()
                }
                if (noVideoPopupWindow?.isShowing!!) {
                    noVideoPopupWindow?.dismiss()
                }
                when (v.id) {
                    R.id.tv_popup1 -> {


                        //拍照
                        EditPhotoNineGridView.cameraFile = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName())
                        // Creates a new cache file for the photo, stores it in the companion
                        // object, and starts the camera with request code TAKE_PHOTO plus the from
                        // code.
                        MediaHelper.goToCamera(
                            context,
                            EditPhotoNineGridView.cameraFile,
                            BusinessAppConfig.TAKE_PHOTO + from
                        )


                    }
                    R.id.tv_popup2 -> {
                        // Counts the tiles that are not placeholders. With four chosen items plus
                        // a placeholder, hasRelease is 4, so the picker is allowed 9 − 4 = 5 more.
                        var hasRelease = 0
                        for (item in datas) {
                            if (item.type != 0 && item.type != 1) {
                                hasRelease++
                            }
                        }


                        AppNavigator.toRenmeraSelectMorePhoto(activity, PIC_MAX_LENGTH - hasRelease, BusinessAppConfig.PICK_PHOTO + from)
                    }
                    else -> {
                    }
                }
            }

        var noVideoPopupWindow:PhotoPopupWindow? = null

        /**
         * Must come after the itemsOnClick declaration. Kotlin runs initializers in declaration
         * order, and both popups are built with that listener. The four-entry popup is used for
         * the type 1 tile; the three-entry one, without the last entry, is used for the type 0
         * tile.
         */
        init {
            activity = context
            this.deleteListener = deleteListener
            popupWindow = PhotoPopupWindow(context, itemsOnClick, 4)
            popupWindow?.setPopup0Text("")
            popupWindow?.setPopup1Text("拍照")
            popupWindow?.setPopup2Text("上传照片")
            popupWindow?.setPopup3Text("上传视频")
            noVideoPopupWindow = PhotoPopupWindow(context, itemsOnClick, 3)
            noVideoPopupWindow?.setPopup0Text("")
            noVideoPopupWindow?.setPopup1Text("拍照")
            noVideoPopupWindow?.setPopup2Text("上传照片")
        }

        /**
         * Sets the play icon, cover button and delete button per type, then attaches the click
         * handlers. The handlers capture `pos` at bind time.
         */
        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, pos: Int) {
            val item = datas[pos]
            if (item != null) {
                when (item.type) {
                    // Placeholder tiles show only their cover image and cannot be deleted.
                    0 -> {
                        setVisible(holder.itemView.findViewById(R.id.iv_play), false)
                        setVisible(holder.itemView.findViewById(R.id.tv_cover), false)
                        setVisible(holder.itemView.findViewById(R.id.iv_delete3), false)
                        var imgHolderUrl = item.cover
                        loadImgWithImgHolder(imgHolderUrl,holder.itemView.findViewById(R.id.item_image3))
                    }
                    1 -> {
                        setVisible(holder.itemView.findViewById<ImageView>(R.id.iv_play), false)
                        setVisible(holder.itemView.findViewById<CustomTextView>(R.id.tv_cover), false)
                        setVisible(holder.itemView.findViewById<ImageView>(R.id.iv_delete3), false)
                        var videoHolderUrl = item.cover
                        loadImgWithImgOrVideoHolder(videoHolderUrl,holder.itemView.findViewById<ImageView>(R.id.item_image3))
                    }
                    // Only this type shows the play icon and the cover button. A custom cover,
                    // when set, is loaded instead of the item's own cover.
                    3 -> {
                        setVisible(holder.itemView.findViewById<ImageView>(R.id.iv_play), true)
                        setVisible(holder.itemView.findViewById<CustomTextView>(R.id.tv_cover), true)
                        setVisible(holder.itemView.findViewById<ImageView>(R.id.iv_delete3), true)
                        //优先使用自定义封面
                        if (!TextUtils.isEmpty(item.customCover)) {
                            loadImgWithImgOrVideoHolder(item.customCover, holder.itemView.findViewById(R.id.item_image3))
                        } else {
                            loadImgWithImgOrVideoHolder(item.cover, holder.itemView.findViewById(R.id.item_image3))
                        }
                    }
                    2 -> {
                        setVisible(holder.itemView.findViewById<ImageView>(R.id.iv_play), false)
                        setVisible(holder.itemView.findViewById<CustomTextView>(R.id.tv_cover), false)
                        setVisible(holder.itemView.findViewById<ImageView>(R.id.iv_delete3), true)
                        loadImgWithImgHolder(item.cover, holder.itemView.findViewById<ImageView>(R.id.item_image3))
                    }
                }
                holder.itemView.findViewById<ImageView>(R.id.iv_delete3).onClick {
                    deleteListener?.delete(item, pos)
                }
                // Clicking a type 0 tile runs the permission callback and shows the three-entry
                // popup only when it returns true. If no callback is set, nothing happens. Type 1
                // opens the four-entry popup without any check, and type 3 does nothing.
                holder.itemView.onClick {
                    if (isFirst) {


                    }

                    when (item?.type) {
                        0 -> {
                            val checked = checkPermissionCallback?.onCheckSuccess()
                            if(checked == true)
                            noVideoPopupWindow?.showPopupWindow(holder.itemView)
                        }
                        1 -> popupWindow?.showPopupWindow(holder.itemView)
                        3 -> {

                        }
                        else -> {
                            // Collects the covers of every tile that is not a placeholder.
                            // Placeholders are appended after the chosen items, so `pos` points to
                            // the same item in this list. For example, tapping b in [a, b, pic]
                            // opens the preview at index 1 of [a, b].
                            val list = ArrayList<String>()
                            for (mediaItem in datas) {
                                when (mediaItem.type) {
                                    0,1->{}
                                    else->list.add(mediaItem.cover)
                                }
                            }
                            AppNavigator.toPicPreviewActivity(
                                activity,
                                list,
                                pos,
                                false,
                                null
                            )
                        }
                    }

                }


                // The visibility check means only type 3 tiles react. The picker opens in
                // single-select mode with compression, and its result comes back under PICK_COVER.
                holder.itemView.findViewById<CustomTextView>(R.id.tv_cover).onClick {
                    if (holder.itemView.findViewById<TextView>(R.id.tv_cover).visibility == View.VISIBLE) {
                        val bundle = Bundle()
                        bundle.putBoolean("isSingleSelected", true)
                        bundle.putInt("compress", 1)
                        MediaHelper.goToPhotoSelectActivity(activity, bundle, PICK_COVER)
                    }
                }
            }


        }

        /**
         * An empty URL returns before any load, so the ImageView keeps whatever it showed before.
         * Otherwise the image is loaded through Glide with the application context, cached on disk
         * as the transformed resource, and given 2dp rounded corners.
         */
        private fun loadImgWithImgHolder(imgHolderUrl: String?, image: ImageView?) {
            if (TextUtils.isEmpty(imgHolderUrl)) return
            val options = RequestOptions()


            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(
                    GlideRoundCornersTransformation(
                        AppConfig.getApplicationContext(),
                        DisplayUtil.dip2px(2),
                        GlideRoundCornersTransformation.CornerType.ALL
                    )
                )

            com.bumptech.glide.Glide
                .with(AppConfig.getApplicationContext())
                .load(imgHolderUrl)
                .apply(options)
                .into(image!!)
        }

        private fun loadImgWithImgOrVideoHolder(videoHolderUrl: String?, image: ImageView?) {
            if (TextUtils.isEmpty(videoHolderUrl)) return
            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(
                    GlideRoundCornersTransformation(
                        AppConfig.getApplicationContext(),
                        DisplayUtil.dip2px(2),
                        GlideRoundCornersTransformation.CornerType.ALL
                    )
                )

            com.bumptech.glide.Glide
                .with(AppConfig.getApplicationContext())
                .load(videoHolderUrl)
                .apply(options)
                .into(image!!)
        }
    }

    /**
     * Receives the adapter's data after each add, remove, replace or placeholder swap. Placeholder
     * tiles are still included.
     */
    interface DataChangeListener {
        fun change(list: List<MediaItem>)
    }
}
