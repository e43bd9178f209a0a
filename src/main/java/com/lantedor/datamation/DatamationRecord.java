/*
 * Holds one tracked event as a serializable record: when and where it happened (local time, room
 * id and number, user id), which event it was (the nested EventInfo's groupId and elementId pair),
 * free-form event data, a tag and a random suffix. Every field has a getter and a setter, and
 * nothing checks or links the values once they are set.
 */
package com.lantedor.datamation;

import java.io.Serializable;
import java.util.Map;

public class DatamationRecord implements Serializable {

    /**
     * DatamationRecordFactory builds this as localTime followed by rand; setId, setLocalTime and
     * setRand each change only their own field, so after a setter call id need not equal localTime
     * + rand.
     */
    private String id;
    private String localTime;
    private String roomId;
    private String roomNo;
    private String userId;
    private EventInfo eventInfo;
    /**
     * A raw Map: Java serialization of the record succeeds only if the map and its keys and values
     * are themselves serializable, otherwise NotSerializableException is thrown.
     */
    private Map eventData;
    private String tag;
    private String rand;


    public DatamationRecord(String id, String localTime, String roomId, String roomNo, String userId, EventInfo eventInfo, Map eventData, String tag, String rand) {
        this.id = id;
        this.localTime = localTime;
        this.roomId = roomId;
        this.roomNo = roomNo;
        this.userId = userId;
        this.eventInfo = eventInfo;
        this.eventData = eventData;
        this.tag = tag;
        this.rand = rand;
    }

    public Map getEventData() {
        return eventData;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public String getId() {
        return id;
    }

    public String getLocalTime() {
        return localTime;
    }

    public String getRand() {
        return rand;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getTag() {
        return tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setEventData(Map eventData) {
        this.eventData = eventData;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Mirrors the groupId/elementId pair that ActionType and HomeworkActionType expose, so two
     * events with the same pair, such as comment_by_ai and comment_by_ai_error, can be told apart
     * only by the outer tag.
     */
    public static class EventInfo implements Serializable{

        private String groupId;
        private String elementId;

        public EventInfo(String groupId, String elementId){
            this.groupId = groupId;
            this.elementId = elementId;
        }

        public String getElementId() {
            return elementId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
