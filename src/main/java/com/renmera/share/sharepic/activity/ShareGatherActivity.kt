/*
 * Builds a tabbed share page in which each tab is a share module, resolved through the router from
 * the outerType values the server returns, and turns the chosen module's view into a bitmap to
 * save, post or send to a social platform. initData resets all state, works out the query date
 * from the intent extras and requests the module list. PageResponseCallback then fills
 * moduleShareWalls, and TabSetupTask adds the tabs; selecting a tab builds that module's view
 * lazily and swaps the top tip, operation buttons and share options. Modules call back through
 * outCallBack: request 1 opens the camera/album popup and receives the compressed photo path, and
 * request 2 registers callbacks that run after the share bitmap is captured. tabIndex indexes both
 * moduleShareWalls and moduleViews, so the two must keep the same size and order.
 */
package com.renmera.share.sharepic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.base.AbsActivity
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.image.util.BitmapSaver
import com.common.business.manager.UserInfoManager
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.permission.PermissionManager.PermissionResultCallback
import com.common.business.router.RouterHelper
import com.common.business.ui.DateHelper
import com.common.business.media.MediaHelper
import com.common.business.ui.setVisible
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.commonui.view.PhotoPopupWindow
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.renmera.share.bean.CallBack
import com.renmera.share.media.ShareImageUtils
import com.renmera.share.sharepic.ShareWallService
import com.renmera.share.sharepic.bean.FeedBean
import com.renmera.share.sharepic.bean.ShareGatherPageResponse
import com.renmera.share.sharepic.navigation.SharePicStorage
import com.renmera.share.sharepic.view.LKShareView
import com.renmera.share.sharepic.view.SharePicProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar

import okhttp3.Call

/**
 * Opened through the router with optional string extras "date", "idxDate" and businessType; any of
 * them may be missing.
 */
@Route(path = "/share/shareGather")
class ShareGatherActivity : AbsActivity(), LKShareView.OnShareItemClickListener {

    /**
     * TabType holds the outerType string whose tab should open first. Date is the key under which
     * initData writes the resolved millisecond timestamp back into the intent as a string.
     */
    companion object {
        const val TabType = "businessType"
        const val Date = "date"
    }

    /**
     * Inflated in initView and placed inside the navigation bar; it must exist before initData
     * runs, because initData calls removeAllTabs on it.
     */
    lateinit var mXTabLayout: XTabLayout // 模块切换tab
    /**
     * Position of the tab whose view currently sits in ll_content. onTabSelected reads it as the
     * previous tab before overwriting it, and the share methods use it to pick the active module.
     */
    var tabIndex: Int = 0 // 默认索引值
    /**
     * Start of the queried day in epoch milliseconds, sent as "date" by requestPageType.
     */
    var queryDate: Long = 0 // 日期对应时间戳
    /**
     * Filled in response order, skipping outerTypes missing from modulesMap and services that
     * yield no wall, so the list position equals the tab position.
     */
    var moduleShareWalls: ArrayList<SharePicProvider> = ArrayList() // 模块分享占位控件
    /**
     * View cache parallel to moduleShareWalls. An entry stays null until getViewByIndex first
     * builds it, and the array is reallocated on each response.
     */
    var moduleViews: Array<View?> = arrayOfNulls(0) // 内容页页面
    private var popupWindow: PhotoPopupWindow? = null // 拍照、相册弹框
    /**
     * Request codes 0 and 1 tell camera and album results apart in onActivityResult, so they must
     * differ.
     */
    var REQUEST_CODE_CAREMA = 0
        private set
    val REQUEST_CODE_PHOTO_ALBUM = 1
    /**
     * Target file for the camera shot, freshly generated on each camera choice and read back in
     * dealFromCarema.
     */
    var cameraFile: File? = null
    /**
     * Holds the save-to-album subscriptions; clearing it in onDestroy disposes them so a late save
     * result does not reach a destroyed activity.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Maps outerType, as a string, to the router path of a ShareWallService; server types without
     * an entry here get no tab.
     */
    var modulesMap: Map<String, String> = mapOf(
        "0" to "/sportshare/todayMovementShareService",
        "4" to "/sportshare/runningResultShareService",
        "1" to "/app/shareWallService"
    )
    /**
     * Same keys as modulesMap, mapped to the page name used in click logs; an outerType without an
     * entry logs a null page.
     */
    var pageNameMap: Map<String, String> = mapOf(
        "0" to "TodayMotionData",
        "4" to "Share_RunResults",
        "1" to "Share_Course"
    )
    /**
     * Replaced on every request 1, so only the module that asked last receives the photo path.
     */
    var takePhotoCallBack: SharePicProvider.ResultCallback? = null // 与相册、相机拍的照片回传服务
    /**
     * Read only by postFeed: when set, its topic id and name are added to the post route bundle.
     */
    var feedBean: FeedBean? = null


