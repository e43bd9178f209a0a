package com.renmera.commonui.utils;

import android.view.View;

/**
 * 把第 position 项数据绑定到为它创建的 View 上
 */
public interface ViewDataBinder<T> {
    void bindData(T data, View view, int position);
}
