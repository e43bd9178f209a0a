/*
 * Server response for a schedule lookup: data maps each queried schedule id to its current info,
 * and a null value marks a schedule whose calendar event is to be deleted.
 */
package com.renmera.webview.appoint.calendar;

import com.renmera.net.model.CommonBean;

import java.util.Map;

public class ScheduleUpdateBean extends CommonBean {

    private Map<Long, ScheduleInfo> data;

    public Map<Long, ScheduleInfo> getData() {
        return data;
    }

    public void setData(Map<Long, ScheduleInfo> data) {
        this.data = data;
    }

    /**
     * Current details of one schedule; start and end times are in seconds, which
     * updateCalendarEvents multiplies by 1000 for the calendar.
     */
    public static class ScheduleInfo {

        private long coachId;

        private String coachName;

        private long endTime;

        private long scheduleId;

        private long startTime;

        public long getCoachId() {
            return coachId;
        }

        public String getCoachName() {
            return coachName;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getScheduleId() {
            return scheduleId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setCoachId(long coachId) {
            this.coachId = coachId;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setScheduleId(long scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
