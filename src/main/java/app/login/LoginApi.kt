/*
 * Builds and sends the account requests for a login flow: captcha and password login, auto-login,
 * logout, registration, password recovery and reset, phone changes, third-party login and binding,
 * and account status queries. Each method creates an endpoint descriptor (UserApiInfo,
 * LapisApiInfo, RpcApiInfo, the local RpcApiInfo alias or ConductApiInfo), fills a HashMap of
 * parameters and posts it. The result goes to the caller's callback, and the method returns the
 * OkHttp Call. The object keeps no state of its own. It reads "clientId", "sso_token" and "leokey"
 * from SharedPreferencesManager and the current user from UserInfoManager on every call, so values
 * stored before the call are the ones sent.
 */
package app.login

import com.common.business.api.ConductApiInfo
import com.common.business.api.LapisApiInfo
import com.common.business.api.RpcApiInfo
import app.login.RpcApiInfo as AppRpcApiInfo
import com.common.business.bean.UserInfoBean
import com.common.business.bean.WXUserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserInfoStatusResponse
import com.common.business.config.AppConfig
import com.common.business.manager.UserInfoManager
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.config.AppConfig as AppContextHolder
import com.renmera.sdk.common.crypto.CryptoHelper
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.AppTypeUtil
import com.lantedor.login.activity.CaptchaHelper
import com.lantedor.login.econnoisseur.bean.LoginAccountModifyReponseBean
import com.lantedor.login.model.bean.AliOauthResult
import com.lantedor.login.model.bean.BindResult
import com.lantedor.login.model.bean.CoachIncomeResponse
import com.lantedor.login.model.bean.RegisterLoginColdStartBean
import com.lantedor.login.model.bean.RegisterResultBean
import okhttp3.Call

object LoginApi {

