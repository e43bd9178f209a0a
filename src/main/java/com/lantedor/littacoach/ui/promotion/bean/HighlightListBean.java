/*
 * Holds a response whose data is a list of HighlightItem entries, each pairing an action name with
 * highlight text under an id, with plain accessors.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

public class HighlightListBean extends BaseResponse {
    /**
     * Null until set; getData returns the stored list itself, so removing items from it changes
     * this bean.
     */
    private List<HighlightItem> data;

    public List<HighlightItem> getData() {
        return data;
    }

    public void setData(List<HighlightItem> data) {
        this.data = data;
    }

    public static class HighlightItem {
        private String actionName;
        private String highlightContent;
        private String id;

        public String getActionName() {
            return actionName;
        }

        public String getHighlightContent() {
            return highlightContent;
        }

        public String getId() {
            return id;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setHighlightContent(String highlightContent) {
            this.highlightContent = highlightContent;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
