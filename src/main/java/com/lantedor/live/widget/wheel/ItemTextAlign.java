/*
 * Source-only int constants for wheel item text alignment; CENTER is 0, the default value.
 */
package com.lantedor.live.widget.wheel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 滚轮item 文本的对齐方式.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemTextAlign {
	int LEFT = 1;
	int CENTER = 0;
	int RIGHT = 2;
}
