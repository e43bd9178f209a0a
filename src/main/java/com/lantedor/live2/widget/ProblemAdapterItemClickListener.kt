/*
 * Handles a tap on a problem row: it stores the row's index and bean as the current selection,
 * then redraws every row so only that row shows the selected icon.
 */
package com.lantedor.live2.widget

import android.view.View
import com.lantedor.live2.bean.ProblemFeedbackRsp

internal class ProblemAdapterItemClickListener(
    private val bean: ProblemFeedbackRsp.ChildrenItemBean,
    private val adapter: LiveFeedbackDialog.ProblemAdapter,
    private val holder: LiveFeedbackDialog.ProblemAdapter.ViewHolder,
    private val position: Int,
    private val dialog: LiveFeedbackDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.currentPosition = position
        dialog.currentItemProblem = bean
        adapter.notifyDataSetChanged()
    }
}
