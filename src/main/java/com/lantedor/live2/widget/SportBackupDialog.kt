/*
 * Shows a centered dialog that cannot be cancelled and lists one row per day plan from a
 * DayPlanRsp; only its cancel button closes it. setData clears the list container and inflates a
 * row for each entry. Each row gets the day title, a time label, and either a completion icon or
 * the mode name. Calling setData again replaces the rows instead of adding to them.
 */
package com.lantedor.live2.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lantedor.live.R
import com.lantedor.live2.bean.DayPlanRsp

class SportBackupDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.lantedor_live_dialog_sport_backup)
        initView()
    }

    private fun initView() {

        // This is the only way to close the dialog, because onCreate makes it non-cancelable.
        findViewById<TextView>(R.id.tvTipCancel).setOnClickListener {
            dismiss()
        }
    }

    private fun setBgAlpha(alpha: Float) {
        val attributes = window!!.attributes
        attributes.dimAmount = alpha
        window!!.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setBgAlpha(0.7f)
        setCancelable(false)
        window!!.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.commonbns_anim_inout_dialog)

    }

    fun setData(dayPlanRsp: DayPlanRsp?) {
        val llayout_sport_backup = findViewById<LinearLayout>(R.id.llayout_sport_backup)
        // Clearing first stops repeated calls from duplicating rows; a null response or null data
        // leaves the list empty.
        llayout_sport_backup?.removeAllViews()
        dayPlanRsp?.data?.let {
            for (dayPlan in it) {
                // Inflated without a parent, so the layout_* attributes on the row's root are not
                // applied by the container.
                val view= View.inflate(context, R.layout.item_sport_backup, null)
                val llayoutSportBackup=view.findViewById<LinearLayout>(R.id.llayoutSportBackup)
                val   tvSportBackupWeek=view.findViewById<TextView>(R.id.tvSportBackupWeek)
                val   tvSportBackupTime=view.findViewById<TextView>(R.id.tvSportBackupTime)
                val   tvSportBackupType=view.findViewById<TextView>(R.id.tvSportBackupType)
                val   imgSportBackupComplete=view.findViewById<ImageView>(R.id.imgSportBackupComplete)
                tvSportBackupWeek.text=dayPlan.dayTitle
                // Three possible labels: a nonzero trainTime shows the number with a unit suffix;
                // zero with a mode name shows the unfinished text; zero without a mode name shows
                // a dash. For example, trainTime 0 with dayModeName "Run" gives the unfinished
                // text.
                if (dayPlan.trainTime != 0) {
                    tvSportBackupTime.text = "${dayPlan.trainTime}分钟"
                } else {
                    if (!TextUtils.isEmpty(dayPlan.dayModeName)) {
                        tvSportBackupTime.text = "未完成"
                    } else {
                        tvSportBackupTime.text = "-"
                    }
                }
                // A completed day shows the icon instead of the mode text; otherwise the icon is
                // hidden and the mode text appears only when a name is present.
                if (dayPlan.completeClass) {
                    tvSportBackupType.visibility=View.GONE
                    imgSportBackupComplete.visibility=View.VISIBLE
                } else {
                    tvSportBackupType.visibility=View.VISIBLE
                    imgSportBackupComplete.visibility=View.GONE
                    // The literal string "null" counts as no name here, but the time check above
                    // tests emptiness only, so such a row still shows the unfinished time text.
                    if (!TextUtils.isEmpty(dayPlan.dayModeName) && "null" != dayPlan.dayModeName) {
                        tvSportBackupType.visibility = View.VISIBLE
                        tvSportBackupType.text = dayPlan.dayModeName
                    } else {
                        tvSportBackupType.visibility = View.GONE
                    }
                }

                // Rows are appended in the order of dayPlanRsp.data.
                findViewById<LinearLayout>(R.id.llayout_sport_backup).addView(view)
            }

        }

    }

}