    /**
     * Returns the activity itself, used wherever a Context is required.
     */
    fun getContext(): Context {
        return this
    }

    override fun getContentViewId(): Int {
        return R.layout.share_activity_gather
    }

    /**
     * initView must come first, since initData touches the lateinit tab layout.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    /**
     * The new intent is stored before initData so its extras are read. The progress view stays
     * until PageResponseCallback calls showContentView.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showProgressView()
        setIntent(intent)
        initData()
    }

    private fun initView() {
        findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLeftIcon(R.mipmap.navbar_icon_back_white)
        findViewById<LKNavigationBar>(R.id.navbar).setTitleColor(Color.WHITE)
        // The right title is configured here but hidden a few lines below; changeModuleShareWall
        // then shows it only for modules whose toolbarRightButtonIsShow is true.
        findViewById<LKNavigationBar>(R.id.navbar).setRightTitle("相册")
        findViewById<LKNavigationBar>(R.id.navbar).setRightTitleColorAndText(Color.parseColor("#FFFFFF"))

        // Opens the sports album route with an empty bundle and logs under a fixed page name
        // rather than the one from pageNameMap.
        findViewById<LKNavigationBar>(R.id.navbar).setRightOptionClickListener(object : LKNavigationBar.RightButtonClickListener {
            override fun rightButtonClick() {
                val bundle = Bundle()
                RouterHelper.goRouter(this@ShareGatherActivity, "/groupCourse/sportsPhotoAlbum", bundle)
                LeoLog.elementClick("Share_SportsAlbum").page("Share_Course").log()
            }
        })

        val tvTitle = findViewById<LKNavigationBar>(R.id.navbar).findViewById<TextView>(R.id.tv_righttitle)
        tvTitle.setVisible(false)

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        params.leftMargin = DisplayUtil.dip2px(30)
        params.rightMargin = DisplayUtil.dip2px(30)

        // Inflated with a null parent, so its layout params are set by hand: wrap content, centred
        // in the bar, with 30dp margins on both sides.
        mXTabLayout = LayoutInflater.from(getContext()).inflate(R.layout.share_gather_page_tab, null) as XTabLayout
        mXTabLayout.layoutParams = params

        findViewById<LKNavigationBar>(R.id.navbar).addView(mXTabLayout)

        mXTabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // First selection after a reset: the container is empty, so the new view is only
                // attached and its wall resumed.
                if (findViewById<FrameLayout>(R.id.ll_content).childCount == 0) {
                    getViewByIndex(mXTabLayout.selectedTabPosition, findViewById<FrameLayout>(R.id.ll_content))
                    moduleShareWalls[mXTabLayout.selectedTabPosition].wallOnResume()
                } else {
                    // tabIndex still holds the previous tab here. Its cached view is detached, the
                    // new view is attached, the new wall is resumed and the old one paused, and
                    // only then is tabIndex updated.
                    findViewById<FrameLayout>(R.id.ll_content).removeView(getViewByIndex(tabIndex))
                    getViewByIndex(mXTabLayout.selectedTabPosition, findViewById<FrameLayout>(R.id.ll_content))
                    moduleShareWalls[mXTabLayout.selectedTabPosition].wallOnResume()
                    moduleShareWalls[tabIndex].wallOnPause()
                }
                tabIndex = mXTabLayout.selectedTabPosition
                // Rebuilds the top tip, operation buttons and share options for the newly active
                // wall.
                changeModuleShareWall(tabIndex)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })


        findViewById<ConstraintLayout>(R.id.fl_root).setBackgroundColor(Color.parseColor("#4A445C"))
    }

    /**
     * Resets every piece of page state, so it can run again from onNewIntent and reloadData
     * without leftovers from the previous module set.
     */
    private fun initData() {
        findViewById<LinearLayout>(R.id.layout_top_tip).removeAllViews()
        findViewById<FrameLayout>(R.id.ll_content).removeAllViews()
        findViewById<LinearLayout>(R.id.layout_operation_list).removeAllViews()
        moduleShareWalls.clear()
        mXTabLayout.removeAllTabs()
        // Modules register these callbacks again when their views are rebuilt, so old
        // registrations are dropped.
        afterMakeShareBitmapCallBack.clear()
        findViewById<LKShareView>(R.id.shareview).clearShareView()
        tabIndex = 0
        // Date resolution, traced: an 8-character "date" is parsed as yyyyMMdd, and any other
        // non-empty "date" must be decimal milliseconds because toLong is applied. With no "date",
        // "idxDate" is parsed as yyyy-MM-dd; with neither, today's local midnight is used.
        val p_ = intent.extras
        val date = p_?.getString("date")
        val idxDate = p_?.getString("idxDate")
        if (date == null || date.length <= 0) {
            if (idxDate != null && idxDate.length > 0) {
                queryDate = DateHelper.getTimeStamp(idxDate, "yyyy-MM-dd")
                intent.putExtra(Date, queryDate.toString())
            } else {
                // The hour is set to 0 and minutes, seconds and milliseconds are cleared, which
                // gives the start of the current day in the device time zone.
                val calendar_now = Calendar.getInstance()
                calendar_now.set(Calendar.HOUR_OF_DAY, 0)
                calendar_now.clear(Calendar.MINUTE)
                calendar_now.clear(Calendar.SECOND)
                calendar_now.clear(Calendar.MILLISECOND)
                queryDate = calendar_now.timeInMillis
                intent.putExtra(Date, queryDate.toString())
            }
        } else {
            if (date.length == 8) {
                queryDate = DateHelper.getTimeStamp(date, "yyyyMMdd")
            } else {
                queryDate = p_?.getString("date")?.toLong()!!
            }
            // Writing the resolved millisecond string back lets module views, built later from the
            // same intent, see one consistent date.
            intent.putExtra(Date, queryDate.toString())
        }
        // The callback keeps the original extras so the businessType tab can be found once the
        // response arrives.
        pend(requestPageType(PageResponseCallback(this, p_)))
    }

