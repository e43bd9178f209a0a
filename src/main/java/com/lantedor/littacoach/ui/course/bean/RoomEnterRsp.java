/*
 * Wraps the result of entering a room, with the same three string fields as the room check bean
 * but as its own separate type.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class RoomEnterRsp extends BaseResponse {

    private RoomEnterBean data;

    public RoomEnterBean getData() {
        return data;
    }

    public void setData(RoomEnterBean data) {
        this.data = data;
    }

    public static class RoomEnterBean {

        /**
         * ifPro is kept as text, so its value must be compared as a string, and it stays null
         * until set.
         */
        private String ifPro;
        private String message;
        private String roomId;

        public String getIfPro() {
            return ifPro;
        }

        public String getMessage() {
            return message;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setIfPro(String ifPro) {
            this.ifPro = ifPro;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
