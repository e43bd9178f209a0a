/*
 * Holds a reply listing templates as a code, a message and a list of items. Each item pairs
 * content text with an int id, an int type and a type name. All fields are plain accessors with no
 * validation.
 */
package com.lantedor.littacoach.model.response;

import java.util.List;

public class TemplateListResponse {

    private int code;
    private String msg;
    /**
     * getData returns this same list instance, not a copy, so edits a caller makes to it change
     * this response. It stays null until setData is called.
     */
    private List<TemplateItem> data;


    public int getCode() {
        return code;
    }

    public List<TemplateItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<TemplateItem> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class TemplateItem {
        private String templateContent;

        /**
         * templateId and templateType are primitive ints defaulting to 0. templateTypeName is set
         * separately, so nothing keeps the type code and its name consistent.
         */
        private int templateId;

        private int templateType;

        private String templateTypeName;

        public String getTemplateContent() {
            return templateContent;
        }

        public int getTemplateId() {
            return templateId;
        }

        public int getTemplateType() {
            return templateType;
        }

        public String getTemplateTypeName() {
            return templateTypeName;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public void setTemplateTypeName(String templateTypeName) {
            this.templateTypeName = templateTypeName;
        }
    }
}