    /**
     * Nested class holding the activity explicitly; it builds the module list from the server
     * response.
     */
    private class PageResponseCallback(
        private val activity: ShareGatherActivity,
        private val p_: Bundle?
    ) : ApiCallback<ShareGatherPageResponse>() {

        override fun onSuccess(response: ShareGatherPageResponse?) {
            activity.showContentView()
            val businessTab = p_?.getString(TabType)
            var tabIndex = 0
            val data = response?.data
            if (data != null) {
                // Example: response outerTypes 0, 3, 1 with businessTab "1". Type 3 has no map
                // entry and is skipped, the walls become [0, 1], and tabIndex ends at 1.
                for (dataBean in data) {
                    val moduleShareWall = activity.modulesMap[dataBean.outerType.toString()]
                    if (StringUtils.isEmpty(moduleShareWall)) {
                        continue
                    }
                    // The safe cast gives null when navigation returns something other than a
                    // ShareWallService, and then no wall is added for that entry.
                    val shareWallService = ARouter.getInstance().build(moduleShareWall).navigation() as? ShareWallService
                    val shareWall = shareWallService?.shareWall
                    if (shareWall != null) {
                        shareWall.outerType = dataBean.outerType
                        activity.moduleShareWalls.add(shareWall)
                    }
                    if (dataBean.outerType.toString() == businessTab) {
                        tabIndex = activity.moduleShareWalls.size - 1
                    }
                }
            }

            // Sized only after the loop so it matches the final number of walls.
            activity.moduleViews = arrayOfNulls(activity.moduleShareWalls.size)
            // Tab creation is posted to the tab layout's queue, so it runs on the main thread
            // after this callback returns.
            activity.mXTabLayout.post(TabSetupTask(tabIndex))
        }

        private inner class TabSetupTask(private val targetTabIndex: Int) : Runnable {

            override fun run() {
                for (shareWall in activity.moduleShareWalls) {
                    val tab = activity.mXTabLayout.newTab()
                    tab.setText(shareWall.title)
                    activity.mXTabLayout.addTab(tab)
                }

                // With a single module there is nothing to switch between, so the indicator is
                // hidden by giving it zero height.
                if (activity.moduleShareWalls.size == 1) {
                    activity.mXTabLayout.setSelectedTabIndicatorHeight(0)
                } else {
                    activity.mXTabLayout.setSelectedTabIndicatorHeight(DisplayUtil.dip2px(4))
                }

                // Selecting the tab fires onTabSelected, which attaches the module view; the guard
                // skips selection when the target lies beyond the built list.
                if (targetTabIndex < activity.moduleShareWalls.size) {
                    val tabCurrent = activity.mXTabLayout.getTabAt(targetTabIndex)
                    tabCurrent?.select()
                    activity.tabIndex = targetTabIndex
                }
            }
        }
    }

