/*
 * Holds a response whose data pairs a course duration text with a list of
 * SpecialPlanListRsp.TrainPhasesModel entries, all behind plain accessors.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.ArrayList;

public class CourseDurationBean extends BaseResponse {
    private CourseDetail data;

    public CourseDetail getData() {
        return data;
    }

    public void setData(CourseDetail data) {
        this.data = data;
    }

    public static class CourseDetail {
        private String courseDuration;
        /**
         * Declared as ArrayList rather than List, so setPhases accepts only an ArrayList; the
         * reference is stored as given and may be null.
         */
        private ArrayList<SpecialPlanListRsp.TrainPhasesModel> phases;

        public String getCourseDuration() {
            return courseDuration;
        }

        public ArrayList<SpecialPlanListRsp.TrainPhasesModel> getPhases() {
            return phases;
        }

        public void setCourseDuration(String courseDuration) {
            this.courseDuration = courseDuration;
        }

        public void setPhases(ArrayList<SpecialPlanListRsp.TrainPhasesModel> phases) {
            this.phases = phases;
        }
    }
}
