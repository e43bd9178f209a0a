/*
 * Bundles three option groups as the data of a BaseResponse subclass. The entry question group
 * holds OptionItem objects carrying a code, title, description and a selected flag, while the
 * expertise and job groups hold bare strings. OptionItem is the only mutable selection state here:
 * isSelected starts false and changes only through setSelected.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * 配置信息响应
 */
public class ConfigResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private ConfigData data;

    public ConfigData getData() {
        return this.data;
    }

    public void setData(ConfigData configData) {
        this.data = configData;
    }

    public static class ConfigData {
        /**
         * The only group built from OptionItem objects, so it is the only one that carries codes
         * and selection state.
         */
        private OptionGroup enterQuestionConfigs;
        /**
         * Expertise and job groups share StringOptionGroup, holding a title plus bare string
         * options.
         */
        private StringOptionGroup expertiseConfig;
        private StringOptionGroup jobConfig;

        public OptionGroup getEnterQuestionConfigs() {
            return this.enterQuestionConfigs;
        }

        public StringOptionGroup getExpertiseConfig() {
            return this.expertiseConfig;
        }

        public StringOptionGroup getJobConfig() {
            return this.jobConfig;
        }

        public void setEnterQuestionConfigs(OptionGroup optionGroup) {
            this.enterQuestionConfigs = optionGroup;
        }

        public void setExpertiseConfig(StringOptionGroup stringOptionGroup) {
            this.expertiseConfig = stringOptionGroup;
        }

        public void setJobConfig(StringOptionGroup stringOptionGroup) {
            this.jobConfig = stringOptionGroup;
        }
    }

    /**
     * Title plus a list of plain strings; the setter keeps the given list reference, which may be
     * null.
     */
    public static class StringOptionGroup {
        private List<String> options;
        private String title;

        public List<String> getOptions() {
            return this.options;
        }

        public String getTitle() {
            return this.title;
        }

        public void setOptions(List<String> list) {
            this.options = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Same shape as StringOptionGroup but with OptionItem entries instead of strings.
     */
    public static class OptionGroup {
        private List<OptionItem> options;
        private String title;

        public List<OptionItem> getOptions() {
            return this.options;
        }

        public String getTitle() {
            return this.title;
        }

        public void setOptions(List<OptionItem> list) {
            this.options = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class OptionItem {
        private String code;
        private String desc;
        /**
         * Primitive boolean, so a new item starts unselected (false) until setSelected(true) is
         * called.
         */
        private boolean isSelected;
        private String title;

        /**
         * Leaves every string null and isSelected false.
         */
        public OptionItem() {
        }

        /**
         * Sets only code and title; desc stays null and isSelected stays false, e.g. new
         * OptionItem("a", "b") gives code "a", title "b", desc null, unselected.
         */
        public OptionItem(String code, String title) {
            this.code = code;
            this.title = title;
        }

        public String getCode() {
            return this.code;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Boolean getter uses the is- prefix and pairs with setSelected.
         */
        public boolean isSelected() {
            return this.isSelected;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
