/*
 * Holds one coach-comment reply as a numeric code, a message and a nested payload that pairs
 * comment text with a room number. Each member is a plain field behind a getter and setter, with
 * no checks or conversion.
 */
package com.lantedor.littacoach.model.response;

public class CoachCommentResponse {
    private int code;
    private CoachCommentData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public CoachCommentData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CoachCommentData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class CoachCommentData {
        private String coachComment;
        /**
         * As a primitive int, roomId reads 0 until setRoomId is called, so an unset room cannot be
         * told apart from room 0.
         */
        private int roomId;

        public String getCoachComment() {
            return coachComment;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setCoachComment(String coachComment) {
            this.coachComment = coachComment;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }
}
