/*
 * Uploads a local video to the cloud VOD service through a single shared TXUGCPublish instance.
 * requestUploadVideo turns the given URI into a file path, attaches a publish listener that
 * forwards progress, success and failure to the caller's UploadCallback, fills PublishParams with
 * the signature and a resume controller, and starts the publish. A nonzero start code is reported
 * as failure at once; otherwise the result arrives later through the listener.
 */
package com.lantedor.littacoach.utils.download;

import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.txcloud.TXUGCPublish;
import com.lantedor.littacoach.txcloud.TXUGCPublishTypes;
import com.lantedor.littacoach.txcloud.impl.UploadResumeDefaultController;

import java.net.URI;

/**
 * @description 上传到vod
 */
public class VodUploadManager {
    private static final String TAG = "VodUploadManage";

    private TXUGCPublish mTxugcPublish;
    /**
     * Created lazily by getInstance with a double-checked lock on the class, so concurrent first
     * calls build only one manager.
     */
    private static VodUploadManager sInstance;

    private VodUploadManager() {

    }

    public static VodUploadManager getInstance() {
        if (sInstance == null) {
            synchronized (VodUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new VodUploadManager();
                }
            }
        }
        return sInstance;
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFail();

        void onProgress(float progress);
    }

    public void requestUploadVideo(String videoUri,String title, String signature, String fileName, UploadCallback callback) {
        URI uri = URI.create(videoUri);
        String filePath = uri.getPath();
        // The publisher is built once and reused, but the listener is replaced on every call, so
        // only the most recent callback receives events.
        if (mTxugcPublish == null) {
            mTxugcPublish = new TXUGCPublish(LantedorApplication.sAppContext, "lantedor_coach");
        }
        mTxugcPublish.setListener(new TXUGCPublishTypes.PublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Progress is a fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25; a
                // totalBytes of 0 makes the float division yield NaN or Infinity rather than
                // throw.
                float progress = Float.valueOf(uploadBytes) / (float)totalBytes;
                callback.onProgress(progress);
                LogUtils.i(TAG,"上传进度--: "+ progress);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypes.PublishResult result) {
                // retCode 0 means success; the value passed to onSuccess is the result's videoURL,
                // even though the local variable is named fileId.
                if (result.retCode == 0) {
                    String fileId = result.videoURL;
                    LogUtils.i(TAG,"上传结束--onPublishComplete: " + fileId);
                    callback.onSuccess(fileId);

                } else {
                    callback.onFail();
                    LogUtils.i(TAG,"上传失败--错误码retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg);
                }
            }
        });
        TXUGCPublishTypes.PublishParams publishParams = new TXUGCPublishTypes.PublishParams();
        publishParams.signature = signature;
        publishParams.videoPath = filePath;
        publishParams.fileName = fileName;
        // A resume controller is attached so that an interrupted upload can resume.
        publishParams.uploadResumeController = new UploadResumeDefaultController(LantedorApplication.sAppContext);
        LogUtils.i(TAG,"上传视频配置" + "--videoPath: " + filePath + " ,fileName: " + publishParams.fileName);
        // A nonzero return means the publish could not start, so the caller is failed immediately
        // and no listener events should be expected.
        int result = mTxugcPublish.publishVideo(publishParams);
        if (result != 0) {
            callback.onFail();
            LogUtils.i(TAG,"上传配置报错--错误码: " + result);
        } else {
            LogUtils.i(TAG,"上传配置成功");
        }
    }
}
