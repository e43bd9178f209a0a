/*
 * Shows a full-screen swipeable preview of one album folder's media and lets the user toggle the
 * current image in or out of the shared selection. startInstance puts the selection list, start
 * position, url, media type and folder into the intent, and stores the caller's result map in a
 * companion field. onCreate reads those extras and asks AlbumSource for a cursor on that folder
 * and media type. The pager is built only once rows arrive. Page changes move imageUrl, tempItem
 * and the select icon, and each toggle updates selectImageList, removeImageList and resultMap,
 * then posts an ImageSelectionEvent on the event bus.
 */
package com.renmera.photoselector.activity

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.common.business.base.BaseActivity
import com.common.business.model.ImageEvents
import com.renmera.commonui.utils.GlideImageLoader
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.HackyViewPager
import com.renmera.photoselector.R
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.photoselector.bean.Item
import com.renmera.photoselector.loader.AlbumSource
import com.renmera.photoselector.result.SelectResult
import com.renmera.photoselector.util.FilePathUtil
import com.renmera.sdk.common.eventbus.EventBusHolder
import java.io.Serializable
import org.json.JSONObject
import uk.co.senab.photoview.PhotoView

class AlbumPreviewActivity : BaseActivity(), View.OnClickListener {


    /**
     * Holds resolved file paths as strings, the same form getRealPath returns, so membership
     * checks compare like with like; it stays null when the extra is missing.
     */
    var selectImageList: ArrayList<String>? = null
    /**
     * Collects each path unselected on this screen and is never cleared, so toggling one path off
     * twice adds it twice.
     */
    var removeImageList = arrayListOf<String>()
    /**
     * Index of the current page; it is read from the extras, clamped to 0 when negative, and then
     * follows onPageSelected.
     */
    var position = 0
    var imageList: ArrayList<Item>? = arrayListOf<Item>()
    var path: String = ""
    val FOLDPATH = "folderPath"
    private var imageUrl: String? = null
    private var mediaType = 0
    private var albumSource: AlbumSource? = null
    /**
     * Item on the current page; its size is copied into the SelectedFile built when that page is
     * selected.
     */
    private var tempItem: Item? = null

