package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.api.ApiResponse;

/**
 * An ApiResponse that also carries the time its answer arrived.
 */
public class TimeStampResponse extends ApiResponse {
    private long responseTimeStamp;

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }
}
