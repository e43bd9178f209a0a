/*
 * Wraps a schedule response: the data holds a list of days, and each day holds date labels and the
 * featured class models on that day. The day list has no default and may be null. getCourseInfos
 * is the one guarded accessor: it swaps a null course list for a new empty one, so callers can
 * iterate a day's courses without a null check.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRsp extends BaseResponse {
    public static class ScheduleData {
        /**
         * No initializer, so it is null unless set; check before iterating.
         */
        private List<ScheduleDay> personalizedScheduleModels;

        public List<ScheduleDay> getPersonalizedScheduleModels() {
            return personalizedScheduleModels;
        }

        public void setPersonalizedScheduleModels(List<ScheduleDay> personalizedScheduleModels) {
            this.personalizedScheduleModels = personalizedScheduleModels;
        }

        public static class ScheduleDay {
            /**
             * Date and week labels are kept as the strings received; nothing here parses them.
             */
            private String dateIndex;
            private String dateIndexDesc;
            private String weekIndexDesc;

            /**
             * The initializer covers days built in code. A later setCourseInfos(null) or a null
             * assignment still leaves null here, which is why the getter checks again.
             */
            private ArrayList<FeaturedClassListRsp.FeaturedClassModel> courseInfos = new ArrayList<>();

            public ArrayList<FeaturedClassListRsp.FeaturedClassModel> getCourseInfos() {
                // Replaces a null list with an empty one and keeps it, so later calls return that
                // same list and items added to it are kept.
                if (courseInfos == null) {
                    courseInfos = new ArrayList<>();
                }
                return courseInfos;
            }

            public String getDateIndex() {
                return dateIndex;
            }

            public String getDateIndexDesc() {
                return dateIndexDesc;
            }

            public String getWeekIndexDesc() {
                return weekIndexDesc;
            }

            public void setCourseInfos(ArrayList<FeaturedClassListRsp.FeaturedClassModel> courseInfos) {
                this.courseInfos = courseInfos;
            }

            public void setDateIndex(String dateIndex) {
                this.dateIndex = dateIndex;
            }

            public void setDateIndexDesc(String dateIndexDesc) {
                this.dateIndexDesc = dateIndexDesc;
            }

            public void setWeekIndexDesc(String weekIndexDesc) {
                this.weekIndexDesc = weekIndexDesc;
            }
        }
    }

    private ScheduleData data;

    public ScheduleData getData() {
        return data;
    }

    public void setData(ScheduleData data) {
        this.data = data;
    }
}
