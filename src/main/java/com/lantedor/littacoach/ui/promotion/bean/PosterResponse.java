/*
 * Wraps a single poster image reference under data, extending BaseResponse. Both data and
 * posterImg stay null until set, so callers check each before use.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class PosterResponse extends BaseResponse {
    private PosterData data;

    public PosterData getData() {
        return data;
    }

    public void setData(PosterData data) {
        this.data = data;
    }

    public static class PosterData {
        private String posterImg; // 海报图

        public String getPosterImg() {
            return posterImg;
        }

        public void setPosterImg(String posterImg) {
            this.posterImg = posterImg;
        }
    }
}
