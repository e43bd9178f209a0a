package com.lantedor.littacoach.course;

/**
 * Posted when a message is read; MainActivity reports it read with type "1".
 */
public class SmsReadEvent {
    private final String smsId;

    public SmsReadEvent(String smsId) {
        this.smsId = smsId;
    }

    public String getSmsId() {
        return smsId;
    }
}
