/*
 * Click handler for one label row in ExperiencePriceDialog's list: forced labels are only tracked,
 * while others flip their isSelected string between "true" and "false" and the whole list is
 * rebound.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.view.View
import com.lantedor.littacoach.ui.promotion.bean.PromotionGoodsListBean.PromotionLabelBean
import com.lantedor.littacoach.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class TagClickListener(private val adapter:ExperiencePriceDialog.TagAdapter,private val bean:PromotionLabelBean) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Forced labels cannot be toggled off.
        if (StringUtils.parseBooleanByString(bean.forceSelected)){
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Any value that does not parse as true becomes "true".
        bean.isSelected = if(StringUtils.parseBooleanByString(bean.isSelected)) "false" else "true"
        // Rebinds every row so the background, text color and check mark match the new state.
        adapter.notifyDataSetChanged()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
