/*
 * Contract for managing DownloadInfo items: start, pause, resume and remove them, list in-progress
 * or finished downloads, look one up by id, expose the database controller, and release resources
 * through onDestroy.
 */
package com.gardavex.android.downloader.core;

import com.gardavex.android.downloader.db.DownloadDbController;
import com.gardavex.android.downloader.domain.DownloadInfo;

import java.util.List;

public interface DownloadManager {
    void download(DownloadInfo itemInfo);
    List<DownloadInfo> findAllDownloading();
    List<DownloadInfo> findAllDownloaded();
    DownloadDbController getDownloadDBController();
    void pause(DownloadInfo itemInfo);
    void resume(DownloadInfo itemInfo);
    void remove(DownloadInfo itemInfo);
    void onDestroy();

    DownloadInfo getDownloadById(int downloadId);
}
