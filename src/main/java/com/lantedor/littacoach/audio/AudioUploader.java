package com.lantedor.littacoach.audio;

import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.live.task.MediaUploader;
import com.qiniu.android.http.ResponseInfo;

/**
 * Uploads a recorded voice comment and answers with its URL. The file goes up through the app's
 * media uploader as audio (.m4a); a failure carries no upload response, only the message.
 */
public class AudioUploader {
    public static final AudioUploader INSTANCE = new AudioUploader();

    public interface UploadCallback {
        void success(String url);

        void failed(ResponseInfo info, String errorMsg);
    }

    private AudioUploader() {
    }

    public void uploadFile(String path, UploadCallback callback) {
        MediaUploader.getInstance().uploadAudioMedia(LantedorApplication.sAppContext, path, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String url) {
                callback.success(url);
            }

            @Override
            public void onUploadError(String errorStr) {
                callback.failed(null, errorStr);
            }
        });
    }
}
