/*
 * Lets the user place stickers over a photo and returns the path of the combined image. init reads
 * photoPath from the intent, loads that photo as the play view's background, re-adds stickers kept
 * in StickerGroupManager from an earlier session, then fetches sticker categories (cached JSON
 * first, then the network). The categories fill a tabbed ViewPager in which each page is a
 * four-column grid, and tapping a thumbnail loads its bitmap and adds it to the play view. The
 * sticker panel's open/closed state is held only in the toggle icon's rotation: 0 means open, and
 * 180 means slid 210dp down. Confirming asks for storage permission, renders and saves the image
 * off the main thread, stores the sticker list in StickerGroupManager and finishes with
 * RESULT_CODE_STICKER.
 */
package com.renmera.photoselector.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.api.RpcApiInfo
import com.common.business.base.BaseActivity
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.ui.ClickUtils
import com.renmera.commonui.utils.GlideImageLoader
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.photoselector.R
import com.renmera.photoselector.bean.StickerBean
import com.renmera.photoselector.bean.StickerGroupManager
import com.renmera.photoselector.bean.StickerResponse
import com.renmera.photoselector.util.ImageFileUtils
import com.renmera.photoselector.view.LKStickerPlayView
import com.renmera.sdk.common.data.json.JsonUtils
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.DisplayUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

class StickerEditActivity : BaseActivity() {

    /**
     * Holds every sticker category. It is cleared and refilled in place, and setupTab then hands
     * this same list to a new pager adapter.
     */
    private val aLLStickerList: ArrayList<StickerResponse.Data> = ArrayList()
    /**
     * Filled from the "photoPath" intent extra. It is also returned unchanged as the result when
     * no sticker has been placed.
     */
    var photoPath = ""

    companion object {
        /**
         * SharedPreferences key for the serialized StickerResponse JSON, so tabs can be built
         * before the network replies.
         */
        const val STICKER_GALLERY = "sticker_gallery"
        /**
         * Passed to setResult together with the "result" extra that holds the image path.
         */
        const val RESULT_CODE_STICKER = 2001
    }

    /**
     * Copies a saved sticker into a fresh item. The bitmap is shared by reference, but the matrix
     * is copied into a new Matrix, so moving the sticker in the play view does not change the
     * transform of the saved item.
     */
    fun copyImageGroup(imageGroup: LKStickerPlayView.StickerItem, newImageGroup: LKStickerPlayView.StickerItem) {
        newImageGroup.bitmap = imageGroup.bitmap
        newImageGroup.imageUrl = imageGroup.imageUrl
        newImageGroup.isFocus = imageGroup.isFocus
        newImageGroup.matrix = Matrix(imageGroup.matrix)
        newImageGroup.order = imageGroup.order
    }

