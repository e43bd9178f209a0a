/*
 * Serializable record linking a booked schedule to the calendar event written for it, with the
 * course start and end times in seconds; CourseScheduleManager keeps these in a map persisted as
 * JSON.
 */
package com.renmera.webview.appoint.calendar;

import java.io.Serializable;

public class CourseEventBean implements Serializable {

    private static final long serialVersionUID = 634428806852523059L;

    private long endTime;

    /**
     * -1 means no calendar event id is held; getSaveId returns the same -1 when no record exists.
     */
    private long saveId = -1;

    private long scheduleId;

    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public long getSaveId() {
        return saveId;
    }

    public long getScheduleId() {
        return scheduleId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSaveId(long saveId) {
        this.saveId = saveId;
    }

    public void setScheduleId(long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
