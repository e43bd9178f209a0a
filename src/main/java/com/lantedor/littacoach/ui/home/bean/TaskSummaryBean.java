/*
 * Holds summary figures for a coach. TaskSummaryBean extends BaseResponse with one SummaryData
 * holding task counts, total duration and level names, all as strings or a string list.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskSummaryBean extends BaseResponse {

    private SummaryData data;

    public SummaryData getData() {
        return data;
    }

    public void setData(SummaryData data) {
        this.data = data;
    }

    public static class SummaryData {
        private String allTaskCount;
        private String coachId;
        private List<String> levelNames;
        private String recordTaskCount;
        private String totalDuration;

        public String getAllTaskCount() {
            return allTaskCount;
        }

        public String getCoachId() {
            return coachId;
        }

        public List<String> getLevelNames() {
            // A null list is replaced by a fresh empty ArrayList on each call, and that list is
            // not stored. After setLevelNames(null), adding "x" to the result still leaves the
            // next getLevelNames() call returning an empty list. A non-null list is returned as
            // the same instance, so additions to it persist.
            if (levelNames == null) {
                return new ArrayList<>();
            }
            return levelNames;
        }

        public String getRecordTaskCount() {
            return recordTaskCount;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public void setAllTaskCount(String allTaskCount) {
            this.allTaskCount = allTaskCount;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setLevelNames(List<String> levelNames) {
            this.levelNames = levelNames;
        }

        public void setRecordTaskCount(String recordTaskCount) {
            this.recordTaskCount = recordTaskCount;
        }

        public void setTotalDuration(String totalDuration) {
            this.totalDuration = totalDuration;
        }
    }
}
