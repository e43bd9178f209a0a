/*
 * Downloads one image to external storage when run, blocking the thread that runs it, and reports
 * the saved path through OnDownloadSuccessListener. It builds a FileDownloader for the URL and
 * picks the target directory from the cache flag. It then passes a DownloadListener that only logs
 * progress and failures.
 */
package com.lantedor.littacoach.utils.download;

import android.os.Environment;

import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;

import java.io.File;

public class ImageDownloadRunnable implements Runnable{

    private static final String TAG = "ImageDownLoadRunable";
    private String mImageName;
    private String mImageUrl;
    private boolean mIsCache;
    private OnDownloadSuccessListener mOnDownloadSuccessListener;

    /**
     * Defaults to caching, which saves the file under the app's files path on external storage.
     */
    public ImageDownloadRunnable(String imageName, String imageUrl, OnDownloadSuccessListener onDownloadSuccessListener) {
        this(imageName, imageUrl, true, onDownloadSuccessListener);
    }

    public ImageDownloadRunnable(String imageName, String imageUrl, boolean isCache, OnDownloadSuccessListener onDownloadSuccessListener) {
        mImageName = imageName;
        mImageUrl = imageUrl;
        mIsCache = isCache;
        mOnDownloadSuccessListener = onDownloadSuccessListener;
    }

    @Override
    public void run() {
        LogUtils.i(TAG,"ImageDownLoadRunable--run开始下载--mImageName: " + mImageName + " ,mImageUrl: " + mImageUrl);
        FileDownloader fileDownloader = new FileDownloader(mImageUrl);
        String path;
        if (!mIsCache){
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }else {
            // The absolute path of the app's internal files directory is appended to the external
            // storage root, so it becomes nested subdirectories there. downloadToSDCard creates
            // them if they are absent.
            path = Environment.getExternalStorageDirectory() + "/" + LantedorApplication.sAppContext.getFilesDir().getPath();
        }

        fileDownloader.downloadToSDCard(path, mImageName, fileDownloader.new DownloadListener() {
            // Failures are only logged, so OnDownloadSuccessListener is never called for them.
            @Override
            public void onFail(String info) {
                LogUtils.e(TAG,"--onFail--下载失败--info: " + info);
            }

            @Override
            public void onFinished(int totalSize,String path) {
                LogUtils.i(TAG,"--onFinished--totalSize: " + totalSize + " ,SD卡存储路径path: " + path);

                // The existence check only logs. The success listener is called whether or not the
                // file is found.
                File file = new File(path);
                if (file.exists()){
                    LogUtils.i(TAG,"--onFinished--文件存在");
                }else {
                    LogUtils.e(TAG,"--onFinished--文件不存在");
                }

                mOnDownloadSuccessListener.onDownloadSuccess(path);
            }

            @Override
            public void progress(String name, int completed, int total) {
                LogUtils.i(TAG,"--progress--name: " + name + ": " +completed+"/"+total);
            }
        });
    }

    public interface OnDownloadSuccessListener{
        void onDownloadSuccess(String resPath);
    }
}
