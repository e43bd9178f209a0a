/*
 * Builds the body of a store search: paging, sort and field selection on the outer class, plus a
 * FilterBean with city, zone, location, name and active flags. Every value is a string, page and
 * pagesize included, so numbers must be turned into text before they are set.
 */
package com.common.business.bean.location;

public class StoreFliterRequest {

    private String fields;
    /**
     * Null until setFilter is called, so a request built without it holds no filter object at all.
     */
    private FilterBean filter;
    private String page;
    private String pagesize;
    private String sort;
    /**
     * Field names use underscores. If the object is written by field name, as Gson does without
     * annotations, renaming any field changes its key.
     */
    private String user_id;

    public String getFields() {
        return fields;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public String getPage() {
        return page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getSort() {
        return sort;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Static, so a FilterBean can be made with new FilterBean() without any outer request and then
     * attached with setFilter.
     */
    public static class FilterBean {

        private String active_status;
        private String city_id;
        private String is_active;
        private String location;
        private String store_name;
        private String zone_id;

        public String getActive_status() {
            return active_status;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getLocation() {
            return location;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getZone_id() {
            return zone_id;
        }

        public void setActive_status(String active_status) {
            this.active_status = active_status;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }
    }
}
