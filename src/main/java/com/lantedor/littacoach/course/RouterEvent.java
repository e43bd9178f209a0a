package com.lantedor.littacoach.course;

/**
 * Posted when a message's route is opened; MainActivity reports the message read with type "2".
 */
public class RouterEvent {
    private final String smsId;

    public RouterEvent(String smsId) {
        this.smsId = smsId;
    }

    public String getSmsId() {
        return smsId;
    }
}
