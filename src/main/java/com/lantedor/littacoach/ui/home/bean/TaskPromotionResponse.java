/*
 * Carries one promotion config (button text, cover and top title strings) nested inside
 * TaskPromotionData, which is the data of a BaseResponse subclass. Reading a field takes two hops,
 * getData().getTaskPromotionConfig(), and either hop can return null.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * 任务推广接口返回数据
 */
public class TaskPromotionResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private TaskPromotionData data;

    public TaskPromotionData getData() {
        return this.data;
    }

    public void setData(TaskPromotionData taskPromotionData) {
        this.data = taskPromotionData;
    }

    /**
     * Plain holder of three strings; the setters accept any value, including null.
     */
    public static class TaskPromotionConfig {
        private String buttonText;
        private String cover;
        private String topTitle;

        public String getButtonText() {
            return this.buttonText;
        }

        public String getCover() {
            return this.cover;
        }

        public String getTopTitle() {
            return this.topTitle;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setTopTitle(String topTitle) {
            this.topTitle = topTitle;
        }
    }

    /**
     * Adds one level of nesting with a single config field; its getter returns null until the
     * config is set.
     */
    public static class TaskPromotionData {
        private TaskPromotionConfig taskPromotionConfig;

        public TaskPromotionConfig getTaskPromotionConfig() {
            return this.taskPromotionConfig;
        }

        public void setTaskPromotionConfig(TaskPromotionConfig taskPromotionConfig2) {
            this.taskPromotionConfig = taskPromotionConfig2;
        }
    }
}
