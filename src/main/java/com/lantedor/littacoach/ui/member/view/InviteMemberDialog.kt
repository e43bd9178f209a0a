/*
 * Shows an invitation popup built from an optional share record. The constructor stores the
 * record, inflates the layout and fills the banner image and description straight away. The
 * confirm button passes the record's path, title and cover to ShareUtils for sharing. onCreate
 * then sets the dim level, centers the window and applies the enter/exit animation.
 */
package com.lantedor.littacoach.ui.member.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.ShareInfoResponse
import com.lantedor.littacoach.utils.ShareUtils

class InviteMemberDialog : Dialog {
    private val inviteBean: ShareInfoResponse.ShareInfo?
    constructor(context: Context, inviteBean: ShareInfoResponse.ShareInfo?) : super(context, R.style.CustomDialog){
        this.inviteBean = inviteBean
        // The layout must be inflated before initView, because initView looks up its views with
        // findViewById.
        setContentView(R.layout.dialog_invite_member)
        initView()
    }

    private fun initView() {
        Glide.with(LantedorApplication.sAppContext).load(inviteBean?.inviteBg)
            .placeholder(R.mipmap.icon_popup_invite).into(findViewById<ImageView>(R.id.iv_top))
        val descView = findViewById<TextView>(R.id.tv_desc)
        descView.text = inviteBean?.desc
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(View.OnClickListener {
            ShareUtils.shareDayDayMiniProgram(context, inviteBean?.path, inviteBean?.carTitle, inviteBean?.carTitle, inviteBean?.carCoverBg)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    /**
     * dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.7 darkens the screen behind the
     * dialog by 70%; the attributes are assigned back so the window applies the change.
     */
    fun setBgAlpha(alpha: Float) {
        val params = window!!.attributes
        params.dimAmount = alpha
        window!!.attributes = params
    }
}
