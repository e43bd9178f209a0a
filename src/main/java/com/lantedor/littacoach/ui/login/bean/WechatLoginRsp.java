/*
 * Response bean for WeChat unionId login: the BaseResponse envelope plus a data object with the
 * bind flag, phone, token and user id that the login flow reads after the call.
 */
package com.lantedor.littacoach.ui.login.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class WechatLoginRsp extends BaseResponse {

	private WechatLoginData data;

	public WechatLoginData getData() {
		return data;
	}

	public void setData(WechatLoginData data) {
		this.data = data;
	}

	public static class WechatLoginData {
		/**
		 * A plain int whose values are decided by the server; this class only stores and returns
		 * it.
		 */
		private int bindFlag;
		private String phone;
		private String token;
		private String userId;

		public int getBindFlag() {
			return bindFlag;
		}

		public String getPhone() {
			return phone;
		}

		public String getToken() {
			return token;
		}

		public String getUserId() {
			return userId;
		}

		public void setBindFlag(int bindFlag) {
			this.bindFlag = bindFlag;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

}
