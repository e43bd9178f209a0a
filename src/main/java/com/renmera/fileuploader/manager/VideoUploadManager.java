/*
 * A process-wide singleton holds one response callback. cancelSelectVideo answers at once.
 * afterSelectVideo checks the file, records its size and duration, and starts an asynchronous
 * upload whose result listener fills videoUrl and answers the same callback. Every answer is a
 * JSON object passed as its string form, and it is dropped when no callback is set.
 */
package com.renmera.fileuploader.manager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.renmera.sdk.common.utils.LogUtils;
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

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Uploads the videos picked through SelectVideoHelperActivity to the object store and answers the
 * page that asked through its bridge callback: {"code":0,"data":{videoUrl,duration,size}} on
 * success, {"code":-1,"msg":...} on failure or when the pick was cancelled.
 */
public class VideoUploadManager {
    private static final String TAG = "VideoUploadManager";
    private static final String BUCKET = "video";
    private static final String FOLDER = "video/";
    /**
     * volatile together with the double check in getInstance means only one instance is built even
     * when threads race.
     */
    private static volatile VideoUploadManager instance;

    /**
     * Shared by every request, so a later setCallback redirects the answers of uploads still
     * running.
     */
    private WVJBResponseCallback callback;

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public static VideoUploadManager getInstance() {
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(WVJBResponseCallback callback) {
        this.callback = callback;
    }

    public void cancelSelectVideo() {
        respond(fail("cancel"));
    }

    public void afterSelectVideo(Activity activity, final VideoInfo videoInfo) {
        // A missing path, or a path that is not a regular file, fails before any upload client is
        // built.
        if (videoInfo == null || videoInfo.videoOriginPath == null || !new File(videoInfo.videoOriginPath).isFile()) {
            respond(fail("file not found"));
            return;
        }
        File file = new File(videoInfo.videoOriginPath);
        videoInfo.size = file.length();
        videoInfo.duration = readDuration(videoInfo.videoOriginPath);
        Context context = activity.getApplicationContext();
        // A new service and transfer manager are built for each upload, with HTTPS on.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().isHttps(true).builder();
        CosXmlService service = new CosXmlService(context, serviceConfig, null);
        TransferManager transferManager = new TransferManager(service, new TransferConfig.Builder().build());
        String name = file.getName();
        // Keeps the extension from the last dot, so clip.MOV gives .MOV and a name without a dot
        // gets .mp4. The random UUID gives each upload its own key, such as video/<uuid>.mp4.
        String suffix = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".mp4";
        COSXMLUploadTask task = transferManager.upload(BUCKET, FOLDER + UUID.randomUUID() + suffix, videoInfo.videoOriginPath, null);
        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                videoInfo.videoUrl = result.accessUrl;
                try {
                    JSONObject data = new JSONObject();
                    data.put("videoUrl", videoInfo.videoUrl);
                    data.put("duration", videoInfo.duration);
                    data.put("size", videoInfo.size);
                    respond(new JSONObject().put("code", 0).put("data", data));
                } catch (Exception e) {
                    respond(fail(e.toString()));
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                LogUtils.e(TAG, "upload failed: " + clientException + " " + serviceException);
                // The message uses the client exception first, then the service exception, then a
                // fixed text.
                respond(fail(clientException != null ? clientException.toString()
                        : serviceException != null ? serviceException.toString() : "upload failed"));
            }
        });
    }

    /**
     * Reads the duration metadata, a millisecond count stored as text. Missing metadata or any
     * failure gives 0.
     */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // A failing release is ignored, so it cannot replace the value already returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * put declares a checked exception, and if it is ever thrown the answer is an empty object.
     */
    private static JSONObject fail(String msg) {
        try {
            return new JSONObject().put("code", -1).put("msg", msg);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void respond(JSONObject result) {
        // Reading the callback once into a local means a concurrent setCallback(null) cannot
        // change it between the check and the call.
        WVJBResponseCallback cb = callback;
        if (cb != null) {
            cb.callback(result.toString());
        }
    }
}
