package com.common.business.update.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Answer of the version check (version/check): the upgrade on offer, or no data.
 */
public class UpgradeVersionResponse extends CommonResponse {
    public UpgradeInfo data;

    public UpgradeInfo getData() {
        return data;
    }

    public void setData(UpgradeInfo data) {
        this.data = data;
    }
}
