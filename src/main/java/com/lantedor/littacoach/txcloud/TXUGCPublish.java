/*
 * Uploads a video file to a COS bucket through the COS transfer manager and reports progress and
 * result on the main thread. publishVideo checks its inputs and picks an object key, reusing the
 * resume controller's saved key or making a new one under customKey. It then builds a fresh
 * service for the region and starts the task. The SDK's callbacks are posted to the main Handler.
 * Each upload gets a new token object held in currentUpload, and each callback compares against
 * it, so events of a cancelled or superseded upload are dropped. publishing blocks a second start
 * until a result arrives or canclePublish runs.
 */
package com.lantedor.littacoach.txcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;

/**
 * Uploads a video to Tencent VOD: the file goes to VOD's object storage (COS) under the
 * customer key's folder, and the listener hears the progress and then the result, whose videoURL
 * is where the video now lives, both on the main thread. One upload at a time; publishVideo answers 0 when the upload has
 * started, or an error code when it cannot start.
 */
public class TXUGCPublish {
    /** The signature is missing. */
    public static final int ERR_SIGNATURE = 1013;
    /** The video file is missing. */
    public static final int ERR_FILE = 1012;
    /** An upload is already running. */
    public static final int ERR_BUSY = 1011;
    /** The storage refused the upload. */
    public static final int ERR_UPLOAD = 1003;

    /**
     * The bucket name handed to manager.upload.
     */
    private static final String BUCKET = "vod";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String customKey;
    private TXUGCPublishTypes.PublishListener listener;
    private COSXMLUploadTask task;
    /**
     * volatile because SDK callback threads write it and the caller's thread reads it.
     */
    private volatile boolean publishing;
    /** The running upload; its callbacks are heard only while it is still this one. */
    private volatile Object currentUpload;

    public TXUGCPublish(Context context, String customKey) {
        // Prefers the application context, which lives as long as the process, over a screen's
        // context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.customKey = customKey;
    }

    public void setListener(TXUGCPublishTypes.PublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXUGCPublishTypes.PublishParams params) {
        // Checks run in this order: a call with null params during an upload answers ERR_BUSY, not
        // ERR_SIGNATURE.
        if (publishing) {
            return ERR_BUSY;
        }
        if (params == null || TextUtils.isEmpty(params.signature)) {
            return ERR_SIGNATURE;
        }
        if (TextUtils.isEmpty(params.videoPath) || !new File(params.videoPath).isFile()) {
            return ERR_FILE;
        }
        // A key saved for this path is reused, so a retry of the same file goes to the same
        // object. Otherwise customKey "abc" and clip.mp4 give "abc/<millis>/clip.mp4".
        String key = params.uploadResumeController == null ? null : params.uploadResumeController.getResumeData(params.videoPath);
        if (key == null) {
            String name = TextUtils.isEmpty(params.fileName) ? new File(params.videoPath).getName() : params.fileName;
            key = customKey + "/" + System.currentTimeMillis() + "/" + name;
            if (params.uploadResumeController != null) {
                // Saved before the upload starts and cleared only on success, so after a failure
                // the next publish of this path reuses the key.
                params.uploadResumeController.saveResumeData(params.videoPath, key);
            }
        }
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder().setRegion("ap-guangzhou").isHttps(params.enableHttps).builder();
        CosXmlService service = new CosXmlService(context, config, null);
        TransferManager manager = new TransferManager(service, new TransferConfig.Builder().build());
        final String videoPath = params.videoPath;
        final String objectKey = key;
        final TXUGCPublishTypes.PublishParams started = params;
        // Compared by identity only; it marks this upload's callbacks as current.
        final Object upload = new Object();
        currentUpload = upload;
        publishing = true;
        task = manager.upload(BUCKET, objectKey, videoPath, null);
        // The token is checked when the post runs on the main thread, so progress queued before a
        // cancel is still dropped.
        task.setCosXmlProgressListener((complete, target) -> {
            main.post(() -> {
                if (currentUpload == upload && listener != null) {
                    listener.onPublishProgress(complete, target);
                }
            });
        });
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // First checked on the SDK thread; complete checks again on the main thread before
                // delivery.
                if (currentUpload != upload) {
                    return;
                }
                publishing = false;
                if (started.uploadResumeController != null) {
                    started.uploadResumeController.clearResumeData(videoPath);
                }
                TXUGCPublishTypes.PublishResult r = new TXUGCPublishTypes.PublishResult();
                r.retCode = 0;
                r.descMsg = "publish success";
                r.videoId = objectKey;
                // videoId is the object key, videoURL is the storage's access URL, and there is no
                // cover, so coverURL is empty.
                r.videoURL = result.accessUrl;
                r.coverURL = "";
                complete(upload, r);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (currentUpload != upload) {
                    return;
                }
                publishing = false;
                TXUGCPublishTypes.PublishResult r = new TXUGCPublishTypes.PublishResult();
                r.retCode = ERR_UPLOAD;
                Exception e = clientException != null ? clientException : serviceException;
                // The client error's message is preferred over the service error's.
                r.descMsg = e == null ? "upload failed" : e.getMessage();
                complete(upload, r);
            }
        });
        // 0 means the upload has started, not that it has finished.
        return 0;
    }

    /** Stops hearing the running upload; its listener gets nothing more. */
    public void canclePublish() {
        // Resetting both fields lets a new publish start at once. Callbacks of the old upload then
        // meet a different token and are dropped.
        publishing = false;
        currentUpload = null;
        task = null;
    }

    /**
     * currentUpload is cleared on delivery, so each upload's result reaches the listener at most
     * once.
     */
    private void complete(Object upload, TXUGCPublishTypes.PublishResult result) {
        main.post(() -> {
            if (currentUpload == upload) {
                currentUpload = null;
                if (listener != null) {
                    listener.onPublishComplete(result);
                }
            }
        });
    }
}
