/*
 * Holds a status code, a message and a list of content entries, each describing one item by name,
 * timestamps, picture, route, status and video links. All the types are plain mutable holders with
 * getters and setters and no logic, so every value arrives and leaves exactly as set.
 */
package com.lantedor.littacoach.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the responses that extend BaseResponse, this class declares code and msg itself; the int
 * code is 0 until set.
 */
public class ListContentResponse {
    private int code;
    private String msg;
    private List<ListContentDTO> data;

    public int getCode() {
        return code;
    }

    public List<ListContentDTO> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<ListContentDTO> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Serializable even though the outer response is not declared so, so single entries can be
     * serialized once they are taken out of the list.
     */
    public static class ListContentDTO implements Serializable {
        private String contentName;
        private String ctime;
        /**
         * Stored alongside videoUrl with nothing here choosing between them; callers decide which
         * link to use and must handle either one being null.
         */
        private String hdVideoUrl;
        /**
         * The only numeric field; it reads 0 when never set, which cannot be told apart from a
         * real id of 0.
         */
        private int id;
        private String mtime;
        private String picture;
        private String route;
        /**
         * status and statusName are set independently, so nothing keeps the display name in step
         * with the status value.
         */
        private String status;
        private String statusName;
        private String videoContextId;
        private String videoCover;
        private String videoUrl;

        public String getContentName() {
            return contentName;
        }

        public String getCtime() {
            return ctime;
        }

        public String getHdVideoUrl() {
            return hdVideoUrl;
        }

        public int getId() {
            return id;
        }

        public String getMtime() {
            return mtime;
        }

        public String getPicture() {
            return picture;
        }

        public String getRoute() {
            return route;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getVideoContextId() {
            return videoContextId;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setHdVideoUrl(String hdVideoUrl) {
            this.hdVideoUrl = hdVideoUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setVideoContextId(String videoContextId) {
            this.videoContextId = videoContextId;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
