package com.renmera.commonui.utils;

/**
 * 委托适配器(adapterdelegates)列表中的一项；各项由各自的 AdapterDelegate 按类型识别
 */
public interface DelegateItem {
}
