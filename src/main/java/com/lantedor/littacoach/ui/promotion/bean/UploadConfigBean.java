/*
 * Holds a response whose data is one UploadConfig: two numeric upload limits, each with a matching
 * tip text, and a general tip, all behind plain accessors.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class UploadConfigBean extends BaseResponse {
    private UploadConfig data;

    public UploadConfig getData() {
        return data;
    }

    public void setData(UploadConfig data) {
        this.data = data;
    }

    public static class UploadConfig {
        /**
         * Boxed Integer, so it may be null; unboxing it into an int, as in a comparison with a
         * duration, throws NullPointerException when unset.
         */
        private Integer uploadMaxDuration;
        /**
         * Tip texts are separate from the limits; nothing here builds uploadMaxDurationTips or
         * uploadMaxFileSizeTips from the numbers, so they can disagree.
         */
        private String uploadMaxDurationTips;
        /**
         * Also a boxed Integer with the same null rule as uploadMaxDuration; this class fixes no
         * unit for it.
         */
        private Integer uploadMaxFileSize;
        private String uploadMaxFileSizeTips;
        private String uploadTips;

        public Integer getUploadMaxDuration() {
            return uploadMaxDuration;
        }

        public String getUploadMaxDurationTips() {
            return uploadMaxDurationTips;
        }

        public Integer getUploadMaxFileSize() {
            return uploadMaxFileSize;
        }

        public String getUploadMaxFileSizeTips() {
            return uploadMaxFileSizeTips;
        }

        public String getUploadTips() {
            return uploadTips;
        }

        public void setUploadMaxDuration(Integer uploadMaxDuration) {
            this.uploadMaxDuration = uploadMaxDuration;
        }

        public void setUploadMaxDurationTips(String uploadMaxDurationTips) {
            this.uploadMaxDurationTips = uploadMaxDurationTips;
        }

        public void setUploadMaxFileSize(Integer uploadMaxFileSize) {
            this.uploadMaxFileSize = uploadMaxFileSize;
        }

        public void setUploadMaxFileSizeTips(String uploadMaxFileSizeTips) {
            this.uploadMaxFileSizeTips = uploadMaxFileSizeTips;
        }

        public void setUploadTips(String uploadTips) {
            this.uploadTips = uploadTips;
        }
    }
}
