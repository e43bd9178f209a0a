package com.renmera.fileuploader.manager;

/**
 * A video picked for upload, and where it ended up.
 */
public class VideoInfo {
    public String videoOriginPath;
    /**
     * Milliseconds, read from the file before upload.
     */
    public long duration;
    public long size;
    public String videoUrl;
}
