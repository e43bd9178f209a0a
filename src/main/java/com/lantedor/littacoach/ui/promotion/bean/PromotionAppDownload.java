/*
 * Wraps app-download sharing data under data, extending BaseResponse. AppDownloadData holds page
 * texts, a rule url and three AppLinkInfo records. Because every AppLinkInfo carries the same
 * fields, one piece of code can read any of the three links the same way. All classes are plain
 * holders with no logic, and unset fields stay null.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class PromotionAppDownload extends BaseResponse {
    private AppDownloadData data;

    public AppDownloadData getData() {
        return data;
    }

    public void setData(AppDownloadData data) {
        this.data = data;
    }

    /**
     * All eight fields are reference types, so any that the payload leaves out stays null.
     */
    public static class AppDownloadData {
        private String alertText;       // 展示提示文案
        private String displayPageCover; // 展示页封面
        private String displayPageTitle; // 展示页标题
        private String downloadAlertText;// 下载提示文案
        /**
         * appDownloadCard, appDownloadLink and bigbangDmLink share the AppLinkInfo type but are
         * separate fields; each may be null independently of the others.
         */
        private AppLinkInfo appDownloadCard; // 展示分享卡片
        private AppLinkInfo appDownloadLink; // 下载分享卡片
        private AppLinkInfo bigbangDmLink;
        /**
         * Stored as a plain String; no URL checks happen here.
         */
        private String rewardRuleUrl;


        public String getAlertText() {
            return alertText;
        }

        public AppLinkInfo getAppDownloadCard() {
            return appDownloadCard;
        }

        public AppLinkInfo getAppDownloadLink() {
            return appDownloadLink;
        }

        public AppLinkInfo getBigbangDmLink() {
            return bigbangDmLink;
        }

        public String getDisplayPageCover() {
            return displayPageCover;
        }

        public String getDisplayPageTitle() {
            return displayPageTitle;
        }

        public String getDownloadAlertText() {
            return downloadAlertText;
        }

        public String getRewardRuleUrl() {
            return rewardRuleUrl;
        }

        public void setAlertText(String alertText) {
            this.alertText = alertText;
        }

        public void setAppDownloadCard(AppLinkInfo appDownloadCard) {
            this.appDownloadCard = appDownloadCard;
        }

        public void setAppDownloadLink(AppLinkInfo appDownloadLink) {
            this.appDownloadLink = appDownloadLink;
        }

        public void setBigbangDmLink(AppLinkInfo bigbangDmLink) {
            this.bigbangDmLink = bigbangDmLink;
        }

        public void setDisplayPageCover(String displayPageCover) {
            this.displayPageCover = displayPageCover;
        }

        public void setDisplayPageTitle(String displayPageTitle) {
            this.displayPageTitle = displayPageTitle;
        }

        public void setDownloadAlertText(String downloadAlertText) {
            this.downloadAlertText = downloadAlertText;
        }

        public void setRewardRuleUrl(String rewardRuleUrl) {
            this.rewardRuleUrl = rewardRuleUrl;
        }
    }

    /**
     * Declared on the outer response rather than inside AppDownloadData, so elsewhere it is
     * referred to as PromotionAppDownload.AppLinkInfo.
     */
    public static class AppLinkInfo {
        private String appId;   // 小程序id
        private String fullPath;  // 小程序分享路径
        /**
         * An opaque String kept alongside appId; nothing in this class relates the two.
         */
        private String orgId;

        /**
         * The three shareFriend fields are independent Strings, so a card can have a title without
         * a cover or a description.
         */
        private String shareFriendCover;  // 分享封面
        private String shareFriendDesc;  // 分享内容
        private String shareFriendTitle;  // 分享标题

        public String getAppId() {
            return appId;
        }

        /**
         * Returned as stored; no path building or encoding happens here.
         */
        public String getFullPath() {
            return fullPath;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getShareFriendCover() {
            return shareFriendCover;
        }

        public String getShareFriendDesc() {
            return shareFriendDesc;
        }

        public String getShareFriendTitle() {
            return shareFriendTitle;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setShareFriendCover(String shareFriendCover) {
            this.shareFriendCover = shareFriendCover;
        }

        public void setShareFriendDesc(String shareFriendDesc) {
            this.shareFriendDesc = shareFriendDesc;
        }

        public void setShareFriendTitle(String shareFriendTitle) {
            this.shareFriendTitle = shareFriendTitle;
        }
    }
}
