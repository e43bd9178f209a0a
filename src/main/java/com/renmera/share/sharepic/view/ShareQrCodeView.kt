/*
 * A constraint layout that shows a title, a QR code bitmap of 29dp square and a logo image.
 * setData writes the title and then encodes a string through QrCodeHelper. When that string is
 * null or empty it encodes the app download URL from ShareConstants instead. On the non-empty path
 * it also loads the logo with Glide.
 */
package com.renmera.share.sharepic.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.share.R
import com.renmera.share.constant.ShareConstants
import com.renmera.share.media.QrCodeHelper
import androidx.constraintlayout.widget.ConstraintLayout

class ShareQrCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val DEFAULT_QR_CODE_URL = ShareConstants.APP_DOWNLOAD_URL

    init {
        LayoutInflater.from(context).inflate(R.layout.share_qrcodeview, this)
    }

    /**
     * 设置数据
     */
    fun setData(title: String, qrcodeString: String? = DEFAULT_QR_CODE_URL) {
        findViewById<DinMiddleBoldTextView>(R.id.tv_title).text = title
        // A null or empty string falls back to the default URL and returns early, so the logo is
        // loaded only when a non-empty string was passed.
        if (TextUtils.isEmpty(qrcodeString)) {
            val mQrCodeBitmap = QrCodeHelper.createQRCode(DEFAULT_QR_CODE_URL,
                    DisplayUtil.dip2px(29), DisplayUtil.dip2px(29))
            // When QR generation returns null, the image view keeps whatever it showed before.
            if (mQrCodeBitmap != null) {
                findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(mQrCodeBitmap)
            }
            return
        }
        val mQrCodeBitmap = QrCodeHelper.createQRCode(qrcodeString, DisplayUtil.dip2px(29),
                DisplayUtil.dip2px(29))
        if (mQrCodeBitmap != null) {
            findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(mQrCodeBitmap)
        }
        Glide.with(findViewById<ImageView>(R.id.iv_logo))
                .load("https://img.brand.example/ic_logo_exercise.png")
                .into(findViewById<ImageView>(R.id.iv_logo))
    }
}
