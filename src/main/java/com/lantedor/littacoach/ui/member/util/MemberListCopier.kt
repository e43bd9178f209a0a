/*
 * Makes a new list holding copy() of each SelectItem, in the same order as the source.
 */
package com.lantedor.littacoach.ui.member.util

import com.lantedor.littacoach.ui.model.SelectItem
import com.lantedor.littacoach.utils.StringUtils

/**
 * 工具类：列表数据拷贝
 */
object MemberListCopier {

    /**
     * 拷贝 SelectItem 列表，每一项调用 copy()
     *
     * @param source 源列表
     * @return 拷贝后的新列表
     */
    fun copyList(source: List<SelectItem>?): List<SelectItem> {
        val result = mutableListOf<SelectItem>()
        // A null or empty source gives a new empty mutable list, never null.
        if (StringUtils.isNullOrZeroSize(source)) {
            return result
        }
        source?.forEach { item ->
            result.add(item.copy())
        }
        return result
    }
}
