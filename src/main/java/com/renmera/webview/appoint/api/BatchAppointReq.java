package com.renmera.webview.appoint.api;

/**
 * requestData of frontBatchAppoint: the chosen schedule ids joined by commas, and the scene code.
 */
public class BatchAppointReq {
    public String scheduleIds;
    public String sceneSourceId;
}
