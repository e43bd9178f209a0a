/*
 * Wraps a response that extends BaseResponse with a single nested payload holding one course
 * duration, kept as a String rather than a number. The data field stays null until setData is
 * called, so callers check it before reading.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class CourseDurationRsp extends BaseResponse {
    private CourseDurationData data;

    public CourseDurationData getData() {
        return data;
    }

    public void setData(CourseDurationData data) {
        this.data = data;
    }

    public static class CourseDurationData{
        private String courseDuration;

        public String getCourseDuration() {
            return courseDuration;
        }

        public void setCourseDuration(String courseDuration) {
            this.courseDuration = courseDuration;
        }
    }
}
