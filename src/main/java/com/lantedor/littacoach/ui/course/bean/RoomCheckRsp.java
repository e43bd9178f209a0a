/*
 * Wraps the result of a room check: a roomId, a message and an ifPro flag, all strings.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class RoomCheckRsp extends BaseResponse {


    private RoomCheckBean data;

    public RoomCheckBean getData() {
        return data;
    }

    public void setData(RoomCheckBean data) {
        this.data = data;
    }

    public static class RoomCheckBean {

        /**
         * ifPro is a String here, not a Boolean as in the poster template bean, so callers compare
         * its text rather than unbox it.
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
