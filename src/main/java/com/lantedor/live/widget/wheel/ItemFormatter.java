package com.lantedor.live.widget.wheel;

import androidx.annotation.NonNull;

/**
 * 为滚轮item制作自定义文本表示形式的接口。
 * 它非常有用，可以为某些对象设置一些文本信息
 */
public interface ItemFormatter {

    /**
     * 为传入对象返回一个文本表示形式
     *
     * @param o       项
     * @return 传入对象的文本表示形式
     */
    String formatItem(@NonNull Object o);
}
