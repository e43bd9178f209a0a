/*
 * Shows a coach photo beside a user photo so the user can confirm before an upload that the caller
 * handles. setImageInfo sets both bitmaps and attaches the cancel and confirm handlers, so this
 * class gives those buttons handlers only after that call.
 */
package com.lantedor.live2.widget.impl

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lantedor.live.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * @Description: 照片合成预览
 */
class PreviewPhotoTogetherView : RelativeLayout {

    fun interface TogetherPhotoUploadListener {
        fun doUpload()
    }

    var togetherPhotoUpload: TogetherPhotoUploadListener? = null

    private val TAG = "PreviewPhotoTogetherView"

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.view_preview_photo_together, this)
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_preview_photo_together, this)
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_preview_photo_together, this)
    }

    fun setImageInfo(coachBitmap: Bitmap, userBitmap: Bitmap) {
        findViewById<ImageView>(R.id.imgPhotoCoach).setImageBitmap(coachBitmap)
        findViewById<ImageView>(R.id.imgPhotoUser).setImageBitmap(userBitmap)

        // Cancel only hides the view; the listener is not told.
        findViewById<TextView>(R.id.tvPhotoCancel).setOnClickListener({
            visibility = GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        // Confirm invokes doUpload if a listener is set and leaves the view visible; each
        // setImageInfo call replaces both handlers rather than adding more.
        findViewById<TextView>(R.id.tvPhotoConfirm).setOnClickListener({
            togetherPhotoUpload?.doUpload()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
    }
}
