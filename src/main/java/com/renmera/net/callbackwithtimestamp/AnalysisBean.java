package com.renmera.net.callbackwithtimestamp;

/**
 * What a TimeStampCallback learns about a call besides its body: when its answer (or failure)
 * arrived, in milliseconds.
 */
public class AnalysisBean {
    private long responseTimeStamp;

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }
}
