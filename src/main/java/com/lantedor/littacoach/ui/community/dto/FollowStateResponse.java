/*
 * Wraps one FollowStateData payload holding an id, a URL string and a boolean flag; the flag
 * defaults to false when never set, so a missing value reads the same as an explicit false.
 */
package com.lantedor.littacoach.ui.community.dto;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class FollowStateResponse extends BaseResponse {

    public static class FollowStateData {
        private String h5Url;
        private String id;
        private boolean ifFollowGZH;

        public String getH5Url() {
            return h5Url;
        }

        public String getId() {
            return id;
        }

        public boolean getIfFollowGZH() {
            return ifFollowGZH;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIfFollowGZH(boolean ifFollowGZH) {
            this.ifFollowGZH = ifFollowGZH;
        }
    }

    /**
     * Null until setData is called, so callers must check it before reading the flag.
     */
    private FollowStateData data;

    public FollowStateData getData() {
        return data;
    }

    public void setData(FollowStateData data) {
        this.data = data;
    }
}
