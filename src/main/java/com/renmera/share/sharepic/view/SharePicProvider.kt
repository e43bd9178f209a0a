/*
 * The base contract for a share-picture content provider. Subclasses must supply the title, the
 * content view, the operation views, the data loading and the view group to render as the shared
 * image. The open hooks default to no lifecycle observer, no top tip, a hidden toolbar button, a
 * hidden feedback share button and a scale factor of 1. Results travel back through OutCallBack
 * and ResultCallback.
 */
package com.renmera.share.sharepic.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver

abstract class SharePicProvider {

    open fun wallOnResume() {}
    open fun wallOnPause() {}

    /**
     * 由外部决定页面展示类型
     */
    var outerType: Int = 0

    open fun registerLifecycleObserver(): LifecycleObserver? {
        return null
    }

    interface OutCallBack {
        fun registRequire(requestCode: Int, resultCallback: ResultCallback)
    }

    interface ResultCallback {
        /**
         * Results arrive as an untyped vararg, so each receiver must already know the count, order
         * and types that its request code implies.
         */
        fun result(vararg results: Any)
    }

    companion object {
        const val ACTION_TAKE_PHOTO = 1
        const val ACTION_AFTER_COMPLETE_MAKE_SHARE_BITMAP = 2

    }

    open fun setOutCallBack(outCallBack: OutCallBack) {}

    /**
     * 生成分享图的展示View，（可以是recyclerView）
     */
    abstract fun appointShareView(): ViewGroup?

    abstract val title: String?

    /**
     * 是否展示 toolbar 右侧按钮
     */
    open fun toolbarRightButtonIsShow(): Boolean {
        return false
    }

    /**
     * 初始化生成图片的 View
     */
    abstract fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View

    abstract fun operationList(): List<View>?

    /**
     * 初始化数据
     */
    abstract fun initData()


    /**
     * 顶部提示 View
     */
    open fun provideTopTip(): View? {
        return null
    }

    /**
     * 是否展示意见反馈的分享按钮
     */
    open fun showFeedOptionShareButton(): Boolean {
        return false
    }

    /**
     * 生成图片的缩放比例
     */
    open fun bitmapScaleFactor(): Float {
        return 1.0f
    }
}
