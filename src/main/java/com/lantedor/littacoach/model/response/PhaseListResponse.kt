/*
 * Holds a phase list response with a code, a message and phases that each carry their own actions.
 */
package com.lantedor.littacoach.model.response

class PhaseListResponse {
    var code = 0
    var data: List<Phase>? = null
    var msg: String? = null

    class Phase {
        var actionList: List<PhaseAction>? = null
        /**
         * Counts, ids and order are strings, so parse them before sorting: as text "10" sorts
         * before "2".
         */
        var actionsNum: String? = null
        var phaseId: String? = null
        var phaseIntervalSeconds: String? = null
        var phaseName: String? = null
        var phaseOrder: String? = null
        var phaseType: String? = null
        var rounds: String? = null

        class PhaseAction {
            var actionCover: String? = null
            var actionCoverThumbNail: String? = null
            var actionId: String? = null
            var actionName: String? = null
            var actionSeqId: String? = null
            var actionVolume: String? = null
        }
    }
}
