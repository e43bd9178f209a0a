/*
 * Admin and promotion-rights flags, kept as strings and embedded in course and goods responses.
 */
package com.lantedor.littacoach.ui.promotion.bean

class AdminModel {
    var isAdmin: String? = null
    var hasRights: String? = null // 是否有参与推广权限
}
