/*
 * Holds a drawable id, a title and a description; the empty constructor leaves the id at 0 and
 * both texts null.
 */
package com.lantedor.littacoach.ui.promotion.bean

open class PromotionBannerBean {
    var drawableId: Int = 0
    var title: String? = null
    var desc: String? = null

    constructor()
    constructor(drawableId: Int, title: String, desc: String) {
        this.drawableId = drawableId
        this.title = title
        this.desc = desc
    }
}
