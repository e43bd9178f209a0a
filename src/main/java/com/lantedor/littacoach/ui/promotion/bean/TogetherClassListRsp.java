/*
 * Wraps a list reply of class entries. Each entry is a Serializable record of an id, a title,
 * cover and selfie image addresses, a room id and name, and texts for training actions and
 * minutes. Values are only stored and returned: nothing here parses the minute text or checks that
 * the room fields are filled.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TogetherClassListRsp extends BaseResponse {

    /**
     * The entry list as stored. It is null when absent, and getData returns it without copying.
     */
    private List<TogetherClassModel> data;

    public List<TogetherClassModel> getData() {
        return data;
    }

    public void setData(List<TogetherClassModel> data) {
        this.data = data;
    }

    public static class TogetherClassModel implements Serializable{

        /**
         * A fixed serialization id. Changing it makes entries written earlier fail to read back
         * with InvalidClassException.
         */
        private static final long serialVersionUID = 4175635070253239128L;

        private String id;
        private String classTitle;
        private String coverUrl;
        private String roomId;
        private String roomOriginName;
        private String selfieUrl;
        private String trainingActions;
        /**
         * Minutes are text, so a caller adding up entries must parse each value, for example "20"
         * and "15" to 35, and handle a null value first.
         */
        private String trainingMinutes;

        public String getClassTitle() {
            return classTitle;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getId() {
            return id;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomOriginName() {
            return roomOriginName;
        }

        public String getSelfieUrl() {
            return selfieUrl;
        }

        public String getTrainingActions() {
            return trainingActions;
        }

        public String getTrainingMinutes() {
            return trainingMinutes;
        }

        public void setClassTitle(String classTitle) {
            this.classTitle = classTitle;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomOriginName(String roomOriginName) {
            this.roomOriginName = roomOriginName;
        }

        public void setSelfieUrl(String selfieUrl) {
            this.selfieUrl = selfieUrl;
        }

        public void setTrainingActions(String trainingActions) {
            this.trainingActions = trainingActions;
        }

        public void setTrainingMinutes(String trainingMinutes) {
            this.trainingMinutes = trainingMinutes;
        }
    }
}
