/*
 * Uploads local media files to a COS bucket and reports each file's access URL or error through
 * callbacks. Every public entry point ends in the five-argument uploadMedia, which builds a fresh
 * service, credential provider and TransferManager on each call. It then starts one upload task
 * per path, keyed under the folder prefix with a random UUID name and the suffix the overload
 * picked. The shared singleton holds no upload state between calls.
 */
package com.lantedor.live.task;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MediaUploader {

    /**
     * Class.toString() yields "class " followed by the full class name, so log tags carry that
     * prefix.
     */
    private static final String TAG = MediaUploader.class.toString();

    private static final String MEDIA_SUFFIX_PNG = ".png";
    private static final String MEDIA_SUFFIX_M4A = ".m4a";

    // 地域，账号信息
    private static final String REGION = "ap-nanjing";

    /**
     * uploadMedia signs requests with the _PRD id and key and always writes to BUCKET_PRD.
     */
    private static final String SECRET_ID_PRD = "YOUR_SECRET_ID_PRD";
    private static final String SECRET_KEY_PRD = "YOUR_SECRET_KEY_PRD";
    private static final String BUCKET_PRD = "YOUR_BUCKET_PRD";

    private static final String SECRET_ID_DEV = "YOUR_SECRET_ID_DEV";
    private static final String SECRET_KEY_DEV = "YOUR_SECRET_KEY_DEV";
    private static final String BUCKET_DEV = "YOUR_BUCKET_DEV";

    /**
     * Prefix of every object key; with the trailing slash a key looks like littaapp/<uuid>.png.
     */
    private static final String FOLDER = "littaapp/";

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this nested class, not when
     * MediaUploader itself loads.
     */
    private static class SingletonHolder {
        private static final MediaUploader INSTANCE = new MediaUploader();
    }

    public static MediaUploader getInstance() {
        return MediaUploader.SingletonHolder.INSTANCE;
    }

    private MediaUploader() {

    }

    /**
     * Values come straight from one file's upload task, so in a batch each file reports its own
     * counters, never a sum.
     */
    public interface ProgressListener {
        void onUploadingProgress(long complete, long target);
    }

    /**
     * Called once per file, so a list of N paths yields N callbacks in total, one success or error
     * each. onUploadSuccess also receives audio URLs despite its parameter name.
     */
    public interface UploadListener {
        void onUploadSuccess(String picUrl);
        void onUploadError(String errorStr);
    }

    /**
     * Uploads one path with the .m4a suffix and no progress reporting.
     */
    public void uploadAudioMedia(Context context, String mediaPath, UploadListener uploadListener) {
        List<String> mediaPaths = new ArrayList<>();
        mediaPaths.add(mediaPath);
        uploadMedia(context, mediaPaths, uploadListener, null, MEDIA_SUFFIX_M4A);
    }

    public void uploadMedia(Context context, String mediaPath, UploadListener uploadListener){
        uploadMedia(context, mediaPath, uploadListener, null);
    }

    /**
     * Single path, named with .png whatever the file's real type.
     */
    public void uploadMedia(Context context, String mediaPath, UploadListener uploadListener, ProgressListener progressListener){
        List<String> mediaPaths = new ArrayList<>();
        mediaPaths.add(mediaPath);
        uploadMedia(context, mediaPaths, uploadListener, progressListener, MEDIA_SUFFIX_PNG);
    }

    public void uploadMedia(Context context, List<String> mediaPaths, UploadListener uploadListener){
        uploadMedia(context, mediaPaths, uploadListener, null, MEDIA_SUFFIX_PNG);
    }

    /**
     * All paths share mediaSuffix, so a mixed list gets one extension. An empty list starts no
     * task and never calls back, and a null list throws at the log line.
     */
    public void uploadMedia(Context context, List<String> mediaPaths, UploadListener uploadListener, ProgressListener progressListener, String mediaSuffix) {

        LogUtils.i(TAG, "开始上传--uploadMedia--mediaPaths: " + mediaPaths.toString());

        // Built on every call with HTTPS on; nothing is cached across batches.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(REGION)
                .isHttps(true)
                .builder();
        ShortTimeCredentialProvider shortTimeCredentialProvider = new ShortTimeCredentialProvider(
                SECRET_ID_PRD, SECRET_KEY_PRD, 300L);
        CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, shortTimeCredentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        for (String mediaPath: mediaPaths){
            // A random UUID per path keeps keys unique, so uploading the same file twice gives two
            // objects, e.g. littaapp/<uuid>.m4a.
            final COSXMLTask cosxmlTask = transferManager.upload(BUCKET_PRD, FOLDER + UUID.randomUUID() + mediaSuffix, mediaPath, null);
            cosxmlTask.setCosXmlProgressListener((complete, target) -> {
                LogUtils.i(TAG, "上传中--current: " + complete +" ,total: "+ target);

                // Progress is always logged but only forwarded when a listener was given;
                // uploadAudioMedia never passes one.
                if(progressListener != null){
                    progressListener.onUploadingProgress(complete, target);
                }
            });
            cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    LogUtils.i(TAG, "上传完毕--url: " + result.accessUrl);
                    if(uploadListener != null){
                        // The result is cast to the upload-task result type, and its accessUrl is
                        // what the caller receives.
                        COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult)result;
                        uploadListener.onUploadSuccess(cOSXMLUploadTaskResult.accessUrl);
                    }
                }

                @Override
                public void onFail(CosXmlRequest request, @Nullable CosXmlClientException clientException, @Nullable CosXmlServiceException serviceException) {
                    // With no listener, failures are neither reported nor logged, because the
                    // logging sits inside this check. A client exception wins over a service one,
                    // and if both are null a fixed message is sent.
                    if(uploadListener != null) {
                        if (clientException != null) {
                            LogUtils.e(TAG, "上传失败--clientException: " + clientException);
                            uploadListener.onUploadError(clientException.toString());
                        } else if (serviceException != null) {
                            LogUtils.e(TAG, "上传失败--serviceException: " + serviceException);
                            uploadListener.onUploadError(serviceException.toString());
                        } else {
                            uploadListener.onUploadError("上传失败");
                        }
                    }
                }
            });
        }

    }

}