    // 根据类型获取当前模块页面root
    private fun getViewByIndex(index: Int): View {
        // Passing a null parent makes this overload return the module view, building it if needed,
        // without attaching it anywhere.
        return getViewByIndex(index, null)
    }

    // 首次获取时创建模块页面并初始化，之后复用已创建的页面
    private fun getViewByIndex(index: Int, parent: ViewGroup?): View {
        // First access wires the module's callbacks, creates its view from the current intent,
        // loads its data and adds its lifecycle observer. This runs once per view, since later
        // calls hit the cache.
        if (moduleViews[index] == null) {
            val shareWall: SharePicProvider? = moduleShareWalls[index]
            shareWall?.setOutCallBack(outCallBack)
            moduleViews[index] = shareWall?.initContentView(this, parent, intent)
            shareWall?.initData()
            val observer = shareWall?.registerLifecycleObserver()
            if (observer != null) {
                lifecycle.addObserver(observer)
            }
            return moduleViews[index]!!
        }
        // A cached view still attached elsewhere is freed by clearing its whole parent, which also
        // removes any other children of that parent, and is then added to the new parent.
        if (moduleViews[index]?.parent != null) {
            (moduleViews[index]?.parent as ViewGroup).removeAllViews()
        }
        parent?.addView(moduleViews[index])
        return moduleViews[index]!!
    }

    /**
     * Reload rebuilds the whole page, including a new page request.
     */
    override fun reloadData() {
        super.reloadData()
        initData()
    }

    /**
     * Request code 1 shows the photo source popup and remembers the requester; code 2 adds a
     * callback that itemClick runs after capturing the share bitmap. Other codes are ignored.
     */
    val outCallBack: SharePicProvider.OutCallBack = object : SharePicProvider.OutCallBack {
        override fun registRequire(require_: Int, callBack_: SharePicProvider.ResultCallback) {
            when (require_) {
                // 拍照或相册选图
                1 -> {
                    takePhotoCallBack = callBack_
                    // The popup is created once and reused for later requests.
                    if (popupWindow == null) {
                        popupWindow = PhotoPopupWindow(this@ShareGatherActivity, itemsOnClick, 3)
                    }
                    popupWindow?.showPopupWindow(findViewById<ConstraintLayout>(R.id.fl_root))
                }
                // 生成分享图后回调
                2 -> afterMakeShareBitmapCallBack.add(callBack_)
            }
        }
    }

