/*
 * Carries the data part of the getVersionInfo answer, on top of what CommonResponse holds, as one
 * UpdateInfo read and written through plain getters and setters.
 */
package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Answer of getVersionInfo: the newest package for this client, as UpdateManager reads it.
 */
public class UpdateInfoResult extends CommonResponse {
    /**
     * Null until set, so a caller checks it before reading the update.
     */
    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    /**
     * The newest package: the title and content to show, the package url, and the active and
     * forceUpdate flags, which stay false until set.
     */
    public static class UpdateInfo {
        private String title;
        private String content;
        private String url;
        private boolean active;
        private boolean forceUpdate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }
}
