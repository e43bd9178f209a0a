/*
 * Carries one earning amount with its prefix, suffix and intro link, all nullable strings.
 */
package com.lantedor.littacoach.ui.promotion.bean

import java.io.Serializable

class GoodsIncomeBean : Serializable {
    var earningPrefix: String? = null
    var earningAmount: String? = null
    var earningSuffix: String? = null
    var anticipateIntroUrl: String? = null
}
