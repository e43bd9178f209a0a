/*
 * Wraps one TrainDetail payload holding an id, a title, an image string, a URL string and a
 * revolve value. Unlike the int fields in the article classes, revolve is a boxed Integer, so it
 * can be null and callers must check it before unboxing.
 */
package com.lantedor.littacoach.ui.community.dto;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class TrainDetailResponse extends BaseResponse {
    public static class TrainDetail {

        private String h5Url;

        public String getH5Url() {
            return h5Url;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the boxed value as stored, possibly null; unboxing it into an int throws
         * NullPointerException when it is null.
         */
        public Integer getRevolve() {
            return revolve;
        }

        public String getTrainImg() {
            return trainImg;
        }

        public String getTrainTitle() {
            return trainTitle;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRevolve(Integer revolve) {
            this.revolve = revolve;
        }

        public void setTrainImg(String trainImg) {
            this.trainImg = trainImg;
        }

        public void setTrainTitle(String trainTitle) {
            this.trainTitle = trainTitle;
        }

        private String id;
        private Integer revolve;
        private String trainImg;
        private String trainTitle;
    }

    public TrainDetail getData() {
        return data;
    }

    public void setData(TrainDetail data) {
        this.data = data;
    }

    /**
     * Null until set.
     */
    private TrainDetail data;
}
