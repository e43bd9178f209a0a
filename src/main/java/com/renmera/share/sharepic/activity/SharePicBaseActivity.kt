/*
 * Builds a share-card screen that subclasses fill with their own content, then screenshots that
 * card and saves it, shares it through the Umeng share SDK, or hands it to a post-feed page.
 * onCreate inflates a fixed layout and asks the subclass for the title, theme color and card view.
 * It then sizes the card with one-shot pre-draw listeners, so the card is either centered or
 * scrollable within the space left on screen. Tapping a share item squares the card's corners,
 * captures the scroll view as a bitmap and may merge a QR-code strip into it; the rounded corners
 * are restored once permission handling and the share are done. The top background image can be
 * replaced from the server, the camera or the album. A PicCallback, when set, receives the server
 * URL or album path instead of the base class loading it.
 */
package com.renmera.share.sharepic.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.base.BaseActivity
import com.common.business.image.util.BitmapSaver
import com.common.business.manager.UserInfoManager
import com.common.business.media.MediaHelper
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.router.RouterHelper
import com.renmera.commonui.utils.GlideImageLoader
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.commonui.view.PhotoPopupWindow
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.ImageUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.renmera.share.media.QrCodeHelper
import com.renmera.share.sharepic.bean.FeedBean
import com.renmera.share.sharepic.bean.ShareBgImgResponse
import com.renmera.share.sharepic.bean.ShareCodeBean
import com.renmera.share.sharepic.navigation.BitmapMerger
import com.renmera.share.sharepic.navigation.NavigationBarUtils
import com.renmera.share.sharepic.navigation.SharePicStorage
import com.renmera.share.sharepic.view.LKShareView
import com.makeramen.roundedimageview.RoundedImageView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import java.io.File
import java.io.IOException

import okhttp3.Call

/**
 * Subclasses must supply the card content, theme color, title and optional share-code data. Each
 * of these except getShareCodeBean is called from onCreate, while share taps arrive through
 * itemClick from the LKShareView.
 */
public abstract class SharePicBaseActivity : BaseActivity() , LKShareView.OnShareItemClickListener {

    /**
     * Passed to every ShareAction; it only reports the outcome with a short toast, and onStart
     * does nothing.
     */
    val shareListener: UMShareListener = object : UMShareListener {
        override fun onStart(media: SHARE_MEDIA?) {
        }

        override fun onResult(media: SHARE_MEDIA?) {
            ToastUtils.showShort("分享成功")
        }

        override fun onCancel(media: SHARE_MEDIA?) {
            ToastUtils.showShort("分享取消")
        }

        override fun onError(media: SHARE_MEDIA?, e: Throwable?) {
            ToastUtils.showShort("分享失败")
        }
    }
    /**
     * The two request codes, 0 and 1, let onActivityResult tell a camera result from an album
     * result. The camera code can be written only inside this class.
     */
    var REQUEST_CODE_CAREMA = 0 // 拍照的请求码
        private set
    val REQUEST_CODE_PHOTO_ALBUM = 1 // 从相册选取图片

    private var popupWindow: PhotoPopupWindow? = null // 更换图片

    /**
     * Set just before the camera is launched and read back in dealFromCarema; it survives activity
     * recreation through onSaveInstanceState.
     */
    var cameraFile: File? = null // 相机拍照文件
    /**
     * Holds the most recent scroll-view screenshot taken in itemClick, which the chosen share path
     * then receives.
     */
    var bitmap: Bitmap? = null // 分享图片的Bitmap对象

    /**
     * Only set through setPostFeed; when present, its topic id and name go into the post-feed
     * bundle.
     */
    var feedBean: FeedBean? = null // 动态分享bean
    /**
     * When non-null, server background URLs and album picks are passed here instead of being
     * loaded into iv_bg; camera photos do not go through it.
     */
    var replacePicCallback: PicCallback? = null

