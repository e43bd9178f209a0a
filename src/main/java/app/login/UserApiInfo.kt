/*
 * Describes one user-service endpoint. The constructor appends the given API name to a fixed
 * service path, and the init block then sets the host, signing, common-parameter and content-type
 * options. The companion constants are the API names meant to be passed in.
 */
package app.login

import com.common.business.config.AppConfig
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ContentTypeEnum

/**
 * For example, UserApiInfo(UserApiInfo.doPwdLogin) targets the path ending in
 * PhpFrontAppApi/doPwdLogin.
 */
class UserApiInfo(apiName: String) : ApiInfo("lens/user/app/v2/com.lefit.user.client.core.PhpFrontAppApi/$apiName") {
    init {
        init()
    }

    companion object {
        const val aliPayLogin = "aliPayLogin"
        const val doAppRegister = "doAppRegister"
        const val getAliOauth2 = "getAliOauth2"
        const val doAutoLogin = "doAutoLogin"
        const val doLoginOut = "doLoginOut"
        const val doPwdLogin = "doPwdLogin"
        const val doCodeLogin = "doCodeLogin"
        const val isRegister = "isRegister"
        const val doCode = "doCode"
        const val doVoiceCode = "doVoiceCode"
        const val setPassword = "setPassword"
        const val doResetPassword = "doResetPassword"
        const val getUserCurrentPhone = "getUserCurrentPhone"
        const val resetUserPhone = "resetUserPhone"
        const val doForget = "doForget"
        const val doReset = "doReset"

        const val doAppWechatLogin = "doAppWechatLogin"
        const val bindInfo = "bindInfo"
        const val doBindWechat = "doBindWechat"
        const val doWechatB = "doWechatB"
        const val unBinding = "unBinding"
        const val doBindAliPay = "doBindAliPay"
        const val doAliChatB = "doAliChatB"
    }

    /**
     * Points requests at the platform API host, turns off common parameters, requires signing and
     * sends JSON bodies. Because it is public, calling it again resets these four fields.
     */
    fun init() {
        this.host = AppConfig.HOST_PLATFORM_API
        this.needCommonParams = false
        this.needSign = true
        this.contentType = ContentTypeEnum.JSON
    }

    override fun toString(): String {
        // The char literals are turned into strings with toString before they are joined.
        return "ApiInfo{" +
                "apiName='" + this.apiName + '\''.toString() +
                ", method='" + this.method.method + '\''.toString() +
                ", contentType='" + this.contentType.contentType + '\''.toString() +
                '}'.toString()
    }
}
