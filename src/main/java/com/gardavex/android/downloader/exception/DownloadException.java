package com.gardavex.android.downloader.exception;

/**
 * A failed download, as DownloadListener receives it.
 */
public class DownloadException extends RuntimeException {
    public DownloadException(String message) {
        super(message);
    }
}
