/*
 * On a tap, if a share record with a non-empty mini-program path exists, it downloads that
 * record's thumbnail in a BitmapDownloadTask whose finish callback does the sharing. Every tap is
 * reported to Sensors Data.
 */
package com.lantedor.littacoach.ui.member.ui

import android.text.TextUtils
import android.view.View
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class ShareClickListener(val fragment: MemberProfileFragment?) : View.OnClickListener{

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        fragment?.shareBean?.let {
            if (!TextUtils.isEmpty(it.miniPath)) {
                val task = BitmapDownloadTask(ShareThumbnailCallback(this))
                task.execute(fragment.shareBean?.thumbUrl);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
