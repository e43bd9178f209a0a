package com.renmera.webview.appoint.api;

import java.util.List;

/**
 * requestData of scheduleRecommend: the scene code, the city, and where known the user's
 * position and a store to filter by.
 */
public class ScheduleRecommendReq {
    public String sceneSourceId;
    public int cityId;
    public List<String> storeIdList;
    public double lat;
    public double lon;
}
