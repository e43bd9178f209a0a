package com.gardavex.android.downloader.exception;

/**
 * A failed download, with a numeric cause.
 */
public class DownloadException extends RuntimeException {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
