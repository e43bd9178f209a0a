package com.gardavex.android.downloader.db;

import com.gardavex.android.downloader.domain.DownloadInfo;

import java.util.List;

/**
 * Storage of the download records.
 */
public interface DownloadDbController {
    List<DownloadInfo> findAllDownloading();

    List<DownloadInfo> findAllDownloaded();

    DownloadInfo findDownloadedInfoById(int id);

    void createOrUpdate(DownloadInfo downloadInfo);

    void delete(DownloadInfo downloadInfo);
}
