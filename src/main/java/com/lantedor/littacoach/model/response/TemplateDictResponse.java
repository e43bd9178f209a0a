/*
 * The envelope's data is the template list. Each TemplateItem is a wheel row that shows its
 * templateName, while templateId identifies the chosen template.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.widget.wheelview.WheelItem;

import java.util.List;

/**
 * The class templates of one class type, as rows of the wheel picker.
 */
public class TemplateDictResponse extends BaseResponse {
    /**
     * Null when the response carries no data.
     */
    private List<TemplateItem> data;

    public List<TemplateItem> getData() {
        return data;
    }

    public void setData(List<TemplateItem> data) {
        this.data = data;
    }

    public static class TemplateItem extends WheelItem {
        private String templateId;
        private String templateName;

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        /**
         * The label the wheel shows; a missing name gives a null label.
         */
        @Override
        public String getDisplayNameAb() {
            return templateName;
        }
    }
}
