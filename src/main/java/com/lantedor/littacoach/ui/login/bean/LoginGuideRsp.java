/*
 * Response bean for the welcome guide from getLoginGuideContent. It wraps one section with a
 * title, a description and a list of detail items, and each item has its own icon, title and
 * description.
 */
package com.lantedor.littacoach.ui.login.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class LoginGuideRsp extends BaseResponse {

	private LoginGuideSection data;

	public LoginGuideSection getData() {
		return data;
	}

	public void setData(LoginGuideSection data) {
		this.data = data;
	}

	public static class LoginGuideSection {
		/**
		 * Can be null or empty if the server sends no details, so callers should check it before
		 * iterating.
		 */
		private List<LoginGuideItem> details;
		private String title;
		private String describe;

		public String getDescribe() {
			return describe;
		}

		public List<LoginGuideItem> getDetails() {
			return details;
		}

		public String getTitle() {
			return title;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public void setDetails(List<LoginGuideItem> details) {
			this.details = details;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * A separate static class from the section, so items can be built or parsed on their own.
	 */
	public static class LoginGuideItem {
		private String icon;
		private String title;
		private String describe;

		public String getDescribe() {
			return describe;
		}

		public String getIcon() {
			return icon;
		}

		public String getTitle() {
			return title;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}


}
