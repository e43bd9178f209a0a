/*
 * Carries four upgrade fields for display. The getters turn a null field into an empty string, so
 * callers can use them without null checks. The public fields and the setters keep raw values,
 * including null.
 */
package com.common.business.update.bean;

public class UpgradeInfo {
	public String upgradeType;

	public String url;

	public String title;

	public String content;

	public String getContent() {
		return content == null ? "" : content;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public String getUpgradeType() {
		return upgradeType == null ? "" : upgradeType;
	}

	public String getUrl() {
		return url == null ? "" : url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpgradeType(String upgradeType) {
		this.upgradeType = upgradeType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
