/*
 * Plain holder for one media slot: type takes one of the four constants, alongside a cover, a
 * video URL and a custom cover string.
 */
package com.lantedor.littacoach.view;

public class MediaItem {
    public static final int IMG_HOLDER = 0;
    public static final int IMG_OR_VIDEO_HOLDER = 1;
    public static final int IMG = 2;
    public static final int VIDEO = 3;

    public int type;
    public String cover;
    public String videoUrl;
    public String customCover;

    public MediaItem(int type, String cover, String videoUrl, String customCover) {
        this.type = type;
        this.cover = cover;
        this.videoUrl = videoUrl;
        this.customCover = customCover;
    }
}
