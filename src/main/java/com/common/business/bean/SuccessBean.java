/*
 * Response model extending CommonResponse with an int act, a DataBean payload and an untyped page
 * value. DataBean holds six display strings; only praiseNum is normalized, with its getter turning
 * null into an empty string.
 */
package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class SuccessBean extends CommonResponse {

    private int act;
    private DataBean data;
    /**
     * Declared as Object, so whatever fills it must be cast by the code that reads it.
     */
    private Object page;

    public int getAct() {
        return act;
    }

    public DataBean getData() {
        return data;
    }

    public Object getPage() {
        return page;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class DataBean implements Serializable {

        private String content;
        private String picUrl;
        /**
         * This field has no setter here, so its value comes only from code that writes fields
         * directly.
         */
        private String praiseNum;
        private String prizeText;
        private String skipUrl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPraiseNum() {
            // Returns an empty string for null so callers can show or concatenate it without a
            // check. A missing count therefore looks the same as an empty one.
            return praiseNum == null? "":praiseNum;
        }

        public String getPrizeText() {
            return prizeText;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPrizeText(String prizeText) {
            this.prizeText = prizeText;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
