package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

/**
 * Areas of LantedorBaseApi.queryArea: the provinces (areaId 0) or the cities of one province.
 */
public class NamedOptionResponse extends BaseResponse {
    private List<NamedOption> data;

    public List<NamedOption> getData() {
        return data;
    }

    public static class NamedOption {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
