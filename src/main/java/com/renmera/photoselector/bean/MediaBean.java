/*
 * Describes one image or video by type, path, name and added time. For videos it also holds the
 * length in milliseconds and a display string made from it at construction.
 */
package com.renmera.photoselector.bean;

import android.text.format.DateUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaBean implements Serializable {

    /**
     * It is kept only in source, so it marks the intended int values without any check at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MEDIATYPE {
    }

    public static final int IMG = 0;
    public static final int VIDEO = 1;

    public int mediaType = IMG;
    public String path;
    public String name;
    public long addTime;
    //视频的时长 毫秒
    public long videoDuration;
    /**
     * Only the constructor sets this, and it is not recomputed when videoDuration is changed.
     */
    public String videoDurationFormatting;

    public MediaBean(@MEDIATYPE int mediaType, String path, String name, long addTime) {
        this(mediaType, path, name, addTime, 0L);
    }

    public MediaBean(@MEDIATYPE int mediaType, String path, String name, long addTime, long videoDuration) {
        this.mediaType = mediaType;
        this.path = path;
        this.name = name;
        this.addTime = addTime;
        this.videoDuration = videoDuration;
        // Milliseconds are cut to whole seconds first, so 65500 ms gives 65 s and the text
        // "01:05"; the shorter constructor's 0 gives "00:00".
        this.videoDurationFormatting = DateUtils.formatElapsedTime(videoDuration / 1000);
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "mediaType=" + mediaType +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", addTime=" + addTime +
                ", videoDuration=" + videoDuration +
                ", videoDurationFormatting='" + videoDurationFormatting + '\'' +
                '}';
    }
}
