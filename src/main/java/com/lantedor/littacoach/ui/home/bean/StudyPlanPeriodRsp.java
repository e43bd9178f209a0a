/*
 * A list response: each entry pairs the type code a study tab stands for with the name it shows,
 * both as strings.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

/**
 * Plan periods of CoachJourneyApi.getPlanPeriodList, shown as the study tabs.
 */
public class StudyPlanPeriodRsp extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String subsPlanType;
        private String subsPlanTypeName;

        public String getSubsPlanType() {
            return subsPlanType;
        }

        public String getSubsPlanTypeName() {
            return subsPlanTypeName;
        }
    }
}
