/*
 * Wraps one HttpURLConnection per instance, opened for the URL given to the constructor, and reads
 * its body either into a string or into a file. downloadToSDCard streams the body to disk in 8 KiB
 * chunks and reports progress, completion or failure through a DownloadListener. It calls the
 * listener on the thread that runs the download. If the URL cannot be opened, the connection stays
 * null: downloadToSDCard then reports a failure, and downloadAsString returns an empty string.
 */
package com.lantedor.littacoach.utils.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 * 通过HttpURLConnection封装
 * 支持回调: 进度更新, 下载完成, 下载失败
 */

public class FileDownloader {

    private String sRequestUrl;
    private HttpURLConnection httpURLConnection;

    public FileDownloader(String sRequestUrl) {
        this.sRequestUrl = sRequestUrl;
        // openConnection only creates the connection object. The request is sent when the input
        // stream, or a header such as the content length, is first read.
        this.httpURLConnection = getConnection();
    }



    /**
     * Returns null and prints the stack trace if the URL is malformed or opening it fails.
     */
    private HttpURLConnection getConnection() {
        URL httpUrl;
        HttpURLConnection conn = null;
        try {
            httpUrl = new URL(this.sRequestUrl);
            conn = (HttpURLConnection) httpUrl.openConnection();
        }
        catch(Exception e){

            e.printStackTrace();
        }
        return conn;
    }


    /**
     * Lines are appended without their line breaks, so a body with the two lines "a" and "b"
     * yields "ab".
     */
    public String downloadAsString(){
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader( httpURLConnection.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


    /**
     * Writes to path/sFileName and creates the directory first, overwriting any existing file of
     * that name. The method is synchronized, so two calls on the same instance cannot use the
     * single connection at the same time.
     */
    public synchronized void downloadToSDCard(String path,String sFileName, final DownloadListener listener){
        StringBuilder sFilePath = new StringBuilder();
        sFilePath.append(path).append("/");
        String filePath = path + "/" + sFileName;
        File file = new File(sFilePath.toString());
        if(!file.exists()){
            file.mkdirs();
            Log.d("log", sFilePath.toString());
        }

        file = new File(filePath);
        FileOutputStream fileOutput = null;
        BufferedInputStream bufferedInput = null;
        BufferedOutputStream bufferedOutput = null;
        int downloadSize = 0;
        try {
            if (httpURLConnection == null) {
                throw new IOException("no connection");
            }
            fileOutput = new FileOutputStream(file) ;
            byte[] buf = new byte[8192];
            int readSize = 0;
            // getContentLength returns -1 when the server sends no length. That value is passed on
            // as total to progress and as size to onFinished.
            int length = httpURLConnection.getContentLength();
            bufferedInput = new BufferedInputStream(httpURLConnection.getInputStream(), buf.length);
            bufferedOutput = new BufferedOutputStream(fileOutput, buf.length);
            while (( readSize = bufferedInput.read(buf, 0 , buf.length  )) != -1 ) {
                bufferedOutput.write(buf, 0 , readSize);
                downloadSize += readSize;
                // Called once per chunk read, with the running byte count. For example, a
                // 20000-byte body read in full 8192-byte chunks reports 8192, 16384 and then
                // 20000.
                listener.progress(sFileName, downloadSize, length);
            }
            bufferedOutput.flush();
            bufferedOutput.close();
            bufferedInput.close();
            fileOutput.flush();
            fileOutput.close();
            listener.onFinished(length, filePath);
        } catch (IOException e) {
            try {
                if(bufferedOutput != null){
                    bufferedOutput.close();
                }
                if(bufferedInput != null){
                    bufferedInput.close();
                }
                if(fileOutput != null){
                    fileOutput.flush();
                    fileOutput.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            listener.onFail("下载失败");
            e.printStackTrace();
        }
    }


    public int getLength(){

        return this.httpURLConnection.getContentLength();
    }

    /**
     * A non-static inner class, so each instance needs an enclosing FileDownloader and is created
     * as downloader.new DownloadListener().
     */
    public abstract class DownloadListener {

        public abstract void onFinished(int size,String sFilePath);

        public abstract void onFail(String errMsg);

        public abstract void progress(String fileName, int completed, int total);
    }

}
