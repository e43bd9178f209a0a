/*
 * Carries a pair of coach identifiers as the data of a BaseResponse subclass; the nested
 * CoachIdInfo stores both as plain strings with getters and setters.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * 教练 coachId 与 coachUserId 响应
 */
public class CoachIdResponse extends BaseResponse {
    /**
     * Stays null until setData runs, so callers should null-check getData before reading either
     * id.
     */
    private CoachIdInfo data;

    public CoachIdInfo getData() {
        return this.data;
    }

    public void setData(CoachIdInfo coachIdInfo) {
        this.data = coachIdInfo;
    }

    public static class CoachIdInfo {
        private String coachId;
        private String coachUserId;

        public String getCoachId() {
            return this.coachId;
        }

        public String getCoachUserId() {
            return this.coachUserId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setCoachUserId(String coachUserId) {
            this.coachUserId = coachUserId;
        }
    }
}
