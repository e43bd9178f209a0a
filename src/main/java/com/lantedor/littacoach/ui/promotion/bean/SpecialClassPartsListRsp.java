package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

/**
 * The body parts a course can train (SpecialCourseApi.getTrainingParts): data.optionTrainingParts,
 * each with its id (saved as the course's trainingParts) and desc (its name). selected is the
 * screen's own choice state, not part of the answer.
 */
public class SpecialClassPartsListRsp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SpecialClassPartsModel> optionTrainingParts;

        public List<SpecialClassPartsModel> getOptionTrainingParts() {
            return optionTrainingParts;
        }

        public void setOptionTrainingParts(List<SpecialClassPartsModel> optionTrainingParts) {
            this.optionTrainingParts = optionTrainingParts;
        }

        public static class SpecialClassPartsModel {
            private String id;
            private String desc;
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
