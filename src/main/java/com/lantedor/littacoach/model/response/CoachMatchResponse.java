package com.lantedor.littacoach.model.response;

import androidx.annotation.Nullable;

import com.lantedor.widget.wheelview.WheelItem;

import java.util.List;

public class CoachMatchResponse {

    private int act;
    private int code;
    private FitnessOptions data;
    private String msg;
    private String page;

    public int getAct() {
        return act;
    }

    public int getCode() {
        return code;
    }

    public FitnessOptions getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getPage() {
        return page;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(FitnessOptions data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public static class FitnessOptions {
        private List<FitnessStyle> fitnessStyleModelList;
        private List<FitnessTarget> fitnessTargetModelList;

        public List<FitnessStyle> getFitnessStyleModelList() {
            return fitnessStyleModelList;
        }

        public List<FitnessTarget> getFitnessTargetModelList() {
            return fitnessTargetModelList;
        }

        public void setFitnessStyleModelList(List<FitnessStyle> fitnessStyleModelList) {
            this.fitnessStyleModelList = fitnessStyleModelList;
        }

        public void setFitnessTargetModelList(List<FitnessTarget> fitnessTargetModelList) {
            this.fitnessTargetModelList = fitnessTargetModelList;
        }

        public static class FitnessStyle extends WheelItem {
            private int styleId;
            private String styleName;

            @Nullable
            @Override
            public String getDisplayNameAb() {
                return styleName;
            }

            public int getStyleId() {
                return styleId;
            }

            public String getStyleName() {
                return styleName;
            }

            public void setStyleId(int styleId) {
                this.styleId = styleId;
            }

            public void setStyleName(String styleName) {
                this.styleName = styleName;
            }
        }

        public static class FitnessTarget extends WheelItem {
            private int targetId;
            private String targetName;

            @Nullable
            @Override
            public String getDisplayNameAb() {
                return targetName;
            }

            public int getTargetId() {
                return targetId;
            }

            public String getTargetName() {
                return targetName;
            }

            public void setTargetId(int targetId) {
                this.targetId = targetId;
            }

            public void setTargetName(String targetName) {
                this.targetName = targetName;
            }
        }
    }
}