    private var mSourceIntent:Intent? =null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system may recreate this activity while the camera app is in front, so the pending
        // photo path is restored before any result arrives.
        savedInstanceState?.getString("cameraFile")?.let { cameraFile = File(it) }
        // The layout must be set before initView and initClick, because both look up views by id.
        // initView also calls getShareTitle, setThemeColor and addPicCardContent, so a subclass
        // must be able to answer them during super.onCreate, before its own onCreate code runs.
        setContentView(R.layout.share_act_pic_base)
        initView()
        initClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString("cameraFile", it.path) }
    }

    fun getBgCard(callBack: ApiCallback<*>): Call {
        val userInfo= UserInfoManager.getInstance().userInfo
        // A logged-in user is required: userInfo!! throws if no user info is loaded.
        val map = RequestParamsHelper.builder().userId(userInfo!!.user_id).build()
        val cmd = RpcApiInfo("com.lefit.motiondata.api.front.SportItemEditorApi", "refreshImg", "v2")
        // Returns the OkHttp Call so the caller can keep the request; refreshBgPic hands it to
        // pend.
        return ApiFactory.getInstance().post(cmd, map, callBack)
    }

    var itemsOnClick: View.OnClickListener = View.OnClickListener { v ->
        // 隐藏弹窗
        popupWindow?.dismiss()
        when (v.id) {
            R.id.tv_popup1 -> {
                // A fresh file path is generated and stored before launching, so each photo gets
                // its own file and the result handler knows where to read it.
                cameraFile = BitmapSaver.getSavePath(BitmapSaver.getPhotoFileName())
                MediaHelper.goToCamera(this@SharePicBaseActivity, cameraFile, REQUEST_CODE_CAREMA)
            }
            R.id.tv_popup2 -> {

                val cond = Bundle()
                // Asks the selector for a single photo, which is why dealFromPhotoAlbum reads only
                // the first selected entry.
                cond.putInt("photoNum", 1)
                cond.putInt("compress", 1)
                MediaHelper.goToPhotoSelectActivity(this@SharePicBaseActivity, cond, REQUEST_CODE_PHOTO_ALBUM)
            }
        }
    }

    /**
     * The last background drawable loaded from the server. It is the placeholder for the next
     * refresh, so the old image stays visible while the new one loads.
     */
    private var currentDrawable: Drawable? = null

    private fun initClick() {
        findViewById<LinearLayout>(R.id.ll_change_bg).setOnClickListener {
            refreshBgPic()
        }

        findViewById<LinearLayout>(R.id.ll_exchange_pic).setOnClickListener {
            // The popup is built on the first tap and reused afterwards, anchored to the
            // background image.
            if (popupWindow == null) {
                popupWindow = PhotoPopupWindow(this@SharePicBaseActivity, itemsOnClick, 3)
            }
            popupWindow?.showPopupWindow(getBgImageView())
        }
    }

    /**
     * 从服务端获取新的背景图并替换
     */
    private fun refreshBgPic() {
        pend(getBgCard(object : ApiCallback<ShareBgImgResponse>(){
            override fun onSuccess(response: ShareBgImgResponse) {
                // A registered PicCallback takes over: it receives the raw URL, which is null when
                // the response has no data, and iv_bg is left untouched.
                if (this@SharePicBaseActivity.replacePicCallback != null) {
                    this@SharePicBaseActivity.replacePicCallback?.picCallback(response.data?.imgUrl)
                    return
                }
                // The URL is first passed through handleUrl with the LARGE size, and
                // currentDrawable serves as the placeholder.
                GlideImageLoader.loadImgWithListenerAndHolder(getBgImageView(), GlideImageLoader.handleUrl(IImage.OriginSize.LARGE,
                        response.data?.imgUrl), currentDrawable, object : GlideImageLoader.ImageLoadListener {
                    override fun success(drawable: Drawable?) {
                        getBgImageView().setImageDrawable(drawable)
                        currentDrawable = drawable
                    }

                    // On failure nothing changes, so the placeholder drawable stays on screen.
                    override fun fail() {
                    }
                })
            }
        }))
    }

    private fun initView() {
        findViewById<LKNavigationBar>(R.id.navbar).setTitle(getShareTitle())
        findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLeftIcon(R.mipmap.common_resources_navbar_back_white)
        findViewById<LKNavigationBar>(R.id.navbar).setTitleColor(Color.WHITE)
        // Whether the feed option shows is decided here from showFeedOptionShareButton;
        // needPostFeedShareOption can change it later.
        findViewById<LKShareView>(R.id.shareview).showFeedOption(showFeedOptionShareButton())
        findViewById<LKShareView>(R.id.shareview).setOnShareItemClickListener(this)
        // The content container is cleared first so it hosts only the subclass's single view.
        findViewById<LinearLayout>(R.id.ll_content).removeAllViews()
        findViewById<LinearLayout>(R.id.ll_content).addView(addPicCardContent())
        findViewById<ConstraintLayout>(R.id.fl_root).setBackgroundColor(setThemeColor())
        // Runs after the subclass content is added, so the pre-draw listeners it registers measure
        // the real content.
        setContentMaxHeight()
    }

    /**
     * 支持顶部背景图配置的卡片内容根节点，子类模块中重写此方法，配置自己的内容，以实现页面内容的独立
     */
    protected abstract fun addPicCardContent(): View

    /**
     * 主题色获取
     */
    abstract fun setThemeColor(): Int

    /**
     * 子类的页面标题
     */
    abstract fun getShareTitle(): String

    /**
     * 卡片是否需要阴影 默认需要阴影
     */
    fun needShadow(needShadow: Boolean) {
        // Only false has any effect; passing true leaves whatever shadow, radius and margins the
        // layout or earlier calls set. Without the shadow, the card is inset 24dp on both sides
        // and gets the same white card background as the scroll view.
        if (!needShadow) {
            getCardView().setUseCompatPadding(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getCardView().setElevation(0f)
            }
            getCardView().setRadius(0f)
            val layoutParams = getCardView().layoutParams as? LinearLayout.LayoutParams
            layoutParams?.leftMargin = DisplayUtil.dip2px(24)
            layoutParams?.rightMargin = DisplayUtil.dip2px(24)
            getCardView().layoutParams = layoutParams
            getCardView().setBackgroundResource(R.drawable.share_bg_white_card)
            findViewById<ScrollView>(R.id.scrollview).setBackgroundResource(R.drawable.share_bg_white_card)
        }
    }

    /**
     * 获取分享内容所在的CardView，子类可根据需要实现显示隐藏等操作
     */
    fun getCardView(): CardView {
        return findViewById<CardView>(R.id.fl_scroll)
    }

    /**
     * 隐藏卡片阴影
     * 可配置卡片四周距屏幕左右边距
     */
    fun removeCardViewFeature(leftMargin: Int, rightMargin: Int) {
        // Zeroes the card's radius, elevation and margins and moves the spacing to the outer
        // ll_center_content container, whose margins are given in pixels. Both casts are
        // unchecked, so the card must sit in a LinearLayout and ll_center_content in a
        // ConstraintLayout, or a ClassCastException is thrown.
        getCardView()?.setUseCompatPadding(false)
        getCardView()?.setRadius(0f)
        getCardView()?.setCardElevation(0f)
        val cardLayoutParams = getCardView()?.layoutParams as LinearLayout.LayoutParams
        cardLayoutParams.leftMargin = 0
        cardLayoutParams.rightMargin = 0
        getCardView().layoutParams = cardLayoutParams
        var layoutParams = (findViewById<LinearLayout>(R.id.ll_center_content)?.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = rightMargin
        getTotalContentContainer()?.layoutParams = layoutParams
    }

    /**
     * 请参照removeCardViewFeature方法
     */
    fun showCardViewFeature() {
        // Undoes removeCardViewFeature: the card gets an 8dp radius, 10dp elevation and 11dp side
        // margins, and the outer container's side margins are cleared.
        getCardView()?.setUseCompatPadding(false)
        getCardView()?.setRadius(DisplayUtil.dip2px(8).toFloat())

        getCardView()?.setCardElevation(DisplayUtil.dip2px(10).toFloat())

        val cardLayoutParams = getCardView()?.layoutParams as LinearLayout.LayoutParams
        cardLayoutParams.leftMargin = DisplayUtil.dip2px(11)
        cardLayoutParams.rightMargin = cardLayoutParams.leftMargin
        getCardView().layoutParams = cardLayoutParams
        var layoutParams = (findViewById<LinearLayout>(R.id.ll_center_content)?.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = layoutParams.leftMargin
        getTotalContentContainer()?.layoutParams = layoutParams
    }

    /**
     * 隐藏底部切换背景图按钮
     */
    fun hideBottomSwitchPic() {
        var view = findViewById<LinearLayout>(R.id.ll_change_bg)
        // GONE rather than INVISIBLE matters here, because hasSwitchPicButtons treats only GONE as
        // absent when sizing the card.
        view.visibility = View.GONE
    }

    /**
     * 隐藏顶部切换图片按钮
     */
    fun hideTopSwitchPic() {
        var view = findViewById<LinearLayout>(R.id.ll_exchange_pic)
        view.visibility = View.GONE
    }

    fun getMaskView(): View {
        return findViewById<View>(R.id.exercise_today_bg_mask_img)
    }

    fun getBgImageView(): RoundedImageView {
        return findViewById<RoundedImageView>(R.id.iv_bg)
    }

    /**
     * 是否展示分享至动态按钮，子类可重写此方法
     */
    open fun showFeedOptionShareButton(): Boolean {
        // Read once, in initView.
        return true
    }

    /**
     *是否展示分享至动态按钮
     */
    public fun needPostFeedShareOption(needPostFeedOption: Boolean) {
        findViewById<LKShareView?>(R.id.shareview)?.showFeedOption(needPostFeedOption)
    }

    /**
     * Reached only after SHARE_PERMISSION is granted in sharePlatfrom.
     */
    private fun applyPermissionThenShare(bitmap: Bitmap?, platform: SHARE_MEDIA) {
        // Corners are restored before the share starts; the screenshot already captured in
        // itemClick keeps its square corners.
        resetCornerRadius()
        val shareBitmap = getShareBitmap(bitmap)

        val image = UMImage(this@SharePicBaseActivity, shareBitmap)//资源文件
        // The image serves as its own thumbnail.
        image.setThumb(image)  //缩略图
        //分享
        ShareAction(this@SharePicBaseActivity).setPlatform(platform).setCallback(shareListener)
                .withMedia(image)
                .share()
    }

    private fun getShareBitmap(bitmap: Bitmap?): Bitmap? {
        // setQrcodeInfo must run first, because it decides whether the QR strip is INVISIBLE
        // (captured) or GONE (skipped) and fills in its texts and code.
        setQrcodeInfo()
        val loginQRcodeShare = getCacheBitmapFromView(findViewById<ConstraintLayout>(R.id.ll_qrcode))
        var sharePicBitmap: Bitmap? = null
        // When the QR strip is captured, BitmapMerger combines it with the card screenshot;
        // otherwise the screenshot is used unchanged.
        if (loginQRcodeShare != null) {
            // 需要合并的分享图片
            sharePicBitmap = BitmapMerger.mergeBitmap(bitmap, loginQRcodeShare)
        } else {
            sharePicBitmap = bitmap
        }
        return sharePicBitmap
    }

    private fun setQrcodeInfo() {
        val shareCodeBean = getShareCodeBean()
        if (shareCodeBean != null) {
            // INVISIBLE keeps the strip laid out but hidden on screen, so getCacheBitmapFromView
            // can still render it. GONE makes that method return null.
            findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.ll_qrcode).visibility = View.INVISIBLE
        } else {
            findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.ll_qrcode).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_share_title).text = shareCodeBean?.title
        findViewById<TextView>(R.id.tv_share_subtitle).text = shareCodeBean?.subtitle
        // The code is rendered at 42dp by 42dp. When createQRCode returns null, iv_code keeps
        // whatever image it had.
        var bitmap = QrCodeHelper.createQRCode(shareCodeBean?.qrcode, DisplayUtil.dip2px(42), DisplayUtil.dip2px(42))
        if (bitmap != null) findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)
    }

    /**
     * 获取分享的二维码和邀请码内容，如果不需要返回null
     */
    abstract fun getShareCodeBean(): ShareCodeBean?


    /**
     * 不需要白色状态栏
     */
    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    public fun setPageTitle(pageTitle:String){
        // An empty title is ignored and the current one stays.
        if(TextUtils.isEmpty(pageTitle)){
            return
        }
        findViewById<LKNavigationBar?>(R.id.navbar)?.setTitle(pageTitle)
    }

    override fun itemClick(shareItemBean: LKShareView.ShareItemBean) {
        // The hook runs before any view change or capture, so a subclass can adjust the card for
        // the screenshot.
        beforeShareItemClick(shareItemBean.channelName)

        //非发布动态的渠道，截图前去掉卡片底部圆角
        if (LKShareView.POST_FEED != shareItemBean.channelName) {
            // Squares the card's corners, rounds only the top two corners of the background image
            // and swaps in the alternate mask, so the screenshot has a flat bottom edge.
            // resetCornerRadius later reverts all three.
            getCardView()?.radius = 0f
            getBgImageView()?.setCornerRadius(DisplayUtil.dip2px(8).toFloat(), DisplayUtil.dip2px(8).toFloat(), 0f, 0f)
            getMaskView()?.setBackgroundResource(R.drawable.share_bg_mask_black20_new)
        }

        // 将view截取为Bitmap
        bitmap = SharePicStorage.getBitmapByshotScrollView(findViewById<ScrollView>(R.id.scrollview), 1f)

        // If the capture returns null, nothing is shared and afterShareItemClick is skipped.
        if (bitmap == null) {
            return
        }

        // Unknown channel names do nothing here but still reach afterShareItemClick.
        when (shareItemBean.channelName) {
            LKShareView.SAVE_PIC -> {
                saveToPic(bitmap)
            }
            LKShareView.WEIXIN -> {
                shareToWX(bitmap)
            }
            LKShareView.WEIXIN_CIRCLE -> {
                shareToWXCircle(bitmap)
            }
            LKShareView.POST_FEED -> {
                postFeed(bitmap)

            }
            else -> {

            }
        }

        // Runs right after dispatch, which can be before the permission result and the share
        // itself have finished.
        afterShareItemClick(shareItemBean.channelName)
    }

    private fun postFeed(bitmap: Bitmap?) {
        //保存livefitPic文件
        var livefitPic: String? = null
        // With no bitmap, the path stays null and is still put in the bundle.
        if(bitmap!=null){
            livefitPic = SharePicStorage.savePicToPhotoToTempDir(this@SharePicBaseActivity, bitmap)
        }

        //跳转发布动态页面
        var bundle = Bundle()
        if (feedBean != null) {
            bundle.putString("topicId",feedBean?.feedTopicBean?.topicId)
            bundle.putString("topicName",feedBean?.feedTopicBean?.topicName)
        }
        bundle.putString("externalPicPath",livefitPic)
        // The post-feed screen receives the temp file path under externalPicPath, plus the topic
        // when one was set.
        RouterHelper.goRouter(this@SharePicBaseActivity,"/club/postFeed",bundle)
    }

    open fun beforeShareItemClick(channelName: String){

    }

    open fun afterShareItemClick(channelName: String){

    }

    /**
     * 设置图片卡片的高度
     */
    fun setCardImgHeight(height: Int) {
        // Registers fresh one-shot pre-draw listeners before changing the height, so the next
        // pre-draw re-centers and re-clamps the card using the new height.
        setContentMaxHeight()
        val layoutParams = findViewById<LinearLayout>(R.id.ll_content).layoutParams
        layoutParams.height = height
        findViewById<LinearLayout>(R.id.ll_content).layoutParams = layoutParams
    }

    private fun setContentMaxHeight() {
        // cardMaxHeight is the display height minus 90dp for the navigation area, 48dp for the
        // buttons, the status bar and the bottom navigation bar. For example, a 2340 px display,
        // with 90dp at 270 px, 48dp at 144 px, a 72 px status bar and a 126 px navigation bar,
        // leaves 1728 px.
        val navigationBarHeight = NavigationBarUtils.getBottomStatusHeight(this@SharePicBaseActivity)
        LogUtils.d("565656", "底部虚拟按键的高度:$navigationBarHeight")
        //卡片的最大可用高度
        val cardMaxHeight = (DisplayUtil.getDisplayHeight() - DisplayUtil.dip2px(90) //navigationBar区域
                - DisplayUtil.dip2px(48)  //按钮区域
                - SharePicStorage.getStatusBarHeight(this@SharePicBaseActivity) //状态栏区域
                - navigationBarHeight)

        // 根据totalContentContainer的高度计算上边距
        getTotalContentContainer().viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first makes it run once per setContentMaxHeight call;
                // returning true lets that frame draw.
                getTotalContentContainer().viewTreeObserver.removeOnPreDrawListener(this)
                var totalContentContainerHeight = getTotalContentContainer().height //LinearLayout的高度
                var totalyRemainHeight = cardMaxHeight //布局下可视区域高度

                var layoutParams = getTotalContentContainer().layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = R.id.ll_navbar

                // When the available space exceeds the container height, the container is centered
                // vertically. With 1728 px available and a 1200 px container, topMargin is (1728 -
                // 1200) / 2 = 264 px.
                if (totalyRemainHeight > totalContentContainerHeight || (totalyRemainHeight > totalContentContainerHeight && totalyRemainHeight - totalContentContainerHeight < DisplayUtil.dip2px(50))) {
                    // 如果剩余的高度大于LinearLayout ，那么设置布局居中
                    layoutParams.topMargin = (totalyRemainHeight - totalContentContainerHeight) / 2
                } else {
                    // Here totalyRemainHeight equals cardMaxHeight, so this yields 0 and the clamp
                    // below always applies.
                    layoutParams.topMargin = (totalyRemainHeight - cardMaxHeight) / 2
                }

                // A margin at or below 3dp is raised to 3dp when a switch button is shown, or to
                // 12dp when both buttons are GONE.
                if (layoutParams.topMargin <= DisplayUtil.dip2px(3)) {
                    if (hasSwitchPicButtons()) {
                        layoutParams.topMargin = DisplayUtil.dip2px(3)  //totalContainer高度 = 卡片高度  + 切换按钮高度 + 边缘边距
                    } else {
                        layoutParams.topMargin = DisplayUtil.dip2px(12)  //这里单独设置是因为要保持整个内容居中,并且边缘也需要预留12dp的空间
                    }
                }
                getTotalContentContainer().setLayoutParams(layoutParams)
                LogUtils.d(TAG, "getTotalContentContainer() height:$totalContentContainerHeight")
                LogUtils.d(TAG, "totalyRemainHeight:$totalyRemainHeight")
                LogUtils.d(TAG, "cardMaxHeight:$cardMaxHeight")
                return true
            }
        })

        //这里用来实现 卡片区域大于cardMaxHeight的时候，让卡片区域有上下滑动的能力
        findViewById<LinearLayout>(R.id.ll_content).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                findViewById<LinearLayout>(R.id.ll_content).viewTreeObserver.removeOnPreDrawListener(this)
                val ll_content_height = findViewById<LinearLayout>(R.id.ll_content).height
                LogUtils.d(TAG, "ll_content height:$ll_content_height")

                // The scroll view is fixed to cardMaxHeight when the content is taller or comes
                // within 35dp of it. For example, 1700 px of content against 1728 px leaves 28 px,
                // under 35dp, so it is clamped; with switch buttons present, another 25dp is taken
                // off. Shorter content keeps its layout height.
                if (ll_content_height > cardMaxHeight || cardMaxHeight - ll_content_height < DisplayUtil.dip2px(35)) {
                    //卡片大于可用区域  高度等于cardMaxHeight ,并且有滚动的能力
                    val scrollView = findViewById<ScrollView>(R.id.scrollview)
                    val layoutParams = scrollView.layoutParams
                    if (hasSwitchPicButtons()) {
                        layoutParams.height = cardMaxHeight - DisplayUtil.dip2px(25)
                    } else {
                        layoutParams.height = cardMaxHeight
                    }
                    findViewById<ScrollView>(R.id.scrollview).layoutParams = layoutParams
                }
                return true
            }
        })
    }

    //是否具备切换按钮
    fun hasSwitchPicButtons(): Boolean {
        // Returns false only when both buttons are GONE; VISIBLE or INVISIBLE counts as present.
        if (findViewById<LinearLayout>(R.id.ll_exchange_pic).visibility == View.GONE) {
            if (findViewById<LinearLayout>(R.id.ll_change_bg).visibility == View.GONE) {
                return false
            }
        }
        return true
    }

    /**
     * 设置替换图片的回调
     */
    fun setPicCallback(replacePicCallback: PicCallback) {
        this.replacePicCallback = replacePicCallback
    }

    /**
     * 设置分享至动态的topic内容
     */
    fun setPostFeed(feedBean: FeedBean) {
        this.feedBean = feedBean
    }

    /**
     * 将一个控件变成Bitmap，控件为空或不可见时返回null
     */
    fun getCacheBitmapFromView(v: View?): Bitmap? {
        // Only GONE returns null; an INVISIBLE view is still measured and rendered, which
        // setQrcodeInfo relies on.
        if (v == null || v.visibility == View.GONE) {
            return null
        }
        // The view is re-measured at exactly its current size and laid out at its current
        // position, then that region of the drawing cache is copied. The cache is disabled and
        // destroyed afterwards.
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        val bitmap: Bitmap?
        // 判断SDK版本是不是3.0或3.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 测量
            v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
            // 布局
            v.layout(v.x.toInt(), v.y.toInt(), v.x.toInt() + v.measuredWidth, v.y.toInt() + v.measuredHeight)
            // 通过布局完成截图
            bitmap = Bitmap.createBitmap(v.drawingCache, 0, 0, v.measuredWidth, v.measuredHeight)
        } else {
            // 测量
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // 布局
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            // 通过布局完成截图
            bitmap = Bitmap.createBitmap(v.drawingCache, 0, 0, v.measuredWidth, v.measuredHeight)
        }

        // 关闭视图的缓存功能
        v.isDrawingCacheEnabled = false
        // 销毁缓存的bitmap
        v.destroyDrawingCache()
        return bitmap
    }

    /**
     * 按分享平台分享图片
     */
    private fun sharePlatfrom(bitmap: Bitmap?, myPlatForm: SHARE_MEDIA) {
        // Denial restores the corners squared in itemClick and opens the storage settings dialog;
        // granting builds and sends the share.
        val permissionCallback = object : PermissionManager.PermissionResultCallback {
            override fun onDenied(permissions: List<String>?) {
                resetCornerRadius()
                PermissionManager.showStoragePerssionSettingDialog(this@SharePicBaseActivity)
            }

            override fun onGranted(permissions: List<String>?) {
                applyPermissionThenShare(bitmap, myPlatForm)
            }
        }
        PermissionManager.requestPermission(this, permissionCallback, *PermissionConstants.SHARE_PERMISSION)
    }

    /**
     * 分享至微信好友
     */
    private fun shareToWX(bitmap: Bitmap?) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN)
    }

    /**
     * 分享至微信朋友圈
     */
    private fun shareToWXCircle(bitmap: Bitmap?) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE)
    }

    /**
     * 保存图片至相册
     */
    fun saveToPic(bitmap: Bitmap?) {
        // Saving asks for the STORAGE permissions, whereas the WEIXIN shares ask for
        // SHARE_PERMISSION.
        val permissionCallback = object : PermissionManager.PermissionResultCallback {
            override fun onDenied(permissions: List<String>) {
                resetCornerRadius()
                // The settings dialog appears only when storage is permanently denied; a plain
                // denial just restores the corners.
                if (PermissionManager.hasAlwaysDeniedPermission(this@SharePicBaseActivity, *PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(this@SharePicBaseActivity, "为了您正常使用优动健身，需要您授权我们读取存储权限。")
                }
            }

            override fun onGranted(permissions: List<String>) {
                val shareBitmap = getShareBitmap(bitmap)
                // A null merged bitmap skips saving and shows no toast. Only IOException is turned
                // into the failure toast.
                if (shareBitmap != null) {
                    try {
                        SharePicStorage.savePicToPhotoAlbum(this@SharePicBaseActivity, shareBitmap)
                        ToastUtils.showShort("图片已保存到相册")
                    } catch (e: IOException) {
                        ToastUtils.showShort("图片保存失败")
                    }

                }
                // Corners are restored after the save attempt, whatever its outcome.
                resetCornerRadius()
            }
        }
        PermissionManager.requestPermission(this, permissionCallback, *PermissionConstants.STORAGE)
    }

    /**
     * get相机照片，更新背景图，照片过大时逐步降低质量压缩
     */
    fun dealFromCarema(data: Intent?) {
        // The camera writes to cameraFile, so the result Intent is not read.
        var bgImagePath: String?
        if (cameraFile != null) { // cameraFile在拍照后会保存照片，若数据有问题取到的cameraFile为null
            var bitmap: Bitmap? = null
            bgImagePath = cameraFile?.path // 照片路径
            var quality = 100 // 压缩质量 0 - 100
            // A photo within the 200 limit reported by ImageUtils.getImageLength is decoded as is.
            // Otherwise, each pass lowers quality by 10 and recompresses the file in place at 0.5
            // scale until it fits: the first pass uses 90, the second 80, and so on.
            if (ImageUtils.getImageLength(bgImagePath) <= 200) {
                bitmap = BitmapFactory.decodeFile(bgImagePath)
            } else {
                while (ImageUtils.getImageLength(bgImagePath) > 200) {
                    quality -= 10
                    ImageUtils.compress(bgImagePath, bgImagePath, 0.5, quality)
                    bitmap = BitmapFactory.decodeFile(bgImagePath)
                }
            }
            getBgImageView().setImageBitmap(bitmap)

            val uri = Uri.fromFile(cameraFile)
            LogUtils.d(TAG, "uri:$uri")
            // The media-scanner broadcast lets the gallery pick up the new photo file.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
    }

    /**
     * 用相册选择的图片替换背景图
     */
    fun dealFromPhotoAlbum() {
        // The selection is read from AlbumMediaAdapter.mSelectedImage, not from the result
        // Intent. Only the first entry is used, which matches photoNum 1.
        if (AlbumMediaAdapter.mSelectedImage == null || AlbumMediaAdapter.mSelectedImage.size == 0 || AlbumMediaAdapter.mSelectedImage == null || AlbumMediaAdapter.mSelectedImage.size == 0) {
            return
        }
        val realPath = AlbumMediaAdapter.mSelectedImage[0]
        // A PicCallback receives the album path instead of it being loaded into iv_bg.
        if(replacePicCallback != null) {
            replacePicCallback?.picCallback(realPath)
            return
        }

        if (!TextUtils.isEmpty(realPath)) {
            GlideImageLoader.loadImg(getBgImageView(), GlideImageLoader.handleUrl(IImage.OriginSize.LARGE, realPath))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only RESULT_OK is handled, so a cancelled camera or album return leaves the
            // background unchanged.
            REQUEST_CODE_CAREMA -> if (resultCode == Activity.RESULT_OK) {
                dealFromCarema(data)
            }
            REQUEST_CODE_PHOTO_ALBUM -> if (resultCode == Activity.RESULT_OK) {
                dealFromPhotoAlbum()
            }
            else -> {
            }
        }
    }

    /**
     * 恢复卡片和背景图的圆角
     */
    private fun resetCornerRadius() {
        // Undoes the capture styling from itemClick: all four image corners go back to 8dp, the
        // original mask drawable returns and the card radius is set to 8dp.
        getBgImageView().setCornerRadius(DisplayUtil.dip2px(8).toFloat())
        getMaskView()?.setBackgroundResource(R.drawable.share_bg_mask_black20)
        getCardView()?.radius = DisplayUtil.dip2px(8).toFloat()
    }

    /**
     * 隐藏顶部背景图及背景图上的黑色蒙板
     */
    fun removeBgImageAndMask() {
        getMaskView()?.visibility = View.GONE
        getBgImageView()?.visibility = View.GONE
    }

    /**
     * 卡片内容的容器，用以获取高度
     */
    fun getTotalContentContainer(): LinearLayout {
        // Also the view whose height setContentMaxHeight measures and whose top margin it sets.
        return findViewById<LinearLayout>(R.id.ll_center_content)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)
    }

    fun setCurrentBgDrawable(currentDrawable: Drawable?){
        // Becomes the placeholder for the next server background load in refreshBgPic.
        this.currentDrawable = currentDrawable
    }

    /**
     * 替换图片的具体实现
     */
    public interface PicCallback {
        /**
         * Receives either the server image URL, which may be null, or a local album path.
         */
        fun picCallback(picPath: String?)
    }

}
