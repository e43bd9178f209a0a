/*
 * Shows one photo in a zoomable view, lets the user send it to a crop screen or a sticker screen,
 * and then either keeps or discards the result. init reads the input path and flags from the
 * launching intent, loads the photo through Glide and wires the top bar and the optional crop and
 * sticker buttons. The crop and sticker screens are started for a result, and onActivityResult
 * passes the returned path to refreshImg, which replaces photoPath and reloads the view. On
 * confirm, a changed photo is copied into the public camera folder and the path is handed back,
 * either as an event-bus post or as an activity result. Pressing back after an edit asks before
 * discarding, and every exit path clears the shared sticker cache.
 */
package com.renmera.photoselector.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.base.BaseActivity
import com.common.business.dialog.CustomDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.image.util.BitmapSaver
import com.renmera.commonui.view.TopLayout
import com.renmera.log.LeoLog
import com.renmera.photoselector.R
import com.renmera.photoselector.bean.StickerGroupManager as StickerDrawCache
import com.renmera.photoselector.event.PhotoOperationEvent
import com.renmera.photoselector.util.FileIdManager
import com.renmera.photoselector.util.ImageFileUtils
import com.renmera.photoselector.util.PhotoSelectOptions
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.utils.FileUtils
import com.renmera.sdk.common.utils.StringUtils

import java.io.File

import org.json.JSONException
import org.json.JSONObject

import uk.co.senab.photoview.PhotoView

class EditPhotoActivity : BaseActivity() {

    /**
     * Starts as the "photoPath" extra, or empty if it is missing, and is replaced by each crop or
     * sticker result. Comparing it with the original extra is how confirm and back tell whether
     * any edit was made.
     */
    private var photoPath: String = ""
    private var options: PhotoSelectOptions? = null
    /**
     * Read only for the click log on confirm; it stays null when the extra is absent.
     */
    private var schedule_id: String? = null
    /**
     * Bundle.getInt yields 0 when "coach_id" is missing.
     */
    private var coach_id = 0
    /**
     * Chooses how confirm returns the path: true posts an event, and false (also the default when
     * the extra is missing) sets an activity result.
     */
    private var needPost = false

