package com.lantedor.live.widget.wheel;

/**
 * 呈现文字的item 使用
 */
public interface TextProvider {

    /**
     * 为每个item（负责呈现数据的部分内容）调用
     * （仅在未使用 {@link ItemFormatter} 时调用）
     *
     * @return text for item
     */
    String provideText();
}
