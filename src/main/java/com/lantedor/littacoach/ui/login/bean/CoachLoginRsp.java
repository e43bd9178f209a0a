/*
 * Response bean for captcha login: the BaseResponse envelope plus a nested data object with the
 * coach user id and login token, which the JSON layer fills through fields and setters.
 */
package com.lantedor.littacoach.ui.login.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class CoachLoginRsp extends BaseResponse {

	private CoachLoginData data;

	public CoachLoginData getData() {
		return data;
	}

	public void setData(CoachLoginData data) {
		this.data = data;
	}

	public static class CoachLoginData {

		//用户Id
		private String coachUserId;

		//登录的Token
		private String token;

		public String getCoachUserId() {
			return coachUserId;
		}

		public String getToken() {
			return token;
		}

		public void setCoachUserId(String coachUserId) {
			this.coachUserId = coachUserId;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
}
