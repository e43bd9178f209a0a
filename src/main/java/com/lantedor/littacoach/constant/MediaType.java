/*
 * Tells an image (code 1) from a video (code 2), with getValue returning the code.
 */
package com.lantedor.littacoach.constant;

/**
 * 称责：MediaType,图片或者视频
 */

public enum MediaType {
    /**
     * 图片
     */
    MEDIA_TYPE_IMG(1, "图片"),
    /**
     * 视频
     */
    MEDIA_TYPE_VIDEO(2, "视频");

    private int value;

    /**
     * Only the int code is stored; the Chinese description is dropped.
     */
    MediaType(int value, String describe) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
