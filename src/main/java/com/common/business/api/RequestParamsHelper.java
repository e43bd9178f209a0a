/*
 * Builds the parameter maps that the API helpers post. A RequestParamsBuilder collects top-level
 * keys such as userId, coachId and page in one map. It collects requestDataItem calls in a second
 * map, which build nests under requestData. Callers chain setters and finish with build.
 */
package com.common.business.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RequestParamsHelper {

    public RequestParamsHelper() {
    }

    public static RequestParamsBuilder builder() {
        return new RequestParamsBuilder();
    }

    /**
     * Serializable paging pair stored under the page key; page(2, 20) stores currentPage 2 and
     * pageSize 20.
     */
    private static class Page implements Serializable {

        private static final long serialVersionUID = -5886081296523844238L;
        private int                currentPage;
        private int                pageSize;

        public Page(int currentPage, int pageSize) {
            this.currentPage = currentPage;
            this.pageSize = pageSize;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class RequestParamsBuilder {

        private Map<String, Object> params      = new HashMap<>();
        /**
         * Stays null until the first requestDataItem call, so build adds no requestData key when
         * no item was given.
         */
        private Map<String, Object> requestData = null;

        /**
         * <p>Description:[ 生成参数]</p>
         */
        public Map<String, Object> build() {
            // This runs last, so if any requestDataItem was called it replaces a value set through
            // either requestData overload. build returns the live map, so a second call returns
            // the same object.
            if (requestData != null) {
                params.put("requestData", requestData);
            }
            return params;
        }

        public RequestParamsBuilder coachId(String userId) {
            params.put("coachId", userId);
            return this;
        }

        public <T extends Serializable> RequestParamsBuilder custom(String key, T value) {
            params.put(key, value);
            return this;
        }

        public RequestParamsBuilder page(int currentPage, int pageSize) {
            params.put("page", new Page(currentPage, pageSize));
            return this;
        }

        public <T extends Serializable> RequestParamsBuilder requestData(T value) {
            params.put("requestData", value);
            return this;
        }

        public RequestParamsBuilder requestDataItem(String key, Object value) {
            // The map is created lazily, and a later item with the same key overwrites the earlier
            // one.
            if (requestData == null) {
                requestData = new HashMap<>();
            }
            requestData.put(key, value);
            return this;
        }

        public RequestParamsBuilder userId(String userId) {
            params.put("userId", userId);
            return this;
        }

        public RequestParamsBuilder requestData(JSONObject value) {
            params.put("requestData", value);
            return this;
        }
    }

}
