/*
 * Holds share data as six nullable strings; MembershipCardGoodsRsp.CardBean reuses it for several
 * share fields.
 */
package com.lantedor.littacoach.ui.promotion.bean

import java.io.Serializable

class GoodsShareBean : Serializable {
    var marketId: String? = null
    var shareName: String? = null
    var shareImage: String? = null
    var miniJumpUrl: String? = null
    var customizedDesc: String? = null
    var callForAlipayH5: String? = null
}
