/*
 * Models a reply whose data holds a list of PosterBackCover entries, each made of three
 * independent strings. The data field is public and also has accessors. The inner list field has
 * package-private access, so code in this package can read it without the getter.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PosterQRCodeRsp extends BaseResponse {

    public PosterBackCoverBean data;


    public PosterBackCoverBean getData() {
        return data;
    }

    public void setData(PosterBackCoverBean data) {
        this.data = data;
    }

    public static class PosterBackCoverBean implements Serializable {
        /**
         * Null until set. The getter returns this same list object rather than a copy.
         */
        List<PosterBackCover> posterBackCoverList;

        public List<PosterBackCover> getPosterBackCoverList() {
            return posterBackCoverList;
        }

        public void setPosterBackCoverList(List<PosterBackCover> posterBackCoverList) {
            this.posterBackCoverList = posterBackCoverList;
        }
    }

    /**
     * Static and Serializable, so each entry can be kept or serialized apart from its wrapper. Any
     * of its strings may be null.
     */
    public static class PosterBackCover implements Serializable {
        private String appletCode;
        private String backCover;
        private String backCoverName;

        public String getAppletCode() {
            return appletCode;
        }

        public void setAppletCode(String appletCode) {
            this.appletCode = appletCode;
        }

        public String getBackCover() {
            return backCover;
        }

        public void setBackCover(String backCover) {
            this.backCover = backCover;
        }

        public String getBackCoverName() {
            return backCoverName;
        }

        public void setBackCoverName(String backCoverName) {
            this.backCoverName = backCoverName;
        }
    }
}
