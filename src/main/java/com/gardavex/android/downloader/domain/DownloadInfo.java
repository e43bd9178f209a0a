package com.gardavex.android.downloader.domain;

/**
 * One download, as DownloadManager and DownloadListener pass it around.
 */
public class DownloadInfo {
}
