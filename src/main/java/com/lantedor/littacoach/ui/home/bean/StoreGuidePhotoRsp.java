/*
 * Carries a store guide photo reply: data holds a DataBean with a sport record id, a class event
 * id, a duration, one complete-class picture URL and a list of sport picture URLs. Both classes
 * override toString to print their fields, and the outer one nests the inner one's text.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class StoreGuidePhotoRsp extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the members, and any field change
     * breaks reading of older serialized copies.
     */
    public static class DataBean implements Serializable {
        private String classEventId;
        private String completeClassPicUrl;
        private String sportDuration;
        private List<String> sportPicUrl;
        private String sportRecordId;

        public String getClassEventId() {
            return classEventId;
        }

        public String getCompleteClassPicUrl() {
            return completeClassPicUrl;
        }

        public String getSportDuration() {
            return sportDuration;
        }

        public List<String> getSportPicUrl() {
            return sportPicUrl;
        }

        public String getSportRecordId() {
            return sportRecordId;
        }

        public void setClassEventId(String classEventId) {
            this.classEventId = classEventId;
        }

        public void setCompleteClassPicUrl(String completeClassPicUrl) {
            this.completeClassPicUrl = completeClassPicUrl;
        }

        public void setSportDuration(String sportDuration) {
            this.sportDuration = sportDuration;
        }

        public void setSportPicUrl(List<String> sportPicUrl) {
            this.sportPicUrl = sportPicUrl;
        }

        public void setSportRecordId(String sportRecordId) {
            this.sportRecordId = sportRecordId;
        }

        /**
         * Prints sportRecordId first rather than in declaration order. Null strings print inside
         * quotes as 'null', and the list prints through List.toString, for example
         * DataBean{sportRecordId='7', classEventId='null', sportDuration='30',
         * completeClassPicUrl='null', sportPicUrl=[a, b]}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "sportRecordId='" + sportRecordId + '\'' +
                    ", classEventId='" + classEventId + '\'' +
                    ", sportDuration='" + sportDuration + '\'' +
                    ", completeClassPicUrl='" + completeClassPicUrl + '\'' +
                    ", sportPicUrl=" + sportPicUrl +
                    '}';
        }
    }

    /**
     * Does not call super.toString, so nothing from BaseResponse appears. A null data prints as
     * data=null because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "StoreGuidePhotoRsp{" +
                "data=" + data +
                '}';
    }
}
