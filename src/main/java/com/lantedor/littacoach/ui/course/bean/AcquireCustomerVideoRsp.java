/*
 * List form of the customer-video response: the same fields as the detail response, but data holds
 * a list of beans.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class AcquireCustomerVideoRsp extends BaseResponse {

    public PageInfo page;
    /**
     * Null when absent. Its element class is separate from the detail response's bean, even though
     * the fields match, so the two types cannot be assigned to each other.
     */
    public List<AcquireCustomerVideoBean> data;

    public static class AcquireCustomerVideoBean implements Serializable {
        public String id;
        public String templateId;
        public String title;
        public String coverUrl;
        public String videoUrl;
        public List<String> tags;
        public String group;
        public String douYinCarLink;
        public String doingCoverUrl;
        public String doingTips;
        public Boolean isUse;
        public Boolean isPro;
        public String path;
        public Integer actionNum;
        public Object mergeVideoTips;
        public String unit;
    }
}