    /**
     * 获取验证码（语音或短信）
     */
    fun getCaptcha(getCaptureBO: CaptchaHelper.CaptchaRequest, callback: ApiCallback<*>?): Call {
        // isVoice only picks the remote method name: true gives "doVoiceCode" and false gives
        // "doCode". The payload is the same in both cases.
        val apiInfo = UserApiInfo(if (getCaptureBO.isVoice) "doVoiceCode" else "doCode")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["phone"] = getCaptureBO.phoneNum
        // Sends the code property of checkUser, not the checkUser object itself.
        requestData["checkUser"] = getCaptureBO.checkUser.code
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 主登录接口 验证码登录
     */
    fun captchaLogin(
        phoneNum: String,
        captcha: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        val apiInfo = UserApiInfo("doCodeLogin")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["phone"] = phoneNum
        requestData["code"] = captcha
        // clientId is read from shared preferences on each call. captchaLogin, passwordLogin,
        // autoLogin, findPassword and register all read it this way. The third-party login methods
        // instead take clientId as a parameter.
        requestData["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 主登录接口 密码登录
     */
    fun passwordLogin(
        phoneNum: String,
        password: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        val apiInfo = UserApiInfo("doPwdLogin")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["phone"] = phoneNum
        // The password is sent as passed in. In this object, only autoLogin routes a value through
        // encryptPassword.
        requestData["password"] = password
        requestData["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 主登录接口 自动登录
     */
    fun autoLogin(
        uid: String,
        callback: ApiCallback<*>?
    ): Call {
        val apiInfo = UserApiInfo("doAutoLogin")
        // The envelope is typed with HashMap here instead of Any, but the payload shape matches
        // the other login methods.
        val request = CommonRequest<HashMap<String, Any>>()
        val requestData = HashMap<String, Any>()
        requestData["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        // The token is stored under "sso_token" and sent here under the request key "ssoToken".
        // logout and doDeleteAccount send it as "ssotoken".
        requestData["ssoToken"] = SharedPreferencesManager.getInstance().getString("sso_token")
        // encryptPassword writes "userId" and "isEncrypt" into requestData in place. Its return
        // value is that same map, so ignoring it loses nothing. Whether uid goes out encrypted
        // depends on AppConfig.needEncrypt at call time.
        encryptPassword(requestData, "userId", uid)
        request.userId = ""
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 主登录接口 注销接口
     */
    fun logout(): Call {
        // logout posts through ApiFactory directly with a null callback, so nothing here handles
        // the response. A caller can only hold or cancel the returned Call.
        val apiInfo = UserApiInfo("doLoginOut")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["ssotoken"] = SharedPreferencesManager.getInstance().getString("sso_token")
        request.requestData = requestData
        return ApiFactory.getInstance().post(apiInfo, request, null)
    }


    // ================================找回密码模块===========================================
    /**
     * 找回密码校验手机号
     */
    fun verifyPhone(phoneNum: String, captcha: String, callback: ApiCallback<*>?): Call {
        // Sends both phone and captcha. findPassword, the other method in this block, sends only
        // the phone and the new password.
        val apiInfo = UserApiInfo("doForget")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["phone"] = phoneNum
        requestData["code"] = captcha
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 找回密码
     */
    fun findPassword(
        phoneNum: String,
        password: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        val apiInfo = UserApiInfo("doResetPassword")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["phone"] = phoneNum
        requestData["password"] = password
        // confirmPassword is filled from the same argument, so the two fields always match.
        // setPassword does the same.
        requestData["confirmPassword"] = password
        requestData["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    // ================================找回密码模块===========================================

    /**
     * 注册模块
     */
    fun register(
        phoneNum: String,
        captcha: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        val apiInfo = UserApiInfo("doAppRegister")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["phone"] = phoneNum
        requestData["code"] = captcha
        requestData["clientId"] = SharedPreferencesManager.getInstance().getString("clientId")
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    // =====================================微信登录=====================================
    /**
     * 微信登陆
     */
    fun wechatLogin(
        bean: WXUserInfoBean?,
        clientId: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        val apiInfo = UserApiInfo("doAppWechatLogin")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["clientId"] = clientId
        // When bean is null, only clientId is sent. No profile fields go out.
        if (bean != null) {
            requestData["sex"] = bean.sex
            requestData["unionid"] = bean.unionid
            requestData["headimgurl"] = bean.headimgurl
            requestData["nickname"] = bean.nickname
        }
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 微信登录 完善信息
     */
    fun wechatFillInfo(
        phoneNum: String,
        captcha: String,
        clientId: String,
        bean: WXUserInfoBean?,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        // Combines a phone and captcha with the optional profile fields. A null bean leaves only
        // clientId, phone and code.
        val apiInfo = UserApiInfo("doBindWechat")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["clientId"] = clientId
        requestData["phone"] = phoneNum
        requestData["code"] = captcha
        if (bean != null) {
            requestData["sex"] = bean.sex
            requestData["unionid"] = bean.unionid
            requestData["headimgurl"] = bean.headimgurl
            requestData["nickname"] = bean.nickname
        }
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 绑定微信
     */
    fun wechatBind(bean: WXUserInfoBean?, callback: ApiCallback<*>?): Call {
        // Sends a smaller field set than wechatLogin: no sex and no clientId. It posts through
        // ApiFactory directly with userId set to an empty string.
        val apiInfo = UserApiInfo("doWechatB")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        if (bean != null) {
            requestData["unionid"] = bean.unionid
            requestData["nickname"] = bean.nickname
            requestData["headimgurl"] = bean.headimgurl
        }
        request.requestData = requestData
        request.userId = ""
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    // =====================================微信登录=====================================

    // ===========================支付宝登录============================================

    /**
     * 获取支付宝授权信息
     */
    fun aliOauth(clientId: String, callback: ApiCallback<AliOauthResult>?): Call {
        // This is the only method here that posts through ApiRequester.postAliOauth2 instead of
        // the plain post. Its callback is typed to AliOauthResult.
        val apiInfo = UserApiInfo("getAliOauth2")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["clientId"] = clientId
        request.requestData = requestData
        return ApiRequester.postAliOauth2(apiInfo, request, callback)
    }

    /**
     * 支付宝登录
     */
    fun aliLogin(
        auth_code: String,
        alipay_open_id: String,
        alipay_user_id: String,
        target_id: String,
        client_id: String,
        callback: ApiCallback<String>?
    ): Call {
        val apiInfo = UserApiInfo("aliPayLogin")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        // The snake_case parameters are mapped to camelCase request keys. The callback for this
        // endpoint is typed to String, not UserInfoResult.
        requestData["authCode"] = auth_code
        requestData["alipayOpenId"] = alipay_open_id
        requestData["alipayUserId"] = alipay_user_id
        requestData["targetId"] = target_id
        requestData["clientId"] = client_id
        request.requestData = requestData
        return ApiRequester.post(
            apiInfo,
            request,
            callback
        )
    }

    /**
     * 完善支付宝绑定信息
     */
    fun aliFull(
        target_id: String,
        phone: String,
        code: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        // Links the account identified by target_id to a phone number proven by the captcha code.
        val apiInfo = UserApiInfo("doBindAliPay")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["targetId"] = target_id
        requestData["phone"] = phone
        requestData["code"] = code
        request.requestData = requestData
        return ApiRequester.post(
            apiInfo,
            request,
            callback
        )
    }

    /**
     * 绑定支付宝
     */
    fun aliBind(
        authCode: String,
        alipayOpenId: String,
        alipayUserId: String,
        targetId: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        // Takes the same four authorization fields as aliLogin but not the client id. It posts
        // through ApiFactory directly with an empty userId.
        val apiInfo = UserApiInfo("doAliChatB")
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        requestData["authCode"] = authCode
        requestData["alipayOpenId"] = alipayOpenId
        requestData["alipayUserId"] = alipayUserId
        requestData["targetId"] = targetId
        request.requestData = requestData
        request.userId = ""
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    // ===========================支付宝登录============================================

    /**
     * 获取账户绑定信息
     */
    fun getBindInfo(callback: ApiCallback<BindResult>?): Call {
        val apiInfo = UserApiInfo("bindInfo")
        val request = CommonRequest<Any>()
        // No parameters are sent. requestData is an empty map.
        val requestData: HashMap<String, Any> = HashMap()
        request.requestData = requestData
        request.userId = ""
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    /**
     * 判断用户是否注册
     */
    fun isRegister(phoneNum: String, callback: ApiCallback<RegisterResultBean>?): Call {
        val apiInfo = UserApiInfo("isRegister")
        val request = CommonRequest<Any>()
        val requestData: HashMap<String, Any> = HashMap()
        requestData["phone"] = phoneNum
        request.requestData = requestData
        return ApiRequester.post(apiInfo, request, callback)
    }

    /**
     * 判断用户是否是冷启动用户
     */
    fun judgeColdstartOrNot(callback: ApiCallback<RegisterLoginColdStartBean>?): Call {
        // Uses the same service path as getUserClient but a different action string. The payload
        // is a plain map with a snake_case "user_id" key, not a CommonRequest envelope.
        val apiInfo = LapisApiInfo("public_platform.user_sys.user_front.pull", "NEED_COOL_BOOT")
        val request: HashMap<String, Any> = HashMap()
        request["user_id"] = ""
        return ApiFactory.getInstance().post(
            apiInfo, request,
            callback
        )
    }

    /**
     * 密码重置接口
     */
    fun resetPassword(
        oldPassword: String,
        password: String,
        callback: ApiCallback<*>?
    ): Call {
        val apiInfo = UserApiInfo("doReset")
        // Here "request" is the inner data map and "reqBO" is the envelope, the reverse of the
        // naming used elsewhere. The keys are oldPassword and newPassword.
        val request: HashMap<String, Any> = HashMap()
        val reqBO = CommonRequest<Any>()
        request["oldPassword"] = oldPassword
        request["newPassword"] = password
        reqBO.requestData = request
        reqBO.userId = ""
        return ApiFactory.getInstance().post(apiInfo, reqBO, callback)
    }

    /**
     * 更换手机
     */
    fun resetPhone(
        oldPhoneNum: String,
        oldCaptcha: String,
        phoneNum: String,
        captcha: String,
        callback: ApiCallback<UserInfoResult>?
    ): Call {
        // The request carries the old phone with its captcha and the new phone with its captcha.
        // All four are passed straight through.
        val apiInfo = UserApiInfo("resetUserPhone")
        val request = CommonRequest<Any>()
        val requestData: HashMap<String, Any> = HashMap()
        requestData["oldPhone"] = oldPhoneNum
        requestData["oldCode"] = oldCaptcha
        requestData["phone"] = phoneNum
        requestData["code"] = captcha
        request.requestData = requestData
        request.userId = ""
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    /**
     * 设置密码接口
     */
    fun setPassword(password: String, callback: ApiCallback<*>?): Call {
        val apiInfo = UserApiInfo("setPassword")
        val request: HashMap<String, Any> = HashMap()
        val reqBO = CommonRequest<Any>()
        request["password"] = password
        request["confirmPassword"] = password
        reqBO.requestData = request
        reqBO.userId = ""
        return ApiFactory.getInstance().post(apiInfo, reqBO, callback)
    }

    /**
     * 改变手机号码
     */
    fun changePhone(phoneNum: String, callback: ApiCallback<*>?): Call {
        // Posts the given number as "oldPhone" to getUserCurrentPhone. No new number or captcha is
        // sent.
        val apiInfo = UserApiInfo("getUserCurrentPhone")
        val request = CommonRequest<Any>()
        val requestData: HashMap<String, Any> = HashMap()
        requestData["oldPhone"] = phoneNum
        request.requestData = requestData
        request.userId = ""
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    /**
     * 解除绑定 联合登陆用
     */
    fun unBind(platform: Int, phone: String, code: String, callback: ApiCallback<*>?): Call {
        val apiInfo = UserApiInfo("unBinding")
        val request = CommonRequest<Any>()
        val requestData: HashMap<String, Any> = HashMap()
        // platform is sent as the raw Int. Its values are not interpreted here.
        requestData["platform"] = platform
        requestData["phone"] = phone
        requestData["code"] = code
        request.userId = ""
        request.requestData = requestData
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    /**
     * 按配置决定是否用 leokey 加密字段值，并写入 isEncrypt 标记
     */
    fun encryptPassword(
        params: HashMap<String, Any>,
        key: String,
        originPwd: String
    ): HashMap<String, Any> {
        // AppConfig.needEncrypt is read on every call, so a change to the flag applies to the next
        // request. Either branch overwrites both the target key and "isEncrypt", so calling this
        // twice on one map keeps only the last result. The map passed in is mutated and also
        // returned.
        if (AppConfig.needEncrypt) {
            val leokey = SharedPreferencesManager.getInstance().getString("leokey")
            // The value is turned into bytes with Kotlin's default UTF-8 charset. It is then
            // encrypted with the "leokey" string read from shared preferences at call time.
            val encrypted = CryptoHelper.encrypt(originPwd.toByteArray(), leokey)
            params[key] = encrypted
            // "isEncrypt" is a Boolean that travels with the value, so the receiver can tell which
            // branch produced it.
            params["isEncrypt"] = true
        } else {
            params[key] = originPwd
            params["isEncrypt"] = false
        }
        return params
    }

    /**
     * 获取用户client
     */
    fun getUserClient(uid: String, callback: ApiCallback<*>?): Call {
        val apiInfo = LapisApiInfo("public_platform.user_sys.user_front.pull", "GET_USER_CLIENT")
        val request: HashMap<String, Any> = HashMap()
        // The checks run in order and the first match sets "client". If none of the three app-type
        // checks match, the "client" key is left out entirely. Only isUserApp needs the
        // application context.
        if (AppTypeUtil.isCoachApp()) {
            request["client"] = "2"
        } else if (AppTypeUtil.isUserApp(AppContextHolder.getApplicationContext())) {
            request["client"] = "1"
        } else if (AppTypeUtil.isCustomApp()) {
            request["client"] = "6"
        }
        // user_id is always sent, even when no client value was chosen.
        request["user_id"] = uid
        return ApiFactory.getInstance().post(
            apiInfo, request,
            callback
        )
    }

    /**
     * 获取教练信息
     */
    fun getUserInfoDetail(callback: ApiCallback<CoachIncomeResponse?>?): Call? {
        // This is the app.login RpcApiInfo alias, not the common one. It takes a fourth argument
        // alongside the service, method and version.
        val apiInfo = AppRpcApiInfo(
            "com.lantedor.user.api.front.CoachFrontApi", "getMy", "v2", "app"
        )
        val request = HashMap<String, Any>()
        // The envelope is built by hand as a map. "requestData" holds a plain Any instance and
        // "userId" an empty string, instead of going through CommonRequest.
        request["requestData"] = Any()
        request["userId"] = ""
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    /**
     * 删除账户
     */
    fun doDeleteAccount(code: String, callBack: ApiCallback<String>): Call? {
        val apiInfo = RpcApiInfo(
            "com.lefit.user.client.core.PhpFrontAppApi", "doDeleteAccount", "v2"
        )
        val request = CommonRequest<Any>()
        val requestData = HashMap<String, Any>()
        // With no current user, requestData goes out empty and request.userId is not set. The
        // captcha code is also omitted in that case.
        val userBean: UserInfoBean? = UserInfoManager.getInstance().userInfo
        if (userBean != null) {
            // Token and phone are read again through getUserInfo() rather than from userBean. The
            // token goes out under "ssotoken".
            val ssoToken: String = UserInfoManager.getInstance().getUserInfo().sso_token
            requestData["ssotoken"] = ssoToken
            val phone: String = UserInfoManager.getInstance().getUserInfo().phone
            requestData["phone"] = phone
            requestData["code"] = code
            request.userId = userBean.user_id
        }
        request.requestData = requestData
        return ApiFactory.getInstance().post(apiInfo, request, callBack)
    }

    /**
     * 上报用户来源标记
     */
    fun setUtmOrigin(callback: ApiCallback<CommonResponse>?, sourceInfo: String): Call {
        // RpcApiInfo is built with only a service and method here. Other RpcApiInfo calls in this
        // object also pass "v2".
        val apiInfo = RpcApiInfo(
            "com.lefit.user.client.core.UserApi",
            "addUserSourceTag"
        )
        val request: HashMap<String, Any> = HashMap()
        val requestData: HashMap<String, Any> = HashMap()
        requestData["sourceInfo"] = sourceInfo
        request["requestData"] = requestData
        val userBean: UserInfoBean? = UserInfoManager.getInstance().userInfo
        // "userId" is added only when a user is present. Without one, the map carries only
        // requestData.
        if (userBean != null) {
            request["userId"] = userBean.user_id
        }
        return ApiFactory
            .getInstance().post(apiInfo, request, callback)
    }

    /**
     * Sends only the phone in a CommonRequest envelope. No userId or token is set.
     */
    fun reActiveAccount(phone: String, callBack: ApiCallback<String>): Call {
        val apiInfo = RpcApiInfo(
            "com.lefit.user.client.core.PhpFrontAppApi", "reActiveAccount", "v2"
        )
        val request = CommonRequest<Any>()
        val requestDadta = HashMap<String, Any>()
        requestDadta["phone"] = phone
        request.requestData = requestDadta
        return ApiFactory.getInstance().post(apiInfo, request, callBack)
    }

    /**
     * Posts a bare map holding only "userId". It is the current user's id, or an empty string when
     * no user is stored.
     */
    fun getPhonenumberModifyMes(callback: ApiCallback<LoginAccountModifyReponseBean>?): Call {
        val apiInfo = RpcApiInfo(
            "com.lefit.user.client.core.UserApi", "checkEditPhone", "v2"
        )
        val request = HashMap<String, Any>()
        val userBean: UserInfoBean? = UserInfoManager.getInstance().userInfo
        if (userBean != null) {
            val user_id: String? = userBean.user_id
            request.put("userId", user_id!!)
        } else {
            request["userId"] = ""
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }

    /**
     * 获取用户状态接口
     */
    fun getUserStatus(callback: ApiCallback<UserInfoStatusResponse>?): Call {
        // ConductApiInfo addresses the endpoint by path. "userId" is included only when a current
        // user exists; otherwise an empty map is posted.
        val apiInfo = ConductApiInfo("app/api/dubbo/v1/rights/findUserStatus")
        val request: HashMap<String, Any> = HashMap()
        val userBean: UserInfoBean? = UserInfoManager.getInstance().userInfo
        if (userBean != null) {
            request["userId"] = userBean.user_id!!
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback)
    }
}
