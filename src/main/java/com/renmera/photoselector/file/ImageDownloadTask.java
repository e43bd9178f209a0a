/*
 * Downloads one URL into a local file on an AsyncTask worker thread and reports the result to a
 * listener. doInBackground deletes any old file and copies the response body byte by byte into it.
 * On any exception it deletes the partial file. onPostExecute then runs on the main thread and
 * treats the file's existence as success.
 */
package com.renmera.photoselector.file;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @description: 下载资源任务
 */

public class ImageDownloadTask extends AsyncTask<String, Void, Void> {

    private String fileUrl;
    private String fileOutputFile;
    private DownloadListener listener;

    public ImageDownloadTask(String fileUrl, String fileOutputFile, DownloadListener listener) {
        this.listener = listener;
        this.fileUrl = fileUrl;
        this.fileOutputFile = fileOutputFile;
    }

    @Override
    protected Void doInBackground(String... params) {
        // With no target path there is nothing to write, so the listener is told on the worker
        // thread and the copy is skipped.
        if (TextUtils.isEmpty(fileOutputFile)) {
            if (listener != null) {
                listener.onFail();
            }
            return null;
        }
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        HttpURLConnection connection = null;
        try {
            File file = new File(fileOutputFile);
            // Removing the old file first means that a file found afterwards comes from this run.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            bufferedInputStream = new BufferedInputStream(
                    connection.getInputStream(), 8192);
            // Each call reads one byte from the 8192-byte buffer, and -1 marks the end of the
            // response body.
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(read);
            }
        } catch (Exception e) {
            new File(fileOutputFile).delete();
            if (listener != null) {
                listener.onFail();
            }
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                // Closing the output stream flushes its buffer, so the last buffered bytes reach
                // the file only here.
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        File file = new File(fileOutputFile);
        if (file.exists()) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFail();
            }
        }
    }
}
