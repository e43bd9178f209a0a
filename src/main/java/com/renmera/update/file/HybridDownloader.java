/*
 * Downloads a module package over HTTP with one shared OkHttp client and reports progress and
 * outcome through DownloadListener. download enqueues the request and returns the Call at once, so
 * callers can cancel it. The callback runs on an OkHttp worker thread. It streams the body into a
 * staging directory from FileHelper, copies that directory into the module's zip directory, and
 * reports success with the file's path there. Failures reach onDownloadFailed: with null when no
 * response arrived, and with the staged file otherwise.
 */
package com.renmera.update.file;

import androidx.annotation.NonNull;

import com.renmera.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载模块
 */
public class HybridDownloader {

    private static HybridDownloader downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Lazily creates the single instance on first call, so every download shares one OkHttpClient
     * and its connection pool.
     */
    public static HybridDownloader get() {
        if (downloadUtil == null) {
            downloadUtil = new HybridDownloader();
        }
        return downloadUtil;
    }

    private HybridDownloader() {
        okHttpClient = new OkHttpClient();
    }

    @NonNull
    private String getNameFromUrl(String url) {
        // Takes the text after the last slash as the file name, e.g. a/b/mod.zip gives mod.zip. A
        // string with no slash is returned whole, because lastIndexOf gives -1 and substring(0) is
        // used.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public Call download(final String url, final String productName, final String moduleName, final DownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (LogUtils.DEBUG) {
                    LogUtils.e("test", "==============onDownloadFailed 1 e = " + e.getMessage());
                }
                if (listener != null) {
                    listener.onDownloadFailed(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = FileHelper.createDownZipDirAndother(productName, moduleName);
                File file = new File(savePath, getNameFromUrl(url));
                try {
                    is = response.body().byteStream();
                    // The body stream is taken before the status check. A non-2xx response
                    // therefore becomes an IOException, which the catch reports as a failure, and
                    // the finally still closes the stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the percentage of bytes read against the declared length,
                        // e.g. 512 of 2048 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (listener != null) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    if (LogUtils.DEBUG) {
                        LogUtils.e("test", "==============下好啦 ");
                    }
                    // A return of 0 counts as a successful copy; any other value is reported as a
                    // failure together with the staged file.
                    int success = FileHelper.copyFromDir1ToDir2(new File(savePath), new File(FileHelper.getModZipDir(productName, moduleName)));
                    if (success == 0) {
                        FileHelper.deleteModSource(productName, moduleName, false, true, false);
                        // 下载完成
                        if (LogUtils.DEBUG) {
                            LogUtils.e("test", "==============onDownloadSuccess");
                        }

                        if (listener != null) {
                            // The success file points into the module zip directory rather than
                            // the staging path written above, so listeners receive the copied
                            // file.
                            listener.onDownloadSuccess(new File(FileHelper.getModZipDir(productName, moduleName) + File.separator + getNameFromUrl(url)));
                        }
                    } else {
                        if (LogUtils.DEBUG) {
                            LogUtils.e("test", "==============onDownloadFailed");
                        }
                        if (listener != null) {
                            listener.onDownloadFailed(file);
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.DEBUG) {
                        LogUtils.e("test", "==============onDownloadFailed 2 e = " + e.getMessage());
                    }
                    if (listener != null) {
                        listener.onDownloadFailed(file);
                    }
                } finally {
                    // Streams are closed quietly in finally, so a close error cannot replace the
                    // outcome already reported.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
        return call;
    }

    public interface DownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(File zipFile);

    }
}
