/*
 * Holds the share info that data carries, meaning titles, description, background images and a
 * path.
 */
package com.lantedor.littacoach.ui.model

import com.lantedor.littacoach.model.bean.BaseResponse

class ShareInfoResponse:BaseResponse() {
    var data: ShareInfo? = null

    inner class ShareInfo {
        /**
         * Every field defaults to an empty string but is still nullable.
         */
        var carCoverBg: String? = ""
        var carTitle: String? = ""
        var inviteBg: String? = ""
        var title: String? = ""
        var desc: String? = ""
        var path: String? = ""

    }

}