    var itemsOnClick: View.OnClickListener = object : View.OnClickListener {

        override fun onClick(v: View) {
            popupWindow?.dismiss()
            val id = v.id
            if (id == R.id.tv_popup1) {// go to camera。
                // Generates a new file path for every camera launch; dealFromCarema later
                // compresses that file.
                cameraFile = BitmapSaver.getSavePath(BitmapSaver.getPhotoFileName())
                MediaHelper.goToCamera(this@ShareGatherActivity, cameraFile, REQUEST_CODE_CAREMA)

            } else if (id == R.id.tv_popup2) { // go to photo select .
                val bundle = Bundle()
                bundle.putInt("photoNum", 1) // 最多选择照片数量  1
                bundle.putInt("compress", 0)   // 是否压缩图片
                MediaHelper.goToPhotoSelectActivity(this@ShareGatherActivity, bundle, REQUEST_CODE_PHOTO_ALBUM)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Cancelled or failed results are dropped before the request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_CAREMA) { // 拍照
            dealFromCarema()
        } else if (requestCode == REQUEST_CODE_PHOTO_ALBUM) { //相册选择
            dealFromPhotoAlbum()
        }
    }

    /**
     * Pauses the wall that is on screen; the size check covers the case where no module was ever
     * loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (moduleShareWalls.size > tabIndex) {
            moduleShareWalls[tabIndex].wallOnPause()
        }
        mDisposables.clear()
    }

    /**
     * Compresses the shot in place at quality 80, with the same path as source and target, and
     * hands the resulting path to the requesting module. It then broadcasts a media scan so the
     * photo appears in the gallery.
     */
    fun dealFromCarema() {
        var bitmap: Bitmap? = null
        var thePath: String? = null
        if (cameraFile != null) {
            thePath = cameraFile?.path
            ShareImageUtils.compressImageFile(getContext(), thePath, thePath, 80, object : CallBack<String?> {
                override fun result(path: String?) {
                    if (path != null && bitmap != null) {
                        takePhotoCallBack?.result(path, bitmap as Any)
                    } else if (path != null) {
                        takePhotoCallBack?.result(path)
                    }
                    val uri = Uri.fromFile(cameraFile)
                    LogUtils.d(BaseActivity.TAG, "uri:$uri")
                    // 通知相册更新
                    this@ShareGatherActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                }
            })

        }
    }

    /**
     * The selection is read from AlbumMediaAdapter's static list. Only the first image is used,
     * matching the photoNum of 1 requested above.
     */
    fun dealFromPhotoAlbum() {
        if (AlbumMediaAdapter.mSelectedImage == null || AlbumMediaAdapter.mSelectedImage.size == 0) {
            return
        }
        if (AlbumMediaAdapter.mSelectedImage == null || AlbumMediaAdapter.mSelectedImage.size == 0) {
            return
        }
        // The selection comes from the adapter's static list rather than the result intent. The
        // first path is compressed at quality 80 and the new path is passed to the module.
        val path = AlbumMediaAdapter.mSelectedImage[0]
        ShareImageUtils.compressImageFile(getContext(), path, 80, object : CallBack<String?> {
            override fun result(path: String?) {
                if (path != null) {
                    takePhotoCallBack?.result(path)
                }
            }
        })
    }

    // 切换分享底板
    private fun changeModuleShareWall(Index: Int) {
        // Runs on every tab switch and replaces the top tip, operation buttons, feed option and
        // right-title visibility with those of the given wall.
        val shareWall = moduleShareWalls[Index]
        findViewById<LinearLayout>(R.id.layout_top_tip).removeAllViews()
        val topTitleView = shareWall?.provideTopTip()
        if (topTitleView != null) {
            findViewById<LinearLayout>(R.id.layout_top_tip).addView(topTitleView)
        }

        findViewById<LinearLayout>(R.id.layout_operation_list).removeAllViews()
        // A null operation list hides the whole row; a non-null list, even an empty one, makes the
        // row visible.
        if (shareWall?.operationList() != null) {
            val webOccationlist = shareWall?.operationList()
            findViewById<LinearLayout>(R.id.layout_operation_list).visibility = View.VISIBLE
            if (webOccationlist != null) {
                val ite = webOccationlist.iterator()
                while (ite.hasNext()) {
                    val v = ite.next()
                    // Each operation view gets a wrap-content width, a 32dp height and 10dp side
                    // margins before it is added.
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(32))
                    lp.leftMargin = DisplayUtil.dip2px(10)
                    lp.rightMargin = DisplayUtil.dip2px(10)
                    v.layoutParams = lp
                    findViewById<LinearLayout>(R.id.layout_operation_list).addView(v)
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.layout_operation_list).visibility = View.GONE
        }

        // The feed option defaults to shown when the wall gives no answer.
        findViewById<LKShareView>(R.id.shareview).showFeedOption(shareWall?.showFeedOptionShareButton() ?: true)
        findViewById<LKShareView>(R.id.shareview).setOnShareItemClickListener(this)

        val tvTitle = findViewById<LKNavigationBar>(R.id.navbar).findViewById<TextView>(R.id.tv_righttitle)
        tvTitle.setVisible(shareWall.toolbarRightButtonIsShow())
    }

    // 分享
    override fun itemClick(shareItemBean: LKShareView.ShareItemBean) {
        showLoadingDialog()
        val shareWall = moduleShareWalls[tabIndex]
        if (shareWall != null) {
            val shareView = shareWall.appointShareView()
            if (shareView != null) {
                val bmp = SharePicStorage.getBitmapByshotScrollView(shareView, shareWall.bitmapScaleFactor()) // 分享图片
                // 通知业务方分享前即将刷新数据
                val ite = afterMakeShareBitmapCallBack.iterator()
                while (ite.hasNext()) {
                    ite.next().result()
                }
                val afterShareOperation_ = object : CallBack<Boolean> {
                    override fun result(t: Boolean) {
                        hideLoadingDialog()
                    }
                }
                if (shareItemBean.channelName == LKShareView.SAVE_PIC) { // 保存到相册
                    saveToPic(bmp, afterShareOperation_)
                } else if (shareItemBean.channelName == LKShareView.WEIXIN) {
                    shareToWX(bmp, afterShareOperation_)
                } else if (shareItemBean.channelName == LKShareView.WEIXIN_CIRCLE) {
                    shareToWXCircle(bmp, afterShareOperation_)
                } else if (shareItemBean.channelName == LKShareView.POST_FEED) {
                    postFeed(bmp, afterShareOperation_)
                }
            }
        }
    }

    /**
     * Saving runs on an io thread and its result comes back on the main thread. Success reports
     * true through SavePicConsumer, and any error reports false.
     */
    private class SavePicPermissionCallback(
        private val activity: ShareGatherActivity,
        private val bitmap: Bitmap?,
        private val callBack: CallBack<Boolean>
    ) : PermissionResultCallback {

        override fun onGranted(permissions: List<String>) {
            if (bitmap != null) {
                val disposable: Disposable = Observable.create(SavePicOnSubscribe(activity, bitmap)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SavePicConsumer(callBack), Consumer<Throwable> { callBack.result(false) })
                activity.mDisposables.add(disposable)
            }
        }

        /**
         * Reports false so the loading dialog closes, and offers the settings dialog only if
         * storage access was permanently denied.
         */
        override fun onDenied(permissions: List<String>) {
            callBack.result(false)
            if (PermissionManager.hasAlwaysDeniedPermission(activity, *PermissionConstants.STORAGE)) {
                PermissionManager.showSettingDialog(activity, "为了您正常使用示例健身，需要您授权我们读取存储权限。")
            }
        }
    }

    /**
     * The click is logged right away, before the permission result is known.
     */
    fun saveToPic(bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        PermissionManager.requestPermission(
            this,
            SavePicPermissionCallback(this, bitmap, callBack),
            *PermissionConstants.STORAGE
        )

        LeoLog.elementClick("Share_SavePicture").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    /**
     * Writes the bitmap to a temporary file and passes its path, which is null when there is no
     * bitmap, to the post route. Success is reported as soon as the route starts.
     */
    private fun postFeed(bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        val externalPicPath = if (bitmap != null) SharePicStorage.savePicToPhotoToTempDir(this, bitmap) else null
        val bundle = Bundle()
        if (feedBean != null) {
            bundle.putString("topicId", feedBean?.feedTopicBean?.topicId)
            bundle.putString("topicName", feedBean?.feedTopicBean?.topicName)
        }
        bundle.putString("externalPicPath", externalPicPath)
        RouterHelper.goRouter(this@ShareGatherActivity, "/club/postFeed", bundle)
        callBack.result(true)
        LeoLog.elementClick("Share_Community").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    // 微信分享
    private fun shareToWX(bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN)
        callBack.result(true)
        LeoLog.elementClick("Share_Wechat").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    // 微信朋友圈分享
    private fun shareToWXCircle(bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE)
        callBack.result(true)
        LeoLog.elementClick("Share_WechatMoments").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    /**
     * Asks for the share permission set first. On denial it only shows the storage settings
     * dialog, and the loading dialog has already been closed by the caller.
     */
    private fun sharePlatfrom(bitmap: Bitmap?, platform: SHARE_MEDIA) {
        PermissionManager.requestPermission(
            this,
            object : PermissionResultCallback {
                override fun onGranted(permissions: List<String>?) {
                    applyPermissionThenShare(bitmap, platform)
                }

                override fun onDenied(permissions: List<String>?) {
                    PermissionManager.showStoragePerssionSettingDialog(this@ShareGatherActivity)
                }
            },
            *PermissionConstants.SHARE_PERMISSION
        )
    }

    /**
     * A single listener shared by every share action of this activity.
     */
    val shareListener: UMShareListener = ShareResultListener()

    /**
     * The image also serves as its own thumbnail.
     */
    private fun applyPermissionThenShare(bitmap: Bitmap?, platform: SHARE_MEDIA) {
        val umImage = UMImage(this, bitmap)
        umImage.setThumb(umImage)
        ShareAction(this)
            .setPlatform(platform)
            .setCallback(shareListener)
            .withMedia(umImage)
            .share()
    }

    // 友盟分享监听
    private class ShareResultListener : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA?) {
        }


        override fun onResult(share_media: SHARE_MEDIA?) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
            ToastUtils.showShort("分享失败")
        }


        override fun onCancel(share_media: SHARE_MEDIA?) {
            ToastUtils.showShort("分享取消")
        }
    }

