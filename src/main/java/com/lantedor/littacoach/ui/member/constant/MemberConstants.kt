/*
 * Shared constants for the member list: member type codes, preference keys that record whether
 * each type's tips have been shown, tab indices, list row view types, sort order values and an
 * event code.
 */
package com.lantedor.littacoach.ui.member.constant

/**
 * 会员列表常量定义
 */
object MemberConstants {
    // 会员类型
    const val MEMBER_TYPE = 0
    const val MEMBER_TYPE_ALL = 1
    const val MEMBER_TYPE_VISIT = 2
    const val MEMBER_TYPE_NO_GROUP = 3
    const val MEMBER_TYPE_ONLINE_PAY = 4

    // SP KEY
    const val SP_KEY_MEMBER_VISIT_TIPS_SHOWED = "sp_key_member_visit_tips_showed"
    const val SP_KEY_MEMBER_ALL_TIPS_SHOWED = "sp_key_member_all_tips_showed"
    const val SP_KEY_MEMBER_NO_GROUP_TIPS_SHOWED = "sp_key_member_no_group_tips_showed"
    const val SP_KEY_MEMBER_ONLINE_PAY_TIPS_SHOWED = "sp_key_member_online_pay_tips_showed"

    // Tab 常量
    const val TAB_COURSE = 0
    const val TAB_DOC = 1
    const val TAB_SPORT = 2
    const val TAB_ORDER = 3

    /**
     * View type codes that tell title, item and empty rows apart within one list.
     */
    const val TYPE_TITLE = 1
    const val TYPE_ITEM = 2
    const val TYPE_EMPTY = 3

    // 排序类型
    const val MEMBER_SORT_UP = "1"    // 正序
    const val MEMBER_SORT_DOWN = "2"  // 倒序

    const val EVENT_MEMBER_PAGE_WITH_DOC = 10
}
