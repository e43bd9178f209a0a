/*
 * Holds update information. VersionBean extends BaseResponse with one UpdateInfo giving a package
 * name, a package URL, version text and a build number, all as plain strings.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class VersionBean extends BaseResponse {

    private UpdateInfo data;

    public UpdateInfo getData() {
        return data;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    public static class UpdateInfo {
        /**
         * buildNo and version are strings, so ordering them needs numeric parsing:
         * String.compareTo ranks "10" before "9".
         */
        private String buildNo;
        private String pkgName;
        /**
         * Stored exactly as set. Nothing here checks that pkgUrl is a well-formed URL or that it
         * is non-empty.
         */
        private String pkgUrl;
        private String version;

        public String getBuildNo() {
            return buildNo;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getPkgUrl() {
            return pkgUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setBuildNo(String buildNo) {
            this.buildNo = buildNo;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setPkgUrl(String pkgUrl) {
            this.pkgUrl = pkgUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