    // 点击分享时调用业务方的 接口   然后图片分享
    var afterMakeShareBitmapCallBack: ArrayList<SharePicProvider.ResultCallback> = ArrayList()

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    // 查询分享对应的页面
    fun requestPageType(callBack: ApiCallback<*>): Call? {
        val instance = UserInfoManager.getInstance()
        val userInfoBean: UserInfoBean? = instance.userInfo
        val builder = RequestParamsHelper.builder()
            .requestDataItem("date", queryDate)
        if (userInfoBean != null) {
            builder.userId(userInfoBean.user_id)
            val url = "com.lefit.motiondata.api.front.MotionAlbumApi"
            val method = "queryShareMotionList"
            val apiversion = "v2"
            val apiInfo = RpcApiInfo(url, method, apiversion)
            return ApiFactory.getInstance().post(apiInfo, builder.build(), callBack)
        }
        RouterHelper.goToLogin(getContext(), ShareGatherActivity::class.java.name)
        showNetErrorView("")
        return null
    }


    /**
     * Receives the single item emitted after a successful save, reports true and shows a toast.
     */
    private class SavePicConsumer(private val callBack: CallBack<Boolean>) : Consumer<String> {

        override fun accept(s: String) {
            callBack.result(true)
            ToastUtils.showShort("图片已保存到相册")
        }
    }

    /**
     * Runs on the io scheduler. An exception thrown while saving goes to the subscriber's error
     * consumer, and success emits one item.
     */
    private class SavePicOnSubscribe(
        private val activity: ShareGatherActivity,
        private val shareBitmap: Bitmap
    ) : ObservableOnSubscribe<String> {

        override fun subscribe(e: ObservableEmitter<String>) {
            SharePicStorage.savePicToPhotoAlbum(activity, shareBitmap)
            e.onNext("1")
        }
    }
}
