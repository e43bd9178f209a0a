/*
 * Pairs each event kind with a fixed event ID and name, and createBaseRecord stamps both onto a
 * base record from RecordFactory, so callers start a record with the right event identity.
 */
package com.renmera.log;

import com.renmera.log.utils.RecordFactory;

/**
 * 日志事件模板：事件ID与事件名
 */
public enum LogEventType {
    PAGE_ENTER("2001", "PageEnter"),
    PAGE_EXIT("2002", "PageExit"),
    ELEMENT_CLICK("3001", "ElementClick"),
    ELEMENT_VIEW("3002", "ElementView"),
    BUSINESS("10000", "Business");

    private final String eventId;
    private final String eventName;

    LogEventType(String eventId, String eventName) {
        this.eventId = eventId;
        this.eventName = eventName;
    }

    /**
     * 基础Record，并填入本事件的ID与名称
     */
    public Record createBaseRecord() {
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id(eventId);
        record.setEvent_name(eventName);
        return record;
    }
}
