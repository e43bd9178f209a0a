package com.common.business.model;

/**
 * 设置对话框弹出事件
 *
 */
public class SettingDialogEvent {
}
