/*
 * Shows a centered, dimmed tip dialog before a follow-along training starts, listing the equipment
 * needed by the selected actions. The constructor inflates the layout and wires the views right
 * away, so the equipment line is filled from the passed list before show is called. Confirm and
 * cancel each notify the ConfirmListener set through setDialogClickListener, if one is set, and
 * then dismiss the dialog.
 */
package com.lantedor.littacoach.ui.course.takesame

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp
import com.lantedor.littacoach.view.ConfirmListener

// 跟我做-开始training时的 tips.
class SelectActionDialog(context: Context,
                         private var mSelectedActionList: List<TakeSameActionRsp.ActionBean>) : Dialog(context, R.style.CustomDialog) {

    private var tvTipContent: TextView? = null
    private var tvTipCancel: TextView? = null
    private var tvTipConfirm: TextView? = null
    private var tvTipDesc: TextView?=null
    private var vLineBottom: View? = null
    var desc: String? = ""
    init {
        setContentView(R.layout.dialog_take_same_start)
        initView()
    }

    private fun initView() {
        this.tvTipContent = findViewById(com.lantedor.player.R.id.tvTipContent)
        this.tvTipCancel = findViewById(com.lantedor.player.R.id.tvTipCancel)
        this.tvTipConfirm = findViewById(R.id.tvTipConfirm)
        this.tvTipDesc = findViewById(R.id.tv_tip_desc)
        this.vLineBottom = findViewById(R.id.v_line_bottom)
        tvTipConfirm?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                dialogClickListener?.onConfirm()
                dismiss()
            }
        })
        tvTipCancel?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                dialogClickListener?.onCancel()
                dismiss()
            }
        })
        showDevice()
    }

    /**
     * Uses the map keys as a set, so equipment named by several actions appears only once; for
     * example, actions with [A, B] and [B] produce A and B. HashMap iteration order is not the
     * list order, so names may appear in a different order than in the actions.
     */
    private fun showDevice(){
        val deviceMap = HashMap<String,String>()
        for (bean in mSelectedActionList){
            if (bean.equList != null){
                for (s in bean.equList){
                    deviceMap[s] = ""
                }
            }
        }
        if (deviceMap.size > 0){
            tvTipDesc?.text = "所需设备:"
            for ((key,value) in deviceMap){
                // Each name is followed by three spaces, so the text ends with trailing
                // whitespace.
                tvTipDesc?.append("$key   ")
            }
        }else{
            // Reached when the list is empty or when no action has a non-null equList.
            tvTipDesc?.text = "所需设备:无"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dims the screen behind the dialog; dimAmount runs from 0 (no dimming) to 1 (fully dark).
        setBgAlpha(0.7F)
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)
    }

    fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    private var dialogClickListener: ConfirmListener? = null

    fun setDialogClickListener(dialogClickListener: ConfirmListener) {
        this.dialogClickListener = dialogClickListener
    }


    fun showSuspend() {
        show()
    }

    fun dismissSuspend() {
        // Calls Dialog.dismiss directly; because this class does not override dismiss, this has
        // the same effect as dismiss().
        super.dismiss()
    }

}