    /**
     * Glide target that asks for a bitmap of the given width and height and puts it in the photo
     * view as a drawable.
     */
    class PhotoTargetInit(
        private val activity: EditPhotoActivity,
        private val resize: IntArray, width: Int, height: Int
    ) :
        CustomTarget<Bitmap?>(width, height) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            val drawable = BitmapDrawable(activity.resources, resource)
            activity.findViewById<PhotoView>(R.id.photoView_photo).setImageDrawable(drawable)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    /**
     * The layout must be set before init, because init looks up its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.photoselect_edit_photo)

        init()

    }

    fun init() {
        // Each extra is read on its own; a missing key leaves the field at its initial value.
        if (intent.extras != null) {
            val temPhotoPath = intent.extras!!.getString("photoPath")
            if (temPhotoPath != null) {
                photoPath = temPhotoPath
            }
        }

        if (intent.extras != null) {
            val scheduleId = intent.extras!!.getString("schedule_id")
            if (scheduleId != null) {
                schedule_id = scheduleId
            }
        }
        if (intent.extras != null) {
            coach_id = intent.extras!!.getInt("coach_id")
        }
        if (intent.extras != null) {
            needPost = intent.extras!!.getBoolean("needPost")
        }
        if (intent.extras != null) {
            val serializable = intent.extras!!.getSerializable("PhotoSelectOptions")
            // The type check also drops a value of another class, which leaves options null and
            // keeps both edit buttons hidden.
            if (serializable != null && serializable is PhotoSelectOptions) {
                options = serializable
            }
        }
        // Sets the confirm label on the top bar, then recolours the bar to white text and icons on
        // a dark background.
        findViewById<TopLayout>(R.id.top_layout).setFunction("完成")
        findViewById<TopLayout>(R.id.top_layout).findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackPressed()
                }

            })
        findViewById<TopLayout>(R.id.top_layout).findViewById<ImageView>(R.id.iv_back)
            .setImageResource(R.mipmap.navbar_icon_back_white)
        findViewById<TopLayout>(R.id.top_layout).findViewById<TextView>(R.id.tv_title)
            .setTextColor(Color.parseColor("#ffffff"))
        findViewById<TopLayout>(R.id.top_layout).findViewById<TextView>(R.id.tv_function)
            .setTextColor(Color.parseColor("#ffffff"))
        findViewById<TopLayout>(R.id.top_layout).findViewById<View>(R.id.rl_top)
            .setBackgroundColor(Color.parseColor("#222222"))

        // Only the function text is handled; other views reaching this callback do nothing.
        findViewById<TopLayout>(R.id.top_layout).setTopLayoutClickCallBack { view ->
            when (view.id) {
                R.id.tv_function -> {
                    var jsonObject = JSONObject()
                    try {
                        jsonObject.put("schedule_id", schedule_id)
                        jsonObject.put("coach_id", coach_id)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    LeoLog.logElementClick("EditDone", "EditPhotos", jsonObject);
                    val sticker = StickerDrawCache.getInstance()
                    // The sticker singleton is cleared so that the next editing session starts
                    // without stickers from this one.
                    sticker.stickerImageGroupList.clear()
                    //保存图片
                    val originPhotoPath = intent.extras?.getString("photoPath") ?: ""
                    // Saving to the album happens only after an edit. For example, if the original
                    // is /a.jpg and a crop returned /b.jpg, the paths differ and /b.jpg is copied.
                    // The comparison is case-sensitive.
                    if (photoPath != null && !photoPath!!.equals(originPhotoPath, false)) {
                        savePicToPhotoAlbum(photoPath!!)
                    }
                    if (needPost) {
                        // The current path is registered with FileIdManager, and the value it
                        // returns is posted as "tempFilePath" inside a JSON string.
                        var temFilePath = FileIdManager.generateFileIdAndPut(photoPath, true)
                        val put = JSONObject().put("tempFilePath", temFilePath)
                        EventBusHolder.getInstance()
                            .post(PhotoOperationEvent(2, true, put.toString()))
                        finish()
                    } else {
                        // Without an edit, this returns the unchanged input path under "photoPath"
                        // with RESULT_OK.
                        val intent = Intent()
                        intent.putExtra("photoPath", photoPath)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }

        photoPath?.let {
            // The first two entries of the preview size become the decode width and height, so the
            // bitmap is loaded at preview size rather than full resolution.
            val size = ImageFileUtils.previewSize(photoPath)

            Glide.with(applicationContext)
                .asBitmap()
                .load(photoPath).into(
                    PhotoTargetInit(
                        this,
                        size, size[0], size[1]
                    )
                )
        }
        // The crop entry appears only when options exist and ask for cropping. The suggestion
        // badge also needs isRecommendCrop.
        if (options != null && options!!.isNeedCrop) {
            findViewById<RelativeLayout>(R.id.layout_crop).visibility = View.VISIBLE
            if (options!!.isRecommendCrop) {
                findViewById<ImageView>(R.id.iv_edit_suggest).visibility = View.VISIBLE
            }
            findViewById<RelativeLayout>(R.id.layout_crop).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    photoPath?.let {
                        val intent = Intent(
                            this@EditPhotoActivity,
                            CropPhotoActivity::class.java
                        )
                        // The current path is sent, not the original, so a crop applies on top of
                        // earlier sticker edits. The result is read back under the matching
                        // OutputUri key.
                        intent.putExtra("com.yalantis.ucrop.InputUri", photoPath)
                        intent.putExtra("PhotoSelectOptions", options)

                        startActivityForResult(intent, REQUEST_CODE_CROP)
                    }
                }

            })
        }

        // The sticker entry appears only when options exist and isNeedStick is set, and it starts
        // the sticker screen with the current path.
        if (options != null && options!!.isNeedStick) {
            findViewById<LinearLayout>(R.id.layout_add_sticker).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_add_sticker).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    photoPath?.let {
                        val intent = Intent(
                            this@EditPhotoActivity,
                            StickerEditActivity::class.java
                        )
                        intent.putExtra("photoPath", photoPath)
                        startActivityForResult(intent, REQUEST_CODE_STICKER)
                    }
                }

            })
        }
    }

    /**
     * 图片刷新
     */
    class PhotoTargetRefresh(
        private val activity: EditPhotoActivity,
        private val resize: IntArray, width: Int, height: Int
    ) :
        CustomTarget<Bitmap?>(width, height) {

        /**
         * Same display step as the first target; it is used when an edit returns a new path.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
            val drawable = BitmapDrawable(activity.resources, resource)
            activity.findViewById<PhotoView>(R.id.photoView_photo).setImageDrawable(drawable)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    /**
     * A null or empty path, as when a child screen returns no result, keeps the current photo.
     * Otherwise the field is updated first and then the view is reloaded from it.
     */
    private fun refreshImg(photoPath: String?) {
        if (TextUtils.isEmpty(photoPath)) {
            return
        }
        this.photoPath = photoPath!!
        val size = ImageFileUtils.previewSize(this.photoPath)
        Glide.with(applicationContext)
            .asBitmap()
            .load(this@EditPhotoActivity.photoPath).into(
                PhotoTargetRefresh(
                    this,
                    size, size[0], size[1]
                )
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A sticker result is recognised by the sticker screen's own result code rather than
        // RESULT_OK, and its path is read under "result".
        if (requestCode == REQUEST_CODE_STICKER &&
            resultCode == StickerEditActivity.RESULT_CODE_STICKER
        ) {
            var path: String? = null
            val extras = data?.extras
            if (extras != null) {
                path = extras.getString("result")
            }
            refreshImg(path)
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            val extras = data?.extras
            val path = extras?.getString("com.yalantis.ucrop.OutputUri")
            refreshImg(path)
        }
    }

    /**
     * Returns true if the folder already exists as a directory or mkdirs creates it. It returns
     * false for an empty path, or when a regular file with that name blocks creation.
     */
    private fun makeDirs(filePath: String?): Boolean {
        return if (StringUtils.isEmpty(filePath)) {
            false
        } else {
            val folder = File(filePath)
            (folder.exists() && folder.isDirectory) || folder.mkdirs()
        }
    }

    /**
     * Copies the edited file into DCIM/Camera under a name from BitmapSaver. If the folder cannot
     * be made, it returns without copying or broadcasting.
     */
    private fun savePicToPhotoAlbum(path: String) {
        val storeDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Camera"
        val isDirExist = makeDirs(storeDir)
        if (!isDirExist) {
            return
        }

        // 文件
        val photoFileName = BitmapSaver.getPhotoFileName()
        val photoFile = File(storeDir + File.separator + photoFileName)
        // A file already holding the generated name is removed first, so the copy writes a fresh
        // file there.
        if (photoFile.exists()) {
            photoFile.delete()
        }
        FileUtils.copyFile(path, photoFile.absolutePath)

        // 因为该图片是保存到相册中，所以要发广播让系统扫描这个新的图片文件
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(photoFile)
        sendBroadcast(intent)
    }

    override fun onBackPressed() {
        // Like confirm, this compares against the launch extra to decide whether edits exist.
        val originPhotoPath = intent.extras?.getString("photoPath") ?: ""
        if (!photoPath.equals(originPhotoPath, false)) {
            // After an edit, back shows a confirm dialog instead of leaving. Confirming clears the
            // sticker cache and finishes without saving, and cancelling stays on the screen.
            var dialog = CustomDialog(this, 0, true)
            dialog.setConfirmListener(object : DialogConfirmListener {
                override fun onDialogConfirmClick(view: View?, dialog: CustomDialog?) {
                    val sticker = StickerDrawCache.getInstance()
                    sticker.stickerImageGroupList.clear()
                    finish()
                }

            })
            dialog.show()
            dialog.setTitle("提示")
            dialog.setContent("不会保存任何操作哦，确认继续吗?")
            dialog.setConfirmText("确定")
            dialog.setCancelText("取消")
            // Touching outside the dialog does not dismiss it, so the user must choose one of its
            // buttons.
            dialog.setCanceledOnTouchOutside(false)
        } else {
            // Without an edit, the sticker cache is cleared and the default back handling runs.
            val sticker = StickerDrawCache.getInstance()
            sticker.stickerImageGroupList.clear()
            super.onBackPressed()
        }

    }

    companion object {
        /**
         * The two request codes let onActivityResult tell which child screen returned.
         */
        const val REQUEST_CODE_STICKER: Int = 1008
        const val REQUEST_CODE_CROP: Int = 1009
    }

    override fun needWhiteStatusBar(): Boolean {
        return false;
    }
}
