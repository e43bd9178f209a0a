/*
 * Builds and posts the coach app's login and account requests to the remote user services. Each
 * static method names a service interface, a method and a version, puts its arguments in a
 * "requestData" map inside an outer params map, and hands both to the shared ApiFactory post. Most
 * methods return the okhttp Call so the caller can cancel it, and results arrive through the
 * ApiCallback typed to the matching response bean. The stored "clientId" preference is read at
 * call time by captcha login, push refresh and WeChat login, and the four account-cancellation
 * calls share one cancel-info service.
 */
package com.lantedor.littacoach.ui.login.api;

import android.text.TextUtils;

import com.common.business.api.ApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.login.bean.CancelInfoResponse;
import com.lantedor.littacoach.ui.login.bean.CoachLoginRsp;
import com.lantedor.littacoach.ui.login.bean.LoginGuideRsp;
import com.lantedor.littacoach.ui.login.bean.WechatLoginRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.login.model.bean.CoachIncomeResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds no state: every method is static and builds fresh maps on each call, so any screen can
 * call it without an instance.
 */
public class LoginApi {

	/**
	 * 验证码登录
	 *
	 * @param phone
	 * @param captcha
	 * @param openId
	 * @param unionId
	 * @param callback
	 */
	public static Call captchaLogin(String phone, String captcha, String openId, String unionId, ApiCallback<CoachLoginRsp> callback) {

		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.UserFrontApi", "captchaLogin", "v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		requestData.put("phone", phone);
		requestData.put("captcha", captcha);
		Map<String, Object> loginExtra = new HashMap<>();
		// The channel is a fixed string sent with every captcha login, whether or not WeChat ids
		// are attached.
		loginExtra.put("channel", "merchant.app.andriod");
		// Read from the preference store on each call, so a clientId saved after app start is
		// still picked up here.
		loginExtra.put("clientId", SharedPreferencesManager.getInstance().getString("clientId"));
		// The WeChat identity is attached only when both ids are non-empty, and TextUtils.isEmpty
		// counts null as empty. If only one id is given, the request goes out as a plain phone and
		// captcha login.
		if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(unionId)) {
			loginExtra.put("appId", "YOUR_WECHAT_APP_ID");
			loginExtra.put("openid", openId);
			loginExtra.put("unionid", unionId);
		}
		requestData.put("loginExtra", loginExtra);
		params.put("requestData", requestData);
		// The Call is returned so the login screen can cancel a pending request; the parsed
		// CoachLoginRsp arrives through the callback.
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}

	/**
	 * 刷新推送pushId
	 *
	 * @param realClientId
	 * @param callback
	 */
	public static void refreshRealPushID(String realClientId, ApiCallback<BaseResponse> callback) {

		// Unlike the other methods, this one uses ApiInfo rather than RpcApiInfo and drops the
		// Call from post, so the caller gets its result only through the callback and cannot
		// cancel the request.
		ApiInfo apiInfo = new ApiInfo("com.lantedor.user.api.front.UserFrontApi", "setV2RClient", "v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		// Sends the stored clientId together with the new realClientId and a fixed app key in one
		// request body.
		requestData.put("clientId", SharedPreferencesManager.getInstance().getString("clientId"));
		requestData.put("realClientId", realClientId);
		requestData.put("appKey", "lantedorCoach");
		params.put("requestData", requestData);
		params.put("userId", "");
		ApiFactory.getInstance().post(apiInfo, params, callback);
	}
	/**
	 * 获取欢迎引导内容
	 * @param callback
	 */
	public static Call getLoginGuideContent(ApiCallback<LoginGuideRsp> callback) {

		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "welcomeConfig", "v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		// This endpoint takes no arguments, but an empty requestData map is still sent under its
		// key.
		params.put("requestData", requestData);
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}


	/**
	 * Asks the WeChat user service to send an SMS code to the given phone; only the phone goes in
	 * the body.
	 */
	public static Call sendCode(String phone, ApiCallback<CommonResponse> callback) {

		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.UserWxApi", "sendCode", "v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		requestData.put("phone", phone);
		params.put("requestData", requestData);
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}

	/**
	 * Logs in with the WeChat openid and unionid plus the stored clientId. The WechatLoginRsp
	 * reply carries the bind flag, phone, token and user id.
	 */
	public static Call wechatLogin(String openId, String unionId, ApiCallback<WechatLoginRsp> callback) {
		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.UserWxMaApi", "loginWithUnionId", "v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		requestData.put("appId", "YOUR_WECHAT_APP_ID");
		requestData.put("openid", openId);
		requestData.put("unionid", unionId);
        requestData.put("clientId", SharedPreferencesManager.getInstance().getString("clientId"));
		params.put("requestData", requestData);
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}


	/**
	 * Shorthand for the full overload with isUpdate fixed to false.
	 */
	public static Call setNickNameAndAvatar(String userId, String nickName, String headImg, ApiCallback<BaseResponse> callback) {
		return setNickNameAndAvatar(userId, nickName, headImg, false, callback);
	}

	public static Call setNickNameAndAvatar(String userId, String nickName, String headImg, boolean isUpdate, ApiCallback<BaseResponse> callback) {
		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "setNickNameAndAvatar", "v2");
		Map<String, Object> params = new HashMap<>();
		params.put("userId", "");
		Map<String, Object> requestData = new HashMap<>();
		// The userId argument is sent inside requestData as coachId, while the outer params carry
		// their own userId entry.
		requestData.put("coachId", userId);
		requestData.put("nickName", nickName);
		requestData.put("headImg", headImg);
		requestData.put("isUpdate", isUpdate);
		params.put("requestData", requestData);
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}

	/**
	 * 获取个人信息
	 * @param callback
	 * @return
	 */
	public static Call getMy(ApiCallback<CoachIncomeResponse> callback){
		// Sends an empty body and parses the reply into CoachIncomeResponse, a bean from the
		// separate login module.
		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "getMy","v2");
		Map<String, Object> params = new HashMap<>();
		params.put("userId", "");
		Map<String, Object> requestData = new HashMap<>();
		params.put("requestData",requestData);
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}

	/**
	 * 获取教练注销详情
	 * @param callback
	 * @return
	 */
	public static Call getUserCancelInfo(ApiCallback<CancelInfoResponse> callback){
		// Reads the coach's cancellation details; the body is empty.
		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.LantedorUserCancelInfoApi", "detail","v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		params.put("requestData",requestData);
		params.put("userId", "");
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}

	/**
	 * 获取教练注销验证码
	 * @param callback
	 * @return
	 */
	public static Call getUserCancelSms(ApiCallback<BaseResponse> callback){
		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.LantedorUserCancelInfoApi", "sendCancelSms","v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		params.put("requestData",requestData);
		params.put("userId","");
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}

	/**
	 * 提交教练注销申请
	 * @param code
	 * @param callback
	 * @return
	 */
	public static Call submitUserCancel(String code,ApiCallback<BaseResponse> callback){
		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.LantedorUserCancelInfoApi", "submitCancel","v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		params.put("requestData",requestData);
		// The map was already placed in params, but it is held by reference, so entries added
		// after that are still sent.
		requestData.put("code",code);
		// The user id comes from the cached coach id in AppNavigator, not from a parameter, so a
		// coach must be cached before this call.
		requestData.put("userId", AppNavigator.getCacheCoachUserId());
		params.put("userId","");
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}

	/**
	 * 撤销注销申请
	 * @param callback
	 * @return
	 */
	public static Call revokeUserCancel(ApiCallback<BaseResponse> callback){
		RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.LantedorUserCancelInfoApi", "revokeCancel","v2");
		Map<String, Object> params = new HashMap<>();
		Map<String, Object> requestData = new HashMap<>();
		params.put("requestData",requestData);
		// Uses the same cached coach id as submitUserCancel, so the revoke targets the current
		// coach's request.
		requestData.put("userId", AppNavigator.getCacheCoachUserId());
		params.put("userId","");
		return ApiFactory.getInstance().post(apiInfo, params, callback);
	}
}
