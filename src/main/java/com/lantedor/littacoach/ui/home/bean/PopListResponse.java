/*
 * Carries a list of pop-up items as the data of a BaseResponse subclass. Each PopItem is a plain
 * holder of seven strings, covering an image, a jump target with its route type, a pop type, a
 * title and mTime, with a getter and setter for each. Nothing here checks or interprets any value.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * 首页弹窗响应类
 */
public class PopListResponse extends BaseResponse {
    /**
     * The list itself is the data, so a null list and an empty list are both possible and should
     * be handled separately.
     */
    private List<PopItem> data;

    public List<PopItem> getData() {
        return data;
    }

    public void setData(List<PopItem> data) {
        this.data = data;
    }

    public static class PopItem {
        private String id;
        private String image;
        /**
         * jumpTarget and routeType are stored as given; nothing here checks that they agree or are
         * non-null.
         */
        private String jumpTarget;
        private String popType;
        private String routeType;
        private String title;
        /**
         * Kept as a raw string; nothing here parses it as a time.
         */
        private String mTime;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public String getPopType() {
            return popType;
        }

        public String getRouteType() {
            return routeType;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Accessor pair for mTime is named getmTime and setmTime.
         */
        public String getmTime() {
            return mTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setJumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public void setPopType(String popType) {
            this.popType = popType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setmTime(String mTime) {
            this.mTime = mTime;
        }
    }
}
