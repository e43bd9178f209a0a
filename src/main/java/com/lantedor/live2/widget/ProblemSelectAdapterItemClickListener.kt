/*
 * Handles a tap on a category row: it stores the category on the dialog, switches to the problem
 * panel and fills it, which also preselects that category's first problem.
 */
package com.lantedor.live2.widget

import android.view.View
import com.lantedor.live2.bean.ProblemFeedbackRsp

internal class ProblemSelectAdapterItemClickListener(
    private val bean: ProblemFeedbackRsp.ChildrenBean,
    private val adapter: LiveFeedbackDialog.ProblemSelectAdapter,
    private val holder: LiveFeedbackDialog.ProblemSelectAdapter.ViewHolder,
    private val dialog: LiveFeedbackDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.currentProblem = bean
        dialog.showProblemView()
        dialog.setProblemData()
    }
}
