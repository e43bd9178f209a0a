/*
 * Wraps the open-city list in two levels, data and then list, on top of CommonResponse. Each
 * OpenCityBean gives one city's numeric id and its name.
 */
package com.common.business.bean.location;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of GET_OPEN_CITY_LIST: the cities the service is open in.
 */
public class CityResult extends CommonResponse {
    /**
     * Null until set, so getData().getList() needs that check, and the list itself can also be
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<OpenCityBean> list;

        public List<OpenCityBean> getList() {
            return list;
        }

        public void setList(List<OpenCityBean> list) {
            this.list = list;
        }

        /**
         * The fields keep the answer's snake_case names, city_id and city_name, and the accessors
         * follow them.
         */
        public static class OpenCityBean implements Serializable {
            private int city_id;
            private String city_name;

            public int getCity_id() {
                return city_id;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }
        }
    }
}
