/*
 * Holds poster-sharing data under data. Unlike the other response classes in this package it does
 * not extend BaseResponse, so it has only the data field and whatever Object supplies.
 * MarketPosterData groups the poster list, share texts and identifiers, and each MarketPoster
 * pairs an id and an integer type with a url.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import java.util.List;

public class MarketPosterResponse {
    private MarketPosterData data;

    public MarketPosterData getData() {
        return data;
    }

    public void setData(MarketPosterData data) {
        this.data = data;
    }

    /**
     * Every field is a reference type, so any that the payload omits stays null, including the
     * Integer id and marketType.
     */
    public static class MarketPosterData {
        private String appletCode;
        private Integer id;
        private String jumpTarget;
        /**
         * Either list may be null rather than empty. Check before iterating or indexing, since
         * get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<MarketPoster> marketPosterList;
        private Integer marketType;
        private String sceneWords; // 文案
        private String shareImage;
        /**
         * Held as a list of separate strings rather than one text, so joining them or picking one
         * is left to the caller.
         */
        private List<String> shareWordList;
        private String title;

        public String getAppletCode() {
            return appletCode;
        }

        public Integer getId() {
            return id;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public List<MarketPoster> getMarketPosterList() {
            return marketPosterList;
        }

        public Integer getMarketType() {
            return marketType;
        }

        public String getSceneWords() {
            return sceneWords;
        }

        public String getShareImage() {
            return shareImage;
        }

        public List<String> getShareWordList() {
            return shareWordList;
        }

        public String getTitle() {
            return title;
        }

        public void setAppletCode(String appletCode) {
            this.appletCode = appletCode;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setJumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public void setMarketPosterList(List<MarketPoster> marketPosterList) {
            this.marketPosterList = marketPosterList;
        }

        public void setMarketType(Integer marketType) {
            this.marketType = marketType;
        }

        public void setSceneWords(String sceneWords) {
            this.sceneWords = sceneWords;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public void setShareWordList(List<String> shareWordList) {
            this.shareWordList = shareWordList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class MarketPoster {
            private Integer posterId;
            /**
             * An Integer whose values are not interpreted in this class; it may be null and must
             * not be unboxed without a check.
             */
            private Integer type;
            /**
             * Stored as a plain String; no URL validation happens here.
             */
            private String url;

            public Integer getPosterId() {
                return posterId;
            }

            public Integer getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setPosterId(Integer posterId) {
                this.posterId = posterId;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