    /**
     * 处理装饰物分类列表
     */
    private fun getClassPasterList() {
        // The cached list is shown first, so tabs appear at once. The network request below runs
        // either way.
        val localString = SharedPreferencesManager.getInstance().getString(STICKER_GALLERY)
        if (!localString.isNullOrEmpty()) {
            try {
                val localStickerList = JsonUtils.deserialize(localString, StickerResponse::class.java)
                if (localStickerList != null && localStickerList.data != null) {
                    aLLStickerList.clear()
                    aLLStickerList.addAll(localStickerList.data)
                    setupTab()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val params: HashMap<String, Any> = HashMap()
        val request = RpcApiInfo("com.lefit.motiondata.api.front.MotionAlbumApi", "getClassPasterList")
        pend(ApiFactory.getInstance().post(request, params, object : ApiCallback<StickerResponse>() {
            override fun onSuccess(response: StickerResponse) {
                if (response.data != null) {
                    // The response is serialized and compared with the cached string. The cache is
                    // rewritten and the tabs rebuilt only when they differ, so a reply that
                    // matches the cache leaves the tabs built from it untouched.
                    val stickerList = JsonUtils.serialize(response)
                    if (stickerList != SharedPreferencesManager.getInstance().getString(STICKER_GALLERY)) {
                        SharedPreferencesManager.getInstance().setString(STICKER_GALLERY, stickerList)

                        aLLStickerList.clear()
                        aLLStickerList.addAll(response.data)
                        setupTab()
                    }
                }
            }
        }))
    }

    private fun setupTab() {
        // Each call builds a new adapter over aLLStickerList. It also passes the play view, so
        // grid taps can add stickers to it.
        findViewById<ViewPager>(R.id.sticker_panel_pager).adapter = StickerPagerAdapter(aLLStickerList, findViewById(R.id.sticker_play_view))
        findViewById<ViewPager>(R.id.sticker_panel_pager).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.sticker_panel_pager).currentItem = 0
        findViewById<XTabLayout>(R.id.sticker_tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.sticker_panel_pager))

        // Selecting any tab while the panel is collapsed (rotation 180) slides it back to
        // translationY 0. The rotation then flips to 0.
        findViewById<XTabLayout>(R.id.sticker_tabLayout).addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (findViewById<ImageView>(R.id.sticker_panel_on_off).rotation == 180f) {
                    val objectAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.layout_sticker_panel), "translationY", 0f)
                    objectAnimator.duration = 300
                    objectAnimator.start()

                    // abs(180 - r) toggles between the two states: 180 becomes 0 and 0 becomes
                    // 180.
                    findViewById<ImageView>(R.id.sticker_panel_on_off).rotation = abs(180 - findViewById<ImageView>(R.id.sticker_panel_on_off).rotation)
                }
            }
        })
    }

    fun init() {
        val extras = intent.extras
        if (extras != null) {
            extras.getString("photoPath")?.let {
                photoPath = it
            }
        }

        // When a sticker is dragged up to the panel's top, an open panel (rotation 0) is
        // collapsed. A panel that is already collapsed is left alone.
        findViewById<LKStickerPlayView>(R.id.sticker_play_view).setStickerCallBack(object : LKStickerPlayView.PanelMaxTopCallback {
            override fun onTouchPanelMaxTop() {
                if (findViewById<ImageView>(R.id.sticker_panel_on_off).rotation == 0f) {
                    findViewById<ImageView>(R.id.sticker_panel_on_off).rotation = abs(180 - findViewById<ImageView>(R.id.sticker_panel_on_off).rotation)

                    // 210dp converted to pixels. The toggle button uses the same distance, so both
                    // paths collapse the panel to the same place.
                    val height = DisplayUtil.dip2px(210)
                    val translationY: Float = height.toFloat()
                    val objectAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.layout_sticker_panel), "translationY", translationY)
                    objectAnimator.duration = 300
                    objectAnimator.start()
                }
            }
        })

        findViewById<ImageView>(R.id.iv_sticker_close).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_sticker_gou).setOnClickListener {
            // Drops rapid repeat taps before the permission request starts.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            PermissionManager.requestPermission(this@StickerEditActivity,
                    object : PermissionManager.PermissionResultCallback {
                        override fun onGranted(permissions: MutableList<String>) {
                            var picturePath = ""
                            val intentData = Intent()
                            // With no stickers, nothing is rendered: the original photoPath is
                            // returned, and the empty list is stored so that the next session
                            // restores no stickers.
                            if (findViewById<LKStickerPlayView>(R.id.sticker_play_view).stickerImageGroupList.size == 0) {
                                picturePath = photoPath
                                StickerGroupManager.getInstance().stickerImageGroupList = findViewById<LKStickerPlayView>(R.id.sticker_play_view).getStickerImageGroupList()
                                intentData.putExtra("result", picturePath)
                                setResult(RESULT_CODE_STICKER, intentData)
                                finish()
                            } else {
                                // The button is disabled and a loading dialog shown while
                                // rendering, so the save cannot be started twice. Both consumers
                                // below undo this.
                                findViewById<ImageView>(R.id.iv_sticker_gou).isEnabled = false
                                showLoadingDialog()

                                // Rendering and file saving run on the io scheduler. A value is
                                // emitted only when generateNewImage returns a bitmap, and
                                // onComplete is never called.
                                Observable.create(object : ObservableOnSubscribe<String> {
                                    override fun subscribe(emitter: ObservableEmitter<String>) {
                                        val mSaveBitmap = findViewById<LKStickerPlayView>(R.id.sticker_play_view).generateNewImage()
                                        if (mSaveBitmap != null) {
                                            // Saved at quality 100. The path is written to the
                                            // captured picturePath and also emitted.
                                            picturePath = ImageFileUtils.savePicToLocalFile(this@StickerEditActivity, mSaveBitmap, 100)
                                            emitter.onNext(picturePath)
                                        }
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<String> {
                                            // Runs on the main thread after saving. It keeps the
                                            // current sticker list for the next session and
                                            // returns the saved path.
                                            override fun accept(s: String) {
                                                findViewById<ImageView>(R.id.iv_sticker_gou).isEnabled = true
                                                hideLoadingDialog()
                                                StickerGroupManager.getInstance().stickerImageGroupList = findViewById<LKStickerPlayView>(R.id.sticker_play_view).getStickerImageGroupList()
                                                intentData.putExtra("result", picturePath)
                                                setResult(RESULT_CODE_STICKER, intentData)
                                                finish()
                                            }
                                        }, object : Consumer<Throwable> {
                                            // On a render or save error, the error is logged and
                                            // the button and dialog are restored. The activity
                                            // stays open so the user can retry.
                                            override fun accept(t: Throwable) {
                                                t.printStackTrace()
                                                findViewById<ImageView>(R.id.iv_sticker_gou).isEnabled = true
                                                hideLoadingDialog()
                                            }
                                        })
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>) {
                            // The settings dialog is shown only when storage was permanently
                            // denied. An ordinary denial does nothing.
                            if (PermissionManager.hasAlwaysDeniedPermission(this@StickerEditActivity, *PermissionConstants.STORAGE)) {
                                PermissionManager.showSettingDialog(this@StickerEditActivity, "为了您正常使用示例应用，需要您授权我们读取存储权限。")
                            }
                        }
                    }, *PermissionConstants.STORAGE)
        }

        // 渐变色
        val colors = IntArray(4)
        // 开始颜色
        colors[0] = 0x333333
        // 结束颜色
        colors[1] = 0xFF333333.toInt()
        colors[2] = 0xFF333333.toInt()
        colors[3] = 0xFF333333.toInt()

        // The first stop has no alpha byte and so is fully transparent, while the other three are
        // opaque #333333. The toggle's background therefore fades in from the left.
        val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        findViewById<FrameLayout>(R.id.layout_sticker_panel_on_off).background = background

        findViewById<ImageView>(R.id.sticker_panel_on_off).setOnClickListener {
            // An open panel (rotation 0) slides down 210dp and a collapsed one slides back to 0.
            // The rotation is flipped afterwards to record the new state.
            val translationY: Float = if (findViewById<ImageView>(R.id.sticker_panel_on_off).rotation == 0f) {
                val height = DisplayUtil.dip2px(210)
                height.toFloat()
            } else {
                0f
            }
            val objectAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.layout_sticker_panel), "translationY", translationY)
            objectAnimator.duration = 300
            objectAnimator.start()

            findViewById<ImageView>(R.id.sticker_panel_on_off).rotation = abs(180 - findViewById<ImageView>(R.id.sticker_panel_on_off).rotation)
        }

        // Index 0 and index 1 are passed to CustomTarget as width and height, so Glide decodes the
        // background at that size.
        val previewSize = ImageFileUtils.previewSize(photoPath)
        // The load is tied to the application context, not to this activity's lifecycle.
        Glide.with(applicationContext)
                .asBitmap()
                .load(photoPath)
                .into(object : CustomTarget<Bitmap>(previewSize[0], previewSize[1]) {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        findViewById<LKStickerPlayView>(R.id.sticker_play_view).setBackgroundImage(resource)
                    }
                })

        // Started after the background load, so tabs can appear while the photo decodes.
        getClassPasterList()

        // Restores stickers from the last confirmed session, kept in StickerGroupManager.
        if (StickerGroupManager.getInstance().stickerImageGroupList.size > 0) {
            StickerGroupManager.getInstance().stickerImageGroupList.forEach { imageGroup ->
                if (imageGroup.bitmap != null && !imageGroup.bitmap.isRecycled) {
                    // The saved bitmap is still usable, so the sticker is added at once as a copy
                    // with its own matrix.
                    val newImageGroup = LKStickerPlayView.StickerItem()
                    copyImageGroup(imageGroup, newImageGroup)
                    findViewById<LKStickerPlayView>(R.id.sticker_play_view).addSticker(newImageGroup, null, null)
                } else {
                    // Otherwise the bitmap is reloaded from imageUrl. Stickers restored this way
                    // are added only when their load finishes, so they can reach the play view
                    // after stickers that were added directly.
                    Handler(mainLooper).post(object : Runnable {
                        override fun run() {
                            Glide.with(applicationContext).asBitmap().load(GlideImageLoader.handleUrl(IImage.OriginSize.SMALL, imageGroup.imageUrl)).into(object : CustomTarget<Bitmap>() {
                                override fun onLoadCleared(placeholder: Drawable?) {

                                }

                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The reloaded bitmap is stored back on the saved item before
                                    // copying, so a later restore can reuse it.
                                    imageGroup.bitmap = resource
                                    val newImageGroup = LKStickerPlayView.StickerItem()
                                    copyImageGroup(imageGroup, newImageGroup)
                                    findViewById<LKStickerPlayView>(R.id.sticker_play_view).addSticker(newImageGroup, null, null)
                                }
                            })
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen is set before setContentView. init runs after it because every step looks
        // views up with findViewById.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN) //设置全屏
        setContentView(R.layout.photoselect_activity_sticker_edit)
        init()
    }

    /**
     * One page per sticker category, titled with its typeName.
     */
    class StickerPagerAdapter : PagerAdapter {

        private val dataList: List<StickerResponse.Data>
        var sticker_play_view: LKStickerPlayView

        constructor(dataList: List<StickerResponse.Data>, sticker_play_view: LKStickerPlayView) {
            this.dataList = dataList
            this.sticker_play_view = sticker_play_view
        }

        override fun getCount(): Int {
            return dataList.size
        }

        /**
         * The page key is the view itself, since instantiateItem returns the RecyclerView it
         * added.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return dataList[position].typeName
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        /**
         * Builds each page as a four-column RecyclerView with 11dp horizontal padding. It adds the
         * view to the container and returns it as the page key that destroyItem removes.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = RecyclerView(container.context)
            view.overScrollMode = View.OVER_SCROLL_NEVER
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val padding: Int = DisplayUtil.dip2px(11)
            view.setPadding(padding, 0, padding, 0)

            view.layoutManager = GridLayoutManager(container.context, 4)
            view.adapter = StickerOnePageAdapter(container.context, dataList[position].images, sticker_play_view)
            container.addView(view)
            return view
        }
    }


    /**
     * Grid of sticker thumbnails for one category. Tapping a thumbnail adds that sticker to the
     * shared play view.
     */
    class StickerOnePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

        val context: Context
        var dataList: List<StickerBean>
        var sticker_play_view: LKStickerPlayView

        constructor(context: Context, dataList: List<StickerBean>, sticker_play_view: LKStickerPlayView) {
            this.context = context
            this.dataList = dataList
            this.sticker_play_view = sticker_play_view
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageUrl = dataList[position].imageUrl
            val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_image)
            // 5dp padding on each side of every thumbnail, applied on each bind.
            imageView.setPadding(DisplayUtil.dip2px(5), DisplayUtil.dip2px(5), DisplayUtil.dip2px(5), DisplayUtil.dip2px(5))
            Glide.with(context.applicationContext).load(GlideImageLoader.handleUrl(IImage.OriginSize.SMALL, imageUrl)).into(imageView)

            // A tap loads the bitmap again at SMALL size. It then passes the URL and bitmap to
            // addSticker with a null item.
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(GlideImageLoader.handleUrl(IImage.OriginSize.SMALL, imageUrl))
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    sticker_play_view.addSticker(null, imageUrl, resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                }
            })
        }

        /**
         * An anonymous ViewHolder is enough, since onBindViewHolder finds iv_image on the item
         * view each time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.photoselect_sticker_gallery_item, parent, false)
            return object : RecyclerView.ViewHolder(itemView) {}
        }
    }
}
