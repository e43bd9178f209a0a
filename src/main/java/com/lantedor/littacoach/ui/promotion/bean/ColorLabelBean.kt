/*
 * Holds one label's text, its text, line and background color codes and an optional font size as
 * mutable nullable properties. It is Serializable, so a label can be written as a whole, and its
 * three constructors fill none, four or all five properties.
 */
package com.lantedor.littacoach.ui.promotion.bean

import java.io.Serializable

class ColorLabelBean : Serializable {
    var labelName: String? = null
    var labelNameColorCode: String? = null
    var labelLineColorCode: String? = null
    var labelBgColorCode: String? = null
    var fontSize: Float? = null

    /**
     * Leaves all five properties null for callers that assign them afterwards.
     */
    constructor() {}
    /**
     * Leaves fontSize null, so anything reading it must handle a missing size.
     */
    constructor(
        labelName: String?,
        labelNameColorCode: String?,
        labelLineColorCode: String?,
        labelBgColorCode: String?
    ) {
        this.labelName = labelName
        this.labelNameColorCode = labelNameColorCode
        this.labelLineColorCode = labelLineColorCode
        this.labelBgColorCode = labelBgColorCode
    }

    constructor(
        labelName: String?,
        labelNameColorCode: String?,
        labelLineColorCode: String?,
        labelBgColorCode: String?,
        fontSize: Float?
    ) {
        this.labelName = labelName
        this.labelNameColorCode = labelNameColorCode
        this.labelLineColorCode = labelLineColorCode
        this.labelBgColorCode = labelBgColorCode
        this.fontSize = fontSize
    }
}
