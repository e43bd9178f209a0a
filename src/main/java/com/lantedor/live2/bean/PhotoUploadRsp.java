/*
 * Response for a photo upload whose body returns a uuid and separate coach and user image URLs.
 */
package com.lantedor.live2.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class PhotoUploadRsp extends BaseResponse {

    private PhotoBody body;

    public PhotoBody getBody() {
        return body;
    }

    public void setBody(PhotoBody body) {
        this.body = body;
    }

    /**
     * Every field is a String and may be null if the server omits it.
     */
    public static class PhotoBody {

        private String uuid;
        private String coachImageUrl;
        private String userImageUrl;

        public String getUuid() {
            return uuid;
        }

        public String getCoachImageUrl() {
            return coachImageUrl;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setCoachImageUrl(String coachImageUrl) {
            this.coachImageUrl = coachImageUrl;
        }

        public void setUserImageUrl(String userImageUrl) {
            this.userImageUrl = userImageUrl;
        }
    }
}
