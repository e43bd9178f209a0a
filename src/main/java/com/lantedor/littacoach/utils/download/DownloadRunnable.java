/*
 * Downloads one uni package file and passes its saved path to a listener. run builds a
 * FileDownloader for the stored URL and saves the file into a "uni" folder under the app cache
 * directory, named after the package with a .wgt suffix. Progress and failures are only logged,
 * and a finished download is passed on even when the file check fails.
 */
package com.lantedor.littacoach.utils.download;

import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;

import java.io.File;

public class DownloadRunnable implements Runnable {

    private static final String TAG = "DownLoadRunable";

    private String mPkgName;

    private String mPkgUrl;

    /**
     * Called from onFinished with the saved path; the onFail branch never calls it.
     */
    private OnDownloadSuccessListener mOnDownloadSuccessListener;


    public DownloadRunnable(String pkgName, String pkgUrl, OnDownloadSuccessListener onDownloadSuccessListener) {
        this.mPkgName = pkgName;
        this.mPkgUrl = pkgUrl;
        mOnDownloadSuccessListener = onDownloadSuccessListener;
    }

    @Override
    public void run() {
        String pkgName = mPkgName;
        String pkgUrl = mPkgUrl;

        LogUtils.i("test_uni", "DownLoadRunable--" + "run开始下载--pkgName: " + pkgName + " ,pkgUrl: " + pkgUrl);

        FileDownloader downloader = new FileDownloader(pkgUrl);
        // The listener is created through the downloader instance because DownloadListener is an
        // inner, non-static class of FileDownloader.
        downloader.downloadToSDCard(getUniCachePath(), pkgName + ".wgt", downloader.new DownloadListener() {

            @Override
            public void onFail(String info) {
                LogUtils.e("test_uni", "DownLoadRunable--" + "onFail--下载包失败--info: " + info);
            }

            @Override
            public void onFinished(int totalSize, String path) {

                LogUtils.i("test_uni", "DownLoadRunable--" + "onFinished--totalSize: " + totalSize + " ,SD卡存储路径path: " + path);

                // The existence check only decides which log line is written; the path is handed
                // to the listener either way.
                File file = new File(path);
                if (file.exists()) {
                    LogUtils.i("test_uni", "DownLoadRunable--" + "onFinished--文件存在" );
                } else {
                    LogUtils.e("test_uni", "DownLoadRunable--" + "onFinished--文件不存在" );
                }

                mOnDownloadSuccessListener.onDownloadSuccess(path);
            }

            @Override
            public void progress(String cusorStr, int completeSize, int totalSize) {
                LogUtils.i("test_uni", "DownLoadRunable--" + "progress--name: " + cusorStr + ": " + completeSize + "/" + totalSize);
            }
        });
    }

    /**
     * uni缓存路径
     */
    private static String getUniCachePath() {
        // Requires sAppContext to be set before the first download; the result is the cache
        // directory's absolute path plus a "uni" child, with no trailing separator.
        return LantedorApplication.sAppContext.getCacheDir().getAbsolutePath() + File.separator + "uni";
    }

    public interface OnDownloadSuccessListener{
        void onDownloadSuccess(String path);
    }
}
