/*
 * Adds an upgrade-check payload on top of CommonResponse. UpgradeData is a plain bean whose fields
 * are only stored and returned, with no defaults, so any field that is never set reads as null.
 */
package com.common.business.update.bean;

import com.renmera.net.model.CommonResponse;

public class AppModuleUpgradeResponse extends CommonResponse {
	/**
	 * Null until setData is called, so callers must check it before reading any field.
	 */
	private UpgradeData data;

	public UpgradeData getData() {
		return data;
	}

	public void setData(UpgradeData data) {
		this.data = data;
	}

	/**
	 * Describes one upgrade offer: what to show (title, content), where to get it (url), and how
	 * to classify it (upgradeType, version, versionVal, and the platform and client fields).
	 */
	public static class UpgradeData {
		private String city;
		private String clientCode;
		private String clientName;
		private String content;
		private String createdAt;
		/**
		 * Typed as Object, so whatever value is set is kept as it is; callers must check its type
		 * or cast it.
		 */
		private Object deviceId;
		private String deviceTailNo;
		private String id;
		private String platformName;
		private String platformType;
		private String title;
		private String updatedAt;
		private String upgradeApi;
		private String upgradeType;
		private String url;
		private String version;
		private String versionVal;

		public String getCity() {
			return city;
		}

		public String getClientCode() {
			return clientCode;
		}

		public String getClientName() {
			return clientName;
		}

		public String getContent() {
			return content;
		}

		public String getCreatedAt() {
			return createdAt;
		}

		public Object getDeviceId() {
			return deviceId;
		}

		public String getDeviceTailNo() {
			return deviceTailNo;
		}

		public String getId() {
			return id;
		}

		public String getPlatformName() {
			return platformName;
		}

		public String getPlatformType() {
			return platformType;
		}

		public String getTitle() {
			return title;
		}

		public String getUpdatedAt() {
			return updatedAt;
		}

		public String getUpgradeApi() {
			return upgradeApi;
		}

		public String getUpgradeType() {
			return upgradeType;
		}

		public String getUrl() {
			return url;
		}

		public String getVersion() {
			return version;
		}

		public String getVersionVal() {
			return versionVal;
		}

		/**
		 * The setters do no validation; null and empty strings are stored exactly as given.
		 */
		public void setCity(String city) {
			this.city = city;
		}

		public void setClientCode(String clientCode) {
			this.clientCode = clientCode;
		}

		public void setClientName(String clientName) {
			this.clientName = clientName;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCreatedAt(String createdAt) {
			this.createdAt = createdAt;
		}

		public void setDeviceId(Object deviceId) {
			this.deviceId = deviceId;
		}

		public void setDeviceTailNo(String deviceTailNo) {
			this.deviceTailNo = deviceTailNo;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPlatformName(String platformName) {
			this.platformName = platformName;
		}

		public void setPlatformType(String platformType) {
			this.platformType = platformType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUpdatedAt(String updatedAt) {
			this.updatedAt = updatedAt;
		}

		public void setUpgradeApi(String upgradeApi) {
			this.upgradeApi = upgradeApi;
		}

		public void setUpgradeType(String upgradeType) {
			this.upgradeType = upgradeType;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public void setVersionVal(String versionVal) {
			this.versionVal = versionVal;
		}
	}
}
