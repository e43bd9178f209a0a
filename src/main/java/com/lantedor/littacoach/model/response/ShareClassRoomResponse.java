package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The mini program page that shares one class room: its path, title, description and the URL of
 * its picture (thumbData).
 */
public class ShareClassRoomResponse extends BaseResponse {
    private ShareData data;

    public ShareData getData() {
        return data;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    public static class ShareData {
        private String path;
        private String title;
        private String description;
        private String thumbData;

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbData() {
            return thumbData;
        }
    }
}
