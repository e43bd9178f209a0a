/*
 * Tracking event holding an event id, page name and string map of extra values; the two-argument
 * constructor leaves pageName null, and the map is stored, not copied.
 */
package com.common.business.model;

import java.util.HashMap;

public class TrackEvent {
    public String eventId;
    public String pageName;
    public HashMap<String, String> hashMap;

    public TrackEvent() {
    }

    public TrackEvent(String eventId, String pageName, HashMap<String, String> hashMap) {
        this.eventId = eventId;
        this.pageName = pageName;
        this.hashMap = hashMap;
    }

    public TrackEvent(String eventId, HashMap<String, String> hashMap) {
        this.eventId = eventId;
        this.hashMap = hashMap;
    }
}
