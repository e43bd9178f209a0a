/*
 * Wraps one room record of three strings (room id, url and user id) as the data of a BaseResponse
 * subclass, with a plain getter and setter for each.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class RoomInfoResponse extends BaseResponse {

    /**
     * Null until setData is called.
     */
    private RoomInfo data;

    public RoomInfo getData() {
        return data;
    }

    public void setData(RoomInfo data) {
        this.data = data;
    }

    public static class RoomInfo {
        private String roomId;
        /**
         * Stored as a plain string; nothing here checks that it is a well-formed URL.
         */
        private String url;
        private String userId;

        public String getRoomId() {
            return roomId;
        }

        public String getUrl() {
            return url;
        }

        public String getUserId() {
            return userId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
