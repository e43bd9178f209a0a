/*
 * Shared login constants: result tags for login and registration, unbind type codes, and an SDK
 * OAuth flag.
 */
package login.constants;

public interface LoginConstants {

    String LOGIN_SUCCEED = "login_success";                // 登录成功
    String REGISTER_SUCCEED = "register_success";                // 注册成功
    int unBindWeChat = 1;
    int unBindAliPay = 2;

    int SDK_OAUTH_FLAG = 1;
}
