package com.renmera.update.hybrid.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * Reply of getOfflinePackageInfoNew: one ModulesBean for each offline package the server offers.
 */
public class ResHybridSourceInfo extends CommonResponse {

    private List<ModulesBean> data;

    public List<ModulesBean> getData() {
        return data;
    }

    public void setData(List<ModulesBean> data) {
        this.data = data;
    }
}
