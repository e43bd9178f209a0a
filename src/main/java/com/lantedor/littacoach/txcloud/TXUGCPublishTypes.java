package com.lantedor.littacoach.txcloud;

import com.lantedor.littacoach.txcloud.impl.UploadResumeDefaultController;

/**
 * The parameters, result and listener of a VOD upload (TXUGCPublish).
 */
public class TXUGCPublishTypes {

    public static class PublishParams {
        /** The backend's upload signature (TxCloudApi). */
        public String signature;
        public String videoPath;
        public String fileName;
        public boolean enableHttps;
        public UploadResumeDefaultController uploadResumeController;
    }

    /** The same parameters under the name some screens use. */
    public static class TXPublishParam extends PublishParams {
    }

    public static class PublishResult {
        /** 0 is success. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface PublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(PublishResult result);
    }
}
