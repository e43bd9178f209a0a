/*
 * A centered dialog invites the user to add an assistant. Its confirm button calls
 * AppNavigator.promotionRouterJump with the routerType and routerPath given at construction,
 * records a popup click event with the cached coach nickname, and closes. Each show records a
 * popup view event. The layout is set in init, so setContent can change the title, description and
 * button text before show.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.sensordata.LantedorSensorsDataApi as AnalyticsTracker

/**
 * 添加小助理dialog
 */
class AddAssistantDialog(activity: Activity, private val routerType: String?,private val routerPath: String?) :
    Dialog(activity, R.style.CustomDialog) {

    private var activity: Activity = activity
    private var mTitle = ""
    private var mDesc = ""
    private var mButtonText = ""
    /**
     * Empty strings leave the text from the layout as it is, so only non-empty values override the
     * defaults.
     */
    fun setContent(title: String, desc: String, buttonText: String) {
        mTitle = title
        mDesc = desc
        mButtonText = buttonText
        if (!TextUtils.isEmpty(mTitle)) {
            findViewById<TextView>(R.id.tv_title).text = mTitle
        }

        if (!TextUtils.isEmpty(mDesc)) {
            findViewById<TextView>(R.id.tv_desc).text = mDesc
        }

        if (!TextUtils.isEmpty(mButtonText)) {
            findViewById<TextView>(R.id.tv_confirm).text = mButtonText
        }
    }

    override fun show() {
        // The view event is tracked after super.show on every call to show, so showing the dialog
        // twice records two events.
        super.show()
        AnalyticsTracker.getInstance().trackPopupView("添加小助理")
    }
    init {
        setContentView(R.layout.dialog_add_assistant)

        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // The jump is made before the click is tracked and the dialog is dismissed.
            AppNavigator.promotionRouterJump(activity,routerType,routerPath)
            AnalyticsTracker.getInstance().trackPopupClick("添加小助理",true,AppNavigator.getCacheCoachNickName())
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        // Centers the dialog and sets its enter and exit animation when the dialog is created.
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    //设置弹框背景透明度
    fun setBgAlpha(alpha: Float) { // 设置背景透明度
        // dimAmount controls how dark the area behind the dialog gets, from 0 (none) to 1 (black);
        // onCreate passes 0.7. Writing the attributes back to the window applies the change.
        val lp = window!!.attributes
        lp.dimAmount = alpha // 透明度
        window!!.attributes = lp
    }

}
