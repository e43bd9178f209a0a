/*
 * The pre-class self-check list as the backend sends it: data is a list of items, each holding one
 * text. CheckItem is Serializable, so items can go into a Bundle or an Intent extra.
 */
package com.lantedor.littacoach.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The self-check items shown before a class.
 */
public class CheckListResponse extends BaseResponse {
    /**
     * Null when the response carries no data.
     */
    private List<CheckItem> data;

    public List<CheckItem> getData() {
        return data;
    }

    public void setData(List<CheckItem> data) {
        this.data = data;
    }

    public static class CheckItem implements Serializable {
        private String item;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
    }
}