    /**
     * Callers pass imageUrl; a null argument yields an empty string, otherwise FilePathUtil
     * resolves imageUrl's uri to the path form stored in selectImageList.
     */
    private fun getRealPath(path: String?) =
        if (path == null) "" else FilePathUtil.getPath(this, Uri.parse(imageUrl))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photoselect_activity_preview)
        // Must run first, because initData reads position and path, which only parsetBundle sets.
        parsetBundle()
        initData()
        initClick()
    }


    override fun needWhiteStatusBar(): Boolean {
        return false
    }


    private fun initClick() {
        findViewById<ImageView>(R.id.iv_image_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_image_select).setOnClickListener(this)
        findViewById<HackyViewPager>(R.id.vp_img).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Moves the current index, url and item to the new page, hides the select button for
            // videos, and shows the selected icon only if the resolved path is already in
            // selectImageList.
            override fun onPageSelected(mPosition: Int) {
                this@AlbumPreviewActivity.position = mPosition
                imageUrl = imageList?.get(mPosition)?.uri?.toString()
                tempItem = imageList?.get(mPosition)
                findViewById<ImageView>(R.id.iv_image_select).visibility =
                    if (imageList?.get(mPosition)?.isVideo == true) View.GONE else View.VISIBLE
                if (selectImageList != null && getRealPath(imageUrl) in selectImageList!!) {
                    findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_select)
                } else {
                    findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_unselect)
                }
            }
        })
    }


    /**
     * 获取数据的方式
     */
    private fun initData() {
        albumSource = AlbumSource(this)
        // A missing extra defaults to 0, which onClick later records as fileType "image".
        mediaType = intent?.getIntExtra("wukon_mediaType", 0) ?: 0
        albumSource?.startLoad(mediaType, object : AlbumSource.CursorLoadListener {
            override fun onLoadFinished(cursor: Cursor?) {
                val images = arrayListOf<Item>()
                // Reads every row; a null cursor leaves images empty.
                while (cursor?.moveToNext() == true) {
                    images.add(Item.valueOf(cursor))
                }
                // With no rows the adapter is never set, so the screen shows no pages.
                if (images.isEmpty()) {
                    return
                }
                imageList?.addAll(images)
                // Precondition: position must be below the number of loaded rows, e.g. position 3
                // needs at least 4 rows.
                imageUrl = images[position].uri.toString()
                tempItem = images[position]
                initView()
            }
        }, path)
    }

    /**
     * 初始化显示界面
     */
    private fun initView() {
        if (selectImageList != null && getRealPath(imageUrl) in selectImageList!!) {
            findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_select)
        } else {
            findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_unselect)
        }
        // Pages over imageList, inflating a fresh view for every instantiateItem call.
        val pagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return if (imageList == null) {
                    0
                } else {
                    imageList?.size ?: 0
                }
            }

            // Each page uses its own view as the key object, so an identity check is enough.
            override fun isViewFromObject(view: View, arg: Any): Boolean {
                return view === arg
            }

            override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
                (container as ViewPager).removeView(view as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(this@AlbumPreviewActivity)
                    .inflate(R.layout.photoselect_big_pic, null)
                val iv = view.findViewById<View>(R.id.iv) as? PhotoView
                val item = imageList?.get(position)
                if (item?.isVideo == true) {
                    // Videos go through Glide with a resolved file path, while images go through
                    // loadSDImage with the raw uri string.
                    GlideImageLoader.loadImg(iv,FilePathUtil.getPath(this@AlbumPreviewActivity,item.uri))
                    // The select button is shown or hidden when the current page is built. Video pages
                    // hide it and image pages show it again.
                    if (position == this@AlbumPreviewActivity.position) findViewById<ImageView>(R.id.iv_image_select).visibility = View.GONE
                } else {
                    ImageLoadFactory.getLoad().loadSDImage(item?.uri?.toString(), iv, -1)
                    if (position == this@AlbumPreviewActivity.position) findViewById<ImageView>(R.id.iv_image_select).visibility = View.VISIBLE
                }
                // A confirmed single tap closes the preview; the double-tap callbacks return false
                // and leave those events unhandled.
                iv?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        finish()
                        return false
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        return false
                    }

                    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                        return false
                    }

                })
                (container as ViewPager).addView(view)
                return view
            }
        }
        findViewById<HackyViewPager>(R.id.vp_img).adapter = pagerAdapter
        // ViewPager calls onPageSelected only when the index differs from the current page, so for
        // position 0 the icon set at the top of initView stays in place.
        if (position >= 0) {
            findViewById<HackyViewPager>(R.id.vp_img).setCurrentItem(position)
        }

    }

    /**
     * Every extra is optional, and a field keeps its default when its key is absent.
     */
    private fun parsetBundle() {
        intent.extras?.let {
            if (it.containsKey("position")) {
                position = it.getInt("position")
                if (position < 0) {
                    position = 0
                }
            }

            if (it.containsKey("select_image_list")) {
                // The safe cast leaves selectImageList null when the extra has another type.
                selectImageList = it.getSerializable("select_image_list") as? ArrayList<String>
            }
            if (it.containsKey(FOLDPATH)) {
                path = it.getString(FOLDPATH, "")
            }

            if (it.containsKey("url")) {
                imageUrl = it.getString("url")
            }
        }

        try {
            val json = JSONObject()
            json.put("position", position)
            json.put(FOLDPATH, path)
            json.put("url", imageUrl)
            json.put("selected_count", selectImageList?.size ?: 0)

        } catch (e: Exception) {

        }
        // Plays the scale-in entry animation as the screen opens.
        overridePendingTransition(R.anim.scale_in, 0)
    }

    /**
     * Every exit, whether from the back button, a single tap or single-select mode, goes through
     * here and plays the fade-out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.alpha_out)
    }

    /**
     * Toggles the current page's path: the selection list, the icon and resultMap all change
     * together, then the bus event goes out.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.iv_image_select) {
            val url = getRealPath(imageUrl)
            // Paths that fail FilePathUtil.isFileOpenAccess are ignored with no feedback.
            if (!FilePathUtil.isFileOpenAccess(url)) {
                return
            }
            if (selectImageList?.contains(url) == true) {
                selectImageList?.remove(url)
                url?.let {
                    removeImageList.add(it)
                }
                findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_unselect)
            } else {
                // Enforces the cap: with USER_SELECT_PHOTOS at 9 and 9 already chosen, a toast
                // appears and nothing changes.
                if (selectImageList!!.size >= AlbumMediaAdapter.USER_SELECT_PHOTOS) {
                    showToast("最多选择${AlbumMediaAdapter.USER_SELECT_PHOTOS}张图片")
                    return
                } else {
                    url?.let {
                        selectImageList?.add(it)
                    }
                    findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_select)
                }
            }

            // resultMap is toggled on its own key check. An existing entry is removed; otherwise a
            // new SelectedFile is added, but only when tempItem is set.
            if (resultMap != null && resultMap!!.containsKey(url)) {
                resultMap?.remove(url)
            } else {
                tempItem?.let { tempItem ->
                    val temp = SelectResult.SelectedFile()
                    temp.size = tempItem.size
                    temp.path = url
                    // The type comes from the screen's mediaType, not from the individual item.
                    temp.fileType = if (mediaType == 0) "image" else "video"
                    resultMap?.put(url ?: "", temp)
                }
            }
            var event = ImageEvents.ImageSelectionEvent()
            // The event receives these list references as they stand after the toggle.
            event.selectImage = selectImageList
            event.removeImage = removeImageList
            EventBusHolder.getInstance().post(event)
            // In single-select mode, one toggle closes the preview.
            if (AlbumMediaAdapter.USER_SELECT_PHOTOS == 1) {
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the album loader started in initData.
        albumSource?.onDestory()
    }

    companion object {

        /**
         * Companion field, so it outlives any one activity instance and is replaced on each
         * startInstance call; it stays null if a caller passes null, and then the put and remove
         * calls have no effect.
         */
        var resultMap: HashMap<String, SelectResult.SelectedFile?>? = null

        /**
         *
         * @param context Context
         * @param position Int 预览起始位置
         * @param path String 图片地址
         * @param mediaType Int 媒体类型
         * @param folderPath String 文件夹路径
         * @param map HashMap<String, SelectResult.SelectedFile?>? 只记录选择结果
         */
        fun startInstance(
            context: Context,
            position: Int,
            path: String,
            mediaType: Int,
            folderPath: String,
            map: HashMap<String, SelectResult.SelectedFile?>?
        ) {
            val mIntent = Intent(context, AlbumPreviewActivity::class.java)
            // The current adapter selection travels as a Serializable extra, which parsetBundle
            // reads back as selectImageList.
            mIntent.putExtra("select_image_list", AlbumMediaAdapter.mSelectedImage as Serializable)
            mIntent.putExtra("position", position)
            mIntent.putExtra("url", path)
            mIntent.putExtra("wukon_mediaType", mediaType)
            mIntent.putExtra("folderPath", folderPath)
            // Set before startActivity so the new screen's onClick writes into the caller's map.
            resultMap = map
            context.startActivity(mIntent)
        }
    }
}
