/*
 * Callback for downloads: onStatusChanged receives the changed DownloadInfo, and handleException
 * receives failures.
 */
package com.gardavex.android.downloader.callback;

import com.gardavex.android.downloader.domain.DownloadInfo;
import com.gardavex.android.downloader.exception.DownloadException;

public interface DownloadListener {
    void onStatusChanged(DownloadInfo downloadInfo);

    void handleException(DownloadException e);
}
