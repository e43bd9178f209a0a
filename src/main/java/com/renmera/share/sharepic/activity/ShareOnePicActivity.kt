/*
 * Builds the single-image share card. It inflates the card layout and reads the page title,
 * club-share option, QR texts and image URL from the launching intent. The image then loads
 * asynchronously and sizes the card when it arrives. The base class reads the QR data through
 * getShareCodeBean, which stays null unless useDefaultQRArea is true and all three QR strings are
 * non-empty. Both picture-switch controls are hidden before the view is returned.
 */
package com.renmera.share.sharepic.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.business.base.BaseActivity
import com.renmera.commonui.utils.GlideImageLoader
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.share.R
import com.renmera.share.sharepic.bean.ShareCodeBean

@Route(path = "/share/shareOnePic")
class ShareOnePicActivity : SharePicBaseActivity() {

    var codeBean:ShareCodeBean? = null // 二维码

    override fun setThemeColor(): Int {
        return Color.parseColor("#FF322D46")
    }

    override fun addPicCardContent(): View {
        val picCardView = LayoutInflater.from(this).inflate(R.layout.share_one_pic,null)
        intent?.let {
            val pageTitle:String? = it.extras?.getString("pageTitle")
            // getBoolean falls back to true when the key is absent. The result is null only when
            // the intent carries no extras, and then the share option is not touched.
            val isSupportClubShare:Boolean? = it.extras?.getBoolean("isSupportClubShare",true)
            pageTitle?.let { setPageTitle(pageTitle) }
            isSupportClubShare?.let { needPostFeedShareOption(isSupportClubShare) }


            val qrTitle:String? = it.extras?.getString("qrTitle")
            val qrSubTitle:String? = it.extras?.getString("qrSubTitle")
            val qrUrl:String? = it.extras?.getString("qrUrl")
            val imageUrl:String? = it.extras?.getString("imageUrl")
            val useDefaultQRArea:Boolean? = it.extras?.getBoolean("useDefaultQRArea",false)

            // The flag is null only when there are no extras, so a launch without extras throws
            // here before the card is built.
            if (useDefaultQRArea == null) throw NullPointerException()

            if (useDefaultQRArea && !TextUtils.isEmpty(qrTitle) && !TextUtils.isEmpty(qrSubTitle) && !TextUtils.isEmpty(qrUrl)) {
                codeBean = ShareCodeBean("$qrTitle","$qrSubTitle","$qrUrl")
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                val imageView:ImageView = picCardView.findViewById(R.id.iv)
                GlideImageLoader.loadBitmap(imageUrl,object : GlideImageLoader.BitmapLoadListener{
                    override fun onComplete(bitmap: Bitmap) {
                        val layoutParams = imageView.layoutParams
                        // The height keeps the bitmap's aspect ratio at a width of the display
                        // width minus 50 dp. For example, a 1080 px display at 3x density gives
                        // 930 px, so an 800x1200 bitmap gets 930*1200/800 = 1395 px. The
                        // multiplication comes first, so integer division truncates only once.
                        layoutParams.height = (DisplayUtil.getDisplayWidth() - DisplayUtil.dip2px(50)) * bitmap.height / bitmap.width
                        setCardImgHeight(layoutParams.height)
                        imageView.layoutParams = layoutParams
                        imageView.setImageBitmap(bitmap)

                        // Runs only after the image has loaded. The 25 dp margin on each side adds
                        // up to the 50 dp subtracted from the display width above, so the image
                        // fills the card.
                        getCardView().useCompatPadding = false
                        var mLayoutParams = getCardView().layoutParams as? LinearLayout.LayoutParams
                        mLayoutParams?.leftMargin = DisplayUtil.dip2px(25)
                        mLayoutParams?.rightMargin = DisplayUtil.dip2px(25)
                        getCardView().layoutParams = mLayoutParams

                    }

                    override fun onError() {
                        LogUtils.d(BaseActivity.TAG,"onError")
                    }
                })
            }

        }

        hideBottomSwitchPic()
        hideTopSwitchPic()
        return picCardView
    }

    override fun getShareCodeBean(): ShareCodeBean? {
        return this.codeBean
    }

    override fun getShareTitle(): String {
        return "分享"
    }
}
