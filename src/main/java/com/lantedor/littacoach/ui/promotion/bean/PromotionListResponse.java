/*
 * Wraps a list of CoachOrderShare entries under data, extending BaseResponse. Each entry holds
 * display strings for one shared order and an integer shareType.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class PromotionListResponse extends BaseResponse {
    /**
     * Null until setData runs, which is a different state from an empty list.
     */
    private List<CoachOrderShare> data;

    public List<CoachOrderShare> getData() {
        return data;
    }

    public void setData(List<CoachOrderShare> data) {
        this.data = data;
    }

    public static class CoachOrderShare {
        private String headImg; // 用户头像
        private String coachNickname; // 用户昵称
        /**
         * Already a String, so no date parsing or time-zone handling happens in this class.
         */
        private String orderTimeStr; // 下单时间

        private String downloadTips; // 提示语
        /**
         * Primitive int, so a value missing from the payload reads as 0; its values are not
         * interpreted here.
         */
        private int shareType;

        public String getCoachNickname() {
            return coachNickname;
        }

        public String getDownloadTips() {
            return downloadTips;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getOrderTimeStr() {
            return orderTimeStr;
        }

        public int getShareType() {
            return shareType;
        }

        public void setCoachNickname(String coachNickname) {
            this.coachNickname = coachNickname;
        }

        public void setDownloadTips(String downloadTips) {
            this.downloadTips = downloadTips;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setOrderTimeStr(String orderTimeStr) {
            this.orderTimeStr = orderTimeStr;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
