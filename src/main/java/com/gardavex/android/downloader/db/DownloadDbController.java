package com.gardavex.android.downloader.db;

/**
 * Storage of the download records, as DownloadManager hands it out.
 */
public interface DownloadDbController {
}
