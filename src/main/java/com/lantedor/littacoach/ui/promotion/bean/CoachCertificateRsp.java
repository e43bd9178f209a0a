/*
 * Models a coach-certificate reply: a data object holds one certificate image setting string and a
 * list of certificate entries, and each entry holds an id, name, picture and sort number as
 * strings. The types only store and return what is set on them, with no checks or conversion, so a
 * reader goes from getData to the entry list and then to each entry.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class CoachCertificateRsp extends BaseResponse {

    /**
     * Null until a value is stored. getData hands back this same object, not a copy.
     */
    private CoachCertificateData data;

    public CoachCertificateData getData() {
        return data;
    }

    public void setData(CoachCertificateData data) {
        this.data = data;
    }

    public static class   CoachCertificateData{
        private String certificateImageConfig;
        private List<CoachCertificateModel> coachCertificateModelList;

        public String getCertificateImageConfig() {
            return certificateImageConfig;
        }

        public List<CoachCertificateModel> getCoachCertificateModelList() {
            return coachCertificateModelList;
        }

        public void setCertificateImageConfig(String certificateImageConfig) {
            this.certificateImageConfig = certificateImageConfig;
        }

        public void setCoachCertificateModelList(List<CoachCertificateModel> coachCertificateModelList) {
            this.coachCertificateModelList = coachCertificateModelList;
        }
    }
    public static class CoachCertificateModel{
        private String id;
        private String name;
        private String picture;
        /**
         * Held as a string, so sorting by it compares text unless the caller parses it. As text,
         * "10" sorts before "9".
         */
        private String sortNo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getSortNo() {
            return sortNo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }
    }

}
