/*
 * Runs a single video download on whatever thread executes it: builds a FileDownloader for the
 * stored URL, picks a target directory from the cache flag, and passes the outcome to the caller's
 * DownloadListener. The URL, file name, cache flag and listener are all fixed at construction, so
 * each download needs its own instance, and no work happens until run() is called.
 */
package com.lantedor.littacoach.utils.download;

import android.os.Environment;

import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;

import java.io.File;

public class VideoDownloadRunnable implements Runnable {
    private static final String TAG = "VideoDownLoadRunable";
    private boolean mIsCache;
    private String  mVideoName;
    private String  mVideoUrl;
    private DownloadListener mOnDownloadSuccessListener;

    /**
     * Convenience form that always downloads to the cache location (isCache = true).
     */
    public VideoDownloadRunnable(String videoName, String videoUrl, DownloadListener onDownloadSuccessListener) {
        //缓存到文件中
        this(videoName, videoUrl, true, onDownloadSuccessListener);
    }

    public VideoDownloadRunnable(String videoName, String videoUrl, boolean isCache, DownloadListener onDownloadSuccessListener) {
        mVideoName                = videoName;
        mVideoUrl                 = videoUrl;
        mIsCache                  = isCache;
        mOnDownloadSuccessListener = onDownloadSuccessListener;
    }

    @Override
    public void run() {
        String url = mVideoUrl;
        LogUtils.i(TAG, "VideoDownLoadRunable--run开始下载--mVideoName: " + mVideoName + " ,mIVideoUrl: " + mVideoUrl);
        FileDownloader downloader = new FileDownloader(url);
        //下载的文件：存储到指定的文件夹
        String filesDir;
        // With isCache false the file goes to the public DCIM directory; otherwise the path is
        // external storage root, a slash, then the app's internal files path.
        if(!mIsCache){
            filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }else{
            filesDir = Environment.getExternalStorageDirectory() + "/" + LantedorApplication.sAppContext.getFilesDir().getPath();
        }
        // `downloader.new` is needed because DownloadListener here is an inner class of that
        // FileDownloader instance, not this file's own interface.
        downloader.downloadToSDCard(filesDir, mVideoName, downloader.new DownloadListener() {
            @Override
            public void onFail(String info) {
                LogUtils.e(TAG, "--onFail--下载失败--info: " + info);
                // The caller's listener is optional; a null one turns failures into log output
                // only.
                if(mOnDownloadSuccessListener != null){
                    mOnDownloadSuccessListener.onDownloadFailed();
                }
            }

            @Override
            public void onFinished(int totalSize, String path) {
                LogUtils.i(TAG, "--onFinished--totalSize: " + totalSize + " ,SD卡存储路径path: " + path);
                // The existence check only logs; onDownloadSuccess is still called with the same
                // path whether or not the file is found.
                if (new File(path).exists())
                {
                    LogUtils.i(TAG,"--onFinished--文件存在");
                }
                else{
                    LogUtils.e(TAG,"--onFinished--文件不存在");
                }

                if (mOnDownloadSuccessListener != null) {
                    mOnDownloadSuccessListener.onDownloadSuccess(path);
                }

            }

            @Override
            public void progress(String name, int progress, int max) {
                LogUtils.i(TAG, "--progress--name: " + name + ": " + progress + "/" + max);
            }
        });
    }

    /**
     * Callback handed to callers: exactly one of the two methods is invoked per run, depending on
     * which downloader callback fires.
     */
    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloadFailed();
    }
}
